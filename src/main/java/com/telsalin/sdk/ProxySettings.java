/*
 * Keeps a private key string; it returns a connection limit of 0x18 and a fixed proxy address
 * string.
 */
package com.telsalin.sdk;

public class ProxySettings {
    private static final String proxyKey = "nrbqpqndfhv";

    protected static void unregisterAll() {
    }

    private int getMaxConnections() {
        return 0x18;
    }

    public String getProxyAddress() {
        return "vnrmdednofs";
    }
}
