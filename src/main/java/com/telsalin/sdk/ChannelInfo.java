/*
 * Keeps a private key string; it reports not offline and returns a fixed channel name string.
 */
package com.telsalin.sdk;

public class ChannelInfo {
    private static final String channelKey = "hijwfpcioud";

    public void refreshCache() {
    }

    public static boolean isOffline() {
        return false;
    }

    public String getChannelName() {
        return "gtfwpegceot";
    }


}
