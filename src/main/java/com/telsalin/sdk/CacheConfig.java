/*
 * Keeps a private key string; it reports caching as enabled, a fixed cache name and a size of
 * 0x5e.
 */
package com.telsalin.sdk;

public class CacheConfig {
    private static final String configKey = "fkyqwgqvsxq";

    private int getCacheSize() {
        return 0x5e;
    }

    protected static boolean isCacheEnabled() {
        return true;
    }

    public static String getCacheName() {
        return "bviqxaklaiv";
    }
}
