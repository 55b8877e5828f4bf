/*
 * Holds a private tag and returns a fixed token string; isTokenValid always answers false, and
 * clearToken changes no state.
 */
package com.telsalin.sdk;

public class AccountTokenStore {

    private static final String accountTag = "taunongrbly";
private String getAccountToken() {
        return "rvypubyvrjq";
    }
public static boolean isTokenValid() {
        return false;
    }
protected static void clearToken() {
        
    }
}
