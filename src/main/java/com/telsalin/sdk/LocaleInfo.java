/*
 * Keeps a private key string and returns fixed values: a country code string, not roaming, and
 * battery okay.
 */
package com.telsalin.sdk;

public class LocaleInfo {

    private static final String localeKey = "xlyvjukmmym";

    protected String getCountryCode() {
        return "qqzrvjfuuha";
    }

    protected boolean isRoaming() {
        return false;
    }

    public static boolean isBatteryOk() {
        return true;
    }

}
