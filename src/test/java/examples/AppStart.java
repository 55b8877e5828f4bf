package examples;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.obravex.drongo.MainActivity;
import com.obravex.drongo.R;
import com.obravex.drongo.VersionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/**
 * Starts the app (MyApp, then MainActivity) under Robolectric against the stand-in game server
 * (java stubs/GameServer.java, which assets/config.json names), asks for the game's files as the
 * WebView would, and prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        for (int i = 0; i < 500 && web.getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("loaded: " + web.getLastLoadedUrl());
        for (String path : VersionManager.single().remoteVersions.keySet()) {
            final Uri url = Uri.parse(activity.remotePath + path);
            web.getWebViewClient().shouldInterceptRequest(null, new WebResourceRequest() {
                public Uri getUrl() { return url; }
                public boolean isForMainFrame() { return false; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
            });
        }
        activity.onBackPressed();
        activity.onBackPressed();
        File cache = new File(activity.getCacheDir(), "bin");
        System.out.println("hot update cache " + cache + ":");
        print(cache, cache);
    }

    private static void print(File root, File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                print(root, child);
            }
        } else {
            System.out.println("  " + root.toURI().relativize(file.toURI()) + " (" + file.length() + " bytes)");
        }
    }
}
