/*
 * Two-method listener: onSuccess receives the response text and onfail receives an error message.
 */
package com.telsalin.sdk.network;

public interface HttpCallBack {

     void onSuccess(String msg);

     void onfail(String errorMsg);

}
