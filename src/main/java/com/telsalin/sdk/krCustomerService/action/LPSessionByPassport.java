/*
 * Requests a session ID for the logged-in user by posting the stored user fields, the app package
 * name and fixed game, platform and language values to the session-by-passport endpoint. Both
 * overloads build the same parameter map and callback and differ only in whether a loading
 * indicator is shown. When checkResponse accepts the response with "1000", the sessionID field is
 * read from the JSON and handed first to the two-result listener and then to the single-result
 * listener. Each overload returns this so listeners can be chained on after post has been called;
 * the callbacks read them through the getters when the response arrives.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.app.Activity;

import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.krCustomerService.net.LPHTTPConstantKR;
import com.telsalin.sdk.krCustomerService.net.LPHttp;
import com.telsalin.sdk.krCustomerService.net.LPHttpBody;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

public class LPSessionByPassport extends LPBaseActionKR {
    public LPSessionByPassport(Activity activity) {
        super(activity);
    }

    /**
     * Always shows the loading indicator; otherwise identical to the boolean overload below.
     */
    public LPSessionByPassport getSessionByPassport(){
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserInfoEntity.getUid());
        params.put("sitecode", UserInfoEntity.getSiteCode());
        params.put("t", UserInfoEntity.getT());
        params.put("ck", UserInfoEntity.getC());
        params.put("gameCode", "FZHF");
        params.put("packageName", mActivity.getPackageName());
        params.put("os", "android");
        params.put("language", "TW");

        post(new LPHttpBody.Builder()
                        .setUrl(LPHTTPConstantKR.URL_GET_SESSION_ID_BY_PASSPORT)
                        .setBodyMap(params)
                        .setShowLoading(true)
                        .setRequestType(LPHTTPConstantKR.CODE_REQUEST_GET_SESSION_ID_BY_PASSPORT)
                        .build(),
                new LPHttp.LPHttpCallback() {
                    @Override
                    public void onSuccess(int code, String data, String... msg) {
                        // A response that fails the "1000" check ends here, so neither listener is
                        // called from this callback.
                        if(!checkResponse(data,"1000"))
                            return;
                        // The two-result listener is told before the single-result listener, and
                        // both receive the same extracted sessionID string.
                        String sessionID = Utils.getKeyFormJsonString(data,"sessionID");
                        if(getOnTwoResultListener() != null)
                            getOnTwoResultListener().OnResultSuccess(sessionID);
                        if(getOnResultListener() != null)
                            getOnResultListener().OnResult(sessionID);
                    }

                    @Override
                    public void onException(int code, String e) {
                        if(getOnTwoResultListener() != null)
                            getOnTwoResultListener().OnResultError(e);
                    }
                });
        return this;
    }


    /**
     * Lets callers hide the loading indicator; RefreshIssuesAction passes false so the session
     * lookup stays silent before its own request.
     */
    public LPSessionByPassport getSessionByPassport(boolean showLoading){
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserInfoEntity.getUid());
        params.put("sitecode", UserInfoEntity.getSiteCode());
        params.put("t", UserInfoEntity.getT());
        params.put("ck", UserInfoEntity.getC());
        params.put("gameCode", "FZHF");
        params.put("packageName", mActivity.getPackageName());
        params.put("os", "android");
        params.put("language", "TW");

        post(new LPHttpBody.Builder()
                        .setUrl(LPHTTPConstantKR.URL_GET_SESSION_ID_BY_PASSPORT)
                        .setBodyMap(params)
                        .setShowLoading(showLoading)
                        .setRequestType(LPHTTPConstantKR.CODE_REQUEST_GET_SESSION_ID_BY_PASSPORT)
                        .build(),
                new LPHttp.LPHttpCallback() {
                    @Override
                    public void onSuccess(int code, String data, String... msg) {
                        if(!checkResponse(data,"1000"))
                            return;
                        String sessionID = Utils.getKeyFormJsonString(data,"sessionID");
                        if(getOnTwoResultListener() != null)
                            getOnTwoResultListener().OnResultSuccess(sessionID);
                        if(getOnResultListener() != null)
                            getOnResultListener().OnResult(sessionID);
                    }

                    @Override
                    public void onException(int code, String e) {
                        if(getOnTwoResultListener() != null)
                            getOnTwoResultListener().OnResultError(e);
                    }
                });
        // Returning this lets the caller attach listeners in the same expression.
        return this;
    }
}
