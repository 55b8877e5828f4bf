/*
 * Turns a Retrofit response into a single onSuccess or onError call for the subclass, using the
 * expected codes set by XPHttp.post.
 */
package com.telsalin.sdk.network;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class XPRequestCallBack implements Callback<ResponseBody> {

    private String[] mCode;
    private XPRequestCallBack mCallback;

    public String[] getCode() {
        return mCode;
    }

    public void setCode(String... code) {
        this.mCode = code;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The checks run in this order: HTTP failure, then a missing or null code field, then no
        // expected codes, then a match. Example: with expected codes {"1000"}, a body with code
        // "1001" goes to onError with the body's msg. Code "1000", or no code field at all, goes
        // to onSuccess with the whole JSON text.
        if (response.isSuccessful()) {
            try {
                String json = response.body().string();
                // The lock on XPHttp.class means only one response is parsed and dispatched at a
                // time across all callbacks, including the subclass handler call.
                synchronized (XPHttp.class) {
                    JSONObject object = new JSONObject(json);
                    if (!object.isNull("code")) {
                        String code = object.getString("code");
                        String[] codes = getCode();
                        if (codes == null || codes.length <= 0) {
                            noticeActivitySuccess(json);
                            return;
                        }
                        boolean matched = false;
                        for (String assertCode : codes) {
                            if (assertCode.equals(code)) {
                                matched = true;
                                break;
                            }
                        }
                        if (matched) {
                            noticeActivitySuccess(json);
                            return;
                        }
                        noticeActivityError(object.getString("msg"));
                        return;
                    }
                    noticeActivitySuccess(json);
                }
            } catch (Exception e) {
                // A null body, invalid JSON or a missing msg field ends here and is reported to
                // onError with the exception text.
                e.printStackTrace();
                noticeActivityError(e.toString());
            }
        } else {
            noticeActivityError(response.message());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The throwable's message can be null, so onError may receive null.
        noticeActivityError(t.getMessage());
    }

    protected void noticeActivityError(final String errText) {
        onError(errText);
    }

    protected void noticeActivitySuccess(final String json) {
        onSuccess(json);
    }

    protected abstract void onError(String errText);

    protected abstract void onSuccess(String json);
}
