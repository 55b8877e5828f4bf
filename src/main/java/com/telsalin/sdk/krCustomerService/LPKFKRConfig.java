/*
 * Holds constants for object storage: endpoint, scheme and bucket name. It also holds the request
 * type that several actions send in their "type" header.
 */
package com.telsalin.sdk.krCustomerService;

public class LPKFKRConfig {
    public final static String OSS_ENDPOINT = "oss-us-west-1.aliyuncs.com";
    public final static String OSS_SCHEME = "https://";
    public final static String OSS_BUCKET_NAME = "cus-js-img";

    /**
     * This field is not final, so changing it at runtime changes the "type" sent by every later
     * request.
     */
    public static String REQUEST_TYPE="2";

}
