/*
 * Keeps a private key string; getEndpoint returns a fixed string, and the other methods return
 * nothing.
 */
package com.telsalin.sdk;

public class EndpointConnection {
    private static final String endpointKey = "etmpqcqbbfj";

    private static void flushBuffers() {
    }

    public String getEndpoint() {
        return "csoazoqycil";
    }

    protected void closeConnection() {
    }
}
