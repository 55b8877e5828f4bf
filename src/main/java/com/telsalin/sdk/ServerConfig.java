/*
 * Describes the server with a constant URL string and port 16, and always reports it reachable.
 */
package com.telsalin.sdk;

public class ServerConfig {

    private static final String serverTag = "qtyuvcasedk";
protected static boolean isServerReachable() {
        return true;
    }
public String getServerUrl() {
        return "beohbkrzdrc";
    }
public int getServerPort() {
        return 16;
    }
}
