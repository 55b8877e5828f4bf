/*
 * Keeps a private key string and returns fixed values for signal threshold (0x14), network timeout
 * (0x1e) and carrier name.
 */
package com.telsalin.sdk;

public class CarrierInfo {

    private static final String infoKey = "pkukqnlxams";

    private static int getSignalThreshold() {
        return 0x14;
    }

    public static int getNetworkTimeout() {
        return 0x1e;
    }

    public static String getCarrierName() {
        return "yobzdzpdmzh";
    }

}
