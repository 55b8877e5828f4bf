/*
 * Application subclass that connects Adjust attribution tracking to app startup and keeps the
 * Adjust device id available through SPADBean and a private "AdInfo" preferences file. onCreate
 * first publishes the id saved on an earlier run. It then starts Adjust with a listener that saves
 * and publishes each new id, registers activity callbacks that forward resume and pause to Adjust,
 * and sends third-party sharing options. getGoogleAdId fills SPADBean's Google ad id
 * asynchronously whenever it is called.
 */
package com.telsalin.sdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.telsalin.sdk.bean.SPADBean;

public class SPApp extends Application {
    /**
     * Both statics are set in onCreate, so they stay null until the application has been created;
     * the attribution listener reads mContext when it fires.
     */
    public static SPApp instance;
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        // Runs before Adjust starts, so SPADBean already holds the id stored on a previous launch,
        // or "" on the first launch, before any attribution callback arrives.
        SPADBean.setAdid(getAdInfo(mContext));
        String appToken = "YOUR_ADJUST_APP_TOKEN";  //正式
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        // The listener is set on the config before Adjust.onCreate so that the first attribution
        // result is delivered to it.
        config.setOnAttributionChangedListener(onAttributionChangedListener);
        Adjust.onCreate(config);
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        sendDMA();
    }

    /**
     * Sends one sharing event carrying three granular options under the "google_dma" partner key,
     * each set to "1".
     */
    public void sendDMA(){
        AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(null);
        adjustThirdPartySharing.addGranularOption("google_dma", "eea", "1");
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", "1");
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", "1");
        Adjust.trackThirdPartySharing(adjustThirdPartySharing);
    }

    /**
     * The id arrives later on a callback, so SPADBean.getGoogleAdId can still return "" right
     * after this call; empty ids are ignored, so a known id is never cleared.
     */
    public void  getGoogleAdId(Application application){
        try {
        Adjust.getGoogleAdId(application, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                if (!TextUtils.isEmpty(googleAdId)){
                    Log.e("AdjustEventImplImpl", "onGoogleAdIdRead:" + googleAdId);
                    SPADBean.setGoogleAdId(googleAdId);
                }
            }
        });
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    //adjust广告链接
    private OnAttributionChangedListener onAttributionChangedListener = new OnAttributionChangedListener() {
        @Override
        public void onAttributionChanged(AdjustAttribution attribution) {
            Log.e("adjust", "onAttributionChanged:" + attribution);
            // Null attributions are skipped. Otherwise the adid is first written to preferences,
            // so getAdInfo returns it on the next launch, and then published to SPADBean for the
            // current run.
            if (attribution != null){
                try {
                    Log.e("AdjustEventImplImpl", "onAttributionChanged.adid:" + attribution.adid);
                    saveAdInfo(mContext, attribution.adid);
                    SPADBean.setAdid(attribution.adid);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };

    public void saveAdInfo(Context context, String adid) {
        SharedPreferences sp = context.getSharedPreferences("AdInfo", Activity.MODE_PRIVATE);
        //sp的读写操作
        SharedPreferences.Editor editor = sp.edit();//获取编辑器
        editor.putString("adid",  adid);
        editor.apply();//提交修改
    }

    /**
     * Returns "" when no id has been saved yet.
     */
    public String getAdInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("AdInfo", Activity.MODE_PRIVATE);
        String adid = sp.getString("adid", "");
        Log.e("AdjustEventImplImpl", "onAttributionChanged.sp.adid:" + adid);
        return adid;
    }

    public static SPApp getApplicationInstance() {
        return instance;
    }


    /**
     * Only resume and pause are forwarded; they let Adjust follow when the app is in the
     * foreground.
     */
    private static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
