/*
 * Loads the web customer-service page in a WebView and passes the player's account and role data
 * as query parameters. For a logged-in user it first fetches a value through LQUserInfoAction and
 * sends it as "points"; without a uid it loads at once with an empty one, and a fetch error shows
 * a toast and closes the screen. The page can pick a file through onShowFileChooser, whose
 * callback is stored and answered in onActivityResult. It can also call back into the app through
 * the "Callback" JavaScript object to close, open an external link or switch to the native
 * CustomerServiceActivity.
 */
package com.telsalin.sdk.krCustomerService.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telsalin.sdk.R;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.krCustomerService.action.LQUserInfoAction;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.network.IHostConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 客服网页界面
 */
public class LQCSActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private String mVipLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);

        initViews();

        if (TextUtils.isEmpty(UserInfoEntity.getUid())) {
            loadWeb("");
        } else {
            LQUserInfoAction lqUserInfoAction = new LQUserInfoAction();

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // vipLevel is read only in the logged-in branch, so a guest load always sends an
                // empty vipLevel.
                mVipLevel = extras.getString("vipLevel");
            }

            showLoading();
            lqUserInfoAction.getUserInfo(this, new LQUserInfoAction.LQUserInfoActionCallback() {
                @Override
                public void onSuccess(String s) {
                    dismissLoading();
                    loadWeb(s);
                }

                @Override
                public void onError(String s) {
                    dismissLoading();
                    showTs(LQCSActivity.this, s);
                    finish();
                }
            });
        }
    }

    private void initViews() {
        mWebView = findViewById(R.id.webview);
        initWebView();
        //覆写shouldOverrideUrlLoading实现内部显示网页
        initWebViewClient();
    }

    private void initWebViewClient() {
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

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true means this activity now owns the callback and must answer it
                // once; onActivityResult does that with the chosen URI or with null.
                mFilePathCallback = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                Log.e("evdanor", "onPermissionRequest: ");
            }
        });
    }

    private void openImageChooserActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, and
        // OPEN_FILE_CODE routes the result back to onActivityResult.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, OPEN_FILE_CODE);
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must stay enabled so the page can reach the "Callback" object added at the
        // end of this method.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAllowFileAccess(false);


        //自适应屏幕

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //缩放
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDatabaseEnabled(true);

        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        webSettings.setGeolocationEnabled(true);

        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");

        //支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);


        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // A value of 100 sets the initial zoom to 100 percent.
        mWebView.setInitialScale(100);
        //默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setLoadsImagesAutomatically(true);

        // Exposes WebViewJsInterface to page scripts as window.Callback; only its
        // @JavascriptInterface methods can be called from JavaScript.
        mWebView.addJavascriptInterface(new WebViewJsInterface(), "Callback");
    }

    /**
     * 在条件允许下，尽可能多传递用户信息，包括角色与账号的绑定关系
     */
    private void loadWeb(String points) {
        Map<String, String> params = new HashMap<>();

        params.put("packageName", getPackageName());
        params.put("gameCode", "FZHF");
        params.put("language", "TW");
        params.put("os", "android");
        params.put("packageVersion", Utils.getAppVersion(this));

        // Null user fields are replaced with "" so that urlJoint does not write the text null into
        // the URL.
        params.put("passport", UserInfoEntity.getUid() == null ? "" : UserInfoEntity.getUid());
        params.put("serverCode", UserInfoEntity.getServerCode() == null ? "" : UserInfoEntity.getServerCode());
        params.put("roleID", UserInfoEntity.getRoleId() == null ? "" : UserInfoEntity.getRoleId());
        params.put("roleLevel", UserInfoEntity.getRoleLevel() == null ? "" : UserInfoEntity.getRoleLevel());

        // This is the value fetched by LQUserInfoAction in onCreate, or "" when no user is logged
        // in.
        params.put("points", points + "");
        params.put("ip", "");

        params.put("vipLevel", TextUtils.isEmpty(mVipLevel) ? "" : mVipLevel);

        // The address the game gave opCS, else the customer-service page.
        String url = getIntent().getStringExtra("url");
        String pageUrl = urlJoint(TextUtils.isEmpty(url) ? IHostConfig.kf : url, params);

        Log.e("evdanor", "loadWeb: " + pageUrl);
        mWebView.loadUrl(pageUrl);
    }

    /**
     * Appends "?" when it is missing, then writes every pair as key=value separated by "&"; for
     * example, base "page" with {a=1, b=2} gives "page?a=1&b=2". Values are written as given, and
     * the pair order follows HashMap iteration rather than insertion order.
     */
    private String urlJoint(String url, Map<String, String> params) {
        if (!url.contains("?")) {
            url = url + "?";
        }

        int index = 0;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);

        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                if (index != 0) {
                    stringBuilder.append("&");
                }
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(params.get(key));

                index++;
            }
        }

        return stringBuilder.toString();
    }

    private ValueCallback<Uri[]> mFilePathCallback;
    public static final int OPEN_FILE_CODE = 1;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == OPEN_FILE_CODE) {
            if (mFilePathCallback == null) {
                // nothing of this screen is waiting, as after it was recreated
                return;
            }
            Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            if (uri != null && !uri.toString().equals("")) {
                // The page gets a one-element array holding the chosen URI.
                mFilePathCallback.onReceiveValue(new Uri[]{uri});
            } else {
                // Passing null tells the WebView the choice was cancelled or gave nothing, which
                // lets the page open the chooser again later.
                mFilePathCallback.onReceiveValue(null);
            }
        }
    }

    /**
     * Page JavaScript calls these methods, and each one ends by finishing this activity, so any
     * page action handled here leaves the web screen.
     */
    class WebViewJsInterface {
        @JavascriptInterface
        public void close() {
            finish();
        }

        @JavascriptInterface
        public void androidkf(final String param) {
            if (!TextUtils.isEmpty(param)) {
                Uri uri = Uri.parse(param);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            finish();
        }

        @JavascriptInterface
        public void cs() {
            // Switches to the native tabbed support screen and finishes, so Back does not return
            // to the web page.
            Intent intent = new Intent(LQCSActivity.this, CustomerServiceActivity.class);
            LQCSActivity.this.startActivity(intent);
            finish();
        }
    }
}
