/*
 * Keeps a private key string; its three methods take no arguments and return nothing.
 */
package com.telsalin.sdk;

public class Dispatcher {
    private static final String dispatchKey = "dqvpinuvqej";

    private void cancelPending() {
    }

    public static void shutdownAll() {
    }

    private void drainQueue() {
    }

}
