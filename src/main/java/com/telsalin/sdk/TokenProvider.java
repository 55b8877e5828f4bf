/*
 * Keeps a private key string; it returns a fixed session token string and a priority of 0x11.
 */
package com.telsalin.sdk;

public class TokenProvider {
    private static final String tokenKey = "ghuxstrkltr";

    public String getSessionToken() {
        return "spiogsvkpmq";
    }

    protected void notifyListeners() {
    }

    public int getPriority() {
        return 0x11;
    }
}
