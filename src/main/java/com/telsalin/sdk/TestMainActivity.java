/*
 * Drives the SDK by hand: on creation it starts a login at once, and public methods taking a View
 * create a role, send a fixed sample payment order, or log a named Facebook app event. Each SDK
 * call goes through the SPSDK singleton with this activity as the context, and login and pay
 * results come back through listener callbacks.
 */
package com.telsalin.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.facebook.appevents.AppEventsLogger;
import com.telsalin.sdk.api.HgGamePayInfo;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.listener.IPayListener;
import com.telsalin.sdk.listener.ISDKLoginListener;

public class TestMainActivity extends Activity {

    private WebView webView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_main_activity);
        // loginClick ignores its view argument, so passing null lets login start right after the
        // layout is set.
        loginClick(null);
    }

    public void loginClick(View view) {
       SPSDK.getInstance().login(this, new ISDKLoginListener() {
           @Override
           public void onSuccess(String passport, String sitecode, String t, String ck) {
               Log.e("123", "onSuccess: ");
           }

           @Override
           public void onCancel() {

           }

           @Override
           public void onFailed() {

           }
       });
    }

    public void CreateClick(View view) {
        SPSDK.getInstance().createRole(this);
    }
    public void payClick(View view) {
        // Every order field is a literal, so each call sends the same sample order for role
        // 100001.
        HgGamePayInfo gamePayInfo = new HgGamePayInfo();
        gamePayInfo.setItemCode("smkrfc_money_1"); //商品id
        gamePayInfo.setItemName("66钻石");//商品名称
        gamePayInfo.setRoleId("100001");
        gamePayInfo.setDes("储值0.99美元送66钻石");//订单描述
        gamePayInfo.setParam("支付透传参数"); //透传参数
        gamePayInfo.setServerCode("fkdjxen101");//区服标识
        gamePayInfo.setOther("预留接口 可选");//预留接口


        gamePayInfo.setPassport("8000152687265040008");

        SPSDK.getInstance().pay(this, new IPayListener() {
            @Override
            public void onSuccess() {
            }
        }, gamePayInfo);
    }



    public void facebookEvent(Context context,String key){
        AppEventsLogger.newLogger(context).logEvent(key);
    }


}
