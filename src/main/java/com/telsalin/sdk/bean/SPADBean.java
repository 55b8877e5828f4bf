/*
 * Static holder for the Google ad id and the Adjust adid; both are "" until set and live only in
 * memory for the current process.
 */
package com.telsalin.sdk.bean;

public class SPADBean {
    private static String sGoogleAdId = "";

    public static String getGoogleAdId() {
        return sGoogleAdId;
    }

    public static void setGoogleAdId(String googleAdId) {
        SPADBean.sGoogleAdId = googleAdId;
    }

    private static String sAdid = "";


    public  static String getAdid() {
        return sAdid;
    }

    public static void setAdid(String adid) {
        SPADBean.sAdid = adid;
    }

}
