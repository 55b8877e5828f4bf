/*
 * Encodes a string by XOR-ing its UTF-8 bytes with the key's characters, repeating the key as
 * needed, then Base64-encoding the result without line breaks. decrypt runs the same steps in
 * reverse order, because XOR with the same key undoes itself.
 */
package com.github.evdanor.android.xor;

import android.util.Base64;
import com.github.evdanor.android.IStringFog;

import java.io.UnsupportedEncodingException;

public final class StringFogImpl implements IStringFog {

  private static final String CHARSET_NAME_UTF_8 = "UTF-8";

  @Override
  public String encrypt(String data, String key) {
    byte[] bytesAsUtf8;
    try {
      bytesAsUtf8 = data.getBytes(CHARSET_NAME_UTF_8);
    } catch (UnsupportedEncodingException e) {
      bytesAsUtf8 = data.getBytes();
    }
    byte[] result = xor(bytesAsUtf8, key);
    return new String(Base64.encode(result, Base64.NO_WRAP));
  }

  @Override
  public String decrypt(String data, String key) {
    byte[] result = Base64.decode(data, Base64.NO_WRAP);
    byte[] xorResult = xor(result, key);
    try {
      return new String(xorResult, CHARSET_NAME_UTF_8);
    } catch (UnsupportedEncodingException e) {
      return new String(xorResult);
    }
  }

  @Override
  public boolean overflow(String data, String key) {
    if (data == null) {
      return false;
    }
    // Base64 output is about four thirds of the input length, so a 49152-char string gives 65536,
    // which is at least 0xffff and counts as overflow.
    return data.length() * 4 / 3 >= 0xffff;
  }

  private static byte[] xor(byte[] data, String key) {
    int len = data.length;
    int lenKey = key.length();
    int i = 0;
    int j = 0;
    while (i < len) {
      if (j >= lenKey) {
        j = 0;
      }
      // Only the low eight bits of each key char survive the byte cast, and the input array is
      // changed in place and returned.
      data[i] = (byte) (data[i] ^ key.charAt(j));
      i++;
      j++;
    }
    return data;
  }

}
