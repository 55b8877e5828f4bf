/*
 * Keeps a private key string; it returns a fixed region string and 0x2c as the retry maximum.
 */
package com.telsalin.sdk;

public class CacheHelper {
    private static final String cacheKey = "pvezbrrpkhe";

    public static void flushCache() {
    }

    private static String getRegion() {
        return "zotteesmtpz";
    }

    private static int getMaxRetries() {
        return 0x2c;
    }
}
