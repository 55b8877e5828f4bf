package com.telsalin.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.Settings;

import com.telsalin.sdk.network.IHostConfig;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One MockWebServer for the whole run: IHostConfig points at it before the first request, each test
 * says what a path answers, and requests are recorded.
 */
public final class Hosts {
    public static final MockWebServer server = new MockWebServer();
    public static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private static final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    static {
        Device.callBackOnTheMainThread();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                if ("PUT".equals(request.getMethod())) {
                    // the object store takes the upload
                    return new MockResponse().addHeader("ETag", "\"e1\"");
                }
                String path = request.getPath().split("\\?")[0];
                for (Map.Entry<String, MockResponse> answer : answers.entrySet()) {
                    if (path.endsWith(answer.getKey())) {
                        return answer.getValue();
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        try {
            server.start();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        String base = server.url("/").toString();
        IHostConfig.BASE_URL = base;
        IHostConfig.LOGIN_HOST = base + "kamepk/";
        IHostConfig.APPS_MOBILE_HOST = base + "sameps/";
        IHostConfig.PAY_HOST = base + "wamepw/";
        IHostConfig.PORT_HOST = base + "namepn/";
        IHostConfig.kfHost = base + "mygamp/";
        IHostConfig.LOGIN_URL = base + "login/index.html";
        IHostConfig.PAY_URL = base + "pay/index.html";
        IHostConfig.kf = base + "kf/index.html";
    }

    private Hosts() {
    }

    /** The temporary upload key the customer-service server hands out, naming this object store. */
    public static String ossKey() {
        return "{\"code\":\"1000\",\"AccessKeyId\":\"id\",\"AccessKeySecret\":\"secret\",\"SecurityToken\":\"token\","
                + "\"OSS_BUCKET_NAME\":\"cs-img\",\"OSS_ENDPOINT\":\"http://127.0.0.1:" + server.getPort() + "\"}";
    }

    /** Forgets the answers and requests of the test before. */
    public static void reset() {
        answers.clear();
        requests.clear();
        // a device has an ANDROID_ID, which requests send as onid
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e7f1d2c3b4a6978");
        // normal permissions are granted at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // the system creates the providers the manifest names; Facebook's sets its SDK up
        if (!FacebookSdk.isInitialized()) {
            Robolectric.setupContentProvider(FacebookInitProvider.class, "com.obravex.drongo.FacebookInitProvider");
        }
    }

    public static void answer(String pathEnd, String body) {
        answers.put(pathEnd, new MockResponse().setBody(body));
    }

    public static void answer(String pathEnd, MockResponse response) {
        answers.put(pathEnd, response);
    }

    /** Waits (running the main looper) for the first request whose path ends so, and returns it. */
    public static RecordedRequest request(final String pathEnd) {
        final RecordedRequest[] found = new RecordedRequest[1];
        idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                for (RecordedRequest r : requests) {
                    if (r.getPath().split("\\?")[0].endsWith(pathEnd)) {
                        found[0] = r;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    public static int count(String pathEnd) {
        int n = 0;
        for (RecordedRequest r : requests) {
            if (r.getPath().split("\\?")[0].endsWith(pathEnd)) {
                n++;
            }
        }
        return n;
    }

    /** The form fields a request posted. */
    public static Map<String, String> form(RecordedRequest request) {
        Map<String, String> map = new HashMap<>();
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return map;
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets requests in flight land and their callbacks run. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
