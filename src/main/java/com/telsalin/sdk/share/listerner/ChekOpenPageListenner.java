/*
 * Result callback for the share-page lookup: a SharePageBean on success, a message on failure.
 */
package com.telsalin.sdk.share.listerner;

import com.telsalin.sdk.model.SharePageBean;

public interface ChekOpenPageListenner {
    void onSuccess(SharePageBean sharePageBean);
    void onFailed(String msg);
}
