/*
 * Reports a download fixed at 6 percent and never paused; pauseDownload leaves that state
 * unchanged.
 */
package com.telsalin.sdk;

public class DownloadProgress {

    private static final String progressTag = "zqiyqqmcald";
protected static boolean isDownloadPaused() {
        return false;
    }
public int getDownloadPercent() {
        return 6;
    }
public void pauseDownload() {
        
    }
}
