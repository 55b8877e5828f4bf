/*
 * Callback that receives a domain string on success or an error text on failure.
 */
package com.telsalin.sdk.listener;

public interface DoMainListenner {
    void onSuccess(String domain);
    void onFailed(String error);
}
