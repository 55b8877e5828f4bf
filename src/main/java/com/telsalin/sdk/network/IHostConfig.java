/*
 * Holds the server and CDN addresses used by the network layer.
 */
package com.telsalin.sdk.network;

public class IHostConfig {
    public static final String BASE_CDN = "https://cdn.game-sdk.example";
    /**
     * BASE_URL is not final, but the host strings below are built from it once when the class
     * loads, so reassigning it later leaves them unchanged.
     */
    public static String BASE_URL = "https://port.game-sdk.example";
    public static String LOGIN_URL = BASE_CDN + "/gc_file/webLogin/loginAds/index.html";
    public static String PAY_URL = BASE_CDN + "/gc_file/payForAndroid_Dm/index.html";
    public static String LOGIN_HOST = BASE_URL + "/kamepk/";
    public static String APPS_MOBILE_HOST = BASE_URL + "/sameps/";
    public static String PAY_HOST = BASE_URL + "/wamepw/";
    public static String PORT_HOST = BASE_URL + "/namepn/";
    public static String kfHost = BASE_URL + "/mygamp/";
    public static String kf = BASE_CDN + "/gc_file/cusgame/index.html";

}
