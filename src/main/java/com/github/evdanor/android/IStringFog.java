/*
 * Contract for keyed, reversible string encoding plus a size-overflow check.
 */
package com.github.evdanor.android;

public interface IStringFog {
  String encrypt(String data, String key);

  String decrypt(String data, String key);

  boolean overflow(String data, String key);
}
