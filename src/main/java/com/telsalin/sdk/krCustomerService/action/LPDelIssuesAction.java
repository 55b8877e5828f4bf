/*
 * Deletes an issue by numeric ID, using a session ID the caller already holds. It builds a role
 * and device map with a fixed page number of 1 and posts it to URL_QUESTION_DEL with a loading
 * dialog. On code "1000" it calls the result listener with Boolean true. Other codes show the
 * server message as a toast, and transport failures reach no listener.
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

public class LPDelIssuesAction extends LPBaseActionKR {

    public LPDelIssuesAction(Activity activity) {
        super(activity);
    }

    /**
     * Unlike the detail and reply actions, this one does no session lookup; the caller supplies
     * sessionId, which is sent as "sessionID".
     */
    public LPDelIssuesAction delIssues(String sessionId, int id) {

        Map<String, String> header = new HashMap<>();
        header.put("gameCode", "FZHF");
        header.put("serverCode", UserInfoEntity.getServerCode());
        header.put("packageName", mActivity.getPackageName());
        header.put("os", "android");
        header.put("passport", UserInfoEntity.getUid());
        header.put("roleid", UserInfoEntity.getRoleId());
        // The int id is sent as a string: 42 becomes "42".
        header.put("ID", id + "");
        header.put("type", LPKFKRConfig.REQUEST_TYPE);
        header.put("level", UserInfoEntity.getRoleLevel());
        header.put("pageNumber", 1 + "");
        header.put("device_information", Build.MODEL);
        header.put("device_version", Build.VERSION.RELEASE);
        header.put("language", "TW");
        header.put("sessionID", sessionId);

        Map<String, Object> params = new HashMap<>();
        LPHttpBody httpBody = new LPHttpBody.Builder().setUrl(LPHTTPConstantKR.URL_QUESTION_DEL).setBodyMap(header).setDataMap(params).setShowLoading(true).build();
        post(httpBody, new LPHttp.LPHttpCallback() {
            @Override
            public void onSuccess(int httpCode, String data, String... args) {
                boolean success = checkResponse(data, "1000");
                if (success) {
                    // The listener gets Boolean true rather than the response, so callers learn
                    // only that the delete succeeded.
                    callbackResult(true);
                }
            }

            @Override
            public void onException(int httpCode, String errorMsg) {

            }
        });
        return this;
    }

}
