/*
 * Plain holder with a getter and setter for each field of the question-type reply. Every field
 * stays null or 0 until a parser or caller sets it. Each entry in data carries a type and its
 * typeMsg.
 */
package com.telsalin.sdk.krCustomerService.bean;

import java.util.List;

/**
 * The question types of getTypeList: sign and number (how many photos) for the submit form.
 */
public class IssuesTypeBean {
    private String code;
    private String sign;
    private int number;
    /**
     * Starts as null rather than an empty list; nothing in this class initialises it.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances can be created without an enclosing IssuesTypeBean, which
     * reflection-based parsers need.
     */
    public static class DataBean {
        private String type;
        private String typeMsg;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeMsg() {
            return typeMsg;
        }

        public void setTypeMsg(String typeMsg) {
            this.typeMsg = typeMsg;
        }
    }
}
