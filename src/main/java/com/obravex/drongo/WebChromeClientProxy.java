/*
 * Forwards every JavaScript console message from the WebView to Logcat and, when constructed with
 * true, also appends it to Log/log.txt under the cache asset root. MainActivity creates it with
 * true.
 */
package com.obravex.drongo;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.obravex.drongo.utils.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class WebChromeClientProxy extends WebChromeClient {

    private boolean write = false;

    WebChromeClientProxy(Boolean debug) {
        this.write = debug;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cmsg) {
        String message = cmsg.message();
        int lineNumber = cmsg.lineNumber();
        String sourceID = cmsg.sourceId();
        // Produces a line such as "[ERROR] sourceID: main.js lineNumber: 12 message: boom".
        String formatString = String.format("[%s] sourceID: %s lineNumber: %d message: %s", cmsg.messageLevel(), sourceID, lineNumber, message);
        Log.i("[WebChromeClientProxy]", formatString);
        // Each message opens, appends to and closes the file, so writes happen on the thread that
        // delivers console messages.
        if (this.write) {
            this.writeLog("log.txt", formatString + "\n");
        }
        //ERROR WARNING TIP DEBUG LOG
        return super.onConsoleMessage(cmsg);
    }

    /**
     * Static, but depends on MainActivity.mainActivity for the cache path. The Log directory is
     * created on first use, and the file is opened in append mode, so it grows across runs.
     */
    public static void writeLog(String fileName, String content) {
        String dir = FileUtils.getCachePath(MainActivity.mainActivity) + File.separator +
                MainActivity.mainActivity.assetRoot + File.separator + "Log" + File.separator;
        try {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileWriter fw = new FileWriter(dir + fileName, true);
            fw.write(content);
            fw.flush();
            fw.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
