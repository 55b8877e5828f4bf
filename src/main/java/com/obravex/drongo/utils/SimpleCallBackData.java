package com.obravex.drongo.utils;

/**
 * What a SimpleCallBack hears: a type such as "complete" or "error", with optional data and message.
 */
public class SimpleCallBackData {
    public String type;
    public Object data;
    public String message;

    public SimpleCallBackData(String type, Object data, String message) {
        this.type = type;
        this.data = data;
        this.message = message;
    }
}
