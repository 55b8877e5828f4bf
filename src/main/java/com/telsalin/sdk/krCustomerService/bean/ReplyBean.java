/*
 * Plain getter and setter holder whose fields stay null or 0 until a parser or caller sets them.
 * The top-level fields describe the question itself: code, queType, queTypeName, content and ID.
 * Each RecordBean is one item of its thread, with its own type, ID, name, star and msg.
 */
package com.telsalin.sdk.krCustomerService.bean;

import java.util.List;

/**
 * One question's thread from getQuestionDetail: the question and its records.
 */
public class ReplyBean {
    private String code;
    private String queType;
    private String queTypeName;
    private String content;
    /**
     * The field is named ID in capitals, so a parser that matches field names maps it from the key
     * "ID", not "id".
     */
    private int ID;
    /**
     * Starts as null rather than an empty list, so a question with no records may leave it null.
     */
    private List<RecordBean> record;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getQueType() {
        return queType;
    }

    public void setQueType(String queType) {
        this.queType = queType;
    }

    public String getQueTypeName() {
        return queTypeName;
    }

    public void setQueTypeName(String queTypeName) {
        this.queTypeName = queTypeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    /**
     * Static nested, so a record can be built without an enclosing ReplyBean, which
     * reflection-based parsers need.
     */
    public static class RecordBean {
        private String type;
        private int ID;
        private String name;
        /**
         * An int, so a record without a rating reads as 0.
         */
        private int star;
        private String msg;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
