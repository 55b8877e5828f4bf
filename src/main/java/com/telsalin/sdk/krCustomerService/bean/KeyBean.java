/*
 * Holds a bucket name, an endpoint, an access key id and secret, a security token, its expiration
 * and a response code, all as strings. It has only getters and setters with no checks or
 * conversion, so each value stays exactly the text it was given.
 */
package com.telsalin.sdk.krCustomerService.bean;

public class KeyBean {

    private String OSS_BUCKET_NAME;
    private String OSS_ENDPOINT;
    private String SecurityToken;
    private String code;
    private String AccessKeyId;
    private String AccessKeySecret;
    /**
     * Plain text; nothing here parses it as a time or compares it with the current time, so any
     * expiry check has to happen in the code that reads it.
     */
    private String Expiration;

    public String getOSS_BUCKET_NAME() {
        return OSS_BUCKET_NAME;
    }

    public void setOSS_BUCKET_NAME(String OSS_BUCKET_NAME) {
        this.OSS_BUCKET_NAME = OSS_BUCKET_NAME;
    }

    public String getOSS_ENDPOINT() {
        return OSS_ENDPOINT;
    }

    public void setOSS_ENDPOINT(String OSS_ENDPOINT) {
        this.OSS_ENDPOINT = OSS_ENDPOINT;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }
}
