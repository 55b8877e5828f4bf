/*
 * Keeps a private key string; getLanguage returns a fixed string and no method changes state.
 */
package com.telsalin.sdk;

public class StateHolder {
    private static final String stateKey = "kjzcrciwhhl";

    protected void refreshState() {
    }

    public String getLanguage() {
        return "kpsjdwwhrxv";
    }

    private static void clearTemp() {
    }
}
