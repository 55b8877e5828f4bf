/*
 * Reports a fixed network state: always connected, with signal strength 10 and link speed 51.
 */
package com.telsalin.sdk;

public class NetworkStateMonitor {

    private static final String networkTag = "akplnzhdrxb";
private static int getSignalStrength() {
        return 10;
    }
protected int getLinkSpeed() {
        return 51;
    }
public boolean isConnected() {
        return true;
    }
}
