/*
 * Shows a FAQ page in a WebView. initView binds the view, enables JavaScript and DOM storage, lays
 * the page out to fit the screen width without zoom or scrollbars, and attaches a chrome client.
 * initData then loads a fixed page, so initView must run first or mWebView is still null.
 */
package com.telsalin.sdk.krCustomerService.fragement;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telsalin.sdk.R;

public class LPWebFragment extends BaseFragment {

    private WebView mWebView;

    @Override
    protected void initData() {

            // Fixed page address; no other page is loaded by this fragment.
            mWebView.loadUrl("http://cdn.example/gc_file/FAQ/index.html");

    }

    @Override
    protected int getLayoutID() {
        return R.layout.web_view;
    }

    @Override
    protected void initView(View view) {

        mWebView = view.findViewById(R.id.webview);

        WebSettings webSetting = mWebView.getSettings();

        webSetting.setDefaultTextEncodingName("utf-8");
        //开启JavaScript支持
        webSetting.setJavaScriptEnabled(true);
        // 关闭缩放支持
        webSetting.setSupportZoom(false);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSetting.setBuiltInZoomControls(false);
        // 设置此属性，可任意比例缩放。大视图模式
        webSetting.setUseWideViewPort(true);
        // 加载图片
        webSetting.setLoadsImagesAutomatically(true);
        // 缩放至屏幕的大小
        webSetting.setLoadWithOverviewMode(true);
        // 使用localStorage则必须打开
        webSetting.setDomStorageEnabled(true);
        // 排版适应屏幕
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Network images are allowed, so pictures on the page load along with the text.
        webSetting.setBlockNetworkImage(false);

        webSetting.setDatabaseEnabled(true);

        // 隐藏滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);

        // Both overrides only call super, so progress and title events behave as in the default
        // client.
        WebChromeClient webChromeClient = new WebChromeClient() {
            //现在监听的是网页 进度条 进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        };

        //使用setWebChromeClient监听网页
        mWebView.setWebChromeClient(webChromeClient);

    }

}
