/*
 * Crash upload is reported as disabled, and the upload and clear methods change no state.
 */
package com.telsalin.sdk;

public class CrashReportUploader {

    private static final String crashTag = "uxztdrihwse";
protected static boolean isCrashUploadEnabled() {
        return false;
    }
public static void uploadCrashReports() {
        
    }
private static void clearCrashLogs() {
        
    }
}
