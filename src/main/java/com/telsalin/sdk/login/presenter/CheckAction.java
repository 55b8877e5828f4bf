/*
 * Asks the server whether the current client can reach it and reports the answer as a boolean to
 * an IpListenner. The getIp method builds fixed request fields plus the package name, creates a
 * fresh OkHttp client and Retrofit service, and enqueues the call asynchronously. A response with
 * code "1000" yields true when tag is "1" and false otherwise. Any other outcome reports a message
 * to onFailed, except a transport failure, which schedules the same call again after three
 * seconds.
 */
package com.telsalin.sdk.login.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.listener.IpListenner;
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

public class CheckAction {
    /**
     * Replaced by a new service on every getIp call, so it only ever holds the latest one.
     */
    private RequestServicesApi mRequestServicesApi;
    /**
     * The Context supplies the package name, and the listener is called from Retrofit's callback
     * thread or not at all when setup throws.
     */
    public void getIp(final Context context, final IpListenner ipListenner) {
    try {

        Map<String, String> maplist  = new HashMap<>();
        maplist.put("gameCode", "FZHF");
        maplist.put("calltype", "client");
        maplist.put("os", "android");
        maplist.put("packageName", context.getPackageName());


        // Connect gives up after 3 seconds, and read and write after 20, so an unreachable host
        // reaches onFailure quickly.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies for each call.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(httpLoggingInterceptor);

        mRequestServicesApi = new Retrofit.Builder().baseUrl(IHostConfig.APPS_MOBILE_HOST)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create()).build().create(RequestServicesApi.class);
        Call<ResponseBody> responseBodyCall = mRequestServicesApi.getGoogleIp(maplist);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // A ResponseBody can be read only once, so the text is kept in data for
                        // both key lookups.
                        String data = response.body().string();
                        String code = Utils.getKeyFormJsonString(data, "code");
                        // Only a "1000" code counts as an answer; any other code goes to onFailed.
                        if("1000".equals(code)){
                            String tag = Utils.getKeyFormJsonString(data, "tag");
                            // Any tag other than "1", including a missing one, gives false rather
                            // than a failure.
                            if ("1".equals(tag)) {
                                //可访问
                                ipListenner.onSuccess(true);
                            } else {
                                ipListenner.onSuccess(false);
                            }

                        }
                       else {
                            // This reports the HTTP status message rather than the server's code
                            // or any text from the body.
                            ipListenner.onFailed(response.message());
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("LQCheckAction", e.getMessage());
                        ipListenner.onFailed(e.getMessage());
                    }
                } else {
                    Log.e("LQCheckAction", response.message());
                    ipListenner.onFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // retry after a short delay
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getIp(context,ipListenner);
                    }
                }, 3000);
            }
        });
    }catch (Exception e){
        Log.e("LQCheckAction", e.getMessage());
    }
    }
}
