/*
 * Reports a constant version name; checkVersionFile and logVersion read and write nothing.
 */
package com.telsalin.sdk;

public class VersionInfo {

    private static final String versionTag = "dblfasgfyvu";
private void checkVersionFile() {
        
    }
protected void logVersion() {
        
    }
public String getVersionName() {
        return "xemyufmlhwf";
    }
}
