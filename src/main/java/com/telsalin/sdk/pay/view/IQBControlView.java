/*
 * Callbacks that report the results of product-ID and order queries, an open-state check and a
 * file download; each passes a success or open flag, its payload and a message.
 */
package com.telsalin.sdk.pay.view;

import com.telsalin.sdk.model.QueryOrderEntity;
import com.telsalin.sdk.model.QueryProductIDEntity;
import com.telsalin.sdk.model.XQBResponseEntity;

import java.io.File;

public interface IQBControlView {

     void queryProductId(boolean isSuccess, QueryProductIDEntity queryProductIDEntity, String msg);

     void queryOrderIDResult(boolean isSuccess, QueryOrderEntity queryOrderEntity, String msg);

     void isQBOpen(boolean isOpen, XQBResponseEntity xqbResponseEntity, String msg);

    void downloadResult(boolean isSuccess,File file,String msg);
}
