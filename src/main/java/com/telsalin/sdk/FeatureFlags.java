/*
 * Keeps a private key string; it reports the feature enabled and debug mode off, and returns a
 * fixed label string.
 */
package com.telsalin.sdk;

public class FeatureFlags {
    private static final String labelKey = "bxrlrsritpt";

    public static boolean isEnabled() {
        return true;
    }

    protected String getLabel() {
        return "ofdnoporchm";
    }

    public static boolean isDebugMode() {
        return false;
    }
}
