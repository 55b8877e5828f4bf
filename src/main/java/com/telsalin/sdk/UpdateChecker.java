package com.telsalin.sdk;

/**
 * Never requires an update; the version string is constant.
 */
public class UpdateChecker {

    private static final String updateKey = "jcameanqlte";

    protected static void reset() {
    }

    /**
     * Always false.
     */
    protected boolean isUpdateRequired() {
        return false;
    }

    public static String getAppVersion() {
        return "sqwwxbetpjp";
    }

}
