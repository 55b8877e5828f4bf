/*
 * Drives a Google Play in-app purchase through the Play Billing library and reports the result to
 * one SPPurchasesListener. startBilling first consumes any purchased items left on the account,
 * then looks up the product's details and opens the purchase screen. Play delivers the result to
 * mPurchasesUpdatedListener, which consumes the purchase and passes its signature and JSON to the
 * listener. Every billing call goes through executeServiceRequest, which runs it at once on a
 * ready client, or after a fresh connection succeeds. Leftover purchases found by clear are also
 * posted to the payment server by setReceipt before they are consumed.
 */
package com.telsalin.sdk.pay.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.network.IHostConfig;
import com.telsalin.sdk.network.RequestServicesApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

public class GooglePlayBillPresenter {
    private static final String TAG = GooglePlayBillPresenter.class.getSimpleName();
    /**
     * Shared instance built by getInstance. It is volatile so the double-checked creation hands
     * other threads a fully built object.
     */
    private static volatile GooglePlayBillPresenter INSTANCE;
    private Context mContext;
    /**
     * Null until the first billing call. startServiceConnection replaces it with a new client on
     * every reconnect.
     */
    private BillingClient mBillingClient;
    private String mItemCode;
    private String mSignedData;
    private String mSignature;
    private boolean mIsServiceConnected;
    private Runnable mQueryToExecute;

    /**
     * Set by each startBilling call. showTips and the purchase callback report to whichever
     * listener was stored last, and drop messages when it is null.
     */
    private SPPurchasesListener mSpPurchasesListener;
    private Activity mActivity;

    /**
     * Stores the Activity as mContext. launchBillingFlow later casts it back to Activity, and this
     * parameter type makes that cast hold.
     */
    public GooglePlayBillPresenter(Activity context) {
        this.mContext = context;
    }

    /**
     * Receives the outcome of startBilling. onSuccess is called once per purchase with its
     * signature and original JSON. onFailed carries the text produced by showTips for setup,
     * lookup or purchase errors.
     */
    public interface SPPurchasesListener {

        void onSuccess(String signature, String signedData);

        void onFailed(String errorMsg);

        void onCancel();
    }

    /**
     * Only the first call's Activity is kept. Later calls return that same instance whatever
     * Activity they pass, so the purchase screen always opens on the first Activity.
     */
    public static GooglePlayBillPresenter getInstance(Activity context) {
        if (INSTANCE == null) {
            synchronized (GooglePlayBillPresenter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GooglePlayBillPresenter(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Builds a fresh client with pending purchases enabled, wired to mPurchasesUpdatedListener,
     * and connects it. The given task runs only when setup reports OK; otherwise the debug message
     * goes to onFailed and the task is dropped.
     */
    private void startServiceConnection(final Runnable executeOnSuccess) {
        mBillingClient = BillingClient.newBuilder(mContext).setListener(mPurchasesUpdatedListener)
                .enablePendingPurchases().build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                final int billingResponseCode = billingResult.getResponseCode();
                final String billResponseMsg = billingResult.getDebugMessage();
                Log.e(TAG, ":onBillingSetupFinished " + billingResponseCode + " " + billResponseMsg);
                if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                    Log.e(TAG, ":onBillingSetupFinished OK " + billingResponseCode + " " + billResponseMsg);
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                } else {
                    showTips(billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "BillingClient: onBillingServiceDisconnected...");
            }
        });
    }

    /**
     * Stores the listener, then, once connected, runs clear and starts the product lookup. Both
     * only enqueue asynchronous Play calls, so the lookup does not wait for leftover purchases to
     * finish consuming.
     */
    public void startBilling(final String productDetailsID, final String obfuscatedAccountId, SPPurchasesListener spPurchasesListener) {
        mSpPurchasesListener = spPurchasesListener;
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                clear();
                querySkuDetailsAsync(productDetailsID, obfuscatedAccountId);
            }
        });
    }

    /**
     * Queries details for the single INAPP id and starts a billing flow for each SkuDetails
     * returned. A null or empty list, or a non-OK code, is reported through onFailed.
     */
    private void querySkuDetailsAsync(final String productDetailsID, final String obfuscatedAccountId) {
        Log.e(TAG, "querySkuDetailsAsync: ");
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                List<String> skuList = new ArrayList<>();
                skuList.add(productDetailsID);
                SkuDetailsParams.Builder skuParams = SkuDetailsParams.newBuilder();
                skuParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(skuParams.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (list != null && list.size() > 0) {
                                for (SkuDetails skuDetails : list) {
                                    launchBillingFlow(skuDetails, obfuscatedAccountId);
                                }
                            } else {
                                showTips("充值異常,請聯繫客服.");
                            }
                        } else {
                            showTips("responseCode : " + billingResult.getResponseCode() +
                                    billingResult.getDebugMessage());
                        }
                    }
                });
            }
        });
    }

    private void launchBillingFlow(final SkuDetails skuDetails, final String obfuscatedAccountId) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(obfuscatedAccountId)) {
                    BillingFlowParams build = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedAccountId(obfuscatedAccountId).build();
                    mBillingClient.launchBillingFlow((Activity) mContext, build);
                } else {
                    BillingFlowParams build = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                    mBillingClient.launchBillingFlow((Activity) mContext, build);
                }
            }
        });
    }

    /**
     * Receives the outcome of every launched flow. On OK it calls onSuccess for each purchase in
     * the list, whatever its state. Every other code becomes a short text passed to onFailed,
     * including USER_CANCELED.
     */
    private PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            Log.d("GooglePlayBilPresenter", "mPurchasesUpdatedListener");
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Consumption is queued before the listener is told, so the item can be bought
                // again. consumeAsync skips entries that are not yet PURCHASED.
                consumeAsync(purchases);
                for (final Purchase purchase : purchases) {
                    String signature = purchase.getSignature();
                    String signedData = purchase.getOriginalJson();
                    if (mSpPurchasesListener != null) {
                        mSpPurchasesListener.onSuccess(signature, signedData);
                    }
                }
            } else {
                String responseMsg = billingResult.getDebugMessage();
                switch (billingResult.getResponseCode()) {
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        showTips("service unavailable");
                        break;
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        showTips("billing unavailable");
                        break;
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        showTips("user canceled");
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        showTips("item unavailable");
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                        showTips("developer unavailable");
                        break;
                    case BillingClient.BillingResponseCode.ERROR:
                        showTips(responseMsg);
                        break;
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        showTips("item already owned");
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        showTips("item not owned");
                        break;
                    case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                        showTips("feature not supported");
                        break;
                    // Codes not listed above are reported with their raw number. For example, code
                    // 99 gives "responseCode : 99" followed by three spaces and the debug message.
                    default:
                        showTips("responseCode : " + billingResult.getResponseCode() + "   " +
                                billingResult.getDebugMessage());
                        break;
                }
                Log.e(TAG, billingResult.getResponseCode() + "'");
            }
        }
    };

    /**
     * Finds INAPP purchases the account still owns. Only an OK, non-empty result goes on to
     * consumeAsyncPurchases; an empty list or an error does nothing.
     */
    public void clear() {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && !purchasesList.isEmpty()) {
                            consumeAsyncPurchases(purchasesList);
                        }
                    }
                });
            }
        });
    }

    /**
     * For each PURCHASED entry it posts that entry's JSON and signature through setReceipt, then
     * passes the whole list to consumeAsync. Pending entries are neither posted nor consumed here.
     */
    private void consumeAsyncPurchases(List<Purchase> purchasesList) {
        if (purchasesList != null && purchasesList.size() > 0) {
            for (Purchase purchase : purchasesList) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    setReceipt(purchase.getOriginalJson(), purchase.getSignature());
                    consumeAsync(purchasesList);
                }
            }
        }
    }


    /**
     * Gate for all billing calls. With a ready client the task runs right away on the caller's
     * thread. Otherwise a new connection is opened and the task runs from the setup callback, or
     * is dropped if setup fails. Calls nested inside a task find the client ready and run
     * directly.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (mBillingClient != null && mBillingClient.isReady()) {
            runnable.run();
        } else {
            startServiceConnection(runnable);
        }
    }

    /**
     * Sends one consume request per PURCHASED purchase, using its token. The consume result is not
     * inspected, so an item that stays owned is found again by clear on the next startBilling.
     */
    public void consumeAsync(final List<Purchase> purchases) {
        for (final Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                executeServiceRequest(new Runnable() {
                    @Override
                    public void run() {
                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

                            }
                        });
                    }
                });
            }
        }
    }

    private void showTips(String msg) {
        if (mSpPurchasesListener != null) {
            mSpPurchasesListener.onFailed(msg);
        }
    }

    /**
     * Returns the listener startBilling stored.
     */
    public SPPurchasesListener getSPPurchasesListener() {
        return mSpPurchasesListener;
    }

    /**
     * Posts one purchase's JSON and signature to the payment host's setReceipt endpoint. The post
     * also carries the user's uid, server code and role id, plus fixed site and game codes. A new
     * client is built on every call, with a 15 s connect timeout, 20 s read and write timeouts,
     * and no retry on connection failure. The body is only printed and failures are ignored, so
     * nothing is kept for a later resend.
     */
    public void setReceipt(String signedData, String signature) {

        Map<String, String> receipts = new HashMap<>();
        receipts.put("purchaseData", signedData);
        receipts.put("dataSignature", signature);
        receipts.put("siteCode", "FZHFANDROID");
        receipts.put("passport", UserInfoEntity.getUid());
        receipts.put("gameCode", "FZHF");
        receipts.put("serverCode", UserInfoEntity.getServerCode());
        receipts.put("roleid", UserInfoEntity.getRoleId());
        receipts.put("packageName", SPApp.getApplicationInstance().getApplicationContext().getPackageName());
        receipts.put("os", "android");
        receipts.put("language", "TW");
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

        RequestServicesApi requestServicesApi = retrofit.create(RequestServicesApi.class);
        Call<ResponseBody> responseBodyCall = requestServicesApi.setReceipt(receipts);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        System.out.println(body);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


}
