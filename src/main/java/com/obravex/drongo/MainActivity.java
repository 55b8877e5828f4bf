/*
 * Hosts the single full-screen WebView that runs the game. onCreate reads the entry URL and remote
 * resource path from assets/config.json, sets up the window and the WebView with two JavaScript
 * bridges, fills WebViewClientProxy's exclude set, then registers itself with HotUpdate and starts
 * an update. The page is loaded only when HotUpdate reports "complete": the first time from
 * webServer with query parameters, and after that by reload. Other classes reach this activity
 * through the static mainActivity field, so they depend on onCreate having run.
 */
package com.obravex.drongo;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.obravex.drongo.hotUpdate.HotUpdate;
import com.obravex.drongo.utils.GJavascriptInterface;
import com.obravex.drongo.utils.SimpleCallBack;
import com.obravex.drongo.utils.SimpleCallBackData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements SimpleCallBack {
    private static final String TAG = "MainActivity";
    /**
     * Assigned in onCreate and null until then. VersionManager, WebChromeClientProxy,
     * BDSDKInterface and MyApp all dereference it.
     */
    public static MainActivity mainActivity;
    private WebView webView;

    public boolean isIntercept = true;

    /**
     * Filled from the "main" key of config.json. It stays "" if the config can't be parsed.
     */
    public String webServer = "";

    public String remotePath = "";

    /**
     * Directory name under the cache path that holds manifest.txt and the Log folder.
     */
    public String assetRoot = "bin";

    public boolean isDebug = true;

    /**
     * True until the first "complete" callback, which separates the first load from later reloads.
     */
    private boolean isInit = true;

    /**
     * A value of 0 means no back press has been recorded yet.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //只在可调试的构建中允许H5调试
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        this.mainActivity = this;

        // If config.json is missing or malformed, getConfig returns "" or partial text. The
        // JSONObject constructor then throws, the exception is printed, and webServer and
        // remotePath keep their "" defaults.
        String config = this.getConfig();
        try {
            JSONObject jsonObject = new JSONObject(config);
            this.webServer = jsonObject.getString("main");
            remotePath = jsonObject.getString("remoteResPath");
            Log.w(TAG, "远程入口:" + this.webServer + " " + "资源服务器地址：" + remotePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "初始化Window");
        // Order matters here. requestWindowFeature must run before setContentView, and
        // __initWebView's findViewById needs the layout that __initWindow sets.
        this.__initWindow();

        Log.d(TAG, "初始化WebView");
        this.__initWebView();

        //初始化检查排除列表
        this.__initExcludeList();

        // The callback is set before update starts so that a completion reported during update is
        // not missed.
        HotUpdate.single().updatedCallBack = this;
        HotUpdate.single().update();
    }

    private void __initExcludeList() {
        WebViewClientProxy.exclude.add("index.html");
        WebViewClientProxy.exclude.add("style-mobile.css");
        WebViewClientProxy.exclude.add("style-desktop.css");
        WebViewClientProxy.exclude.add("main.js");
        WebViewClientProxy.exclude.add("favicon.ico");
        WebViewClientProxy.exclude.add("loadingBg.js");
    }

    @Override
    public void simpleCallBackHandler(Object callBackObject) {
        // Any non-SimpleCallBackData object makes this cast throw ClassCastException.
        SimpleCallBackData callBackData = (SimpleCallBackData) callBackObject;
        if (callBackData == null) {
            return;
        }
        // Only "complete" does anything. Example: with main "game/index.html", the first load is
        // "game/index.html?packageName=com.obravex.drongo&os=android", and every later completion
        // just reloads the current page.
        if (callBackData.type == "complete") {
            Log.d(TAG, "热跟新完毕！");
            if (isInit) {
               webView.loadUrl(this.webServer+"?packageName="+getPackageName()+"&os=android");
                isInit = false;
            } else {
                webView.reload();
            }

        }
    }

    /**
     * 初始化窗口.
     */
    private void __initWindow() {
        //取消标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏并保持屏幕常亮
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置窗口布局
        setContentView(R.layout.activity_main);
        hideSystemUI();
    }

    /**
     * Public because MyApp calls it on every app foreground and background change.
     */
    public void hideSystemUI() {
        // API 19 及以上使用 sticky 沉浸模式隐藏状态栏和导航栏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 初始化WebView
     */
    private void __initWebView() {
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        this.webView = findViewById(R.id.webView);
        // On Lollipop and above, http subresources are blocked on https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        this.webView.getSettings().setBlockNetworkImage(false);
        this.webView.setWebViewClient(new WebViewClientProxy());
        // The page reaches these two bridges as window.injectedObject and window.NativeOcClass.
        this.webView.addJavascriptInterface(new GJavascriptInterface(this), "injectedObject");
        this.webView.addJavascriptInterface(new BDSDKInterface(this.webView, this), "NativeOcClass");
        //Js 功能相关设定
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setWebChromeClient(new WebChromeClientProxy(true));


        //Resource 功能相关设定
        this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        //页面显示功能相关设定
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setSupportZoom(false);
        // Together with LOAD_NO_CACHE, this keeps resources from being served from the WebView's
        // HTTP cache, so hot-updated files are not shadowed by stale copies.
        this.webView.clearCache(true);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        this.webView.setScrollContainer(false);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //滚动条风格，为0就是不给滚动条一点空间
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits. Example: a press at t=10000 shows the toast; a
        // press at 11500 (1500 < 2000) saves and finishes; a press at 13000 instead (3000 ms
        // later) shows the toast again and restarts the window.
        if (lastClickTime <= 0) {
            Toast.makeText(this, "再按一次后退键退出应用", Toast.LENGTH_SHORT).show();
            lastClickTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - lastClickTime < 2000) {
            // save2Local writes even when the manifest is not marked dirty, so pending version
            // changes reach disk before exit.
            VersionManager.single().save2Local();
            finish();
        } else {
            Toast.makeText(this, "再按一次后退键退出应用", Toast.LENGTH_SHORT).show();
            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * 读取本地配置文件.
     */
    private String getConfig() {
        // Relies on the static mainActivity, which onCreate assigns before calling this method.
        AssetManager assetManager = this.mainActivity.getAssets();
        BufferedReader bReader = null;
        StringBuilder content = new StringBuilder();
        try {
            InputStream is = assetManager.open("config.json");
            bReader = new BufferedReader(new InputStreamReader(is));

            String line;
            while ((line = bReader.readLine()) != null) {
                // readLine drops line breaks, so the lines are joined with nothing between them.
                // JSON still parses unless a string value spans lines.
                content.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bReader != null) {
                    bReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returns "" or partial text when opening or reading fails.
        return content.toString();
    }

}
