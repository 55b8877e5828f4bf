/*
 * Sends asynchronous form POST and GET requests through one shared OkHttp client and reports each
 * outcome to an LPHttpCallback on the Android main thread. getInstance lazily creates the single
 * instance, whose constructor builds the client and binds a Handler to the main looper. The POST
 * variants turn a string map into form fields, and the LPHttpBody variants read the url, fields
 * and request type from the body object. The GET variants can append encoded query parameters
 * through urlJoint. Transport failures and non-2xx responses go to onException and successful
 * bodies go to onSuccess, each with the caller's request type echoed back so one callback can tell
 * calls apart.
 */
package com.telsalin.sdk.krCustomerService.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LPHttp {
    /**
     * Holds the single instance, created once under the class lock in getInstance.
     */
    private static volatile LPHttp lpHttp;
    /**
     * This field is static but assigned in the constructor, so it is shared because getInstance
     * runs that constructor only once.
     */
    private static OkHttpClient okHttpClient;
    private boolean checkNet;
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread.
     */
    private Handler mHandler;


    private LPHttp() {
        // Construction throws IllegalStateException or AssertionError here if the platform default
        // is not exactly one X509TrustManager. The client built below sets no socket factory, so
        // it uses OkHttp's own TLS defaults.
        systemDefaultTrustManager();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC level logs the request line and the status only, so no form field sent is logged.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Connecting may take up to 20 seconds, while each read or write may wait 10. As a network
        // interceptor, the logger sees each request that actually goes over the wire, redirects
        // included.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addNetworkInterceptor(interceptor)
                .build();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static LPHttp getInstance() {
        // The lock is taken on every call, not only the first, so two threads racing on the first
        // call still get the same instance.
        synchronized (LPHttp.class) {
            if (lpHttp == null) {
                lpHttp = new LPHttp();
            }
            return lpHttp;
        }
    }


    /**
     * Delegates to the map-based post, which passes assertionResponseCode through to the
     * callback's onSuccess unchanged.
     */
    public void post(LPHttpBody lpHttpBody, LPHttpCallback lpHttpCallback, String... assertionResponseCode) {
        post(lpHttpBody.getUrl(), lpHttpBody.getBodyMap(), lpHttpCallback, lpHttpBody.getRequestType(), assertionResponseCode);
    }

    /**
     * This variant takes no assertion codes, so the callback's onSuccess receives an empty varargs
     * array.
     */
    public void post(LPHttpBody lpHttpBody, LPHttpCallback lpHttpCallback) {
        Map<String, String> bodyMap = lpHttpBody.getBodyMap();
        // A null body map sends an empty form instead of failing.
        if (bodyMap == null) {
            bodyMap = new HashMap<>();
        }
        FormBody.Builder builder = new FormBody.Builder();//键值对
        for (Map.Entry<String, String> entry : bodyMap.entrySet()) {
            // A null value is still sent, as an empty field, so {"a": null} produces "a=".
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        FormBody formBody = builder.build();//post请求
        try {
            Request request = new Request.Builder()
                    .url(lpHttpBody.getUrl())
                    .post(formBody)
                    .build();

            urlJoint(lpHttpBody.getUrl(), bodyMap);

            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // onException posts to the main thread again, so the callback runs one
                            // more loop turn later, still on the main thread.
                            onException(lpHttpCallback, e.getMessage(), lpHttpBody.getRequestType());
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // For a non-2xx status such as 404, the status message is reported as an
                    // exception. The response is then closed and an IOException thrown, so
                    // onSuccess is never reached for that call.
                    if (!response.isSuccessful()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onException(lpHttpCallback, response.message(), lpHttpBody.getRequestType());
                            }
                        });
                        response.close();
                        throw new IOException("" + response);
                    }
                    response.networkResponse().request().headers();
                    // The body is read fully on OkHttp's worker thread, and only the resulting
                    // string is handed to the main thread; string() also closes the body.
                    final String result = response.body().string();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(lpHttpCallback, result, lpHttpBody.getRequestType());
                        }
                    });
                }
            });
        } catch (IllegalArgumentException e) {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL, for example
            // one with no http or https scheme. It is reported through the same onException path,
            // so no request is sent.
            e.printStackTrace();
            onException(lpHttpCallback, e.getMessage(), lpHttpBody.getRequestType());
        }

    }

    /**
     * The assertion codes are not checked here; they reach the callback's onSuccess as given.
     */
    public void post(String url, final Map<String, String> map, final LPHttpCallback lpHttpCallback, final int type,
                     String... assertionResponseCode) {
        Map<String, String> map1 = map;
        if (map1 == null) {
            map1 = new HashMap<>();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map1.entrySet()) {
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        FormBody formBody = builder.build();
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // This runs on an OkHttp thread, and onException moves the report to the main
                    // thread.
                    onException(lpHttpCallback, e.getMessage(), type);
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        onException(lpHttpCallback, response.message(), type);
                        response.close();
                        throw new IOException("" + response);
                    }
                    response.networkResponse().request().headers();
                    String result = response.body().string();
                    onSuccess(lpHttpCallback, result, type, assertionResponseCode);
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onException(lpHttpCallback, e.getMessage(), type);
        }

    }

    /**
     * The url is used exactly as given; parameters must already be in it, or be added by the
     * overload that calls urlJoint.
     */
    public void get(String url, final LPHttpCallback callback, final int type) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                onException(callback, e.getMessage(), type);

                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    onException(callback, response.message(), type);
                    response.close();
                    throw new IOException("" + response);
                }
                response.networkResponse().request().headers();
                String result = response.body().string();
                onSuccess(callback, result, type);
            }
        });

    }

    /**
     * Params go into the query string URL-encoded; type is the request type.
     */
    public void get(String url, Map<String, String> map, LPHttpCallback callback, int type) {
        get(urlJoint(url, map), callback, type);
    }

    /**
     * A null callback drops the outcome silently; otherwise the callback runs on the main thread
     * through mHandler.
     */
    private void onException(final LPHttpCallback callback, final String message, final int requestType) {
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onException(requestType, message);
                }
            });
        }
    }

    /**
     * The assertion codes travel unchanged from post to callback.onSuccess.
     */
    private void onSuccess(final LPHttpCallback callback, final String result, final int requestType, final String... assertionResponseCode) {
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(requestType, result, assertionResponseCode);
                }
            });
        }
    }


    /**
     * Get请求拼接url
     */
    private static String urlJoint(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        boolean isFirst = !url.contains("?");
        if (params != null && params.size() > 0) {
            int i = 0;
            for (String key : params.keySet()) {
                if (i != 0) {
                    builder.append("&");
                } else {
                    builder.append(isFirst ? "?" : "&");
                }
                builder.append(key);
                builder.append("=");
                // String.valueOf turns a null value into the text "null" before encoding.
                builder.append(Uri.encode(String.valueOf(params.get(key))));
                i++;
            }
        }
        return builder.toString();
    }

    private X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising the factory with a null KeyStore makes it use the system's default
            // trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Requires exactly one manager, and it must be an X509TrustManager; any other layout
            // is rejected with the managers listed in the message.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            } else {
                return (X509TrustManager) trustManagers[0];
            }
        } catch (GeneralSecurityException e) {
            // The system has no TLS. Just give up.
            throw new AssertionError();
        }
    }

    /**
     * requestCode is the type passed when the request was made, so one implementation can serve
     * several requests.
     */
    public interface LPHttpCallback {
        void onSuccess(int requestCode, String result, String... assertionResponseCode);

        void onException(int requestCode, String errorMsg);
    }

    public interface LPHttpDownLoadCallback {
        void onSuccess(File result);

        void onException(String errorMsg);
    }
}
