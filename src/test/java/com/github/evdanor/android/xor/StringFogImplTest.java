/*
 * Checks that StringFogImpl's keyed encrypt and decrypt are inverses and where its overflow check
 * switches on.
 */
package com.github.evdanor.android.xor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringFogImplTest {
    private final StringFogImpl fog = new StringFogImpl();

    @Test
    public void decryptUndoesEncryptForUtf8Text() {
        // Mixes CJK, ASCII and a three-byte UTF-8 symbol, so any multi-byte handling error shows
        // up in the round trip.
        String text = "充值異常 pay=0.99 ✓";
        String hidden = fog.encrypt(text, "k3y");
        assertNotEquals(text, hidden);
        // The output uses only the Base64 alphabet.
        assertTrue(hidden.matches("[A-Za-z0-9+/=]+"));
        assertEquals(text, fog.decrypt(hidden, "k3y"));
        // A wrong key must not give the original text back.
        assertNotEquals(text, fog.decrypt(hidden, "other"));
    }

    @Test
    public void overflowStartsWhereTheEncodedTextReaches0xffff() {
        assertFalse(fog.overflow(null, "k"));
        // Strings of NUL chars show that the check switches between 49151 and 49152 chars; null
        // never counts as overflow.
        assertFalse(fog.overflow(new String(new char[49151]), "k"));
        assertTrue(fog.overflow(new String(new char[49152]), "k"));
    }
}
