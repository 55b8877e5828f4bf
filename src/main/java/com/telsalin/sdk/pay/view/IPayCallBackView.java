/*
 * Callback for a purchase outcome: a success flag, result data and a message.
 */
package com.telsalin.sdk.pay.view;

public interface IPayCallBackView {
    void purchaseEventResult(boolean isSuccess, String data, String msg);
}
