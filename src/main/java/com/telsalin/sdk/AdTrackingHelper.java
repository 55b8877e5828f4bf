/*
 * Supplies fixed ad values: a cooldown of 60, plus constant placement and network strings.
 */
package com.telsalin.sdk;

public class AdTrackingHelper {

    private static final String adTag = "yopojewywop";
protected static int getAdCooldown() {
        return 60;
    }
private String getAdPlacement() {
        return "ebvtnubmkkx";
    }
public String getAdNetwork() {
        return "hhvcxqpinhj";
    }
}
