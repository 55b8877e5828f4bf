/*
 * Data holder for a web payment result: a boolean flag on the outer bean, plus a nested bean with
 * two flags, an item code and a URL, each with a getter and a setter. Unset booleans read as false
 * and unset strings as null.
 */
package com.telsalin.sdk.model;

public class WebPayCallbackBean {

    private DsfzfInfoBean dsfzfInfo;
    private boolean isGooglePay;

    /**
     * The getter is named isIsGooglePay because the field itself starts with is; renaming either
     * one would change the bean property name.
     */
    public boolean isIsGooglePay() {
        return isGooglePay;
    }

    public void setIsGooglePay(boolean isGooglePay) {
        this.isGooglePay = isGooglePay;
    }

    public DsfzfInfoBean getDsfzfInfo() {
        return dsfzfInfo;
    }

    public void setDsfzfInfo(DsfzfInfoBean dsfzfInfo) {
        this.dsfzfInfo = dsfzfInfo;
    }

    public static class DsfzfInfoBean {
        private boolean isBrowser;
        private boolean isdsz;
        private String itemCode;
        private String url;

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public boolean isIsdsz() {
            return isdsz;
        }

        public void setIsdsz(boolean isdsz) {
            this.isdsz = isdsz;
        }

        public boolean isIsBrowser() {
            return isBrowser;
        }

        public void setIsBrowser(boolean isBrowser) {
            this.isBrowser = isBrowser;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
