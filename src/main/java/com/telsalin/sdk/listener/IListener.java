/*
 * Empty marker type that ISDKLoginListener extends; it declares no methods of its own.
 */
package com.telsalin.sdk.listener;

public interface IListener{
}
