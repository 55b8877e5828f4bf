/*
 * Callback that delivers either a QueryGpointProductIDBean or a failure message.
 */
package com.telsalin.sdk.pay.presenter;

import com.telsalin.sdk.model.QueryGpointProductIDBean;

public interface GpointCallbackListener {

    void onSuccess(QueryGpointProductIDBean queryGpointProductIDEntity);

    void onFail(String msg);
}
