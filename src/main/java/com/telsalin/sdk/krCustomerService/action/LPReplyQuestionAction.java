/*
 * Posts the user's reply text to a question. It first gets a session through LPSessionByPassport,
 * then sends the content, question ID and session, with role and device fields, to
 * URL_REPLY_QUESTION. On code "1000" the raw response goes to the result listener; other codes
 * show a toast.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.telsalin.sdk.krCustomerService.LPKFKRConfig;
import com.telsalin.sdk.krCustomerService.net.LPHTTPConstantKR;
import com.telsalin.sdk.krCustomerService.net.LPHttp;
import com.telsalin.sdk.krCustomerService.net.LPHttpBody;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

public class LPReplyQuestionAction extends LPBaseActionKR {

    /**
     * This field hides the base class's mActivity. The constructor sets both to the same activity,
     * so the code here sees the same value either way.
     */
    private Activity mActivity;

    public LPReplyQuestionAction(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * This public method takes (content, mId), but the private overload takes (content, sessionId,
     * id). Swapping them would send the question ID as the session.
     */
    public LPReplyQuestionAction replyQuestion(String content, String mId) {

        LPSessionByPassport sessionByPassport = new LPSessionByPassport(mActivity);
        sessionByPassport.getSessionByPassport().setOnResultListener(new OnResultListener() {
            @Override
            public void OnResult(Object o) {
                String sessionId = (String) o;
                // TextUtils.isEmpty catches both null and empty sessions, and either one stops the
                // reply with no callback.
                if (!TextUtils.isEmpty(sessionId)) {
                    replyQuestion(content, sessionId, mId);
                }
            }
        });
        return this;
    }

    private void replyQuestion(String content, String sessionId, String id) {

        Map<String, String> header = new HashMap<>();
        header.put("gameCode", "FZHF");
        header.put("serverCode", UserInfoEntity.getServerCode());
        header.put("packageName", mActivity.getPackageName());
        header.put("os", "android");
        header.put("roleid", UserInfoEntity.getRoleId());
        header.put("language", "TW");
        header.put("device_information", Build.MODEL);
        header.put("device_version", Build.VERSION.RELEASE);
        // The reply text is sent as given, with no length or emptiness check here.
        header.put("content", content);
        header.put("ID", id);
        header.put("type", LPKFKRConfig.REQUEST_TYPE);
        header.put("sessionID", sessionId);
        header.put("passport", UserInfoEntity.getUid());

        Map<String, Object> params = new HashMap<>();
        LPHttpBody httpBody = new LPHttpBody.Builder().setUrl(LPHTTPConstantKR.URL_REPLY_QUESTION).setBodyMap(header).setDataMap(params).setShowLoading(true).build();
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
