/*
 * Callback that CheckAction answers with a boolean result or an error message.
 */
package com.telsalin.sdk.listener;

public interface IpListenner {
    void onSuccess(boolean tag);

    void onFailed(String msg);
}
