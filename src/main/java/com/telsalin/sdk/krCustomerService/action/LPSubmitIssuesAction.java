/*
 * Sends a customer-service issue report by merging the caller's session ID, question text, image
 * data, question type and sign with the stored server, passport and role fields and the device
 * model and OS version. The map is posted to the submit-issues endpoint with the loading indicator
 * shown. The response is only passed to checkResponseCode with "1000": no listener is notified
 * here, and transport exceptions are ignored.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.app.Activity;
import android.os.Build;
import android.util.Base64;

import com.telsalin.sdk.krCustomerService.LPKFKRConfig;
import com.telsalin.sdk.krCustomerService.net.LPHTTPConstantKR;
import com.telsalin.sdk.krCustomerService.net.LPHttp;
import com.telsalin.sdk.krCustomerService.net.LPHttpBody;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

public class LPSubmitIssuesAction extends LPBaseActionKR{

    private String mContent;
    private String mImageList;


    public LPSubmitIssuesAction(Activity activity){
        super(activity);
    }

    /**
     * The session ID is supplied by the caller, so a valid one must already have been fetched, for
     * example through LPSessionByPassport.
     */
    public LPSubmitIssuesAction submitIssues(String sessionID, String qust, String imageBase64, String questionTypeId, String sign) {

        Map<String, String> params = new HashMap<>();
        params.put("gameCode", "FZHF");
        params.put("serverCode", UserInfoEntity.getServerCode());
        params.put("packageName", mActivity.getPackageName());
        params.put("sessionID", sessionID);
        params.put("passport", UserInfoEntity.getUid());
        params.put("os", "android");
        params.put("roleid", UserInfoEntity.getRoleId());
        params.put("language", "TW");
        params.put("content", qust);

        // When imageBase64 is null, imageArray is still sent, as an empty string rather than being
        // omitted.
        String encodeBase64 = "";
        if(imageBase64 != null) {
            // NO_WRAP keeps line breaks out of the encoded text; the input string is encoded
            // again even though its name says it is already base64.
            encodeBase64 = Base64.encodeToString(imageBase64.getBytes(), Base64.NO_WRAP);
        }
        params.put("imageArray", encodeBase64);
        params.put("qusType", questionTypeId);
        params.put("type", LPKFKRConfig.REQUEST_TYPE);
        params.put("sign",sign);
        params.put("device_information", Build.MODEL);
        params.put("device_version", Build.VERSION.RELEASE);
        // An empty map is passed as the data map, so every field travels in the body map.
        HashMap<String,Object> body = new HashMap<>();
        post(
                new LPHttpBody.Builder()
                        .setUrl(LPHTTPConstantKR.URL_SUBMIT_ISSUES)
                        .setBodyMap(params)
                        .setDataMap(body)
                        .setShowLoading(true)
                        .build(),
                new LPHttp.LPHttpCallback() {
                    @Override
                    public void onSuccess(int code, String data, String... msg) {
                        // The boolean result is not used here, so any reaction to a code other
                        // than "1000" depends on checkResponseCode itself.
                        checkResponseCode(data,"1000");
                    }

                    @Override
                    public void onException(int code, String e) {

                    }
                }
        );
        // Returns this so listeners can be chained on by the caller.
        return this;
    }
}
