/*
 * Loads one page of the user's customer-service question list. The public getQuestionList first
 * fetches a fresh session ID through LPSessionByPassport with the loading indicator hidden. The
 * private overload then posts that ID, with the stored user and role fields, device details and
 * page number, to the question-list endpoint. A response accepted with "1000" is passed as raw
 * JSON to this action's two-result listener, and transport exceptions go to its error method.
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

public class RefreshIssuesAction extends LPBaseActionKR {

    public RefreshIssuesAction(Activity activity) {
        super(activity);
    }

    /**
     * Only the single-result listener of the session lookup is registered, so if that request
     * fails or its response is rejected, no list request is sent and this action's listeners hear
     * nothing.
     */
    public RefreshIssuesAction getQuestionList(int pageNumber){
        LPSessionByPassport sessionByPassport = new LPSessionByPassport(mActivity);
        sessionByPassport.getSessionByPassport(false).setOnResultListener(new OnResultListener() {
            @Override
            public void OnResult(Object result) {
                // A null session ID stops the chain here instead of sending a list request without
                // one.
                if(result == null)
                    return;
                String sessionID = (String) result;
                // The pageNumber captured from the outer call is passed through unchanged to the
                // private request.
                getQuestionList(sessionID,pageNumber);
            }
        });
        return this;
    }

    private void getQuestionList(String sessionID,int pageNumber){

        Map<String, String> params = new HashMap<>();
        params.put("gameCode", "FZHF");
        params.put("serverCode", UserInfoEntity.getServerCode());
        params.put("packageName", mActivity.getPackageName());
        params.put("os", "android");
        params.put("passport", UserInfoEntity.getUid());
        params.put("roleid", UserInfoEntity.getRoleId());
        params.put("level", UserInfoEntity.getRoleLevel());
        // The page number is sent as decimal text, so 3 becomes "3".
        params.put("pageNumber", "" + pageNumber);
        params.put("device_information", Build.MODEL);
        params.put("device_version", Build.VERSION.RELEASE);
        params.put("language", "TW");
        params.put("sessionID", sessionID);
        params.put("tag", "new");

        HashMap<String,Object> body = new HashMap<>();
        post(
                new LPHttpBody.Builder()
                        .setUrl(LPHTTPConstantKR.URL_GET_QUESTION_LIST)
                        .setBodyMap(params)
                        .setDataMap(body)
                        .setShowLoading(pageNumber == 1)
                        .build(),
                new LPHttp.LPHttpCallback() {
                    @Override
                    public void onSuccess(int code, String data, String... msg) {
                        if(!checkResponse(data,"1000"))
                            return;
                        // The whole response string is handed over unparsed, so the listener must
                        // extract the list itself.
                        if(getOnTwoResultListener() != null)
                            getOnTwoResultListener().OnResultSuccess(data);
                    }

                    @Override
                    public void onException(int code, String e) {
                        if(getOnTwoResultListener() != null)
                            getOnTwoResultListener().OnResultError(e);
                    }
                }
        );
    }
}
