/*
 * Always reports a refresh as needed, with an interval of 68; cancelRefresh changes no state.
 */
package com.telsalin.sdk;

public class TokenRefresher {

    private static final String refreshTag = "upovcebsejs";
private static void cancelRefresh() {
        
    }
protected boolean isRefreshNeeded() {
        return true;
    }
public int getRefreshInterval() {
        return 68;
    }
}
