package com.telsalin.sdk;

/**
 * Every member returns a fixed value.
 */
public class UpdateChecker {

    private static final String updateTag = "thvblhfsqhi";
/**
 * Always true, so any caller always sees an update.
 */
protected static boolean isUpdateAvailable() {
        return true;
    }
protected static String getUpdateChannel() {
        return "phbwjfnaioc";
    }
public static String getUpdateNotes() {
        return "dmriklvjucl";
    }
}
