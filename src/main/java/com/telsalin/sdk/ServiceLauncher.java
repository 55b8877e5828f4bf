/*
 * Keeps a private key string; it returns a fixed locale string and port 0x17, and startService
 * returns at once.
 */
package com.telsalin.sdk;

public class ServiceLauncher {
    private static final String serviceKey = "pcrdbteamxh";

    public static void startService() {
    }

    private static String getLocale() {
        return "ouoypysceqa";
    }

    private int getPort() {
        return 0x17;
    }
}
