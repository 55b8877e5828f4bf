/*
 * Builds the login web address and runs the Facebook login flow. The generateLoginUrl method
 * collects fixed fields together with device and ad identifiers, turns them into a query string
 * with android2Web, and hands the resulting address to the ILoginView. The facebookLogin method
 * registers a callback on a new CallbackManager, and results only arrive if the activity forwards
 * its onActivityResult to this presenter afterwards.
 */
package com.telsalin.sdk.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.telsalin.sdk.bean.SPADBean;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.login.view.ILoginView;
import com.telsalin.sdk.network.IHostConfig;

import java.util.Arrays;
import java.util.HashMap;

public class LoginPresenterImpl implements IILoginPresenter {
    private ILoginView mILoginView;
    private CallbackManager mCallbackManager;

    public LoginPresenterImpl(ILoginView iLoginView) {
        mILoginView = iLoginView;
    }

    @Override
    public void loginCallback(boolean result, String msg) {
    }

    @Override
    public void generateLoginUrl(boolean isBind, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gameCode", "FZHF");
        params.put("siteCode", "FZHFANDROID");
        params.put("isIPGame", "y");
        params.put("packageName", context.getPackageName());
        params.put("language","TW");
        params.put("os","android");
        // Adds the device's Settings.Secure ANDROID_ID under "onid".
        params.put("onid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));


        params.put("time", Utils.DataFormat());

        //默认为Google服务提供的值
        String googleAdid= !TextUtils.isEmpty(SPADBean.getGoogleAdId())?SPADBean.getGoogleAdId():"";
        // A null or empty stored id is sent as an empty string, so the key is always present.
        params.put("googleAdid",googleAdid);
        //默认为空字符串
        String adid=!TextUtils.isEmpty(SPADBean.getAdid())?SPADBean.getAdid():"";
        params.put("adid",adid);


        // The "isBind" key is added only when it is true; otherwise it is left out.
        if (isBind) params.put("isBind", "y");
        String loginURL = android2Web(IHostConfig.LOGIN_URL, params);
        mILoginView.generateLoginUrl(loginURL);


    }

    /**
     * Appends "?" unless the address already has one, then joins the pairs as key=value with "&"
     * and does not encode the values. For example, "/login" with a=1 and b=2 gives
     * "/login?a=1&b=2", with the pairs in HashMap iteration order. Null or empty params give the
     * address followed by "?".
     */
    public String android2Web(String address, HashMap<String,String> params){
        StringBuffer sb = null;
        try {
            int pos = 0;
            sb = new StringBuffer(address);
            if (!address.contains( "?" )) {
                sb.append( "?" );
            }
            if (params != null && params.size() > 0) {
                for(String key:params.keySet()){
                    // The counter pos keeps "&" off the first pair only.
                    if (pos != 0) {
                        sb.append("&");
                    }
                    sb.append(key).append("=");
                    sb.append(params.get(key));
                    pos++;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();

    }

    public void facebookLogin(Activity activity, FacebookCallback<LoginResult> facebookCallback) {
        // Each call makes a new manager, so only the latest login's callback receives forwarded
        // results.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, facebookCallback);
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile","email"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing before facebookLogin has created the manager.
        if (mCallbackManager != null) mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void facebookLogOut() {
        LoginManager.getInstance().logOut();
    }


}
