/*
 * Login callback: success delivers four strings, while cancel and failure carry nothing.
 */
package com.telsalin.sdk.listener;

public interface ISDKLoginListener extends IListener {
    void onSuccess(String passport,String sitecode,String t,String ck);
    void onCancel();
    void onFailed();
}
