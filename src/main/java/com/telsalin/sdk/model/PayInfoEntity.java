/*
 * Keeps the state of the current payment in public static fields shared by the whole process, so
 * only one order can be tracked at a time. Callers set the fields through the static setters or
 * directly and read them back later. They call clean to drop the order identifiers between
 * purchases.
 */
package com.telsalin.sdk.model;

public class PayInfoEntity {
    public static String currency = "";
    public static String amount = "";
    /**
     * Starts true, so before any order is set the state reads as finished.
     */
    public static boolean orderEnd = true;
    public static String inAppID = "";
    public static String extrasParams = "";
    public static String orderId = "";
    public static String gPointOrderId = "";

    public static String getCurrency() {
        return currency;
    }

    public static void setCurrency(String currency) {
        PayInfoEntity.currency = currency;
    }

    public static String getAmount() {
        return amount;
    }

    public static void setAmount(String amount) {
        PayInfoEntity.amount = amount;
    }

    public static boolean isOrderEnd() {
        return orderEnd;
    }

    public static void setOrderEnd(boolean orderEnd) {
        PayInfoEntity.orderEnd = orderEnd;
    }

    public static String getInAppID() {
        return inAppID;
    }

    public static void setInAppID(String inAppID) {
        PayInfoEntity.inAppID = inAppID;
    }

    public static String getExtrasParams() {
        return extrasParams;
    }

    public static void setExtrasParams(String extrasParams) {
        PayInfoEntity.extrasParams = extrasParams;
    }

    public static String getOrderId() {
        return orderId;
    }

    public static void setOrderId(String orderId) {
        PayInfoEntity.orderId = orderId;
    }

    public static String getGPointOrderId() {
        return gPointOrderId;
    }

    public static void setGPointOrderId(String gPointOrderId) {
        PayInfoEntity.gPointOrderId = gPointOrderId;
    }

    /**
     * Resets only the four identifier fields. currency, amount and orderEnd keep their last
     * values, so callers must set them again for a new order.
     */
    public static void clean() {
        inAppID = "";
        extrasParams = "";
        orderId = "";
        gPointOrderId = "";
    }
}
