/*
 * Keeps a private key string; it returns a timeout of 0x1a and a fixed user agent string, and
 * resetSession changes nothing.
 */
package com.telsalin.sdk;

public class SessionAgent {
    private static final String agentKey = "bnvclmckmyw";

    protected int getTimeout() {
        return 0x1a;
    }

    protected String getUserAgent() {
        return "jlbijhpmwvu";
    }

    public void resetSession() {
    }
}
