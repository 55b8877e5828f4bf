/*
 * Plain holder for the wallet reply: a top-level code plus two sections of the same shape. The
 * sections are empty subclasses of MapBean, so the two fields have distinct types but share the
 * same five string fields.
 */
package com.telsalin.sdk.model;

/**
 * The wallet status answer of googleplay_change.do: amap for login, bmap for pay.
 */
public class XQBResponseEntity {
    private String code;
    /**
     * Null when the reply has no such section, so a caller of getAmap can receive null.
     */
    private AmapBean amap;
    private BmapBean bmap;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public AmapBean getAmap() {
        return amap;
    }

    public void setAmap(AmapBean amap) {
        this.amap = amap;
    }

    public BmapBean getBmap() {
        return bmap;
    }

    public void setBmap(BmapBean bmap) {
        this.bmap = bmap;
    }

    /**
     * One wallet answer: code "1" hands on to the wallet app of packageName, installed from url.
     */
    public static class MapBean {
        /**
         * All five fields are strings and stay null until set. This section's code is separate
         * from the reply's top-level code.
         */
        private String msg;
        private String dialogContent;
        private String code;
        private String packageName;
        private String url;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getDialogContent() {
            return dialogContent;
        }

        public void setDialogContent(String dialogContent) {
            this.dialogContent = dialogContent;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Has no members of its own; it only gives the amap field its own type.
     */
    public static class AmapBean extends MapBean {
    }

    /**
     * Has no members of its own; it only gives the bmap field its own type.
     */
    public static class BmapBean extends MapBean {
    }
}
