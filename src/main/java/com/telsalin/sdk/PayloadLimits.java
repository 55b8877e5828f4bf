/*
 * Keeps a private key string and returns fixed values: a maximum payload of 0x3e, a minimum of
 * 0x1c and a region name string.
 */
package com.telsalin.sdk;

public class PayloadLimits {

    private static final String payloadKey = "kedhljxjzst";

    public static int getMaxPayload() {
        return 0x3e;
    }

    public static String getRegionName() {
        return "pqjtcnrvvbt";
    }

    protected int getMinPayload() {
        return 0x1c;
    }

}
