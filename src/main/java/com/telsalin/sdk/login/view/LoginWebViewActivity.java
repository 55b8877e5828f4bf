/*
 * Hosts the SDK's web login page in a WebView and connects it to native code. onCreate reads
 * isBind, sets up the WebView, its clients and the "Callback" JavaScript bridge, then asks
 * LoginPresenterImpl for a login URL; the presenter hands it back through generateLoginUrl, which
 * records the host and loads the page. When the page reports a login through loginCallback, the
 * credentials are stored in loginCallBackEntity and in UserInfoEntity, saved orders are refreshed,
 * and PayPresenterImpl.queryQBStatus is asked for a status whose answer arrives in isQBOpen.
 * isQBOpen then launches the app named in that response, offers to download it, or calls
 * notifyGame, which gives the game-side credentials to the registered login listener and closes
 * the activity. loginCallBackEntity must be set by loginCallback before notifyGame runs, whether
 * it is reached from isQBOpen or from onActivityResult.
 */
package com.telsalin.sdk.login.view;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import androidx.core.content.FileProvider;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.telsalin.sdk.R;
import com.telsalin.sdk.common.PackCheck;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.event.Event;
import com.telsalin.sdk.listener.ISDKLoginListener;
import com.telsalin.sdk.listener.ListenerManage;
import com.telsalin.sdk.listener.OnDownloadListener;
import com.telsalin.sdk.login.presenter.LoginPresenterImpl;
import com.telsalin.sdk.model.LoginCallBackEntity;
import com.telsalin.sdk.model.QueryOrderEntity;
import com.telsalin.sdk.model.QueryProductIDEntity;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.model.XQBResponseEntity;
import com.telsalin.sdk.pay.presenter.GooglePlayBillPresenter;
import com.telsalin.sdk.pay.presenter.PayCallbackPresenterImpl;
import com.telsalin.sdk.pay.presenter.PayPresenterImpl;
import com.telsalin.sdk.pay.presenter.RefreshOrderStatusPresenter;
import com.telsalin.sdk.pay.view.IQBControlView;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class LoginWebViewActivity extends BaseActivity implements ILoginView, IQBControlView {
    /**
     * Request code for the app launched in isQBOpen. onActivityResult matches it to finish the
     * login.
     */
    private static final int RESULT_XQB = 2001;
    private LoginPresenterImpl mLoginPresenterImpl;
    private WebView webView;
    private ProgressDialog dialog;
    /**
     * Filled by loginCallback, which runs on the bridge thread, and read by notifyGame. It stays
     * null until the page reports a login.
     */
    private LoginCallBackEntity loginCallBackEntity;
    private XQBResponseEntity xqbResponseEntity;
    private boolean isBind;
    /**
     * Host of the loaded login URL. isLoginHost uses it to keep only same-host links inside the
     * WebView. While it is null, every URL counts as same-host.
     */
    private String loginHost;
    /**
     * Created with the calling thread's Looper, which is the main thread when the activity is
     * built. Messages with what 1001 carry an Integer download progress from onDownloading to the
     * dialog. showLoginWeb also uses this handler for its delayed dismiss.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Only downloadQB sends 1001, and downloadQB creates dialog before it starts the
            // download, so dialog is set by the time this runs.
            if (msg.what == 1001) {
                int progress = (int) msg.obj;
                dialog.setProgress(progress);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        // Without extras, isBind keeps its default of false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isBind = bundle.getBoolean("isBind");
        }
        // The WebView, its clients and the bridge must exist before showLoginWeb, because the
        // presenter's answer loads straight into webView.
        initWebView();
        initWebChromeClient();
        initWebViewClient();
        initPresenter();
        showLoginWeb();
    }

    private void initPresenter() {
        mLoginPresenterImpl = new LoginPresenterImpl(this);
    }

    private void showLoginWeb() {
        // The URL comes back through generateLoginUrl. The loading indicator is hidden after a
        // fixed 1000 ms, whatever the page's actual progress.
        mLoginPresenterImpl.generateLoginUrl(isBind, getApplicationContext());
        showLoading();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 1000);
    }

    private void initWebView() {
        webView = findViewById(R.id.webview);
        // Remote debugging of the page is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setInitialScale(100);
        webView.setFocusableInTouchMode(true);
        // A background colour of 0 is fully transparent. onPageFinished makes the view visible
        // once a real page has loaded.
        webView.setBackgroundColor(0);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        // Page scripts reach WebViewJsInterface as window.Callback. The WebView calls its
        // annotated methods on a background thread, not on the main thread.
        webView.addJavascriptInterface(new WebViewJsInterface(), "Callback");
    }

    private void initWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link to another host leaves the WebView. An http or https link opens in an
                // external app in a new task, and any other scheme, such as a tel: link, is
                // dropped. Returning true cancels the WebView's own load in both cases.
                if (!isLoginHost(url)) {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e("LoginWebViewActivity", "shouldOverrideUrlLoading: " + e.getMessage());
                        }
                    }
                    return true;
                }
                // Same-host links fall back to the default handling and load inside the WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only a page other than about:blank makes the WebView visible.
                if (!url.equals("about:blank")) {
                    webView.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(view, url);
            }
        });
    }

    private boolean isLoginHost(String url) {
        // A null URL, or no known login host yet, counts as same-host, so navigation stays inside
        // the WebView.
        if (loginHost == null || url == null) {
            return true;
        }
        String host = Uri.parse(url).getHost();
        // The comparison ignores case. A URL with no host gives getHost() null, which never
        // matches a set loginHost, so that URL is treated as external.
        return loginHost.equalsIgnoreCase(host);
    }

    private void initWebChromeClient() {
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
        webView.setWebChromeClient(webChromeClient);
    }

    @Override
    public void generateLoginUrl(String url) {
        // The host is recorded before loadUrl, so the check in shouldOverrideUrlLoading already
        // has it for the first navigation and any redirects.
        loginHost = url == null ? null : Uri.parse(url).getHost();
        webView.loadUrl(url);
        Log.e("LoginWebViewActivity", "generateLoginUrl: " + url);
    }


    @Override
    public void isQBOpen(boolean isQBOpenXQB, XQBResponseEntity xqbResponseEntity, String erroInfo) {
        this.xqbResponseEntity = xqbResponseEntity;
        dismissLoading();
        if (xqbResponseEntity != null && "1".equals(xqbResponseEntity.getAmap().getCode())) {
            showLoading();
            Log.d("packfff", "xqbResponseEntity.getAmap().getPackageName():" + xqbResponseEntity.getAmap().getPackageName());
            try {
                Intent intent = new Intent(xqbResponseEntity.getAmap().getPackageName() + ".action");
                startActivityForResult(intent, RESULT_XQB);
            } catch (Exception e) {
                dismissLoading();
                Log.e("XP", "isQBOpen: " + e.getMessage());
                showDownloadTip(xqbResponseEntity.getAmap());
            }
        } else {
            notifyGame(loginCallBackEntity);
        }
    }

    @Override
    public void downloadResult(boolean isDownloadQBSuccess, File file, String msgInfo) {
        dismissLoading();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (isDownloadQBSuccess) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            // onActivityResult checks for request code 115 but takes no action on it.
            startActivityForResult(intent, 115);
        }

    }

    @Override
    public void queryOrderIDResult(boolean isQueryOrder, QueryOrderEntity queryOrderEntity, String msgInfo) {
        dismissLoading();
    }

    @Override
    public void queryProductId(boolean isSuccess, QueryProductIDEntity queryProductIDEntity, String msgInfo) {
        dismissLoading();
    }

    class WebViewJsInterface {

        @JavascriptInterface
        public void loginCallback(boolean uiState, String json) {
            Log.d("LoginWebViewActivity", "callbackJson:" + json);
            // The success event is recorded as soon as the page calls, before any fields are read.
            Event.getInstance().loginSuccess(LoginWebViewActivity.this);
            String cacheInfo = Utils.getKeyFormJsonString(json, "toCacheInfo");
            String gameInfo = Utils.getKeyFormJsonString(json, "toGameInfo");
            LoginCallBackEntity entity = new LoginCallBackEntity();
            LoginCallBackEntity.ToCacheInfoBean cacheInfoBean = new LoginCallBackEntity.ToCacheInfoBean();
            LoginCallBackEntity.ToGameInfoBean gameInfoBean = new LoginCallBackEntity.ToGameInfoBean();
            entity.setToCacheInfo(cacheInfoBean);
            entity.setToGameInfo(gameInfoBean);

            String sitecodeCache = Utils.getKeyFormJsonString(cacheInfo, "sitecode");
            String passportCache = Utils.getKeyFormJsonString(cacheInfo, "passport");
            String tCache = Utils.getKeyFormJsonString(cacheInfo, "t");
            String ckCache = Utils.getKeyFormJsonString(cacheInfo, "ck");
            cacheInfoBean.setSitecode(sitecodeCache);
            cacheInfoBean.setPassport(passportCache);
            cacheInfoBean.setT(tCache);
            cacheInfoBean.setCk(ckCache);

            String sitecodeGame = Utils.getKeyFormJsonString(gameInfo, "sitecode");
            String passportGame = Utils.getKeyFormJsonString(gameInfo, "passport");
            String tGame = Utils.getKeyFormJsonString(gameInfo, "t");
            String ckGame = Utils.getKeyFormJsonString(gameInfo, "ck");
            gameInfoBean.setSitecode(sitecodeGame);
            gameInfoBean.setPassport(passportGame);
            gameInfoBean.setT(tGame);
            gameInfoBean.setCk(ckGame);
            // Must be assigned before queryQBStatus starts, because its answer may lead to
            // notifyGame, which reads this field.
            loginCallBackEntity = entity;
            UserInfoEntity.setUid(loginCallBackEntity.getToCacheInfo().getPassport());
            UserInfoEntity.setSiteCode(loginCallBackEntity.getToCacheInfo().getSitecode());
            UserInfoEntity.setT(loginCallBackEntity.getToCacheInfo().getT());
            UserInfoEntity.setC(loginCallBackEntity.getToCacheInfo().getCk());

            // Both the order refresh and the status query start from the bridge thread. The status
            // answer comes back through isQBOpen.
            PayPresenterImpl payPresenter = new PayPresenterImpl(LoginWebViewActivity.this);
            refreshOrder();
            payPresenter.queryQBStatus(LoginWebViewActivity.this);
        }


        @JavascriptInterface
        public void OutShowUrl(String openurl) {
            Uri uri = Uri.parse(openurl);
            // As in shouldOverrideUrlLoading: only web addresses open, and a missing browser is logged.
            if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("LoginWebViewActivity", "OutShowUrl: " + e.getMessage());
            }
        }

        @JavascriptInterface
        public void event(String sid) {
            // The page chooses the event id; it is passed on unchanged.
            Event.getInstance().event(sid);
        }

        @JavascriptInterface
        public void close() {
            // Lets the page close the login screen without notifying the game.
            finish();
        }

        @JavascriptInterface
        public void clickEvent(String clickEvent) {
            Log.d("LoginNewWebViewActivity", "clickEvent：" + clickEvent);
            String sid = "";
            switch (clickEvent) {
                case "click_platform":
                    sid = "analt3";
                    Event.getInstance().addEvent(LoginWebViewActivity.this, sid);
                    break;
                case "click_guest":
                    sid = "c78oi3";
                    Event.getInstance().addEvent(LoginWebViewActivity.this, sid);
                    break;
                case "click_register":
                    sid = "cn256q";
                    Event.getInstance().addEvent(LoginWebViewActivity.this, sid);
                    break;
                case "click_fb":
                    sid = "xuypl7";
                    Event.getInstance().addEvent(LoginWebViewActivity.this, sid);
                    break;
                case "click_login":
                    sid = "e09cyf";
                    Event.getInstance().addEvent(LoginWebViewActivity.this, sid);
                    break;
            }

        }

        @JavascriptInterface
        public void loginSuccess(String type) {
            Log.e("LoginNewWebViewActivity", "loginSuccess():" + type);
            String sid = "";
            switch (type) {
                case "platLoginformSuccess":
                    sid = "j76uvf";
                    Event.getInstance().addEvent(LoginWebViewActivity.this, sid);
                    break;
                case "guestLoginSuccess":
                    sid = "lnjl43";
                    Event.getInstance().addEvent(LoginWebViewActivity.this, sid);
                    break;
                case "fbLoginSuccess":
                    sid = "o9tss9";
                    Event.getInstance().addEvent(LoginWebViewActivity.this, sid);
                    break;
            }
        }

        @JavascriptInterface
        public void registerSuccess(String type) {
            Log.e("LoginNewWebViewActivity", "registerSuccess():" + type);
            String sid = "";
            switch (type) {
                case "allRegisterSuccess":
                    sid = "7mtgm4";
                    Event.getInstance().addEvent(LoginWebViewActivity.this, sid);
                    break;
                case "fbRegisterSuccess":
                    sid = "7wf5ig";
                    Event.getInstance().addEvent(LoginWebViewActivity.this, sid);
                    break;
                case "guestRegisterSuccess":
                    sid = "imy3o9";
                    Event.getInstance().addEvent(LoginWebViewActivity.this, sid);
                    break;
                case "platformRegisterSuccess":
                    sid = "xhv0ki";
                    Event.getInstance().addEvent(LoginWebViewActivity.this, sid);
                    break;
            }
        }

        @JavascriptInterface
        public void fbLoginForAndroid() {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
            if (isLoggedIn) {
                LoginManager.getInstance().logOut();
            }
            mLoginPresenterImpl.facebookLogin(LoginWebViewActivity.this, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    AccessToken accessToken = loginResult.getAccessToken();
                    // After login, a Graph "me" request asks for id and name. Its callback hands
                    // the token and a display name to the page's getParamsForAndroid function.
                    GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            JSONObject jsonObject = response.getJSONObject();
                            // With no JSON body, for example when the request failed, the page is
                            // not called at all.
                            if (jsonObject != null) {
                                Event.getInstance().event("o9tss9");
                                // A missing or empty name falls back to the Facebook user id in
                                // the call below.
                                String name = jsonObject.optString("name", null);
                                // Values are passed as quoted JS string literals so quotes in the name cannot break the call
                                webView.loadUrl("javascript:getParamsForAndroid(" + JSONObject.quote(accessToken.getToken()) + "," + JSONObject.quote(TextUtils.isEmpty(name) ? accessToken.getUserId() : name) + ")");
                                Log.e("XP", "onCompleted");
                            }
                        }
                    });
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id,name");
                    request.setParameters(parameters);
                    // The request runs asynchronously. onCompleted fires later, after
                    // fbLoginForAndroid has returned.
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(LoginWebViewActivity.this, "onCancel", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(FacebookException exception) {
                    Toast.makeText(LoginWebViewActivity.this, exception.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void showDownloadTip(final XQBResponseEntity.AmapBean xqbResponseEntity) {
        // Shows the server-supplied text with only a confirm button. Confirming starts the
        // permission request and then the download, while closing the dialog any other way does
        // nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(xqbResponseEntity.getDialogContent())
                .setPositiveButton("confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        requestPermissions(xqbResponseEntity.getUrl());
                    }
                }).show();
    }

    private void requestPermissions(final String url) {
        // Uses request code 1. The download starts whether or not permission is granted; the
        // outcome is passed on as isGranted, which PayPresenterImpl receives.
        requestPermissions(new PermissionsCallback() {
            @Override
            public void onPermissionCallback(int requestCode, int result) {
                downloadQB(LoginWebViewActivity.this, result == CODE_GRANTED, url);
            }
        }, 1, PERMISSIONS_READ_WRITE);
    }

    /**
     * Replaces dialog with a new non-cancelable horizontal progress dialog from 0 to 100, then
     * starts the download. Progress reaches the dialog as 1001 messages through handler, so the
     * dialog is only touched on the handler's thread. Success and failure both end in
     * downloadResult, which dismisses the dialog.
     */
    public void downloadQB(Context context, boolean isGranted, String downloadQBURL) {
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.setTitle("下載中");
        dialog.setMax(100);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        PayPresenterImpl payPresenter = new PayPresenterImpl(this);
        payPresenter.downloadQB(this, isGranted, downloadQBURL, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                downloadResult(true, file, null);
            }

            @Override
            public void onDownloading(int progress) {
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

    private void notifyGame(LoginCallBackEntity loginCallBackEntity) {
        // The bill presenter is cleared on every call. The listener is notified and the activity
        // finished only when a login listener is registered; with no listener the activity stays
        // open. loginCallBackEntity must be non-null at this point.
        GooglePlayBillPresenter.getInstance(LoginWebViewActivity.this).clear();
        ISDKLoginListener loginListener = ListenerManage.getInstance().getILoginListener();
        if (loginListener != null) {
            PayCallbackPresenterImpl payCallbackPresenter = new PayCallbackPresenterImpl(null);
            payCallbackPresenter.reCallbackPay();
            String sid = "qd7yad";
            Event.getInstance().event(sid);
            // Gives the game the toGameInfo values in this order: passport, sitecode, t, ck.
            loginListener.onSuccess(loginCallBackEntity.getToGameInfo().getPassport(),
                    loginCallBackEntity.getToGameInfo().getSitecode(), loginCallBackEntity.getToGameInfo().getT(), loginCallBackEntity.getToGameInfo().getCk());
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_id", UserInfoEntity.getUid());
            bundle.putString("fb_description", "FZHF");

            finish();
        }
    }

    /**
     * 刷新订单
     */
    private void refreshOrder() {
        // Every entry in "pay_config" is read as an order key with a String value. A value of any
        // other type makes the cast throw, and the catch then stops the loop for the remaining
        // entries.
        try {
            SharedPreferences sp = getSharedPreferences("pay_config", Context.MODE_PRIVATE);
            Map<String, ?> map = sp.getAll();
            // With nothing stored there is nothing to refresh.
            if (map.isEmpty()) {
                return;
            }
            // One editor is shared by all callbacks. Each callback removes and applies only its
            // own key, once the refresh reports success or failure.
            final SharedPreferences.Editor edit = sp.edit();
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                final String key = iterator.next();
                String value = (String) map.get(key);
                // A separate presenter and request is made for each stored order. For example, two
                // saved orders lead to two refresh calls and two removals.
                RefreshOrderStatusPresenter orderStatusPresenter = new RefreshOrderStatusPresenter(this);
                orderStatusPresenter.refreshOrder(key, value, new RefreshOrderStatusPresenter.RefreshOrderListener() {
                    @Override
                    public void paySuccess() {
                        edit.remove(key).apply();
                    }

                    @Override
                    public void payFail() {
                        edit.remove(key).apply();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first, so the Facebook login started in fbLoginForAndroid gets its result
        // whatever the request code.
        if (mLoginPresenterImpl != null) {
            mLoginPresenterImpl.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 115) {


        } else if (requestCode == RESULT_XQB) {
            // The login is done whatever the wallet app answers, so the game hears of it either way.
            dismissLoading();
            notifyGame(loginCallBackEntity);
        }

    }

    @Override
    protected void onDestroy() {
        // Any error from unregistering is printed and ignored, so super.onDestroy still runs.
        try {
            PackCheck.getInstance().unRegister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("packfff", "onDestroy");
        super.onDestroy();
    }
}
