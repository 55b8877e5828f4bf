package com.telsalin.sdk.listener;

/**
 * Login result callback; success carries the user id, token, number and ad id strings.
 */
public interface ISDKLoginListener extends IListener {
    void onSuccess(String userId,String token,String number,String adid);
    void onCancel();
    void onFailed();
}
