/*
 * Shows the page given in the intent's "url" extra in a WebView with JavaScript, DOM storage, file
 * access and geolocation enabled. The page gets a "Callback" object whose finish() closes this
 * activity, so the page can dismiss itself.
 */
package com.telsalin.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.telsalin.sdk.R;

public class WebViewActivity extends AppCompatActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Callers must put a "url" string extra; without it this is null.
        String url = intent.getStringExtra("url");
        setContentView(R.layout.web_view);
        //获取webview
        mWebView = findViewById(R.id.webview);
        //获取webview setting
        WebSettings wSet = mWebView.getSettings();
        //启用js
        wSet.setJavaScriptEnabled(true);
        //可以使用js唤起弹窗
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许访问文件
        wSet.setAllowFileAccess(true);
        //设置webview定位方式
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //禁用缩放图标
        wSet.setSupportZoom(false);
        //设置适应系统内容分辨率
        wSet.setUseWideViewPort(true);
        //设置只能看的到内容宽度自适应屏幕
        wSet.setLoadWithOverviewMode(true);
        //设置是否启用数据库
        wSet.setDatabaseEnabled(true);
        //设置是否启用dom存储
        wSet.setDomStorageEnabled(true);
        //设置是否启用开启网页定位
        wSet.setGeolocationEnabled(true);
        //设置字符集
        wSet.setDefaultTextEncodingName("utf-8");
        //设置插件开关
        wSet.setPluginState(WebSettings.PluginState.ON);
        //设置优先渲染
        wSet.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Starts at 100 percent scale.
        mWebView.setInitialScale(100);
        //获得焦点
        mWebView.setFocusableInTouchMode(true);
        //加载模式默认
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        //h5图片控件自动加载
        wSet.setLoadsImagesAutomatically(true);
        //注入供页面关闭窗口的js接口
        mWebView.addJavascriptInterface(new WebViewJsInterface(), "Callback");
        mWebView.loadUrl(url);
    }

    class WebViewJsInterface {
        @JavascriptInterface
        public void finish() {
            // Called from page script on the WebView's bridge thread, not the UI thread.
            WebViewActivity.this.finish();
        }
    }
}
