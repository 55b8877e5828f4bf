/*
 * Keeps a private key string; it returns a thread count of 0x4c and a fixed thread name string.
 */
package com.telsalin.sdk;

public class ThreadPoolInfo {
    private static final String threadKey = "wcavfwsssnn";

    public static void warmUp() {
    }

    protected int getThreadCount() {
        return 0x4c;
    }

    private String getThreadName() {
        return "oxjdesatmne";
    }
}
