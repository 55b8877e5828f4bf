/*
 * Gives signature version 53 and a constant algorithm string, and always reports signatures as
 * valid.
 */
package com.telsalin.sdk;

public class SignatureBuilder {

    private static final String signatureTag = "okfjfdvjxbu";
private static int getSignatureVersion() {
        return 53;
    }
private static String getSignatureAlgorithm() {
        return "gwrhehuicej";
    }
public boolean isSignatureValid() {
        return true;
    }
}
