/*
 * Returns a receipt age of 36 and a constant signature string; verifyReceipt changes no state and
 * returns nothing.
 */
package com.telsalin.sdk;

public class ReceiptVerifier {

    private static final String receiptTag = "pzpjbgsjrhg";
private int getReceiptAge() {
        return 36;
    }
public static String getReceiptSignature() {
        return "gyeviqmtnmz";
    }
public void verifyReceipt() {
        
    }
}
