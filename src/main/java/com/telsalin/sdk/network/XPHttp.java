/*
 * Bundles a Retrofit call, a response callback and the set of response codes that count as
 * success, then starts the request. post copies the codes into the callback before enqueueing, so
 * the callback's checks use them.
 */
package com.telsalin.sdk.network;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class XPHttp {

    private final String[] mAssertCode;
    private final XPRequestCallBack mCallback;
    private final Call<ResponseBody> mCall;

    public XPHttp(Builder builder) {
        mAssertCode = builder.assertCode;
        mCallback = builder.callback;
        mCall = builder.mCall;
    }

    /**
     * 构建者模式
     */
    public static final class Builder {
        String[] assertCode;
        XPRequestCallBack callback;
        private Call<ResponseBody> mCall;

        public Builder setAssertCode(String... assertCode) {
            this.assertCode = assertCode;
            return this;
        }

        public Builder setActionCallBack(XPRequestCallBack callback) {
            this.callback = callback;
            return this;
        }

        public Builder setCall(Call<ResponseBody> call) {
            this.mCall = call;
            return this;
        }

        public XPHttp build() {
            return new XPHttp(this);
        }
    }

    /**
     * Requires a non-null callback and call. A Retrofit Call can be enqueued only once, so post
     * should run once per built XPHttp. Sharing one callback between XPHttp objects lets the later
     * post overwrite the codes.
     */
    public void post() {
        XPRequestCallBack callback = getCallback();
        callback.setCode(getAssertCode());
        mCall.enqueue(callback);
    }

    public String[] getAssertCode() {
        return mAssertCode;
    }

    public XPRequestCallBack getCallback() {
        return mCallback;
    }
}
