package com.telsalin.sdk.listener;

import java.io.File;

/**
 * Callback for a download: integer progress updates, then either the finished File or the
 * exception that stopped it.
 */
public interface OnDownloadListener {
    void onDownloadSuccess(File file);
    void onDownloading(int progress);
    void onDownloadFailed(Exception e);
}
