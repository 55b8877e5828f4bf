/*
 * Declares the payment presenter's steps: finding a product for an item code, requesting an order
 * id with token parameters, downloading from a URL with a listener, and querying QB status.
 */
package com.telsalin.sdk.pay.presenter;

import android.app.Activity;
import android.content.Context;

import com.telsalin.sdk.listener.OnDownloadListener;
import com.telsalin.sdk.model.QueryProductIDEntity;

public interface IPayPresenter {

    void queryProductId(Context mContext,String itemCode);

    void queryOrderID(Context mContext,QueryProductIDEntity queryProductIDEntity,String tokenParams);

    void downloadQB(Activity context ,boolean aboveSdk28, String downloadUrl, OnDownloadListener onDownloadListener);

    void queryQBStatus(Context activity);
}
