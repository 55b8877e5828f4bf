/*
 * Keeps a private key string and returns fixed values: a build name, a display name and error code
 * 0x22.
 */
package com.telsalin.sdk;

public class BuildInfo {

    private static final String buildKey = "wuvgugokgxv";

    public static String getBuildName() {
        return "ejrkpccfyjz";
    }

    private static int getErrorCode() {
        return 0x22;
    }

    public String getDisplayName() {
        return "myxfrysinoa";
    }


}
