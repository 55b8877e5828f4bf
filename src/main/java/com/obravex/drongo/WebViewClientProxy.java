/*
 * Decides, request by request, whether the WebView gets a game file from the local cache. Only
 * URLs under the folder of MainActivity.webServer are considered, and only while isIntercept is
 * set. The relative path is looked up in VersionManager. State 2 downloads the file, stores it and
 * marks it current, while state 1 serves the cached copy. Anything else returns null, and the
 * WebView loads the request normally.
 */
package com.obravex.drongo;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obravex.drongo.hotUpdate.HotUpdate;
import com.obravex.drongo.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.Set;

/**
 * Serves the game's files from the hot-update cache: unchanged ones from disk, changed ones fetched
 * once from remotePath and cached; excluded names and unknown paths go to the network.
 */
public class WebViewClientProxy extends WebViewClient {
    private static final String TAG = "WebViewClientProxy";
    /**
     * Matched against the file name only, so an entry skips that name in every folder.
     */
    public static Set<String> exclude = new HashSet<String>();

    public WebViewClientProxy() {
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        MainActivity activity = MainActivity.mainActivity;
        String url = request.getUrl().toString();
        String folder = activity.webServer.substring(0, activity.webServer.lastIndexOf('/') + 1);
        if (!activity.isIntercept || !url.startsWith(folder)) {
            return null;
        }
        String path = url.substring(folder.length());
        // The query is dropped, so js/game.js?v=3 maps to the same cached file and manifest entry
        // as js/game.js.
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (exclude.contains(name)) {
            return null;
        }
        VersionManager manager = VersionManager.single();
        int state = manager.getAssetState(path, true);
        File file = new File(FileUtils.getCachePath(activity) + File.separator + activity.assetRoot + File.separator + path);
        try {
            // The file is written before updateVersion, so a failed download never marks the path
            // current.
            if (state == 2) {
                FileUtils.writeFile(file, HotUpdate.fetch(activity.remotePath + path));
                manager.updateVersion(path);
            } else if (state != 1 || !file.exists()) {
                return null;
            }
            // The WebView reads and consumes the stream. The charset is always reported as UTF-8.
            // The MIME type comes from the file name and is null for extensions that are not
            // recognised.
            return new WebResourceResponse(URLConnection.guessContentTypeFromName(name), "UTF-8", new FileInputStream(file));
        } catch (IOException e) {
            Log.e(TAG, "update " + path + " failed: " + e.getMessage());
            return null;
        }
    }
}
