/*
 * Fetches which share or community channels to show and their links. getButton sends the package
 * name, app version and an isneedlink flag to the host, parses the JSON reply into a SharePageBean
 * and reports it through a ChekOpenPageListenner. The request runs asynchronously, so getButton
 * returns before any result arrives, and the listener gets the outcome later from onResponse or
 * onFailure. A new client and Retrofit instance are built on every call, and mRequestServicesApi
 * holds only the most recent one.
 */
package com.telsalin.sdk.share.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.model.SharePageBean;
import com.telsalin.sdk.network.IHostConfig;
import com.telsalin.sdk.network.RequestServicesApi;
import com.telsalin.sdk.share.listerner.ChekOpenPageListenner;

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

public class SharePresenter {
    /**
     * Service built by the latest getButton call; each call replaces it, and nothing else in this
     * class reads it.
     */
    private RequestServicesApi mRequestServicesApi;

    /**
     * isneedlink is passed through unchanged; ShareActivity sends "1" for share mode and "0" for
     * community mode. Every failure, whether synchronous or asynchronous, is reported through
     * onFailed, often with the exception's own message.
     */
    public void getButton(Context context,String isneedlink,ChekOpenPageListenner chekOpenPageListenner) {
        try {
            // Query parameters for chekOpenPage; the game code is fixed and the rest come from the
            // running app.
            Map<String, String> params = new HashMap<>();
            params.put("gameCode", "FZHF");
            params.put("packageName", context.getPackageName());
            params.put("os", "android");
            params.put("packageVersion",Utils.getAppVersion(context));
            params.put("isneedlink",isneedlink);

            // Connect timeout is 15 s and read and write are 20 s each; retryOnConnectionFailure
            // lets OkHttp retry a request after a connection-level failure.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true);
            // BODY level logs the headers and full bodies of every request and response made
            // through this client.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(IHostConfig.APPS_MOBILE_HOST)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            mRequestServicesApi = retrofit.create(RequestServicesApi.class);
            Call<ResponseBody> responseBodyCall = mRequestServicesApi.chekOpenPage(params);
            // Retrofit on Android delivers these callbacks on the main thread, which is why the
            // listener can update views directly.
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // A response body can be consumed only once, so it is read into a
                            // string here and every field is parsed from that copy.
                            String string = response.body().string();

                            // The top-level keys are one object per channel plus code and msg;
                            // each channel object is then read again for its url and tag.
                            String twitterStr = Utils.getKeyFormJsonString(string, "twitter");
                            String discordStr = Utils.getKeyFormJsonString(string, "discord");
                            String facebookStr = Utils.getKeyFormJsonString(string, "facebook");
                            String telegramStr = Utils.getKeyFormJsonString(string, "telegram");
                            String websiteStr = Utils.getKeyFormJsonString(string, "website");
                            String code = Utils.getKeyFormJsonString(string, "code");
                            String msg = Utils.getKeyFormJsonString(string, "msg");

                            String twitterUrl = Utils.getKeyFormJsonString(twitterStr, "url");
                            String twitterTag = Utils.getKeyFormJsonString(twitterStr, "tag");

                            String discordUrl = Utils.getKeyFormJsonString(discordStr, "url");
                            String discordTag = Utils.getKeyFormJsonString(discordStr, "tag");

                            String facebookUrl = Utils.getKeyFormJsonString(facebookStr, "url");
                            String facebookTag = Utils.getKeyFormJsonString(facebookStr, "tag");

                            String telegramUrl = Utils.getKeyFormJsonString(telegramStr, "url");
                            String telegramTag = Utils.getKeyFormJsonString(telegramStr, "tag");


                            String websiteUrl = Utils.getKeyFormJsonString(websiteStr, "url");
                            String websiteTag = Utils.getKeyFormJsonString(websiteStr, "tag");

                            // The bean is given a DTO for every channel, even when that channel's
                            // keys were absent from the reply.
                            SharePageBean.TwitterDTO twitterDTO = new SharePageBean.TwitterDTO();
                            twitterDTO.setUrl(twitterUrl);
                            twitterDTO.setTag(twitterTag);

                            SharePageBean.DiscordDTO discordDTO = new SharePageBean.DiscordDTO();
                            discordDTO.setUrl(discordUrl);
                            discordDTO.setTag(discordTag);

                            SharePageBean.FacebookDTO facebookDTO = new SharePageBean.FacebookDTO();
                            facebookDTO.setUrl(facebookUrl);
                            facebookDTO.setTag(facebookTag);

                            SharePageBean.WebsiteDTO websiteDTO = new SharePageBean.WebsiteDTO();
                            websiteDTO.setUrl(websiteUrl);
                            websiteDTO.setTag(websiteTag);

                            SharePageBean.TelegramDTO telegramDTO = new SharePageBean.TelegramDTO();
                            telegramDTO.setUrl(telegramUrl);
                            telegramDTO.setTag(telegramTag);

                            SharePageBean sharePageBean = new SharePageBean();
                            sharePageBean.setTwitter(twitterDTO);
                            sharePageBean.setWebsiteDTO(websiteDTO);
                            sharePageBean.setDiscord(discordDTO);
                            sharePageBean.setFacebook(facebookDTO);
                            sharePageBean.setTelegramDTO(telegramDTO);

                            Log.e("SharePresenter2","string:"+string);
                            Log.e("SharePresenter2","sharePageBean:"+sharePageBean.toString());
                            // Only code "1000" together with a non-empty msg counts as a failure;
                            // any other reply, including one with no code at all, is passed on as
                            // success. Example: code "1000" with msg "x" goes to onFailed("x"),
                            // while code "1000" with an empty msg goes to onSuccess.
                            if ( !TextUtils.isEmpty(code) && !TextUtils.isEmpty(msg) && "1000".equals(code)){
                                chekOpenPageListenner.onFailed(msg);
                            }else{
                                chekOpenPageListenner.onSuccess(sharePageBean);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("SharePresenter2",e.getMessage());
                            chekOpenPageListenner.onFailed(e.getMessage());
                        }

                    }else{
                        // A non-2xx HTTP status: the reason text from the status line becomes the
                        // failure message.
                        Log.e("SharePresenter3",response.message());
                        chekOpenPageListenner.onFailed(response.message());
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Reached when no HTTP response arrives at all, for example on a timeout or a
                    // lost connection.
                    chekOpenPageListenner.onFailed(t.getMessage());
                }
            });
        }catch (Exception e){
            // Catches errors thrown while building the request, before anything is sent.
            Log.e("SharePresenter",e.getMessage());
            chekOpenPageListenner.onFailed(e.getMessage());
        }

    }

}
