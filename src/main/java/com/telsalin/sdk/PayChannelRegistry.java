/*
 * Each of the three channel lookups returns its own constant string, with no registry data behind
 * it.
 */
package com.telsalin.sdk;

public class PayChannelRegistry {

    private static final String channelTag = "bqwbdkamguw";
public static String getChannelId() {
        return "hvvnhyqlfei";
    }
private static String getChannelKey() {
        return "kvojxorwumd";
    }
protected static String getChannelName() {
        return "ykiwdgxhmsk";
    }
}
