/*
 * Asks the pay server whether a given order has been paid and, on success, records it and fires a
 * purchase event. refreshOrder builds a one-off Retrofit service, sends the order with channel,
 * user and app data, and enqueues the call. Code 1000 stores the usd amount, the fixed currency
 * USD and the order id in PayInfoEntity, logs the purchase through Event, then calls paySuccess.
 * Every other outcome calls payFail.
 */
package com.telsalin.sdk.pay.presenter;

import android.content.Context;

import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.event.Event;
import com.telsalin.sdk.model.PayInfoEntity;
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

public class RefreshOrderStatusPresenter {
    /**
     * Used for the package name in each request and as the context for the purchase event.
     */
    private Context mParamContext;

    private volatile static RefreshOrderStatusPresenter INSTANCE;

    public RefreshOrderStatusPresenter(Context pContext) {
        this.mParamContext = pContext;
    }

    /**
     * pOrder is also the order id stored on success; it comes from the argument, not the response.
     * The Retrofit service is local to each call, so concurrent refreshes share no service here.
     */
    public void refreshOrder(final String pOrder, String pChannel, final RefreshOrderListener refreshOrderListener) {
        Map<String, String> map = new HashMap<>();
        map.put("passport", UserInfoEntity.getUid());
        map.put("gameCode", "FZHF");
        map.put("order", pOrder);
        map.put("channel", pChannel);
        map.put("packageName", mParamContext.getPackageName());
        map.put("os", "android");
        map.put("language", "TW");

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpBuilder.addInterceptor(interceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IHostConfig.PAY_HOST)
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create()).build();

        RequestServicesApi requestServicesApi = retrofit.create(RequestServicesApi.class);

        Call<ResponseBody> order = requestServicesApi.getOrder(map);

        order.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    try {
                        String string = body.string();
                        String code = Utils.getKeyFormJsonString(string, "code");
                        if ("1000".equals(code)) {
                            // PayInfoEntity is filled before paySuccess, so the listener can read
                            // amount, currency and order id at once. The usd text is stored as is
                            // and also passed as the purchase value.
                            String usd = Utils.getKeyFormJsonString(string, "usd");
                            PayInfoEntity.setAmount(usd);
                            PayInfoEntity.setCurrency("USD");
                            PayInfoEntity.setOrderId(pOrder);
                            Event.getInstance().purchaseEvent(mParamContext, usd);
                            refreshOrderListener.paySuccess();
                        } else {
                            // Other codes, HTTP errors, read errors and network failures all
                            // collapse into payFail with no reason given.
                            refreshOrderListener.payFail();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        refreshOrderListener.payFail();
                    }
                } else {
                    refreshOrderListener.payFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshOrderListener.payFail();
            }
        });
    }

    /**
     * Every branch of the callbacks in refreshOrder ends in one of these two calls.
     */
    public interface RefreshOrderListener {
        void paySuccess();

        void payFail();
    }
}
