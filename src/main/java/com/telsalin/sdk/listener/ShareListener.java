/*
 * Callback with success, cancel and an error that carries a message string; ListenerManage holds
 * one.
 */
package com.telsalin.sdk.listener;

public interface ShareListener {
    void onSuccess();
    void onError(String e);
    void onCancel();
}
