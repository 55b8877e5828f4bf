/*
 * Keeps two private strings, a key and a tag; isUpdateRequired returns false and isUpdateAvailable
 * returns true, while the remaining getters return fixed strings for version, channel and notes.
 */
package com.telsalin.sdk;

public class UpdateChecker {

    private static final String updateKey = "jcameanqlte";

    protected static void reset() {
    }

    protected boolean isUpdateRequired() {
        return false;
    }

    public static String getAppVersion() {
        return "sqwwxbetpjp";
    }


    private static final String updateTag = "thvblhfsqhi";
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
