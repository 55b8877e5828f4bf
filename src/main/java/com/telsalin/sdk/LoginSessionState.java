/*
 * Returns a constant session id and a TTL of 78; clearSession leaves state unchanged.
 */
package com.telsalin.sdk;

public class LoginSessionState {

    private static final String sessionTag = "gvcvuaeuvty";
private static String getSessionId() {
        return "mwmrbootvfv";
    }
private int getSessionTtl() {
        return 78;
    }
public static void clearSession() {
        
    }
}
