package com.telsalin.sdk.pay.presenter;

import android.app.Activity;
import android.content.Context;

import com.telsalin.sdk.listener.OnDownloadListener;
import com.telsalin.sdk.model.QueryProductIDEntity;

/**
 * Product and order lookups plus the download and status check for the QB package.
 */
public interface IPayPresenter {

    void queryProductId(Context mContext,String inAppID);

    void queryOrderID(Context mContext,QueryProductIDEntity queryProductIDEntity,String priceTW);

    /**
     * must and lowVersion go to the implementation unchanged.
     */
    void downloadQB(Activity context ,boolean must, String lowVersion, OnDownloadListener onDownloadListener);

    void queryQBStatus(Context activity);
}
