/*
 * Declares the contract a channel SDK implementation fulfils. The implementation is told of
 * Application and Activity lifecycle events, key, back, focus and configuration events, and
 * permission and activity results. It also handles login, logout, account switching, payment, role
 * and extra-data reporting, gift codes and real-name registration. Per the inline notes, the
 * Application hooks come first, then onInit before the Activity's onCreate, then the remaining
 * Activity callbacks. Optional features are probed with isFunctionSupported and invoked by the
 * same int id through callFunction or callFunctionWithParams.
 */
package com.telsalin.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 聚合SDK 初始化和生命周期调用入口
 */
public interface ISDK {


    /**
     * 渠道类型
     */
    int getChannelType();

    /**
     * 父渠道号
     */
    int getParentChannelType();

    void queryAntiAddiction();

    /*判断是否实现具体功能*/
    boolean isFunctionSupported(int function);

    /*调用方法*/
    void callFunction(Activity context, int function);

    /**
     * Variant of callFunction that forwards extra arguments. The Object varargs carry no types, so
     * each function id and its implementation must agree on the count and order of params.
     */
    void callFunctionWithParams(Activity context, int function, Object... params);

    /*生命周期函数*/

    // 在Application中attachBaseContext中调用
    void attachBaseContext(Context base);

    // 在Application中attachBaseContext中调用
    void OnApplicationAttachBaseContext(Context base);

    // 在Application中onCreate中调用
    void onApplicationCreate();

    // 在Activity的onCreate之前调用
    void onInit();

    // 在Activity onCreate中调用
    void onCreate();

    // 在Activity onStart中调用
    void onStart();

    // 在Activity onResume中调用
    void onResume();

    // 在Activity onPause中调用
    void onPause();

    // 在Activity onStop中调用
    void onStop();

    // 在Activity onDestroy中调用
    void onDestroy();

    // 在Activity onActivityResult中调用
    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    // 在Activity onRequestPermissionsResult中调用
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    // 渠道登录监听方法
    void onLogin();

    // 渠道退出接入方方法
    void onExit();

    String getExtrasConfig(String key);

    void logout();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onBackPressed();

    void onConfigurationChanged(Configuration config);

    void onWindowFocusChanged(boolean hasFocus);

    void onRestart();

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    boolean isSDKShowExitDialog();

    void uploadNode(Activity context, String node, String role);

    void showdialog();

    void openActivity(String activityName);

    void showThirdActivity(String url);

    String appInfo();

    String getDeviceID(Activity context);

    //上报角色信息,登录时调用
    void loginRole(SPGameRoleInfo roleInfo,int event);
    /*充值接口*/
    void onPay(SPOrderInfo orderInfo, SPGameRoleInfo userInfo);
    /*角色数据上报接口*/
    void submitExtraData(SPUserExtraData Data);
    /*显示个人中心*/
    boolean showAccountCenter();
    /*切换账号*/
    void onSwitchLogin();
    /*创建角色后进入游戏触发*/
    void onCreateRole();
    /*提交兑换码（礼品码）*/
    void postGiftCode(String code);
    /*实名注册*/
    void realNameRegister();
}
