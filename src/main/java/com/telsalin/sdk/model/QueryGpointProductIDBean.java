/*
 * Plain holder for three string fields, code, orderId and msg. Each stays null until it is set
 * through its setter or by a parser.
 */
package com.telsalin.sdk.model;

/**
 * The Gpoint order answer of initPayToGpointGooglePay.do.
 */
public class QueryGpointProductIDBean {
    private String code;
    private String orderId;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
