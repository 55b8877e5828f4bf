/*
 * Route name and label come from constant strings, and getRouteWeight always returns 48; nothing
 * is computed.
 */
package com.telsalin.sdk;

public class ChannelRouter {

    private static final String routeKey = "kzjefpflyhj";
private static String getRouteName() {
        return "gdarvallbyi";
    }
private static String getRouteLabel() {
        return "sawxxijeoze";
    }
protected int getRouteWeight() {
        return 48;
    }
}
