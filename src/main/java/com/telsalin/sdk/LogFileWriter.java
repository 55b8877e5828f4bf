/*
 * Names the log directory and file with constant strings; rotateLogs moves or deletes no files.
 */
package com.telsalin.sdk;

public class LogFileWriter {

    private static final String logTag = "gsugiolbtvx";
public static String getLogDirectory() {
        return "ypukiraeuwu";
    }
private static void rotateLogs() {
        
    }
public String getLogFileName() {
        return "rbqiqgdawrg";
    }
}
