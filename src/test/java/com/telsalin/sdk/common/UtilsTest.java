/*
 * Round-trips Utils.encrypt and Utils.decrypt with a text key. Encrypting the same text twice
 * gives different bytes, Base64 of one result decrypts back to the text, and a wrong key either
 * fails the padding check or gives different text.
 */
package com.telsalin.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.Base64;

public class UtilsTest {

    @Test
    public void aesDecryptReadsWhatEncryptWroteWithAFreshIvEachTime() throws Exception {
        byte[] sealed = Utils.encrypt("passport=P1&t=T1", "secret");
        // Arrays are compared through their Base64 form, because assertNotEquals on two arrays
        // would compare identities.
        assertNotEquals(Base64.getEncoder().encodeToString(sealed), Base64.getEncoder().encodeToString(Utils.encrypt("passport=P1&t=T1", "secret")));
        assertEquals("passport=P1&t=T1", Utils.decrypt(Base64.getEncoder().encodeToString(sealed), "secret"));
    }

    @Test
    public void aWrongKeyDoesNotGiveTheTextBack() throws Exception {
        String sealed = Base64.getEncoder().encodeToString(Utils.encrypt("passport=P1&t=T1", "secret"));
        try {
            assertNotEquals("passport=P1&t=T1", Utils.decrypt(sealed, "guess"));
        } catch (javax.crypto.BadPaddingException expected) {
            // the usual outcome: the padding does not check out
        }
    }
}
