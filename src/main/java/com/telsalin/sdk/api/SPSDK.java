/*
 * Gives the game one singleton entry point to the SDK. Most calls register a callback listener
 * with ListenerManage and then start an SDK Activity or a Custom Tab, or record an analytics event
 * through Event. Player state lives in the static UserInfoEntity: submitGameRole and upLevel write
 * role data there, the event methods and pay read it back, and logout blanks the account fields.
 * pay is gated by the order-end flag in PayInfoEntity together with a ten-second timeout measured
 * from mLastClickTime.
 */
package com.telsalin.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.telsalin.sdk.event.Event;
import com.telsalin.sdk.event.StringKey;
import com.telsalin.sdk.krCustomerService.activity.LQCSActivity;
import com.telsalin.sdk.listener.DoMainListenner;
import com.telsalin.sdk.listener.IPayListener;
import com.telsalin.sdk.listener.ISDKLoginListener;
import com.telsalin.sdk.listener.IpListenner;
import com.telsalin.sdk.listener.ListenerManage;
import com.telsalin.sdk.listener.ShareListener;
import com.telsalin.sdk.login.presenter.CheckAction;
import com.telsalin.sdk.login.presenter.DoinMainAction;
import com.telsalin.sdk.login.presenter.LoginPresenterImpl;
import com.telsalin.sdk.login.view.LoginWebViewActivity;
import com.telsalin.sdk.model.PayInfoEntity;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.pay.presenter.PayCallbackPresenterImpl;
import com.telsalin.sdk.pay.view.XQBControlActivity;
import com.telsalin.sdk.share.ui.ShareActivity;
import com.telsalin.sdk.ui.WebViewActivity;

/**
 * SDK开放方法类，游戏方只调用本类中的方法即可
 */
public class SPSDK {

    public static int ORDER_STATUS;
    public static final int ORDER_BEGIN = 3;//（订单请求）
    public static final int ORDER_END = 4;//（订单结束）

    private static SPSDK sInstance;

    private static final String TAG = "SPSDK";

    private SPSDK() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SPSDK getInstance() {
        if (sInstance == null) {
            sInstance = new SPSDK();
        }
        return sInstance;
    }

    /**
     * SDK登录 回调到ISDKLoginListener
     *
     * @param activity  当前Activity
     * @param iListener 接口监视器
     */

    public void login(final Activity activity, final ISDKLoginListener iListener) {
        //注册登录回调
        ListenerManage.getInstance().setILoginListener(iListener);
        //启动登录Activity
        Intent intent = new Intent(activity, LoginWebViewActivity.class);
        // This extra is what separates login from bind, which starts the same Activity with true.
        // The listener is registered above so it is in place before that screen opens.
        intent.putExtra("isBind",false);
        activity.startActivity(intent);

        Bundle bundle = new Bundle();
        bundle.putString("fb_description", "FZHF");
        Event.getInstance().addEvent(activity, StringKey.lqSdkLogin);
    }

    public void getDoMain(Activity activity, DoMainListenner doMainListenner){
        Log.e("DoinMainAction","getDoMai");
        // Delegates to the DoinMainAction singleton, passing the listener along for the result.
        DoinMainAction.getInstance().getDoMain(activity,doMainListenner);
    }

    public void bind(final Activity activity, final ISDKLoginListener iListener) {
        //注册登录回调
        ListenerManage.getInstance().setILoginListener(iListener);
        //启动登录Activity
        Intent intent = new Intent(activity, LoginWebViewActivity.class);
        intent.putExtra("isBind",true);
        activity.startActivity(intent);

        Bundle bundle = new Bundle();
        bundle.putString("fb_description", "FZHF");
        Event.getInstance().addEvent(activity, StringKey.lqSdkLogin);
    }


    /**
     * 打开客服界面
     *
     * @param activity 当前activity
     * @param url      客服网址
     */
    public void opCS(Activity activity, String url) {
        Intent intent = new Intent(activity, LQCSActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }


    public void check(Activity activity, IpListenner ipListenner) {
        Log.e(TAG, "check");
        // Builds a fresh CheckAction on every call, so this class keeps no state between checks.
        new CheckAction().getIp(activity, ipListenner);
    }


    /**
     * 打开政策界面
     *
     * @param activity 当前activity
     * @param type     1 : 用户信息  2：运营政策   3: 用户协议
     */
    public void openPolicy(Activity activity, int type) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // Stays empty for any type other than 1, 2 or 3, and WebViewActivity is still started with
        // that empty url extra.
        String url = "";
        if (type == 1) {
            url = "http://cdn.sdk.example/gc_file/webLogin/userinfo/index.html";
        } else if (type == 2) {
            url = "http://cdn.sdk.example/gc_file/webLogin/operatingPolicy/index.html";
        } else if (type == 3) {
            url = "http://cdn.sdk.example/gc_file/webLogin/userAgreement/index.html";
        }
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }


    /**
     * 跳转到分享界面
     *
     * @param activity 当前activity
     * @param listener 分享回调监听器
     */
    public void shareLink(Activity activity, ShareListener listener) {
        ListenerManage.getInstance().setShareListener(listener);
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("type", "community");
        activity.startActivity(intent);
    }


    /**
     * 打开chrome tabs转至社群
     *
     * @param activity 当前activity
     */
    public void openCommunity(Activity activity) {

        //使用CustomTabsIntent跳转
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        // NO_HISTORY keeps the tab out of the back stack once the user leaves it;
        // openOfficialWebsite below does not add this flag.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        customTabsIntent.launchUrl(activity, Uri.parse("http://cdn.sdk.example/activity/tg.html"));

    }

    /**
     * 打开chrome tabs转至官网
     *
     * @param activity 当前activity
     */
    public void openOfficialWebsite(Activity activity) {

        //使用CustomTabsIntent跳转
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(activity, Uri.parse("http://cdn.sdk.example/activity/index.html"));
    }


    /**
     * 支付
     *
     * @param activity  activity
     * @param iPayListener 回调监听器
     * @param info      支付信息
     */
    public void pay(Activity activity, IPayListener iPayListener, HgGamePayInfo info) {
        Event.getInstance().adAddToCart(activity);

        Bundle bundle = new Bundle();
        bundle.putString("fb_content_id", UserInfoEntity.getUid());
        bundle.putString("fb_description", "FZHF");
        bundle.putString("fb_search_string", UserInfoEntity.getServerCode());
        bundle.putString("fb_max_rating_value", UserInfoEntity.getRoleId());

        //注册支付回调
        ListenerManage.getInstance().setIPayListener(iPayListener);
        // The pay listener is registered before the gate below, so it happens even on calls that
        // are then turned away with a toast.
        Log.e(TAG, "pay: ");
        long time = System.currentTimeMillis();
        // A new order starts only while PayInfoEntity reports the previous one as ended. Starting
        // clears PayInfoEntity, sets the flag false, stamps mLastClickTime and runs reCallbackPay,
        // then launches the payment Activity.
        if (PayInfoEntity.isOrderEnd()) {
            PayInfoEntity.clean();
            PayInfoEntity.setOrderEnd(false);
            mLastClickTime = System.currentTimeMillis();
            new PayCallbackPresenterImpl(null).reCallbackPay();
            Intent intent = new Intent(activity, XQBControlActivity.class);
            Bundle payBundle = new Bundle();
            // The Bundle accepts info only because HgGamePayInfo is Parcelable; the GamePayInfo
            // key is how the started Activity finds it.
            payBundle.putParcelable("GamePayInfo", info);
            intent.putExtras(payBundle);
            activity.startActivity(intent);
        } else {
            // This is a timeout reset. If more than timeInterval (10000 ms) has passed since the
            // last started order, the flag is set true so the next call can start, but this call
            // still shows the toast. Example: an order starts at t=0. A call at t=4000 is refused.
            // A call at t=12000 resets the flag yet is still refused. A call at t=12500 starts a
            // new order.
            if (time - mLastClickTime > timeInterval) {
                //如果回调超过十秒没触发、重置网络请求结束标志
                PayInfoEntity.setOrderEnd(true);
            }
            Toast.makeText(activity, "請稍後再試.", Toast.LENGTH_SHORT).show();

        }


    }

    //点击间隔时间
    private final long timeInterval = 10000;
    //点击时间
    private static long mLastClickTime;



    /**
     * 登出
     */
    public void logout() {
        // Signs out of Facebook through a presenter built with a null view, then blanks the stored
        // account fields. Role id, level and server code keep their values.
        new LoginPresenterImpl(null).facebookLogOut();
        UserInfoEntity.setUid("");
        UserInfoEntity.setSiteCode("");
        UserInfoEntity.setT("");
        UserInfoEntity.setC("");
    }


    public void submitGameRole(Activity activity, String roleId, String level, String serverCode) {
        Log.e(TAG, "submitGameRole");
        // Stores the role in the static UserInfoEntity before the role-login event is recorded.
        // pay, upLevel, createRole and tutorialCompletion later read these values back.
        UserInfoEntity.setRoleId(roleId);
        UserInfoEntity.setRoleLevel(level);
        UserInfoEntity.setServerCode(serverCode);

        Event.getInstance().adRoleLogin(activity);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_id", UserInfoEntity.getUid());
        bundle.putString("fb_description", "FZHF");
        bundle.putString("fb_search_string", UserInfoEntity.getServerCode());
        bundle.putString("fb_max_rating_value", UserInfoEntity.getRoleId());
    }

    public void upLevel(Activity activity, String level) {

        Log.e(TAG, "upLevel");
        //游戏角色升级时调用
        UserInfoEntity.setRoleLevel(level);
        // Only the level changes here; role id and server code keep the values from the last
        // submitGameRole.
        Event.getInstance().adLevel(activity);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_id", UserInfoEntity.getUid());
        bundle.putString("fb_description", "FZHF");
        bundle.putString("fb_search_string", UserInfoEntity.getServerCode());
        bundle.putString("fb_mobile_level_achieved", level);

    }


    /**
     * Records the registration ad event and stores nothing, so any role data it reads comes from
     * earlier submitGameRole calls.
     */
    public void createRole(Activity activity) {
        //游戏角色创建时调用
        Event.getInstance().adRegister(activity);

        Log.e(TAG, "createRole");

        Bundle bundle = new Bundle();
        bundle.putString("fb_content_id", UserInfoEntity.getUid());
        bundle.putString("fb_description", "FZHF");
        bundle.putString("fb_search_string", UserInfoEntity.getServerCode());
    }

    public void tutorialCompletion(Activity activity) {
        Log.e(TAG, "tutorialCompletion");
        //新手教程完成时调用
        Event.getInstance().adTutorialComplete(activity);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_id", UserInfoEntity.getUid());
        bundle.putString("fb_description", "FZHF");
        bundle.putString("fb_search_string", UserInfoEntity.getServerCode());
    }
}
