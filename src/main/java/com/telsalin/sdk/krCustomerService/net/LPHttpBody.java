/*
 * Describes one request as a url, form fields, a request type, a data map, a header map and two
 * display flags, built through the nested Builder. LPHttp's post(LPHttpBody, ...) reads only the
 * url, the body map and the request type from it. Build copies the Builder's references, not its
 * map contents, so changes to a map made after build are still visible through the body.
 */
package com.telsalin.sdk.krCustomerService.net;

import java.util.Map;

public class LPHttpBody {
    private final Map<String, String> bodyMap;
    private final Map<String, Object> dataMap;
    private final Map<String, String> headerMap;
    private final int requestType;
    private final String url;
    private final boolean showRetry;
    
    /**
     * Unlike the other fields this one is not final, though no method in this class changes it
     * after construction.
     */
    private boolean isShowLoading;


    /**
     * The constructor is package-private, so code outside this package must go through
     * Builder.build.
     */
    LPHttpBody(Builder builder) {
        this.bodyMap = builder.bodyMap;
        this.dataMap = builder.dataMap;
        this.headerMap = builder.headerMap;
        this.isShowLoading = builder.isShowLoading;
        this.requestType = builder.requestType;
        this.showRetry = builder.showRetry;
        this.url = builder.url;
    }
    
    public Map<String, String> getBodyMap() {
        return bodyMap;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getUrl() {
        return url;
    }


    public boolean isShowLoading() {
        return isShowLoading;
    }

    public boolean isShowRetry() {
        return showRetry;
    }

    @Override
    public String toString() {
        return "LPHttpBody{" +
                "bodyMap=" + bodyMap +
                ", dataMap=" + dataMap +
                ", headerMap=" + headerMap +
                ", requestType=" + requestType +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Fields not set stay at their Java defaults: null maps and url, request type 0, and false
     * flags.
     */
    public static final class Builder {
        Map<String, String> bodyMap;
        Map<String, Object> dataMap;
        Map<String, String> headerMap;
        boolean isShowLoading;
        int requestType;
        boolean showRetry;
        String url;

        public Builder() {
        }

        public Builder setShowLoading(boolean showLoading) {
            isShowLoading = showLoading;
            return this;
        }

        public Builder setDataMap(Map<String, Object> dataMap) {
            this.dataMap = dataMap;
            return this;
        }

        public Builder setBodyMap(Map<String, String> bodyMap) {
            this.bodyMap = bodyMap;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setRequestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder setHeaderMap(Map<String, String> headerMap) {
            this.headerMap = headerMap;
            return this;
        }

        public Builder setShowRetry(boolean showRetry) {
            this.showRetry = showRetry;
            return this;
        }

        /**
         * Nothing is checked here, so a null url or map reaches LPHttp unchanged.
         */
        public LPHttpBody build() {
            return new LPHttpBody(this);
        }
    }
}
