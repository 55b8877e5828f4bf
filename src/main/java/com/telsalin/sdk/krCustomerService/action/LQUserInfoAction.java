/*
 * Looks up the user's point balance in two chained network calls. First LQPassportAction obtains a
 * session ID, then its onSessionID callback posts that ID with the app details to getUserInfo on
 * the login host. On code "1000", the usepoint field of the nested user object goes to onSuccess
 * as a string. A failure at either step goes to onError. Each step builds its own OkHttp client
 * and Retrofit instance with the same 15 s and 20 s timeouts and no retry.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.content.Context;

import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.network.IHostConfig;
import com.telsalin.sdk.network.RequestServicesApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LQUserInfoAction {

    /**
     * Reassigned each time the session step succeeds and used only to create the user-info call.
     */
    private RequestServicesApi mRequestServicesApi;

    public void getUserInfo(Context context,LQUserInfoActionCallback lqUserInfoActionCallback) {
        // A new LQPassportAction per lookup gives each request its own stored callback, and the
        // user-info request starts only after the session step succeeds.
        new LQPassportAction().getSSIDbyPassport(context, new LQPassportAction.LQPassportActionCallBack() {
            @Override
            public void onSessionID(String sessionID) {
                Map<String, String> requestBody = new HashMap<>();
                // The session ID goes under the key SessionID_LP, and the site code under siteCode
                // with a capital C, unlike the sitecode key used by the session request.
                requestBody.put("SessionID_LP", sessionID);
                requestBody.put("gameCode", "FZHF");
                requestBody.put("siteCode", "FZHFANDROID");
                requestBody.put("os", "android");
                requestBody.put("language", "TW");
                requestBody.put("packageName", context.getPackageName());
                requestBody.put("packageVersion", Utils.getAppVersion(context));
                OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
                // Same client settings as the session request: connect 15 seconds, read and write
                // 20 seconds, no automatic retry.
                httpClient.connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(false);

                // request carries the session id, so nothing is written to the log
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                httpClient.addInterceptor(loggingInterceptor);

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(IHostConfig.LOGIN_HOST)
                        .client(httpClient.build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                mRequestServicesApi = retrofit.create(RequestServicesApi.class);

                Call<ResponseBody> call = mRequestServicesApi.getUserInfo(requestBody);

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String body = response.body().string();
                                String code = Utils.getKeyFormJsonString(body, "code");
                                if ("1000".equals(code)) {
                                    // The value of user is itself JSON text and is parsed a second
                                    // time for usepoint; for a body of
                                    // {"code":"1000","user":{"usepoint":"120"}} the amount passed
                                    // on is "120".
                                    String userInfo = Utils.getKeyFormJsonString(body, "user");
                                    String amount = Utils.getKeyFormJsonString(userInfo, "usepoint");
                                    // The amount stays a string; any conversion to a number is
                                    // left to the callback.
                                    lqUserInfoActionCallback.onSuccess(amount);
                                }else {
                                    String msg = Utils.getKeyFormJsonString(body, "msg");
                                    lqUserInfoActionCallback.onError(msg);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                lqUserInfoActionCallback.onError(e.getMessage());
                            }

                        } else {
                            // For a non-2xx status, only the HTTP status message is reported; the
                            // body is not read.
                            lqUserInfoActionCallback.onError(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        lqUserInfoActionCallback.onError(t.getMessage());
                    }
                });
            }

            @Override
            public void onError(String msg) {
                // A session-step error is forwarded unchanged, so the caller gets the same onError
                // whichever of the two requests failed.
                lqUserInfoActionCallback.onError(msg);
            }
        });
    }

    /**
     * onSuccess receives the usepoint value as text, and onError receives a message from either
     * the session step or the user-info step.
     */
    public interface LQUserInfoActionCallback {
        void onSuccess(String amount);

        void onError(String msg);
    }

}
