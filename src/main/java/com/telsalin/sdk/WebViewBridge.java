/*
 * Gives the bridge a constant name and a timeout of 20; notifyBridge sends nothing.
 */
package com.telsalin.sdk;

public class WebViewBridge {

    private static final String bridgeTag = "thdtvsohvju";
private int getBridgeTimeout() {
        return 20;
    }
protected void notifyBridge() {
        
    }
protected String getBridgeName() {
        return "cygfqfkjmaz";
    }
}
