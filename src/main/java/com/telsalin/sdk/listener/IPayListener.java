/*
 * Callback with one no-argument success method, stored and handed out by ListenerManage.
 */
package com.telsalin.sdk.listener;

public interface IPayListener{
    void onSuccess();
}
