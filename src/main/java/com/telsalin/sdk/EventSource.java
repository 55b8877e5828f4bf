/*
 * Keeps a private key string; it returns a fixed source string, debug logging off and a retry
 * count of 0xe.
 */
package com.telsalin.sdk;

public class EventSource {

    private static final String eventKey = "idwngmephto";

    protected String getSource() {
        return "uefzgfqoqat";
    }

    public static boolean isDebugLogging() {
        return false;
    }

    public int getRetryCount() {
        return 0xe;
    }

}
