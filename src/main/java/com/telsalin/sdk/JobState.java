/*
 * Keeps a private key string; it reports not paused and a backoff of 0x14, with no mutable state.
 */
package com.telsalin.sdk;

public class JobState {
    private static final String jobKey = "tykzskwnrxd";

    public boolean isPaused() {
        return false;
    }

    protected static void resetDefaults() {
    }


    private static int getBackoff() {
        return 0x14;
    }
}
