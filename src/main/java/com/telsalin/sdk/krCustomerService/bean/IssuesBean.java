/*
 * Holds one page of the question list: a response code, the page number as text, and a list of
 * DataBean entries, each one question record. The list fragment fills every field through the
 * setters after reading each JSON key itself, so nothing here parses or checks a value.
 */
package com.telsalin.sdk.krCustomerService.bean;

import java.util.List;

public class IssuesBean {
    private String code;
    /**
     * Kept as the raw response text; the fragment turns it into a number with Integer.parseInt and
     * uses the requested page when that fails, e.g. "2" gives 2 while an empty value gives the
     * page that was asked for.
     */
    private String pageNumber;
    /**
     * Null until setData is called; the fragment always sets a list, possibly empty, before it
     * reads this one back.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One question record; the field names match the JSON keys the fragment reads one at a time,
     * such as "qus_type" and "ans_msg".
     */
    public static class DataBean {
        private String servercode;
        private String passport;
        private String roleid;
        private String qus_type;
        private String packagename;
        private String ans_msg;
        /**
         * ID and ans_status are the only int fields; the fragment stores 0 when the response value
         * is empty, so a stored 0 may also mean the key had no value.
         */
        private int ID;
        private int ans_status;
        private String gamecode;
        private String content;

        public String getServercode() {
            return servercode;
        }

        public void setServercode(String servercode) {
            this.servercode = servercode;
        }

        public String getPassport() {
            return passport;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public String getRoleid() {
            return roleid;
        }

        public void setRoleid(String roleid) {
            this.roleid = roleid;
        }

        public String getQus_type() {
            return qus_type;
        }

        public void setQus_type(String qus_type) {
            this.qus_type = qus_type;
        }

        public String getPackagename() {
            return packagename;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        public String getAns_msg() {
            return ans_msg;
        }

        public void setAns_msg(String ans_msg) {
            this.ans_msg = ans_msg;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getAns_status() {
            return ans_status;
        }

        public void setAns_status(int ans_status) {
            this.ans_status = ans_status;
        }

        public String getGamecode() {
            return gamecode;
        }

        public void setGamecode(String gamecode) {
            this.gamecode = gamecode;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
