/*
 * Keeps a private key string; it returns version code 0xb and reports a debug build, and
 * setupLogging changes no state.
 */
package com.telsalin.sdk;

public class LoggingSetup {
    private static final String logKey = "zdxlifbadsn";

    protected static void setupLogging() {
    }

    private static int getVersionCode() {
        return 0xb;
    }

    private static boolean isDebugBuild() {
        return true;
    }

}
