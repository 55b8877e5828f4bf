/*
 * Keeps a private key string; isValidSignature returns false, and getSignatureName returns a fixed
 * string.
 */
package com.telsalin.sdk;

public class SignatureVerifier {

    private static final String signatureKey = "jahfannhvpi";

    private static boolean isValidSignature() {
        return false;
    }

    private String getSignatureName() {
        return "isuatlyxyuo";
    }

    private static void clearSignatures() {
    }

}
