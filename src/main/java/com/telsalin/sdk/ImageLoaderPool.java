/*
 * Returns constant image cache key and pool name strings, and reports the pool as never full.
 */
package com.telsalin.sdk;

public class ImageLoaderPool {

    private static final String imageTag = "qulmurdbygc";
private boolean isPoolFull() {
        return false;
    }
private String getImageCacheKey() {
        return "tpnminnikjh";
    }
private static String getImagePoolName() {
        return "vmmxbtppbuc";
    }
}
