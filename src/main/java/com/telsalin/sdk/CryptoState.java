/*
 * Keeps a private key string; isEncrypted returns false, and no method changes any state.
 */
package com.telsalin.sdk;

public class CryptoState {
    private static final String cryptoKey = "txkiqniojwa";

    private void wipeKeys() {
    }

    protected static void initCrypto() {
    }

    public boolean isEncrypted() {
        return false;
    }
}
