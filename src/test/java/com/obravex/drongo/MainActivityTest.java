/*
 * Robolectric tests that start MainActivity and drive it through its WebView. They cover the
 * loaded URL and both JavaScript bridges, and the hot-update cycle against Hosts.server. They also
 * cover the bridge actions, the double-back exit, console and crash logging, and hiding the system
 * bars on return. Each test begins with start(), which calls Hosts.reset() and waits until the
 * WebView has loaded a URL.
 */
package com.obravex.drongo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obravex.drongo.hotUpdate.HotUpdate;
import com.telsalin.sdk.Hosts;
import com.telsalin.sdk.api.HgGamePayInfo;
import com.telsalin.sdk.listener.ListenerManage;
import com.telsalin.sdk.login.view.LoginWebViewActivity;
import com.telsalin.sdk.pay.view.XQBControlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so a test can drive the lifecycle, as the system-bar test does with pause, stop and
     * start.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowWebView web;

    @Before
    public void start() {
        Hosts.reset();
        // setup() runs create, start, resume and visible, so the activity's startup work has
        // already begun when it returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        web = shadowOf((WebView) activity.findViewById(R.id.webView));
        // Waits for the first load. Without this wait, getLastLoadedUrl could still be null when a
        // test begins.
        Hosts.idleUntil(() -> web.getLastLoadedUrl() != null);
    }

    /**
     * Builds paths under <cacheDir>/bin, where the tests expect the manifest, the game files and
     * the Log folder.
     */
    private String cache(String path) {
        return activity.getCacheDir() + "/bin/" + path;
    }

    private WebResourceResponse intercept(final String url) {
        // Calls the installed client directly with a minimal GET request. view is null, and
        // WebViewClientProxy never reads it.
        return web.getWebViewClient().shouldInterceptRequest(null, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
    }

    /**
     * Reads the whole stream into memory in 1 KB chunks.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void startLoadsTheGameWithBothBridgesOnceHotUpdateCompletes() {
        // The page URL gains packageName and os as query parameters.
        assertEquals("http://127.0.0.1:8900/game/index.html?packageName=com.obravex.drongo&os=android", web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("injectedObject"));
        assertTrue(web.getJavascriptInterface("NativeOcClass") instanceof BDSDKInterface);
        // The activity's startup also installs CrashHandler as the default handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        WebView page = activity.findViewById(R.id.webView);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    }

    @Test
    public void hotUpdateFetchesAChangedFileOnceServesItFromCacheAndSavesTheManifest() throws Exception {
        // The remote manifest lists game.js with md5 m1 plus res/a.json. The local manifest lists
        // game.js with the older m0 plus gone.js, which the remote no longer lists.
        Hosts.answer("/game/manifest.txt", "m1 js/game.js\nm2 res/a.json\n");
        Hosts.answer("/game/js/game.js", "var game = 1;");
        new File(cache("js")).mkdirs();
        Files.write(new File(cache("manifest.txt")).toPath(), "m0 js/game.js\nmx gone.js\n".getBytes());
        Files.write(new File(cache("gone.js")).toPath(), "old".getBytes());
        // Points both the folder prefix and remotePath at the test server, so the proxy intercepts
        // these URLs and downloads from the server.
        activity.webServer = Hosts.server.url("/game/index.html").toString();
        activity.remotePath = Hosts.server.url("/game/").toString();
        HotUpdate.single().update();
        // The activity reloads the page after update reports complete. By then gone.js must
        // already be deleted.
        Hosts.idleUntil(() -> web.getReloadInvocations() == 1);
        assertTrue("a file the remote no longer lists is dropped", !new File(cache("gone.js")).exists());

        String url = Hosts.server.url("/game/js/game.js?v=3").toString();
        // The md5 differs (m0 against m1), so the first request downloads, caches and serves
        // game.js. The ?v=3 query is stripped before the lookup.
        assertArrayEquals("var game = 1;".getBytes(), read(intercept(url).getData()));
        // The second request is served from the cached file, so the server's count for the file
        // stays at 1.
        assertArrayEquals("var game = 1;".getBytes(), read(intercept(url).getData()));
        assertEquals(1, Hosts.count("/game/js/game.js"));
        // main.js is in the exclude set by this point, so the proxy returns null.
        assertNull("excluded names go to the network", intercept(Hosts.server.url("/game/main.js").toString()));
        // nope.js is in neither manifest, so it is not intercepted.
        assertNull("unknown paths go to the network", intercept(Hosts.server.url("/game/nope.js").toString()));

        // Two presses exit, and the manifest is then saved. It holds only game.js, the one file
        // actually fetched, with its remote md5; res/a.json is left out.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        String saved = new String(Files.readAllBytes(new File(cache("manifest.txt")).toPath()), StandardCharsets.UTF_8);
        assertEquals("m1 js/game.js\n", saved);
    }


    @Test
    public void bridgeActionsReachTheirResults() {
        BDSDKInterface bridge = (BDSDKInterface) web.getJavascriptInterface("NativeOcClass");
        ShadowLog.clear();
        // The bridge's work is queued on the main looper, so the looper is idled before the log is
        // checked.
        bridge.action("report", "game_start");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Event").stream().anyMatch(l -> l.msg.equals("event:game_start")));

        // The itemCode and tokenParams of the pay payload become the HgGamePayInfo's item code and
        // param.
        bridge.action("pay", "{\"roleLevel\":\"3\",\"itemName\":\"66\",\"passport\":\"p1\",\"itemCode\":\"gem_1\",\"serverCode\":\"s1\",\"tokenParams\":\"tp\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(XQBControlActivity.class.getName(), pay.getComponent().getClassName());
        HgGamePayInfo info = pay.getExtras().getParcelable("GamePayInfo");
        assertEquals("gem_1", info.getItemCode());
        assertEquals("tp", info.getParam());

        bridge.action("login", "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Simulates a successful SDK login. The activity answers by evaluating loginSuccess({...})
        // in the page, with the passport and code 1406.
        ListenerManage.getInstance().getILoginListener().onSuccess("p1", "site", "t1", "ck1");
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("loginSuccess({") && js.contains("\"passport\":\"p1\"") && js.contains("\"code\":\"1406\""));

        // The argument is a JSON string literal with its quotes included; the bridge opens it with
        // an ACTION_VIEW intent.
        bridge.action("openWindow", "\"https://example.org/news\"");
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://example.org/news", tab.getDataString());
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsExits() {
        activity.onBackPressed();
        // The first press only shows the warning toast and leaves the activity running.
        assertEquals("再按一次后退键退出应用", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consoleLinesGoToTheLogFileAndCrashesAreRecorded() throws Exception {
        // Console lines are appended to Log/log.txt together with their line number and message.
        web.getWebChromeClient().onConsoleMessage(new ConsoleMessage("hello game", "game.js", 7, ConsoleMessage.MessageLevel.LOG));
        String log = new String(Files.readAllBytes(new File(cache("Log/log.txt")).toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("lineNumber: 7 message: hello game"));

        final Throwable[] handedOn = new Throwable[1];
        // Set before the CrashHandler is built, so it becomes the handler that the CrashHandler
        // passes the throwable on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        Throwable boom = new IllegalStateException("boom");
        new CrashHandler(activity).uncaughtException(Thread.currentThread(), boom);
        assertTrue(new String(Files.readAllBytes(new File(cache("Log/crash.txt")).toPath())).contains("IllegalStateException: boom"));
        assertEquals(boom, handedOn[0]);
    }

    @Test
    public void comingBackToTheFrontHidesTheSystemBarsAgain() {
        View decor = activity.getWindow().getDecorView();
        // Clearing the flags while the activity is stopped means that only the return to the front
        // can set HIDE_NAVIGATION again.
        controller.pause().stop();
        decor.setSystemUiVisibility(0);
        controller.start();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }
}
