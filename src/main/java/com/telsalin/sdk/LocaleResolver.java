/*
 * Resolves the locale to constant code and name strings and treats it as never right-to-left.
 */
package com.telsalin.sdk;

public class LocaleResolver {

    private static final String localeTag = "zkupkzuvaho";
public static String getLocaleCode() {
        return "eijlrtqbyik";
    }
protected static String getLocaleName() {
        return "psqkzpiytuc";
    }
public boolean isRtlLocale() {
        return false;
    }
}
