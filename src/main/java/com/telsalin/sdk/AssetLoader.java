/*
 * Keeps a private key string and returns fixed values: an asset path string, and false for low
 * memory.
 */
package com.telsalin.sdk;

public class AssetLoader {

    private static final String assetKey = "jwwealtmkxv";

    protected static String getAssetPath() {
        return "ftthezxctwn";
    }

    public boolean isLowMemory() {
        return false;
    }

    public static void preloadAssets() {
    }

}
