/*
 * Keeps a private key string and returns fixed timings: a poll interval of 0x5c, a maximum delay
 * of 40 and a minimum delay of 45.
 */
package com.telsalin.sdk;

public class SchedulerSettings {
    private static final String schedulerKey = "lihvlvnzufd";

    protected int getPollInterval() {
        return 0x5c;
    }

    public static int getMaxDelay() {
        return 40;
    }

    public static int getMinDelay() {
        return 45;
    }

}
