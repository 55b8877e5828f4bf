/*
 * Runs the pay flow's server calls and reports each outcome to an IQBControlView, except the
 * Gpoint order, which reports to a listener passed in. Each request method builds its own OkHttp
 * client and Retrofit service, stores the service in mRequestServicesApi, sends a string form of
 * fixed game, site, language and OS values plus device and user data, and enqueues the call
 * asynchronously. Responses are read as raw text and fields are pulled out one key at a time with
 * Utils.getKeyFormJsonString, then copied into model beans. Success is code 1000 for status and
 * product queries and 9 for order creation.
 */
package com.telsalin.sdk.pay.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.listener.OnDownloadListener;
import com.telsalin.sdk.model.QueryGpointProductIDBean;
import com.telsalin.sdk.model.QueryOrderEntity;
import com.telsalin.sdk.model.QueryProductIDEntity;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.model.XQBResponseEntity;
import com.telsalin.sdk.network.IHostConfig;
import com.telsalin.sdk.network.RequestServicesApi;
import com.telsalin.sdk.pay.view.IQBControlView;

import java.io.File;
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

/**
 * Holds one view for its whole life, and the four interface methods report to it from callbacks
 * that run after they return, possibly long after, so the view must still be usable when a slow
 * response arrives.
 */
public class PayPresenterImpl implements IPayPresenter {
    private static final String TAG = PayPresenterImpl.class.getSimpleName();
    private IQBControlView mIqbControlView;
    /**
     * Each request method overwrites this with a service bound to its own host. Every enqueued
     * call is already tied to the service that created it, so replacing the field later does not
     * change calls in flight.
     */
    private RequestServicesApi mRequestServicesApi;

    public PayPresenterImpl(IQBControlView mIqbControlView) {
        this.mIqbControlView = mIqbControlView;
    }

    @Override
    public void queryQBStatus(Context mContext) {
        // retryOnConnectionFailure(false) keeps OkHttp from silently retrying a dropped
        // connection, so a failure reaches onFailure at once. Connecting may take up to 15 s, and
        // reads and writes up to 20 s each.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC level logs the request line and the status only, so the passport and device ID sent
        // below stay out of the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpBuilder.addInterceptor(interceptor);
        // The status query and the download go to APPS_MOBILE_HOST. The order and product calls in
        // this class use PAY_HOST.
        mRequestServicesApi = new Retrofit.Builder()
                .baseUrl(IHostConfig.APPS_MOBILE_HOST)
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RequestServicesApi.class);

        // All values are strings. packageName and packageVersion describe the running app, and
        // passport is the current user's uid from UserInfoEntity.
        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("gameCode", "FZHF");
        hashMap.put("siteCode", "FZHFANDROID");
        hashMap.put("downloadTag", "2");
        hashMap.put("packageName", mContext.getPackageName());
        hashMap.put("language", "TW");
        hashMap.put("os", "android");
        hashMap.put("packageVersion", Utils.getAppVersion(mContext));
        hashMap.put("DeviceID", Utils.getAndroidID(mContext));
        hashMap.put("passport", UserInfoEntity.getUid());

        // enqueue returns at once. On Android, Retrofit runs these callbacks on the main thread
        // when no callback executor is set, as here, so the view is called on the UI thread.
        mRequestServicesApi.isOpenXQB(hashMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    try {
                        // string() reads the whole body into memory and closes it, so the body is
                        // read once and the same text is reused for every key below.
                        String result = body.string();
                        // Integer.valueOf throws NumberFormatException if "code" is missing or not
                        // numeric; the catch below reports that to the view as a failure.
                        int code = Integer.valueOf(Utils.getKeyFormJsonString(result, "code"));
                        if (1000 == code) {
                            XQBResponseEntity entity = new XQBResponseEntity();
                            // The code is read again as text for the entity, so the view sees the
                            // same value, such as "1000", that was parsed as a number above.
                            String codeEntity = Utils.getKeyFormJsonString(result, "code");
                            // amap and bmap come back as nested object strings. Each is then
                            // searched for the same five keys: msg, dialogContent, code,
                            // packageName and url.
                            String amap = Utils.getKeyFormJsonString(result, "amap");
                            String bmap = Utils.getKeyFormJsonString(result, "bmap");

                            XQBResponseEntity.AmapBean amapBean = new XQBResponseEntity.AmapBean();
                            XQBResponseEntity.BmapBean bmapBean = new XQBResponseEntity.BmapBean();


                            String amapMsg = Utils.getKeyFormJsonString(amap, "msg");
                            String amapDialogContent = Utils.getKeyFormJsonString(amap, "dialogContent");
                            String amapCode = Utils.getKeyFormJsonString(amap, "code");
                            String amapPackageName = Utils.getKeyFormJsonString(amap, "packageName");
                            String amapUrl = Utils.getKeyFormJsonString(amap, "url");

                            String bmapMsg = Utils.getKeyFormJsonString(bmap, "msg");
                            String bmapDialogContent = Utils.getKeyFormJsonString(bmap, "dialogContent");
                            String bmapCode = Utils.getKeyFormJsonString(bmap, "code");
                            String bmapPackageName = Utils.getKeyFormJsonString(bmap, "packageName");
                            String bmapUrl = Utils.getKeyFormJsonString(bmap, "url");

                            amapBean.setMsg(amapMsg);
                            amapBean.setCode(amapCode);
                            amapBean.setDialogContent(amapDialogContent);
                            amapBean.setPackageName(amapPackageName);
                            amapBean.setUrl(amapUrl);

                            bmapBean.setMsg(bmapMsg);
                            bmapBean.setCode(bmapCode);
                            bmapBean.setDialogContent(bmapDialogContent);
                            bmapBean.setPackageName(bmapPackageName);
                            bmapBean.setUrl(bmapUrl);

                            entity.setAmap(amapBean);
                            entity.setBmap(bmapBean);
                            entity.setCode(codeEntity);

                            // An empty message with a filled entity marks success. Every failure
                            // path passes a null entity and a reason.
                            mIqbControlView.isQBOpen(true, entity, "");
                        } else {
                            // Any other parsed code, for example 1001, is a refusal, and the
                            // server's msg text becomes the reason.
                            mIqbControlView.isQBOpen(false, null, Utils.getKeyFormJsonString(result, "msg"));
                        }
                    } catch (IOException | NumberFormatException e) {
                        e.printStackTrace();
                        mIqbControlView.isQBOpen(false, null, e.getMessage());
                    }
                } else {
                    // For an HTTP status outside 200–299, the reason is the HTTP status message,
                    // not any body text.
                    mIqbControlView.isQBOpen(false, null, response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors, timeouts and other failures to get a response end here, with the
                // exception message as the reason.
                mIqbControlView.isQBOpen(false, null, t.getMessage());
            }
        });
    }

    @Override
    public void downloadQB(Activity mContext, boolean aboveSdk28, String downloadUrl, OnDownloadListener onDownloadListener) {
        // From Android 10 (Q) on, the file always goes to the app's private files directory. Below
        // Q, it goes to the shared external storage root when aboveSdk28 is true, otherwise to the
        // private directory. For example, SDK 28 with aboveSdk28 true writes to external storage,
        // while SDK 30 ignores the flag.
        File finalSavePath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? mContext.getFilesDir() : aboveSdk28 ? Environment.getExternalStorageDirectory() : mContext.getFilesDir();
        final String path = finalSavePath.getAbsolutePath();
        // A blank path fails at once, and no request is sent.
        if (TextUtils.isEmpty(path)) {
            mIqbControlView.downloadResult(false, null, "download error");
        } else {
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false);
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // HEADERS also logs request and response headers, but not the downloaded bytes.
            interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            httpBuilder.addInterceptor(interceptor);
            // Retrofit's build() requires a base URL even though the file address arrives as
            // downloadUrl.
            mRequestServicesApi = new Retrofit.Builder()
                    .client(httpBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(IHostConfig.APPS_MOBILE_HOST)
                    .build().create(RequestServicesApi.class);
            Call<ResponseBody> downloadCall = mRequestServicesApi.downloadFile(downloadUrl);
            downloadCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    Log.e("downloadQB", "onResponse");
                    if (response.isSuccessful()) {
                        // The disk write moves off the callback thread onto a new plain thread.
                        // From here on, progress and the result belong to
                        // Utils.writeResponseBodyToDisk and onDownloadListener. This method calls
                        // the view only on failure.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The file is written under path with the name "xqb".
                                Utils.writeResponseBodyToDisk(response.body(), path, "xqb", onDownloadListener);
                            }
                        }).start();
                    } else {
                        // HTTP errors here and network failures below are reported to the view,
                        // not to onDownloadListener.
                        mIqbControlView.downloadResult(false, null, response.message());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    mIqbControlView.downloadResult(false, null, t.getMessage());
                }
            });
        }
    }

    /**
     * Creates a payment order. itemCode, money and currency come from entity, the bean type that
     * queryProductId fills from its response. Role and server come from the stored user info.
     */
    @Override
    public void queryOrderID(Context mContext, QueryProductIDEntity entity, String tokenParams) {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpBuilder.addInterceptor(interceptor);
        mRequestServicesApi = new Retrofit.Builder()
                .baseUrl(IHostConfig.PAY_HOST)
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RequestServicesApi.class);
        Map<String, String> hashMap = new HashMap<>();
        // payTag payGpointAndLpoint with payGameLpoint 0 sets this order's kind.
        // queryGpointProductId sends payGpoint instead.
        hashMap.put("payTag", "payGpointAndLpoint");
        hashMap.put("passport", UserInfoEntity.getUid());
        hashMap.put("itemCode", entity.getItemCode());
        hashMap.put("money", entity.getAmount());
        hashMap.put("currency", entity.getCurrency());
        hashMap.put("roleid", UserInfoEntity.getRoleId());
        hashMap.put("payGameLpoint", "0");
        hashMap.put("serverCode", UserInfoEntity.getServerCode());
        hashMap.put("siteCode", "FZHFANDROID");
        hashMap.put("gameCode", "FZHF");
        hashMap.put("packageName", mContext.getPackageName());
        hashMap.put("packageNameA", mContext.getPackageName());
        hashMap.put("os", "android");
        hashMap.put("language", "TW");
        // Concatenating with "" turns a null tokenParams into the text "null" rather than leaving
        // the value out.
        hashMap.put("tokenParams", "" + tokenParams);
        // DeviceID and onid both carry the raw ANDROID_ID from secure settings. queryQBStatus gets
        // its DeviceID through Utils.getAndroidID instead.
        hashMap.put("DeviceID", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        hashMap.put("onid", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));

        mRequestServicesApi.queryOrderId(hashMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    try {
                        String string = body.string();
                        // A successful order is code 9, not 1000 as in the other queries. A
                        // missing or non-numeric code is reported to the view as a failure.
                        int code = Integer.valueOf(Utils.getKeyFormJsonString(string, "code"));
                        if (9 == code) {
                            QueryOrderEntity orderEntity = new QueryOrderEntity();
                            String msg = Utils.getKeyFormJsonString(string, "msg");
                            String codeText = Utils.getKeyFormJsonString(string, "code");
                            // The order id is read from lunplayOrderId. The Gpoint order reads
                            // OrderId instead.
                            String lunplayOrderId = Utils.getKeyFormJsonString(string, "lunplayOrderId");
                            orderEntity.setCode(codeText);
                            orderEntity.setLunplayOrderId(lunplayOrderId);
                            orderEntity.setMsg(msg);
                            mIqbControlView.queryOrderIDResult(true, orderEntity, "");
                        } else {
                            mIqbControlView.queryOrderIDResult(false, null, Utils.getKeyFormJsonString(string, "msg"));
                        }
                    } catch (IOException | NumberFormatException e) {
                        e.printStackTrace();
                        mIqbControlView.queryOrderIDResult(false, null, e.getMessage());
                    }
                } else {
                    mIqbControlView.queryOrderIDResult(false, null, response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mIqbControlView.queryOrderIDResult(false, null, t.getMessage());
            }
        });
    }

    /**
     * 查询金额
     *
     * @param mContext
     * @param itemCode
     */
    @Override
    public void queryProductId(Context mContext, String itemCode) {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpBuilder.addInterceptor(interceptor);
        mRequestServicesApi = new Retrofit.Builder()
                .baseUrl(IHostConfig.PAY_HOST)
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RequestServicesApi.class);

        // Only item, game, package, OS, language and device id are sent. No user data goes with
        // this request, unlike the order calls.
        HashMap<String, String> map = new HashMap<>();
        map.put("itemCode", itemCode);
        map.put("gameCode", "FZHF");
        map.put("packageName", mContext.getPackageName());
        map.put("os", "android");
        map.put("language", "TW");
        map.put("onid", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));

        mRequestServicesApi.queryProductId(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    try {
                        String bodyString = body.string();
                        // The code is compared as text here, so a missing or non-numeric code
                        // falls into the else branch instead of throwing. That is why only
                        // IOException is caught.
                        String code = Utils.getKeyFormJsonString(bodyString, "code");
                        if ("1000".equals(code)) {
                            QueryProductIDEntity productIDEntity = new QueryProductIDEntity();
                            String amount = Utils.getKeyFormJsonString(bodyString, "amount");
                            String gameGold = Utils.getKeyFormJsonString(bodyString, "gameGold");
                            // This local itemCode shadows the method parameter and holds the
                            // server's value, which is what the entity keeps.
                            String itemCode = Utils.getKeyFormJsonString(bodyString, "itemCode");
                            String currency = Utils.getKeyFormJsonString(bodyString, "currency");
                            String coinname = Utils.getKeyFormJsonString(bodyString, "coinname");
                            String lpoint = Utils.getKeyFormJsonString(bodyString, "lpoint");
                            productIDEntity.setAmount(amount);
                            productIDEntity.setCode(code);
                            productIDEntity.setGameGold(gameGold);
                            productIDEntity.setItemCode(itemCode);
                            productIDEntity.setCurrency(currency);
                            productIDEntity.setCoinname(coinname);
                            productIDEntity.setLpoint(lpoint);
                            mIqbControlView.queryProductId(true, productIDEntity, "");
                        } else {
                            mIqbControlView.queryProductId(false, null, Utils.getKeyFormJsonString(bodyString, "msg"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mIqbControlView.queryProductId(false, null, e.getMessage());
                    }
                } else {
                    mIqbControlView.queryProductId(false, null, response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mIqbControlView.queryProductId(false, null, t.getMessage());
            }
        });
    }

    /**
     * Creates a Gpoint order for the given item; the order id is returned through the listener.
     */
    public void queryGpointProductId(Context mContext, QueryProductIDEntity entity, String itemCode, final GpointCallbackListener mGpointCallbackListener) {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        httpBuilder.addInterceptor(interceptor);
        mRequestServicesApi = new Retrofit.Builder()
                .baseUrl(IHostConfig.PAY_HOST)
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RequestServicesApi.class);

        // The form joins the product query's fields with the order fields. money and currency come
        // from entity, and tokenParams is sent empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("itemCode", itemCode);
        map.put("gameCode", "FZHF");
        map.put("packageName", mContext.getPackageName());
        map.put("os", "android");
        map.put("language", "TW");
        map.put("onid", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        map.put("passport", UserInfoEntity.getUid());
        map.put("money", entity.getAmount());
        map.put("currency", entity.getCurrency());
        map.put("siteCode", "FZHFANDROID");
        map.put("serverCode", UserInfoEntity.getServerCode());
        map.put("packageNameA", mContext.getPackageName());

        // payGpoint asks for the Gpoint-only order, where queryOrderID sends payGpointAndLpoint.
        map.put("payTag", "payGpoint");
        map.put("payGameLpoint", "0");
        map.put("roleid", UserInfoEntity.getRoleId());
        map.put("tokenParams", "");
        map.put("DeviceID", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));

        // Results go to mGpointCallbackListener, never to the view, so the view learns of this
        // order only through whatever the listener does.
        mRequestServicesApi.queryGpointProductId(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    try {
                        String bodyString = body.string();
                        String code = Utils.getKeyFormJsonString(bodyString, "code");
                        // Success is the text "9", compared as a string. Anything else, including
                        // a missing code, goes to onFail with the server's msg.
                        if ("9".equals(code)) {
                            QueryGpointProductIDBean bean = new QueryGpointProductIDBean();
                            // The id key here is OrderId with a capital O.
                            String orderId = Utils.getKeyFormJsonString(bodyString, "OrderId");
                            String msg = Utils.getKeyFormJsonString(bodyString, "msg");
                            bean.setCode(code);
                            bean.setOrderId(orderId);
                            bean.setMsg(msg);
                            mGpointCallbackListener.onSuccess(bean);
                        } else {
                            mGpointCallbackListener.onFail(Utils.getKeyFormJsonString(bodyString, "msg"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mGpointCallbackListener.onFail(e.getMessage());
                    }
                } else {
                    mGpointCallbackListener.onFail(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mGpointCallbackListener.onFail(t.getMessage());
            }
        });
    }
}
