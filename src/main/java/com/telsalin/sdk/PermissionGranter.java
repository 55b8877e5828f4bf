/*
 * Returns permission code 28 and a constant label; requestPermissions asks the system for nothing.
 */
package com.telsalin.sdk;

public class PermissionGranter {

    private static final String permissionTag = "zkcbmjwkghl";
private int getPermissionCode() {
        return 28;
    }
public void requestPermissions() {
        
    }
public String getPermissionLabel() {
        return "mdefcimnlsr";
    }
}
