/*
 * Shows a panel of social-channel buttons and acts on taps. The intent extra "type" picks the
 * mode: "share" asks the server with isneedlink "1" and "community" with "0". The reply decides
 * which buttons are visible and is kept in mSharePageBean for onClick. In community mode a tap
 * opens the channel URL in a Custom Tab; in share mode only the Facebook button acts, sharing the
 * link through a Facebook ShareDialog whose result goes to the ShareListener before the activity
 * finishes. Touches outside the panel close the activity.
 */
package com.telsalin.sdk.share.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.telsalin.sdk.R;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.listener.ListenerManage;
import com.telsalin.sdk.listener.ShareListener;
import com.telsalin.sdk.model.SharePageBean;
import com.telsalin.sdk.share.listerner.ChekOpenPageListenner;
import com.telsalin.sdk.share.presenter.SharePresenter;
import com.telsalin.sdk.share.utils.FbShareUtil;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    private Button bt_share_discord, bt_share_facebook, bt_share_twitter, bt_share_telegram, bt_share_website;
    private CallbackManager mCallbackManager;
    private ShareDialog mShareDialog;
    private ShareListener shareListener;
    /**
     * Mode taken from the launching intent; "share" and "community" are the only values the code
     * acts on.
     */
    private String type;

    /**
     * Screen bounds of click_bg, captured after the first layout and used by onTouchEvent as the
     * panel area.
     */
    private View mClickBg;
    private int mX;
    private int mY;
    private int mWidth;
    private int mHeight;
    private View share_bg;
    /**
     * The last server reply; it is set only in onSuccess, so it stays null until the request
     * returns.
     */
    private SharePageBean mSharePageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        type = getIntent().getStringExtra("type");

        // initShare must run before any click, since the Facebook share uses mShareDialog and
        // onActivityResult uses mCallbackManager.
        initShare();
        initView();

        // Any other type value sends no request, which leaves the buttons as the layout defines
        // them and mSharePageBean unset.
        if ("share".equals(type)){
            getButton("1");
        }else if ("community".equals(type)){
            getButton("0");
        }


    }

    private void initView() {
        bt_share_discord = findViewById(R.id.bt_share_discord);
        bt_share_facebook = findViewById(R.id.bt_share_facebook);
        bt_share_twitter = findViewById(R.id.bt_share_twitter);
        bt_share_telegram = findViewById(R.id.bt_share_telegram);
        bt_share_website = findViewById(R.id.bt_share_website);
        mClickBg = findViewById(R.id.click_bg);
        share_bg = findViewById(R.id.share_bg);

        // Sizes and screen positions are only valid after layout, so the bounds are read in a
        // global-layout pass rather than in onCreate.
        mClickBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                mClickBg.getLocationOnScreen(location);
                mX = location[0];
                mY = location[1];
                mWidth = mClickBg.getWidth();
                mHeight = mClickBg.getHeight();
                //移除监听，避免多次调用
                mClickBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        //set listener for button
        bt_share_discord.setOnClickListener(this);
        bt_share_facebook.setOnClickListener(this);
        bt_share_twitter.setOnClickListener(this);
        bt_share_website.setOnClickListener(this);
        bt_share_telegram.setOnClickListener(this);

        // MATCH_PARENT width and WRAP_CONTENT height make the window span the screen width but be
        // only as tall as its content.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);

        // Touches outside the window bounds finish the activity; onTouchEvent also handles taps
        // inside the window but outside click_bg.
        setFinishOnTouchOutside(true);
    }

    public void initShare() {
        // The CallbackManager collects Facebook activity results, and the dialog registered with
        // it reports back here.
        mCallbackManager = CallbackManager.Factory.create();
        shareListener = ListenerManage.getInstance().getShareListener();
        mShareDialog = new ShareDialog(this);
        //Callback registration
        mShareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                if (shareListener != null) {
                    shareListener.onSuccess();
                }
                finish();
            }

            @Override
            public void onCancel() {
                if (shareListener != null) {
                    shareListener.onCancel();
                }
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                if (shareListener != null) {
                    shareListener.onError((error == null ? "" : error.toString()));
                }
                finish();
            }
        });
    }

    /**
     * Shows a loading indicator until the reply arrives, and both callbacks dismiss it. On failure
     * the message is shown as a toast and the activity closes, so no button panel is left without
     * data.
     */
    public void getButton(String isneedlink) {
        showLoading();
        SharePresenter presenter = new SharePresenter();
        presenter.getButton(this, isneedlink,new ChekOpenPageListenner() {
            @Override
            public void onSuccess(SharePageBean sharePageBean) {
                dismissLoading();
                ShareActivity.this.mSharePageBean = sharePageBean;

                // A channel button is visible only when its tag is exactly "1"; any other value,
                // or an empty one, hides it. Example: a Discord tag of "1" and a Facebook tag of
                // "0" show Discord and hide Facebook.
                if (!TextUtils.isEmpty(sharePageBean.getDiscord().getTag()) && "1".equals(sharePageBean.getDiscord().getTag())) {
                    bt_share_discord.setVisibility(View.VISIBLE);
                } else {
                    bt_share_discord.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(sharePageBean.getFacebook().getTag()) && "1".equals(sharePageBean.getFacebook().getTag())) {
                    bt_share_facebook.setVisibility(View.VISIBLE);
                } else {
                    bt_share_facebook.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(sharePageBean.getTwitter().getTag()) && "1".equals(sharePageBean.getTwitter().getTag())) {
                    bt_share_twitter.setVisibility(View.VISIBLE);
                } else {
                    bt_share_twitter.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(sharePageBean.getTelegramDTO().getTag()) && "1".equals(sharePageBean.getTelegramDTO().getTag())) {
                    bt_share_telegram.setVisibility(View.VISIBLE);
                } else {
                    bt_share_telegram.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(sharePageBean.getWebsiteDTO().getTag()) && "1".equals(sharePageBean.getWebsiteDTO().getTag())) {
                    bt_share_website.setVisibility(View.VISIBLE);
                } else {
                    bt_share_website.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(String msg) {
                dismissLoading();
                Toast.makeText(ShareActivity.this,msg,Toast.LENGTH_SHORT).show();
                finish();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that the Facebook share dialog's registered callback fires; without
        // this the ShareListener would never learn the outcome.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference, and each branch reads mSharePageBean, which the
        // getButton reply sets.
        if (v == bt_share_discord) {
            //1：类型为分享只有脸书分享，其他具体渠道，不做实现
            //2：类型为社区，具体渠道有多种显示形式
            if ("share".equals(type)){      //1

            }else if ("community".equals(type)){    //2
                chromeBrowserLoad(mSharePageBean.getDiscord().getUrl());

            }

        } else if (v == bt_share_facebook) {
            // Share mode shares the Facebook URL through the ShareDialog, and the result arrives
            // via onActivityResult.
            if ("share".equals(type)){      //1
                FbShareUtil fbShareUtil = new FbShareUtil();
                fbShareUtil.shareLink(ShareActivity.this,mSharePageBean.getFacebook().getUrl(),mShareDialog);
            }else if ("community".equals(type)){    //2
                // In community mode, what the Facebook button does depends on the Facebook URL: if
                // it is empty the button shares through the dialog, otherwise the Facebook URL
                // opens in a Custom Tab.
                if (TextUtils.isEmpty(mSharePageBean.getFacebook().getUrl())){
                    FbShareUtil fbShareUtil = new FbShareUtil();
                    fbShareUtil.shareLink(ShareActivity.this,mSharePageBean.getFacebook().getUrl(),mShareDialog);
                }else{
                    chromeBrowserLoad(mSharePageBean.getFacebook().getUrl());
                }
            }

        }else if (v == bt_share_twitter) {
            if ("share".equals(type)){      //1

            }else if ("community".equals(type)){    //2
                chromeBrowserLoad(mSharePageBean.getTwitter().getUrl());
            }

        }else if (v == bt_share_telegram) {
            if ("share".equals(type)){      //1

            }else if ("community".equals(type)){    //2
                chromeBrowserLoad(mSharePageBean.getTelegramDTO().getUrl());
            }

        }else if (v == bt_share_website) {
            if ("share".equals(type)){      //1

            }else if ("community".equals(type)){    //2
                chromeBrowserLoad(mSharePageBean.getWebsiteDTO().getUrl());
            }

        }
    }

    /**
     * Opens the URL in a Custom Tab built with default options; the activity itself stays open.
     */
    private void chromeBrowserLoad(String url){
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    /**
     * 判断点击事件是否在view的区域内
     *
     * @param event 点击事件 通过event获取点击坐标的(x, y)点
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are relative to the screen, which matches the values from
        // getLocationOnScreen. Example: with mX 0, mY 1500, mWidth 1080 and mHeight 420, a release
        // at y 1200 is above the panel and finishes the activity, while a release at y 1700 is
        // inside and keeps it open.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 在分享布局之外进行点击，关闭界面
            if (x < mX || x > mX + mWidth || y < mY || y > mY + mHeight) {
                finish();
            }
        }
        // The event still goes on to the default handling after any finish call.
        return super.onTouchEvent(event);
    }
}
