/*
 * Refreshes the game cache on a background thread. It rebuilds VersionManager from the local
 * manifest file and from the remote one, and deletes local files whose state is -1. It then posts
 * a "complete" result to updatedCallBack on the main thread, whether or not either manifest could
 * be read. fetch also downloads the single files for WebViewClientProxy, and readAll serves both
 * paths.
 */
package com.obravex.drongo.hotUpdate;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obravex.drongo.MainActivity;
import com.obravex.drongo.VersionInfo;
import com.obravex.drongo.VersionManager;
import com.obravex.drongo.utils.FileUtils;
import com.obravex.drongo.utils.SimpleCallBack;
import com.obravex.drongo.utils.SimpleCallBackData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Compares the cached manifest (cache/bin/manifest.txt) with the remote one under remotePath and
 * drops cached files the remote no longer lists; WebViewClientProxy fetches the changed ones.
 */
public class HotUpdate {
    private static final String TAG = "HotUpdate";
    /**
     * Read only when the final post runs, so it can be set any time before the work ends. If it is
     * null, the result is dropped.
     */
    public SimpleCallBack updatedCallBack;

    /**
     * Holder idiom: the JVM creates the one instance the first time single() touches this class,
     * under its class-initialisation lock.
     */
    private static class HotUpdateClassInstance {
        private static final HotUpdate instance = new HotUpdate();
    }

    public static HotUpdate single() {
        return HotUpdateClassInstance.instance;
    }

    public void update() {
        // These values are read on the calling thread before the worker starts, so later changes
        // to the activity's fields do not affect this run.
        final MainActivity activity = MainActivity.mainActivity;
        final String root = FileUtils.getCachePath(activity) + File.separator + activity.assetRoot + File.separator;
        final String remotePath = activity.remotePath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                VersionManager manager = VersionManager.single();
                manager.clear();
                try {
                    // On a first run there is no file. The resulting FileNotFoundException is an
                    // IOException, so the local map just stays as clear() left it.
                    readManifest(new FileInputStream(root + "manifest.txt"), manager.localVersions);
                } catch (IOException e) {
                    Log.d(TAG, "no local manifest");
                }
                try {
                    readManifest(new ByteArrayInputStream(fetch(remotePath + "manifest.txt")), manager.remoteVersions);
                    // Iterates over a copy of the keys because entries are removed inside the
                    // loop. Removing from the live keySet of a HashMap while iterating it would
                    // throw ConcurrentModificationException.
                    for (String path : new ArrayList<>(manager.localVersions.keySet())) {
                        // This loop runs only after the remote manifest was read. An offline start
                        // therefore keeps every cached file.
                        if (manager.getAssetState(path, false) == -1) {
                            new File(root + path).delete();
                            manager.localVersions.remove(path);
                        }
                    }
                } catch (IOException e) {
                    Log.w(TAG, "remote manifest unavailable: " + e.getMessage());
                }
                // Posting through a Handler on the main looper runs the callback on the UI thread
                // instead of on this worker.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (updatedCallBack != null) {
                            updatedCallBack.simpleCallBackHandler(new SimpleCallBackData("complete", null, null));
                        }
                    }
                });
            }
        }).start();
    }

    private void readManifest(InputStream in, HashMap<String, VersionInfo> versions) throws IOException {
        String text = new String(readAll(in), "UTF-8");
        for (String line : text.split("\n")) {
            // Each line is md5 then path, and the limit of 2 keeps any further spaces inside the
            // path. For example, "m1 js/game.js" gives path js/game.js and md5 m1. trim also drops
            // a trailing \r. Blank lines and one-word lines are skipped.
            String[] parts = line.trim().split(" ", 2);
            if (parts.length == 2) {
                VersionManager.single().putVersion(parts[1].trim(), parts[0], versions);
            }
        }
    }

    /**
     * GETs a URL and returns its body; anything but 200 is an IOException.
     */
    public static byte[] fetch(String url) throws IOException {
        // Allows 15 s to connect and 20 s between reads. A stalled server raises
        // SocketTimeoutException, which is an IOException.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        try {
            // Any status other than 200, such as 304 or 404, becomes an IOException that names the
            // URL and the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            return readAll(connection.getInputStream());
        } finally {
            // disconnect runs in finally, after the body has been read, whether the call succeeds
            // or throws.
            connection.disconnect();
        }
    }

    /**
     * Reads to the end of the stream in 8 KB chunks and holds the whole body in memory. The stream
     * is closed even when a read throws.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
