/*
 * Application subclass of SPApp that runs process-wide setup at startup. It installs CrashHandler
 * as the default uncaught-exception handler and asks Adjust for the Google advertising ID, storing
 * it as "googleId" in the "AdInfo" preferences. It also registers an AppFrontBackHelper listener
 * that re-hides the system bars on every foreground or background change. The attribution listener
 * field writes the Adjust adid as "adid" into the same preferences.
 */
package com.obravex.drongo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.telsalin.sdk.app.SPApp;

public class MyApp extends SPApp {

    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this.getApplicationContext()));
        getGoogleAdId(this);
        AppFrontBackHelper helper = new AppFrontBackHelper();
        /**
         *  监听整个 app 前后台状态的变化
         */
        helper.register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                // Reads the static activity field, so a status change before MainActivity.onCreate
                // has run would dereference null.
                MainActivity.mainActivity.hideSystemUI();
            }

            @Override
            public void onBack() {
                MainActivity.mainActivity.hideSystemUI();
            }
        });
    }


    /**
     * 获取google生成的设备ID并保存到本地
     */
    @Override
    public void getGoogleAdId(Application application) {
        try {
            // The ID arrives asynchronously. The try catches only exceptions thrown while starting
            // the request, not those thrown inside the callback.
            Adjust.getGoogleAdId(application, new OnDeviceIdsRead() {
                @Override
                public void onGoogleAdIdRead(String googleAdID) {
                    // A null or empty ID is ignored, so any previously stored value stays.
                    if (TextUtils.isEmpty(googleAdID)) {
                        return;
                    }
                    Log.e("AdjustEventImplImpl", "onGoogleAdIdRead:" + googleAdID);
                    SharedPreferences sp = getSharedPreferences("AdInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editors = sp.edit();
                    editors.putString("googleId", googleAdID);
                    // apply commits to memory at once and writes to disk in the background.
                    editors.apply();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnAttributionChangedListener onAttributionChangedListener = new OnAttributionChangedListener() {
        @Override
        public void onAttributionChanged(AdjustAttribution adjustAttribution) {
            Log.e("adjust", "onAttributionChanged:" + adjustAttribution);
            // A null attribution is skipped. Any exception while storing is printed and swallowed.
            if (adjustAttribution != null) {
                try {
                    Log.e("AdjustEventImplImpl", "onAttributionChanged.adid:" + adjustAttribution.adid);
                    SharedPreferences sp = getSharedPreferences("AdInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editors = sp.edit();
                    editors.putString("adid", adjustAttribution.adid);
                    editors.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
