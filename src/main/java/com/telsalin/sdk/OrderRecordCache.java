/*
 * Reports a constant order status and no pending orders; flushOrders changes no state.
 */
package com.telsalin.sdk;

public class OrderRecordCache {

    private static final String orderTag = "woltnaimlgo";
private void flushOrders() {
        
    }
protected static String getOrderStatus() {
        return "ofopgvmymts";
    }
private boolean hasPendingOrders() {
        return false;
    }
}
