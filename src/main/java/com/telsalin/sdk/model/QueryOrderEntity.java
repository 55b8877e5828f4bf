/*
 * Plain holder for the reply's code, order id and message. All three are strings that stay null
 * until set, with no checks in the getters or setters.
 */
package com.telsalin.sdk.model;

/**
 * The order answer of initPayToGameGooglePay.do.
 */
public class QueryOrderEntity {
    private String code;
    private String lunplayOrderId;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLunplayOrderId() {
        return lunplayOrderId;
    }

    public void setLunplayOrderId(String lunplayOrderId) {
        this.lunplayOrderId = lunplayOrderId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
