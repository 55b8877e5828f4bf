/*
 * Contract for sending a purchase's receipt data, item and token to the server.
 */
package com.telsalin.sdk.pay.presenter;

import android.app.Activity;

public interface IPayCallbackPresenter {

    void callbackPay(Activity activity, String inAppId, String tokenParams, String dataSignature, String purchaseData);
}
