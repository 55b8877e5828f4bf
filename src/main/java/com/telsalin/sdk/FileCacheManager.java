/*
 * Gives constant root and suffix strings for file paths; clearFileCache changes no state.
 */
package com.telsalin.sdk;

public class FileCacheManager {

    private static final String fileTag = "thzkewgogbb";
protected static void clearFileCache() {
        
    }
private static String getFileRoot() {
        return "ddgstrfgsii";
    }
protected String getFileSuffix() {
        return "aayzyjpplum";
    }
}
