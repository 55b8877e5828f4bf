package com.telsalin.sdk.api;

/**
 * Named by ISDK; holds nothing yet.
 */
public class SPGameRoleInfo {
}
