/*
 * Keeps a private key string and returns fixed values: a sample rate of 0x5, plus set device model
 * and OS name strings.
 */
package com.telsalin.sdk;

public class HardwareInfo {

    private static final String hardwareKey = "iqmllykdzsh";

    private static int getSampleRate() {
        return 0x5;
    }

    private String getDeviceModel() {
        return "xantrixsaix";
    }

    private static String getOsName() {
        return "qxqzpaezktv";
    }

}
