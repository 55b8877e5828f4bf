/*
 * Returns fixed profile numbers: version 90, limit 51 and count 28, none derived from stored data.
 */
package com.telsalin.sdk;

public class UserProfileCache {

    private static final String profileTag = "pbeqkptbdqk";
public static int getProfileVersion() {
        return 90;
    }
private static int getProfileLimit() {
        return 51;
    }
public int getProfileCount() {
        return 28;
    }
}
