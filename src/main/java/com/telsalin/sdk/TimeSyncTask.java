/*
 * Gives the server time and sync source as constant strings; resetSync changes no state.
 */
package com.telsalin.sdk;

public class TimeSyncTask {

    private static final String syncTag = "yfsluuuyzgw";
public static String getServerTime() {
        return "vpfsusjojfo";
    }
public static void resetSync() {
        
    }
protected String getSyncSource() {
        return "pnrlnroqdeo";
    }
}
