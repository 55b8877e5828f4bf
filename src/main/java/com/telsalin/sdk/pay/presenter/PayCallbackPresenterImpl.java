/*
 * Sends a purchase receipt to the payment server and keeps a file-backed queue of receipts the
 * server has not yet accepted. callbackPay saves the receipt as JSON in a file named after the
 * current order id, then posts it. It deletes that file only when the server answers code "1", and
 * tells IPayCallBackView the result either way. reCallbackPay later walks the saved files and
 * reposts each one, while getRePayInfo counts attempts and discards a file after four resends. All
 * of them use the directory filesDir/FZHF/<package name>/missOrder.
 */
package com.telsalin.sdk.pay.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.event.Event;
import com.telsalin.sdk.model.PayInfoEntity;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.network.IHostConfig;
import com.telsalin.sdk.network.RequestServicesApi;
import com.telsalin.sdk.pay.view.IPayCallBackView;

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

public class PayCallbackPresenterImpl implements IPayCallbackPresenter {
    private static final String TAG = PayCallbackPresenterImpl.class.getSimpleName();
    /**
     * Rebuilt on every request, so it holds only the most recent Retrofit service.
     */
    private RequestServicesApi mRequestServicesApi;
    private IPayCallBackView mIPayCallBackView;

    public PayCallbackPresenterImpl(IPayCallBackView iPayCallBackView) {
        this.mIPayCallBackView = iPayCallBackView;
    }

    /**
     * Records inAppId, then builds the receipt map from the arguments plus the user, server and
     * order ids held in UserInfoEntity and PayInfoEntity. It saves the map before sending, so that
     * a crash or a lost response still leaves the receipt on disk for reCallbackPay.
     */
    @Override
    public void callbackPay(final Activity context, final String inAppId, String tokenParams, String dataSignature, String purchaseData) {
        PayInfoEntity.setInAppID(inAppId);
        Map<String, String> receipts = new HashMap<>();
        receipts.put("purchaseData", purchaseData);
        receipts.put("dataSignature", dataSignature);
        receipts.put("gameCode", "FZHF");
        receipts.put("tokenParams", tokenParams);
        receipts.put("packageName", context.getPackageName());
        receipts.put("os", "android");
        receipts.put("language", "TW");
        receipts.put("serverCode", UserInfoEntity.getServerCode());
        receipts.put("roleid", UserInfoEntity.getRoleId());
        receipts.put("orderID", PayInfoEntity.getOrderId());
        receipts.put("siteCode", "FZHFANDROID");
        receipts.put("passport", UserInfoEntity.getUid());
        Gson gson = new Gson();
        String rePayInfoMap = gson.toJson(receipts);
        // Skipped when no order id is set, in which case a failed post cannot be resent later.
        saveRePayInfo(rePayInfoMap);
        OkHttpClient.Builder okClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // 设定日志级别
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okClient.addInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IHostConfig.PAY_HOST)
                .client(okClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        mRequestServicesApi = retrofit.create(RequestServicesApi.class);
        Call<ResponseBody> responseBodyCall = mRequestServicesApi.callbackPay(receipts);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        String code = Utils.getKeyFormJsonString(body, "code");
                        // Only code "1" counts as accepted: the lpoint value goes to the purchase
                        // event, the saved file is removed and the view gets true. Any other code,
                        // an unreadable body, an HTTP error or a network failure reports false
                        // with a message and keeps the file for a resend.
                        if ("1".equals(code)) {
                            String lPoint = Utils.getKeyFormJsonString(body, "lpoint");
                            Event.getInstance().purchaseEvent(context, lPoint);
                            deleteRePayInfo();
                            mIPayCallBackView.purchaseEventResult(true, null,null);
                        } else {
                            mIPayCallBackView.purchaseEventResult(false, null, Utils.getKeyFormJsonString(body, "msg"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mIPayCallBackView.purchaseEventResult(false, null, e.getMessage());
                    }
                } else {
                    mIPayCallBackView.purchaseEventResult(false, null, response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mIPayCallBackView.purchaseEventResult(false, null, t.getMessage());
            }
        });
    }

    /**
     * Deletes the file named after whatever order id PayInfoEntity holds when the success response
     * arrives.
     */
    private void deleteRePayInfo() {
        Log.e(TAG, "删除token");
        String filePath = SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath() +
                File.separator + "FZHF" + File.separator + SPApp.getApplicationInstance().getApplicationContext().getPackageName() +
                File.separator + "missOrder";
        Utils.deleteFile(filePath, PayInfoEntity.getOrderId());
    }

    /**
     * An empty order id writes nothing, and a write error is only printed, so callbackPay still
     * posts the receipt.
     */
    private void saveRePayInfo(String rePayInfoMap) {
        try {
            if (TextUtils.isEmpty(PayInfoEntity.getOrderId())) {
                return;
            }
            String filePath = SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath() +
                    File.separator + "FZHF" + File.separator + SPApp.getApplicationInstance().getApplicationContext().getPackageName() +
                    File.separator + "missOrder";
            Utils.saveStringToFile(filePath, PayInfoEntity.getOrderId(), rePayInfoMap);
            Log.e(TAG, "保存token");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reposts every saved receipt, one request per file. Each success fires the purchase event
     * with the application context and deletes that file. A failure only logs, leaving the file
     * with its raised attempt count for the next run. A missing directory or an empty one just
     * logs, and any exception stops the walk.
     */
    public void reCallbackPay() {
        String filePath = "";
        try {
            filePath = SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath() +
                    File.separator + "FZHF" + File.separator + SPApp.getApplicationInstance().getApplicationContext().getPackageName() +
                    File.separator + "missOrder";
            final File rePayFile = new File(filePath);
            if (rePayFile.isDirectory()) {
                File[] fileList = rePayFile.listFiles();
                if (fileList.length > 0) {
                    for (final File file : fileList) {
                        Map<String, String> rePayInfo = getRePayInfo(file.getName());
                        // A null result ends the whole loop, so the remaining files wait for the
                        // next call. Null comes from an empty or unreadable file, or one past its
                        // attempt limit.
                        if (rePayInfo == null) {
                            break;
                        }
                        OkHttpClient.Builder okClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                                .readTimeout(20, TimeUnit.SECONDS)
                                .writeTimeout(20, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(false);
                        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                        // 设定日志级别
                        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
                        okClient.addInterceptor(logging);
                        Retrofit retrofit = new Retrofit.Builder()
                                .baseUrl(IHostConfig.PAY_HOST)
                                .client(okClient.build())
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
                        mRequestServicesApi = retrofit.create(RequestServicesApi.class);
                        // Saved fields are copied one by one, so the stored count is not sent to
                        // the server.
                        Map<String, String> params = new HashMap<>();
                        params.put("passport", rePayInfo.get("passport"));
                        params.put("siteCode", rePayInfo.get("siteCode"));
                        params.put("gameCode", rePayInfo.get("gameCode"));
                        params.put("serverCode", rePayInfo.get("serverCode"));
                        params.put("packageName", rePayInfo.get("packageName"));
                        params.put("os", rePayInfo.get("os"));
                        params.put("roleid", rePayInfo.get("roleid"));
                        params.put("language", rePayInfo.get("language"));
                        params.put("purchaseData", rePayInfo.get("purchaseData"));
                        params.put("dataSignature", rePayInfo.get("dataSignature"));
                        params.put("tokenParams", rePayInfo.get("tokenParams"));
                        params.put("orderID", rePayInfo.get("orderID"));
                        mRequestServicesApi.callbackPay(params).enqueue(new Callback<ResponseBody>() {

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    try {
                                        String body = response.body().string();
                                        String code = Utils.getKeyFormJsonString(body, "code");
                                        if ("1".equals(code)) {
                                            String lpoint = Utils.getKeyFormJsonString(body, "lpoint");
                                            Event.getInstance().purchaseEvent(SPApp.getApplicationInstance().getApplicationContext(), lpoint);
                                            // remove the retried order's own file, not the current order's
                                            Utils.deleteFile(rePayFile.getAbsolutePath(), file.getName());
                                        } else {
                                            Log.e(TAG, Utils.getKeyFormJsonString(body, "msg"));
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Log.e(TAG, e.getMessage());
                                    }
                                } else {
                                    Log.e(TAG, response.message());
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                Log.e(TAG, t.getMessage());
                            }
                        });
                    }
                } else {
                    Log.e(TAG, "reCallbackPay no file");
                }
            } else {
                Log.e(TAG, "reCallbackPay no file");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the saved JSON for orderID, raises its stored attempt count, writes it back and
     * returns the map to resend. Trace: a new file has no count, so count is 0 and 1 is stored.
     * Reads that find 1, 2 or 3 also return the map. The fifth read finds 4, which is over 3, so
     * it deletes the file and returns null. An IOException while reading returns null; one while
     * saving still returns the updated map.
     */
    private Map<String, String> getRePayInfo(String orderID) {
        String filePath = SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath() +
                File.separator + "FZHF" + File.separator + SPApp.getApplicationInstance().getPackageName() +
                File.separator + "missOrder";
        Map<String, String> rePayInfoMap = null;
        try {
            String datajson = Utils.readFile(filePath, orderID);
            if (TextUtils.isEmpty(datajson)) {
                return null;
            }
            Gson gson = new Gson();
            // Gson gives back the string values callbackPay wrote, and count is saved as a decimal
            // string, so parseInt can read it.
            rePayInfoMap = gson.fromJson(datajson, Map.class);
            int count = 0;
            if (rePayInfoMap.containsKey("count")) {
                count = Integer.parseInt(rePayInfoMap.get("count"));
            }
            rePayInfoMap.put("count", String.valueOf(count + 1));
            if (count > 3) {
                filePath = SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath() +
                        File.separator + "FZHF" + File.separator + SPApp.getApplicationInstance().getPackageName() +
                        File.separator + "missOrder";
                Utils.deleteFile(filePath, orderID);
                return null;
            }
            filePath = SPApp.getApplicationInstance().getApplicationContext().getFilesDir().getAbsolutePath() +
                    File.separator + "FZHF" + File.separator + SPApp.getApplicationInstance().getPackageName() +
                    File.separator + "missOrder";
            Utils.saveStringToFile(filePath, orderID, gson.toJson(rePayInfoMap));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rePayInfoMap;
    }
}
