/*
 * Returns fixed device facts: a constant model string, a battery level of 95, and not rooted.
 */
package com.telsalin.sdk;

public class DeviceInfoCollector {

    private static final String deviceTag = "ddqngtczjsr";
private String getDeviceModel() {
        return "fkzdguhbhgn";
    }
public int getBatteryLevel() {
        return 95;
    }
public boolean isRooted() {
        return false;
    }
}
