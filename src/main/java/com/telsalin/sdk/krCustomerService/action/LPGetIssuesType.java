/*
 * Fetches the list of issue types. It sends no session or ID, only role and device fields, to
 * URL_GET_TYPE_LIST with a loading dialog. checkResponseCode hands the raw JSON string to the
 * result listener when the code is "1000"; any other code shows a toast.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.app.Activity;
import android.os.Build;

import com.telsalin.sdk.krCustomerService.net.LPHTTPConstantKR;
import com.telsalin.sdk.krCustomerService.net.LPHttp;
import com.telsalin.sdk.krCustomerService.net.LPHttpBody;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

public class LPGetIssuesType extends LPBaseActionKR {

    public LPGetIssuesType(Activity activity) {
        super(activity);
    }

    /**
     * Returns before the response arrives; set the listener on the returned object straight away.
     */
    public LPGetIssuesType getIssuesType() {

        Map<String, String> header = new HashMap<>();
        header.put("gameCode", "FZHF");
        header.put("serverCode", UserInfoEntity.getServerCode());
        header.put("packageName", mActivity.getPackageName());
        header.put("os", "android");
        header.put("passport", UserInfoEntity.getUid());
        header.put("level", UserInfoEntity.getRoleLevel());
        header.put("roleid", UserInfoEntity.getRoleId());
        header.put("language", "TW");
        header.put("device_information", Build.MODEL);
        header.put("device_version", Build.VERSION.RELEASE);

        // The data map is empty; the request fields all go in the body map.
        Map<String, Object> params = new HashMap<>();
        LPHttpBody httpBody = new LPHttpBody.Builder().setUrl(LPHTTPConstantKR.URL_GET_TYPE_LIST).setBodyMap(header).setDataMap(params).setShowLoading(true).build();
        post(httpBody, new LPHttp.LPHttpCallback() {
            @Override
            public void onSuccess(int httpCode, String data, String... args) {
                checkResponseCode(data, "1000");
            }

            @Override
            public void onException(int httpCode, String errorMsg) {

            }
        });
        return this;
    }

}
