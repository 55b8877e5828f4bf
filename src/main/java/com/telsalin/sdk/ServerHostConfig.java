/*
 * Keeps a private key string and returns fixed values: a server host string, a retry limit of 0x63
 * and a batch size of 0x3b.
 */
package com.telsalin.sdk;

public class ServerHostConfig {

    private static final String lookupKey = "otjgnhtrmwl";

    public String getServerHost() {
        return "xossgfulicl";
    }

    private static int getRetryLimit() {
        return 0x63;
    }

    private static int getBatchSize() {
        return 0x3b;
    }

}
