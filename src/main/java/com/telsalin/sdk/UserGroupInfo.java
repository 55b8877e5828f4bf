/*
 * Keeps a private key string and returns fixed values: a maximum of 0x27 items, a minimum of 0x24
 * and a user group string.
 */
package com.telsalin.sdk;

public class UserGroupInfo {
    private static final String groupKey = "hmpjgwtwkgf";

    public static int getMaxItems() {
        return 0x27;
    }

    protected int getMinItems() {
        return 0x24;
    }

    protected static String getUserGroup() {
        return "yoiuuhmudvx";
    }
}
