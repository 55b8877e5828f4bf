/*
 * Sends a star rating for the entry named by ID. It first gets a session ID through
 * LPSessionByPassport. Inside that listener it builds a map of game, role, device and rating
 * fields and posts it to URL_GO_START with a loading dialog. A response with code "1000" goes to
 * the listener set through setOnResultListener; any other code shows a toast. goStart returns at
 * once, so attach the listener to the returned object.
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

public class GoStartAction extends LPBaseActionKR {

    public GoStartAction(Activity context) {
        super(context);
    }

    public GoStartAction goStart(String id, int rating) {
        // A null or empty id skips the whole request, and no listener is ever called.
        if (TextUtils.isEmpty(id))
            return this;
        LPSessionByPassport passport = new LPSessionByPassport(mActivity);
        passport.getSessionByPassport().setOnResultListener(new OnResultListener() {
            @Override
            public void OnResult(Object result) {
                Map<String, String> header = new HashMap<>();
                header.put("gameCode", "FZHF");
                header.put("serverCode", UserInfoEntity.getServerCode());
                header.put("packageName", mActivity.getPackageName());
                header.put("os", "android");
                header.put("roleid", UserInfoEntity.getRoleId());
                header.put("device_information", Build.MODEL);
                header.put("device_version", Build.VERSION.RELEASE);
                header.put("language", "TW");
                // The rating goes out as its decimal string: 4 becomes "4".
                header.put("star",rating+"");
                header.put("ID", id);
                // The session listener's result is cast to String and sent as-is, with no empty
                // check.
                header.put("sessionID", (String) result);
                header.put("passport", UserInfoEntity.getUid());
                header.put("type",LPKFKRConfig.REQUEST_TYPE);

                // The data map stays empty; every field travels in the map passed as the body.
                Map<String, Object> params = new HashMap<>();
                LPHttpBody httpBody = new LPHttpBody.Builder().setUrl(LPHTTPConstantKR.URL_GO_START).setBodyMap(header).setDataMap(params).setShowLoading(true).build();
                post(httpBody, new LPHttp.LPHttpCallback() {
                    @Override
                    public void onSuccess(int code, String response, String... args) {
                        callbackResult(response, "1000");
                    }

                    // A failed request only dismisses the loading dialog inside the base post;
                    // nothing reaches the caller's listener.
                    @Override
                    public void onException(int code, String message) {

                    }
                });
            }
        });
        return this;
    }
}
