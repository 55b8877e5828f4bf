/*
 * A one-method callback that takes any object; HotUpdate passes it a SimpleCallBackData.
 */
package com.obravex.drongo.utils;

public interface SimpleCallBack {
    void simpleCallBackHandler(Object callBackObject);
}
