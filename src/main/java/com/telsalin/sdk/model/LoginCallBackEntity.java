/*
 * Plain data holder for a login result: a message and a code string, plus two nested beans, one
 * holding cache fields and one holding game fields. Nothing is validated. Every field starts null
 * and changes only through its setter. toString renders the outer fields together with the nested
 * beans for logging.
 */
package com.telsalin.sdk.model;

public class LoginCallBackEntity {

    /**
     * code and msg are kept as strings, so any comparison with a response code must be a string
     * comparison.
     */
    private String msg;
    private ToCacheInfoBean toCacheInfo;
    private String code;

    private ToGameInfoBean toGameInfo;

    @Override
    public String toString() {
        // Nested beans are printed by their own toString. ToGameInfoBean does not override it, so
        // that part shows the default class-name-and-hash form, and a null nested bean prints as
        // null.
        return "LoginCallBackEntity{" +
                "msg='" + msg + '\'' +
                ", toCacheInfo=" + toCacheInfo +
                ", code='" + code + '\'' +
                ", toGameInfo=" + toGameInfo +
                '}';
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ToCacheInfoBean getToCacheInfo() {
        return toCacheInfo;
    }

    public void setToCacheInfo(ToCacheInfoBean toCacheInfo) {
        this.toCacheInfo = toCacheInfo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ToGameInfoBean getToGameInfo() {
        return toGameInfo;
    }

    public void setToGameInfo(ToGameInfoBean toGameInfo) {
        this.toGameInfo = toGameInfo;
    }

    /**
     * Five string fields with getters and setters. It shares sitecode, passport, t and ck with
     * ToGameInfoBean but adds username instead of model and version.
     */
    public static class ToCacheInfoBean {

        private String sitecode;
        private String passport;
        private String t;
        private String ck;
        private String username;

        @Override
        public String toString() {
            // Prints all five fields with each value in single quotes; a null value appears as
            // 'null'.
            return "ToCacheInfoBean{" +
                    "sitecode='" + sitecode + '\'' +
                    ", passport='" + passport + '\'' +
                    ", t='" + t + '\'' +
                    ", ck='" + ck + '\'' +
                    ", username='" + username + '\'' +
                    '}';
        }

        public String getSitecode() {
            return sitecode;
        }

        public void setSitecode(String sitecode) {
            this.sitecode = sitecode;
        }

        public String getPassport() {
            return passport;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getCk() {
            return ck;
        }

        public void setCk(String ck) {
            this.ck = ck;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Counterpart of ToCacheInfoBean that holds model and version in place of username. The two
     * classes share no supertype, so moving values between them means copying each field.
     */
    public static class ToGameInfoBean {
        private String sitecode;
        private String passport;
        private String t;
        private String ck;
        private String model;
        private String version;

        public String getSitecode() {
            return sitecode;
        }

        public void setSitecode(String sitecode) {
            this.sitecode = sitecode;
        }

        public String getPassport() {
            return passport;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getCk() {
            return ck;
        }

        public void setCk(String ck) {
            this.ck = ck;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
