/*
 * Fetches a session ID directly through Retrofit. It builds a form from the stored passport and
 * token fields plus the app package and version, sends it to the login host through
 * RequestServicesApi.getSessionByPassport, and reports to an LQPassportActionCallBack. A JSON code
 * of "1000" yields onSessionID with the sessionID field. Any other code, an unsuccessful HTTP
 * status, a body read failure or a transport failure goes to onError with a message. Each call
 * builds a fresh OkHttp client and Retrofit instance.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.content.Context;

import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.model.UserInfoEntity;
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

public class LQPassportAction {
    private RequestServicesApi mRequestServicesApi;
    /**
     * The response callback reads this field when the response arrives, so a second call on the
     * same instance replaces the callback that any pending response will use.
     */
    private LQPassportActionCallBack mCallBack;

    public void getSSIDbyPassport(Context context, LQPassportActionCallBack callBack){
        mCallBack = callBack;
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("passport", UserInfoEntity.getUid());
        requestBody.put("t", UserInfoEntity.getT());
        requestBody.put("ck", UserInfoEntity.getC());
        requestBody.put("gameCode", "FZHF");
        // The site code here is fixed, whereas LPSessionByPassport reads it from
        // UserInfoEntity.getSiteCode().
        requestBody.put("sitecode", "FZHFANDROID");
        requestBody.put("os", "android");
        requestBody.put("language", "TW");
        requestBody.put("packageName", context.getPackageName());
        requestBody.put("packageVersion", Utils.getAppVersion(context));
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Connect waits up to 15 seconds and reads and writes up to 20 seconds. With retries off,
        // a dropped connection goes straight to onFailure instead of being retried by OkHttp.
        httpClient.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);

        // request carries login tokens, so nothing is written to the log
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        httpClient.addInterceptor(loggingInterceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IHostConfig.LOGIN_HOST)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mRequestServicesApi = retrofit.create(RequestServicesApi.class);

        Call<ResponseBody> call = mRequestServicesApi.getSessionByPassport(requestBody);

        // enqueue returns at once, and the result arrives later through this callback; on Android,
        // Retrofit delivers it on the main thread by default.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // string() consumes the body, so it can be read only once; a read failure
                        // throws the IOException handled below.
                        String body = response.body().string();
                        String code = Utils.getKeyFormJsonString(body, "code");
                        // The constant is compared on the left, so a missing code (null) falls
                        // into the error branch instead of throwing.
                        if ("1000".equals(code)) {
                            String sessionID = Utils.getKeyFormJsonString(body, "sessionID");
                            mCallBack.onSessionID(sessionID);
                        }else {
                            String msg = Utils.getKeyFormJsonString(body, "msg");
                            mCallBack.onError(msg);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mCallBack.onError(e.getMessage());
                    }

                } else {
                    // For a non-2xx status, only the HTTP status message is reported; the body is
                    // not read.
                    mCallBack.onError(response.message());

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mCallBack.onError(t.getMessage());
            }
        });
    }

    /**
     * Receives the outcome of getSSIDbyPassport: onSessionID on code "1000", onError with a
     * message otherwise.
     */
    public interface LQPassportActionCallBack {
        void onSessionID(String sessionID);

        void onError(String msg);
    }
}
