/*
 * Loads one question's details in two async steps. The public getQuestionDetail gets a session
 * through LPSessionByPassport. Its listener then calls the private overload, which posts the ID,
 * the session and the role and device fields to URL_GET_QUESTION_DETAIL. Code "1000" passes the
 * raw JSON to the result listener; other codes show a toast.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.app.Activity;
import android.os.Build;

import com.telsalin.sdk.krCustomerService.LPKFKRConfig;
import com.telsalin.sdk.krCustomerService.net.LPHTTPConstantKR;
import com.telsalin.sdk.krCustomerService.net.LPHttp;
import com.telsalin.sdk.krCustomerService.net.LPHttpBody;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

public class LPGetQuestionDetailAction extends LPBaseActionKR {


    public LPGetQuestionDetailAction(Activity activity) {
        super(activity);
    }

    public LPGetQuestionDetailAction getQuestionDetail(String id) {
        LPSessionByPassport passport = new LPSessionByPassport(mActivity);
        passport.getSessionByPassport().setOnResultListener(new OnResultListener() {
            @Override
            public void OnResult(Object o) {
                // A null session ends the chain quietly, and the caller's listener is never
                // called.
                if (o != null) {
                    // Two String arguments pick the private overload that sends the request, not
                    // this public method.
                    getQuestionDetail(id, (String) o);
                }
            }
        });
        return this;
    }

    private void getQuestionDetail(String id, String sessionId) {
        Map<String, String> header = new HashMap<>();
        header.put("gameCode", "FZHF");
        header.put("serverCode", UserInfoEntity.getServerCode());
        header.put("packageName", mActivity.getPackageName());
        header.put("os", "android");
        header.put("passport", UserInfoEntity.getUid());
        header.put("level", UserInfoEntity.getRoleLevel());
        header.put("roleid", UserInfoEntity.getRoleId());
        header.put("language", "TW");
        // The page number is always "1" here.
        header.put("pageNumber", 1 + "");
        header.put("device_information", Build.MODEL);
        header.put("device_version", Build.VERSION.RELEASE);
        header.put("ID", id);
        header.put("type", LPKFKRConfig.REQUEST_TYPE);
        header.put("sessionID", sessionId);

        Map<String, Object> params = new HashMap<>();
        LPHttpBody httpBody = new LPHttpBody.Builder().setUrl(LPHTTPConstantKR.URL_GET_QUESTION_DETAIL).setBodyMap(header).setDataMap(params).setShowLoading(true).build();
        post(httpBody, new LPHttp.LPHttpCallback() {
            @Override
            public void onSuccess(int httpCode, String data, String... args) {
                callbackResult(data, "1000");
            }

            @Override
            public void onException(int httpCode, String errorMsg) {

            }
        });
    }
}
