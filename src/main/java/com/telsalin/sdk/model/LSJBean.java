/*
 * Keeps one process-wide token in a public static field; it starts empty until setTmpSaveLSJToken
 * replaces it.
 */
package com.telsalin.sdk.model;

public class LSJBean {
    public static String tmpSaveLSJToken = "";

    public static String getTmpSaveLSJToken() {
        return tmpSaveLSJToken;
    }

    public static void setTmpSaveLSJToken(String tmpSaveLSJToken) {
        LSJBean.tmpSaveLSJToken = tmpSaveLSJToken;
    }
}
