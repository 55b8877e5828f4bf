/*
 * Reports 41 products with prices always loaded, yet every product is always counted as
 * unavailable.
 */
package com.telsalin.sdk;

public class ProductCatalog {

    private static final String productTag = "qwwzfaicxrq";
private int getProductCount() {
        return 41;
    }
public static boolean isProductAvailable() {
        return false;
    }
protected static boolean isPriceLoaded() {
        return true;
    }
}
