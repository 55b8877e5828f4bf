/*
 * Runs one in-app purchase for a game, moving from a product lookup to an order ID and then to
 * either direct Google Play billing or a web payment page loaded with the player's details. The
 * page reports its choice through a JavaScript bridge. A Google Play choice first asks the server
 * whether a companion payment app should handle it; if so, that app is launched and its purchase
 * comes back as a broadcast, otherwise the billing presenter takes over. Every successful route
 * ends in a server callback whose result decides whether to close or reload the page. Static
 * PayInfo and PayInfoEntity state carries the pay info and order IDs across Custom Tab round trips
 * and presenter calls.
 */
package com.telsalin.sdk.pay.view;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.FileProvider;

import com.telsalin.sdk.R;
import com.telsalin.sdk.api.HgGamePayInfo;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.bean.SPADBean;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.krCustomerService.activity.CustomerServiceActivity;
import com.telsalin.sdk.listener.IPayListener;
import com.telsalin.sdk.listener.ListenerManage;
import com.telsalin.sdk.listener.OnDownloadListener;
import com.telsalin.sdk.model.PayInfoEntity;
import com.telsalin.sdk.model.QueryGpointProductIDBean;
import com.telsalin.sdk.model.QueryOrderEntity;
import com.telsalin.sdk.model.QueryProductIDEntity;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.model.WebPayCallbackBean;
import com.telsalin.sdk.model.XQBResponseEntity;
import com.telsalin.sdk.network.IHostConfig;
import com.telsalin.sdk.pay.presenter.GooglePlayBillPresenter;
import com.telsalin.sdk.pay.presenter.GpointCallbackListener;
import com.telsalin.sdk.pay.presenter.PayCallbackPresenterImpl;
import com.telsalin.sdk.pay.presenter.PayPresenterImpl;
import com.telsalin.sdk.pay.presenter.RefreshOrderStatusPresenter;
import com.telsalin.sdk.pay.presenter.bean.PayInfo;

import java.io.File;
import java.util.HashMap;

public class XQBControlActivity extends BaseActivity implements IQBControlView, IPayCallBackView {

    private static final String TAG = "XQBControlActivity";
    private HgGamePayInfo mGamePayInfo;
    /**
     * Used both as the request code and as the result code the companion app must return;
     * onActivityResult ignores any other result code, including RESULT_OK.
     */
    private static final int RESULT_XQB = 2001;  // 自定义请求码
    private ProgressDialog dialog;
    private QueryProductIDEntity mQueryProductIDEntity;
    private PayPresenterImpl mPayPresenter;
    private PayCallbackPresenterImpl mPayCallbackPresenter;
    /**
     * Raw param from the pay info; jsParam starts as the same value and is what the page, the
     * order query and the purchase callbacks receive.
     */
    private String mParam;
    private WebView mWebView;
    private WebPayCallbackBean webPayCallbackBean;

    /**
     * Last paymentpage value read from a deep link in onNewIntent.
     */
    private String tag;

    private String mItemCode;
    private String cpItemCode;
    private String jsParam;

    public static final String sPAY_SP_KEY = "pay_config";

    private String mPath;
    /**
     * Selects what pageType does after a purchase: WALLET finishes the activity, POINT reloads the
     * payment page.
     */
    public static final String WALLET = "wallet";  //默认值
    public static final String POINT = "point";


    /**
     * Built while the activity is constructed, so the Handler binds to the main looper;
     * payCallback also posts to it to get back onto the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // 1001: 下载进度
            switch (msg.what) {
                case 1001:
                    // The progress dialog is created in requestPermissions before any download
                    // starts, and msg.obj carries an Integer percent against its max of 100.
                    dialog.setProgress((int) msg.obj);
                    break;
            }

            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a Custom Tab round trip the activity may be recreated, so the pay info is taken
        // from the static holder that chromeBrowserLoad filled, and the flag is cleared so
        // onResume does not reload the page as well.
        if (PayInfo.isEnterCustomTab) {
            PayInfo.setIsEnterCustomTab(false);
            mGamePayInfo = PayInfo.getmGamePayInfo();
        } else {
            mGamePayInfo = getIntent().getExtras().getParcelable("GamePayInfo");
        }


        // With no pay info, no presenter is created and the activity stays open with no content.
        if (mGamePayInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(UserInfoEntity.getServerCode())) {
            UserInfoEntity.setServerCode(mGamePayInfo.getServerCode());
        }

        // A missing page type defaults to WALLET, so a finished purchase closes the activity
        // unless a deep link changes it.
        if (mGamePayInfo.getPaymentpage() == null) {
            mGamePayInfo.setPaymentpage(WALLET);
        }


        mItemCode = mGamePayInfo.getItemCode();
        // Both start as the game's item code, but queryProductId later replaces mItemCode with the
        // store product code while cpItemCode keeps the game's; the page gets both as itemCode and
        // gpItemCode.
        cpItemCode = mGamePayInfo.getItemCode();
        mParam = mGamePayInfo.getParam();

        jsParam = mParam;

        initPresenter();
        quryProductId();
    }


    /**
     * Starts the chain queryProductId, queryOrderID, queryOrderIDResult; the loading indicator
     * stays up until the order result arrives.
     */
    private void quryProductId() {
        showLoading();
        mPayPresenter.queryProductId(this, mItemCode);
    }


    /**
     * Receives results from Google Play billing; on success the signature and signed data are sent
     * to the server with the same item code and param used for the order.
     */
    private GooglePlayBillPresenter.SPPurchasesListener spPurchasesListener = new GooglePlayBillPresenter.SPPurchasesListener() {
        @Override
        public void onSuccess(String signature, String signedData) {
            showLoading();
            mPayCallbackPresenter.callbackPay(XQBControlActivity.this, mItemCode, jsParam, signature, signedData);
        }

        @Override
        public void onFailed(final String msg) {
            dismissLoading();
            // The alert is posted to the main looper so it is built on the UI thread whatever
            // thread reports the failure; confirming it closes the activity.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(XQBControlActivity.this);
                    builder.setCancelable(false);
                    builder.setPositiveButton("confirm", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setMessage(msg).show();
                }

            });
        }

        @Override
        public void onCancel() {
            dismissLoading();
        }
    };

    /**
     * Its answer arrives in isQBOpen.
     */
    private void queryQBStatus() {
        mPayPresenter.queryQBStatus(this);
    }

    private void initPresenter() {
        mPayPresenter = new PayPresenterImpl(this);
        mPayCallbackPresenter = new PayCallbackPresenterImpl(this);
    }

    /**
     * Marks the order as ended in the shared SDK state and clears the Custom Tab flag. The
     * receiver is only registered on the companion-app route, and unregistering one that was never
     * registered throws, hence the catch.
     */
    @Override
    public void onDestroy() {
        SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
        PayInfoEntity.setOrderEnd(true);
        PayInfo.setIsEnterCustomTab(false);
        try {
            unregisterReceiver(mWalletReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("XP", "onActivityResult,requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Reached after the companion app returns with code 2001. A G-point order is created, and
        // the app is opened again through its package name plus ".action", with this app's
        // package, the item code from the web page's last payCallback, and the new order ID.
        if (requestCode == RESULT_XQB && resultCode == RESULT_XQB) {
            dismissLoading();
            if (data != null) {
                final String xqbPackageName = data.getStringExtra("packageName");
                Log.e("XP", "onActivityResult,xqbPackageName:" + xqbPackageName);
                mPayPresenter.queryGpointProductId(this, mQueryProductIDEntity, mItemCode, new GpointCallbackListener() {
                    @Override
                    public void onSuccess(QueryGpointProductIDBean queryGpointProductIDEntity) {
                        PayInfoEntity.setGPointOrderId(queryGpointProductIDEntity.getOrderId());
                        try {
                            Intent intent = new Intent(xqbPackageName + ".action");
                            intent.putExtra("packageName", getPackageName());
                            intent.putExtra("itemCode", webPayCallbackBean.getDsfzfInfo().getItemCode());
                            intent.putExtra("orderid", PayInfoEntity.getGPointOrderId());
                            startActivity(intent);
                        } catch (Exception e) {
                            Log.e("XP", "onActivityResult: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed G-point order ends the purchase and closes the activity.
                        showTs(XQBControlActivity.this, msg);
                        SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
                        finish();
                    }
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The server answer decides the Google Play route: a bmap code of "1" means the companion app
     * handles it, any other answer or a null entity falls back to direct billing.
     */
    @Override
    public void isQBOpen(boolean result, XQBResponseEntity xqbResponseEntity, String msg) {
        dismissLoading();
        if (xqbResponseEntity != null && "1".equals(xqbResponseEntity.getBmap().getCode())) {
            Log.d("packfff", "xqbResponseEntity.getBmap().getPackageName():" + xqbResponseEntity.getBmap().getPackageName());
            // Loading is shown again and stays up while the companion app is open;
            // onActivityResult dismisses it. The receiver is registered first so a purchase
            // broadcast cannot arrive before it.
            showLoading();
            registerQBReceiver();
            try {
                Intent intent = new Intent(xqbResponseEntity.getBmap().getPackageName() + ".action");
                startActivityForResult(intent, RESULT_XQB);
            } catch (Exception e) {
                dismissLoading();
                Log.e("XP", "isQBOpen: " + e.getMessage());
                showDownloadTip(xqbResponseEntity.getBmap());
            }
        } else {
            Log.e("XP", "isQBOpen: startBilling");
            // Uses the in-app ID and order ID stored in PayInfoEntity by queryProductId and
            // queryOrderIDResult.
            GooglePlayBillPresenter.getInstance(XQBControlActivity.this).startBilling(PayInfoEntity.getInAppID(), PayInfoEntity.getOrderId(), spPurchasesListener);
        }
    }

    /**
     * Listens for this app's own package name plus ".android", the action mWalletReceiver checks
     * again before reading purchase data.
     */
    private void registerQBReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName() + ".android");
        registerReceiver(mWalletReceiver, intentFilter);
    }

    /**
     * Installs a downloaded APK, then ends the order and finishes on both success and failure.
     */
    @Override
    public void downloadResult(boolean isSuccess, File mFile, String msg) {
        dismissLoading();
        if (isSuccess) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", mFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                startActivity(intent);
            } else {
                intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
                startActivity(intent);
            }
            SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
            finish();

        } else {
            Toast.makeText(XQBControlActivity.this, msg, Toast.LENGTH_SHORT).show();
            SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
            finish();
        }
    }

    /**
     * Stores the order ID, then picks between direct billing and the web page.
     */
    @Override
    public void queryOrderIDResult(boolean isSuccess, QueryOrderEntity mQueryOrderEntity, String msg) {
        dismissLoading();
        if (isSuccess) {
            PayInfoEntity.setOrderId(mQueryOrderEntity.getLunplayOrderId());

            // The three listed server codes skip the web page and bill straight through Google
            // Play with the store item code and the new order ID.
            if ("dgc6666".equals(mGamePayInfo.getServerCode()) || "fbbsjsj6666".equals(mGamePayInfo.getServerCode()) || "hk6666".equals(mGamePayInfo.getServerCode())) {  //不调用web的方式
                GooglePlayBillPresenter.getInstance(XQBControlActivity.this).startBilling(mQueryProductIDEntity.getItemCode(), mQueryOrderEntity.getLunplayOrderId(), spPurchasesListener);
                return;
            }
            loadWebView();
        } else {
            showTs(this, msg);
            SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
            finish();
        }
    }

    /**
     * Replaces the content view and builds the payment page URL from the player, role, device and
     * ad IDs, then loads it.
     */
    private void loadWebView() {
        setContentView(R.layout.pay_web_view);
        // initWebView must run first because it looks up mWebView in the new layout, and the two
        // client setters use it.
        initWebView();
        initWebChromeClient();
        initWebViewClient();
        mWebView = findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);                // 设置是否使用 JavaScript，webview 默认不支持
        settings.setJavaScriptCanOpenWindowsAutomatically(true);  // 设置是否允许 JavaScript 弹窗，同样会阻止 window.open
        settings.setAllowFileAccess(true);                  // 设置是否允许 webview 使用 File 协议，默认为 true
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);   // 设置排版算法
        settings.setSupportZoom(false);                     // 设置是否支持缩放
        settings.setUseWideViewPort(true);                  // 设置 webview 是否使用一个广泛的视窗
        settings.setLoadWithOverviewMode(true);             // 设置是否加载概述模式，同上
        settings.setDatabaseEnabled(true);                    // 是否开启数据库存储
        settings.setDomStorageEnabled(true);                // 设置是否应用 DOM 存储 API，默认 false
        settings.setGeolocationEnabled(true);               // 设置是否开启定位
        settings.setDefaultTextEncodingName("utf-8");       // 设置 webview 默认的文本编码
        settings.setPluginState(WebSettings.PluginState.ON);           // 设置插件
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);  // 设置渲染优先
        mWebView.setInitialScale(100);                      // 设置默认的缩放比例
        mWebView.setFocusableInTouchMode(true);               // 触摸获得焦点
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);    // 置缓存的模式
        settings.setLoadsImagesAutomatically(true);    // 设置是否应该自动加载图像。
        mWebView.addJavascriptInterface(new WebViewJsInterface(), "Callback");
        HashMap<String, String> map = new HashMap<>();
        map.put("passport", UserInfoEntity.getUid());
        map.put("itemCode", cpItemCode);           //cp项目code
        map.put("gpItemCode", mItemCode);         //googlepay项目code
        map.put("siteCode", "FZHFANDROID");                 //平台标识
        map.put("gameCode", "FZHF");
        map.put("desc", "" + mGamePayInfo.getDes());                          //描述
        map.put("packageName", getPackageName()); //包名
        map.put("language", "TW");                           //语言
        map.put("serverCode", mGamePayInfo.getServerCode());       //游戏服区id
        map.put("roleid", mGamePayInfo.getRoleId() + "");             //玩家游戏游戏内角色id
        // A null or empty role level is sent as an empty value rather than the text "null".
        String roleLevel = TextUtils.isEmpty(mGamePayInfo.getRoleLevel()) ? "" : (mGamePayInfo.getRoleLevel() + "");  //角色等级
        map.put("roleLevel", roleLevel);          //角色等级
        map.put("tokenParams", jsParam);
        map.put("DeviceID", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        map.put("os", "android");
        map.put("time", Utils.DataFormat());
        map.put("googleAdid", TextUtils.isEmpty(SPADBean.getGoogleAdId()) ? "" : SPADBean.getGoogleAdId());
        map.put("adid", !TextUtils.isEmpty(SPADBean.getAdid()) ? SPADBean.getAdid() : "");
        StringBuffer mStringBuffer = null;
        try {
            mStringBuffer = new StringBuffer(IHostConfig.PAY_URL);

            if (!IHostConfig.PAY_URL.contains("?")) {
                mStringBuffer.append("?");
            }

            int i = 0;
            if (map.size() > 0) {
                // HashMap order is unspecified, so parameter order can vary; each value is passed
                // through String.valueOf, so a null becomes "null", and Uri.encode turns a space
                // into %20.
                for (String s : map.keySet()) {
                    if (i != 0) {
                        mStringBuffer.append("&");
                    }
                    mStringBuffer.append(s).append("=").append(Uri.encode(String.valueOf(map.get(s))));
                    i++;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If building the string threw before the buffer was created, mStringBuffer is still null
        // here.
        mWebView.loadUrl(mStringBuffer.toString());
        Log.e("XP", "loadWebView: " + mStringBuffer.toString());

    }

    /**
     * Checks any pending web order first, then reads paymentpage from the deep link, copies it
     * into the static pay info, and acts on it at once.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent");
        thirdPayEvent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null && data.getQueryParameter("paymentpage") != null) {
                tag = data.getQueryParameter("paymentpage");
                Log.e(TAG, "tag:" + tag);
                mGamePayInfo = PayInfo.getmGamePayInfo();
                mGamePayInfo.setPaymentpage(tag);
                pageType();
            }
        }
    }

    /**
     * Does nothing for an empty page type or a value other than WALLET or POINT, leaving the
     * activity open.
     */
    public void pageType() {
        if (TextUtils.isEmpty(mGamePayInfo.getPaymentpage())) {
            return;
        }

        if (WALLET.equals(mGamePayInfo.getPaymentpage())) {
            finish();
        } else if (POINT.equals(mGamePayInfo.getPaymentpage())) {
            Log.d(TAG, "pageType,POINT");
            loadWebView();
        }
    }

    /**
     * On success the store item code replaces mItemCode and becomes the in-app ID before the order
     * is requested; on failure the order ends and the activity closes.
     */
    @Override
    public void queryProductId(boolean isSuccess, QueryProductIDEntity mQueryProductIDEntity, String msg) {
        if (isSuccess) {
            this.mQueryProductIDEntity = mQueryProductIDEntity;
            PayInfoEntity.setInAppID(mQueryProductIDEntity.getItemCode());
            this.mItemCode = mQueryProductIDEntity.getItemCode();
            mPayPresenter.queryOrderID(this, mQueryProductIDEntity, jsParam);
        } else {
            showTs(this, msg);
            SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
            finish();
        }
    }


    /**
     * Cancel ends the order and closes; confirm opens the plugin download URL in a Custom Tab, and
     * on return onResume or onCreate reloads the page.
     */
    private void showDownloadTip(final XQBResponseEntity.BmapBean xqbResponseEntity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("請安裝支付插件後返回遊戲儲值")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
                        finish();
                    }
                })
                .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chromeBrowserLoad(xqbResponseEntity.getUrl());
                    }
                }).show();
    }

    /**
     * Shows a horizontal progress dialog once the permission answer arrives and starts the
     * download whether or not it was granted, passing the grant state to the presenter.
     */
    private void requestPermissions(final String url) {
        requestPermissions(new PermissionsCallback() {
            @Override
            public void onPermissionCallback(int requestCode, int requestResult) {
                dialog = new ProgressDialog(XQBControlActivity.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setCancelable(false);
                dialog.setTitle("下載中");
                dialog.setMax(100);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                mPayPresenter.downloadQB(XQBControlActivity.this, requestResult == CODE_GRANTED, url, new OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        downloadResult(true, file, null);
                    }

                    @Override
                    public void onDownloading(int progress) {
                        // Progress updates go through the main-thread handler because only that
                        // thread may touch the dialog.
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = progress;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        downloadResult(false, null, e.getMessage());
                    }
                });
            }
        }, 1, PERMISSIONS_READ_WRITE);
    }

    /**
     * Handles the purchase broadcast sent back by the companion app.
     */
    BroadcastReceiver mWalletReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An isFailure extra ends the order and closes the activity before the action is even
            // checked.
            if (intent.getBooleanExtra("isFailure", false)) {
                SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
                finish();
                return;
            }
            String action = intent.getAction();
            if ((getPackageName() + ".android").equals(action)) {
                String purchaseData = null;
                String dataSignature = null;
                try {
                    purchaseData = intent.getStringExtra("purchaseData");
                    dataSignature = intent.getStringExtra("dataSignature");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both extras must be non-empty to verify the purchase; otherwise the order ends
                // and the activity closes. The signature goes first, matching spPurchasesListener.
                if (!TextUtils.isEmpty(purchaseData) && !TextUtils.isEmpty(dataSignature)) {
                    //do payservice callback
                    try {
                        showLoading();
                        mPayCallbackPresenter.callbackPay(XQBControlActivity.this, mItemCode, jsParam, dataSignature, purchaseData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
                    finish();
                }

            }
        }
    };

    /**
     * Notifies the game's pay listener only on success, ends the order either way, then lets
     * pageType close the activity or reload the page.
     */
    @Override
    public void purchaseEventResult(boolean isSuccess, String callBackResult, String msg) {
        dismissLoading();
        if (isSuccess) {
            IPayListener mPayResult = ListenerManage.getInstance().getIPayListener();
            if (mPayResult != null) {
                mPayResult.onSuccess();
            }
            showTs(this, "Purchase complete");
        } else {
            showTs(this, msg);
        }
        SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
        pageType();
    }

    /**
     * Looks up mWebView and sets its JavaScript, storage and layout options, and exposes
     * WebViewJsInterface to the page as window.Callback.
     */
    private void initWebView() {
        mWebView = findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);                // 设置是否使用 JavaScript，webview 默认不支持
        settings.setJavaScriptCanOpenWindowsAutomatically(true);  // 设置是否允许 JavaScript 弹窗，同样会阻止 window.open
        settings.setAllowFileAccess(true);                  // 设置是否允许 webview 使用 File 协议，默认为 true
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);   // 设置排版算法
        settings.setSupportZoom(false);                     // 设置是否支持缩放
        settings.setUseWideViewPort(true);                  // 设置 webview 是否使用一个广泛的视窗
        settings.setLoadWithOverviewMode(true);             // 设置是否加载概述模式，同上
        settings.setDatabaseEnabled(true);                    // 是否开启数据库存储
        settings.setDomStorageEnabled(true);                // 设置是否应用 DOM 存储 API，默认 false
        settings.setGeolocationEnabled(true);               // 设置是否开启定位
        settings.setDefaultTextEncodingName("utf-8");       // 设置 webview 默认的文本编码
        settings.setPluginState(WebSettings.PluginState.ON);           // 设置插件
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);  // 设置渲染优先
        mWebView.setInitialScale(100);                      // 设置默认的缩放比例
        mWebView.setFocusableInTouchMode(true);               // 触摸获得焦点
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);    // 置缓存的模式
        settings.setLoadsImagesAutomatically(true);    // 设置是否应该自动加载图像。
        mWebView.addJavascriptInterface(new WebViewJsInterface(), "Callback");
    }

    /**
     * Both overrides only call the superclass, so navigation and page loads keep WebView's default
     * handling.
     */
    private void initWebViewClient() {
        //添加客户端支持
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    private void initWebChromeClient() {
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        };
        mWebView.setWebChromeClient(wvcc);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume:");
        thirdPayEvent();
        // Reached after returning from a Custom Tab without the activity being recreated; the flag
        // is cleared first so the page loads only once per trip.
        if (PayInfo.isEnterCustomTab) {
            PayInfo.setIsEnterCustomTab(false);

            loadWebView();
        }
    }


    // WEB JS 回调的订单号与渠道
    private String mOrderId;
    private String mChannel;

    /**
     * Runs on every resume and new intent. The fields are not cleared here, so each later call
     * refreshes the same order again.
     */
    public void thirdPayEvent() {
        if (!TextUtils.isEmpty(mOrderId) && !TextUtils.isEmpty(mChannel)) {
            showLoading();
            new RefreshOrderStatusPresenter(XQBControlActivity.this).refreshOrder(mOrderId, mChannel, new RefreshOrderStatusPresenter.RefreshOrderListener() {
                @Override
                public void paySuccess() {
                    SharedPreferences sp = getSharedPreferences(sPAY_SP_KEY, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // A confirmed order drops its entry from the pay_config preferences, which
                    // orderidCallback stored keyed by the order ID.
                    editor.remove(mOrderId);
                    editor.apply();

                    dismissLoading();
                }

                @Override
                public void payFail() {
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Sets the static flag and stores the current pay info before leaving, so onCreate or onResume
     * can restore it and reload the page on return.
     */
    private void chromeBrowserLoad(String url) {
        PayInfo.setIsEnterCustomTab(true);
        PayInfo.setmGamePayInfo(mGamePayInfo);
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .build();
        customTabsIntent.launchUrl(XQBControlActivity.this, Uri.parse(url));
    }

    /**
     * Methods here are called by page JavaScript on a WebView background thread, not on the UI
     * thread.
     */
    class WebViewJsInterface {

        @JavascriptInterface
        public void payCallback(final String payCallback) {
            // The parsing and every view change are posted to the main-thread handler because
            // WebView calls must run on the UI thread.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    Log.d(TAG, "run: " + payCallback);

                    webPayCallbackBean = new WebPayCallbackBean();

                    // Values are read as text, and a flag is true only when its text is exactly
                    // "true"; dsfzfInfo is a nested JSON string parsed a second time.
                    String isGooglePay = Utils.getKeyFormJsonString(payCallback, "isGooglePay");
                    String dsfzfInfo = Utils.getKeyFormJsonString(payCallback, "dsfzfInfo");
                    String isdsz = Utils.getKeyFormJsonString(dsfzfInfo, "isdsz");
                    String isBrowser = Utils.getKeyFormJsonString(dsfzfInfo, "isBrowser");
                    String url = Utils.getKeyFormJsonString(dsfzfInfo, "url");
                    String itemCode = Utils.getKeyFormJsonString(dsfzfInfo, "itemCode");

                    WebPayCallbackBean.DsfzfInfoBean dsfzfInfoBean = new WebPayCallbackBean.DsfzfInfoBean();
                    dsfzfInfoBean.setIsdsz("true".equals(isdsz));
                    dsfzfInfoBean.setIsBrowser("true".equals(isBrowser));
                    dsfzfInfoBean.setUrl(url);
                    dsfzfInfoBean.setItemCode(itemCode);
                    webPayCallbackBean.setDsfzfInfo(dsfzfInfoBean);
                    webPayCallbackBean.setIsGooglePay("true".equals(isGooglePay));


                    // For Google Play the page is hidden and the server picks companion app or
                    // billing. Otherwise a non-empty URL opens in a Custom Tab when isBrowser is
                    // "true", or else in this WebView; an empty URL only makes the page visible.
                    if (webPayCallbackBean.isIsGooglePay()) {
                        mWebView.setVisibility(View.GONE);
                        queryQBStatus();
                    } else {
                        mWebView.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(webPayCallbackBean.getDsfzfInfo().getUrl())) {

                            if (webPayCallbackBean.getDsfzfInfo().isIsBrowser()) {
                                chromeBrowserLoad(webPayCallbackBean.getDsfzfInfo().getUrl());
                            } else {
                                mWebView.loadUrl(webPayCallbackBean.getDsfzfInfo().getUrl());
                            }

                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void cs() {
            startActivity(new Intent(XQBControlActivity.this, CustomerServiceActivity.class));
        }

        @JavascriptInterface
        public void orderidCallback(String orderidCallback) {
            Log.d(TAG, "orderidCallback: " + orderidCallback);

            String orderId = Utils.getKeyFormJsonString(orderidCallback, "orderId");
            String channel = Utils.getKeyFormJsonString(orderidCallback, "channel");
            XQBControlActivity.this.mOrderId = orderId;
            XQBControlActivity.this.mChannel = channel;
            SharedPreferences sp = getSharedPreferences(sPAY_SP_KEY, MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(orderId, channel);
            editor.apply();
        }

        /**
         * Lets the page close the activity without ending the order; onDestroy marks it as ended.
         */
        @JavascriptInterface
        public void close() {
            XQBControlActivity.this.finish();
        }
    }
}
