/*
 * Singleton that asks one other app, named by xqbName, whether it is installed, using a broadcast
 * handshake. register stores the context and package name and registers a receiver for
 * "<name>.action2". check then sends an explicit broadcast to that app's HandshakeBroadcast
 * component, naming that action as the reply, and posts a five-second timeout. A reply with
 * isInstall true cancels the timeout, unregisters the receiver and reports true; if no such reply
 * arrives, the timeout reports false. register must come before check, and because the receiver is
 * removed after each result, every further check needs a new register.
 */
package com.telsalin.sdk.common;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PackCheck {
    private IXQBInstallListener mIxqbInstallListener;
    private static final String TAG = "PackCheck";
    private volatile static PackCheck INSTANCE;
    /**
     * Cleared before each handshake and set by a positive reply; the timeout reports false only
     * while it is still false.
     */
    private boolean mIsInstall;
    private MyBR mReceiver;
    private String mXqbName;
    Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    public interface IXQBInstallListener {
        void isInstall(boolean isInstall);
    }

    private PackCheck() {

    }

    /**
     * Lazy double-checked singleton, so every caller shares one receiver, context, package name
     * and listener.
     */
    public static PackCheck getInstance() {
        if (INSTANCE == null) {
            synchronized (PackCheck.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PackCheck();
                    return INSTANCE;
                }
            }
        }
        return INSTANCE;
    }

    public PackCheck register(Context context, String xqbName) {
        mContext = context;
        mXqbName = xqbName;
        registerQBReceiver(mContext);
        return this;
    }

    /**
     * Errors are swallowed, such as the receiver having already been removed after a result.
     */
    public void unRegister(Context context) {
        if (mReceiver != null) {
            try {
                context.unregisterReceiver(mReceiver);
            } catch (Exception e) {
            }
        }

    }

    public void check(IXQBInstallListener ixqbInstallListener) {
        mIxqbInstallListener = ixqbInstallListener;
        handshake(mContext);
    }

    private void registerQBReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(mXqbName + ".action2");
        mReceiver = new MyBR();
        context.registerReceiver(mReceiver, intentFilter);
    }


    Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {
            if (mIxqbInstallListener != null && !mIsInstall) {
                try {
                    mContext.unregisterReceiver(mReceiver);
                } catch (Exception e) {
                }
                mIxqbInstallListener.isInstall(false);
            }
        }
    };

    private void handshake(Context context) {
        Intent intentInstall = new Intent();
        intentInstall.setAction(mXqbName + ".bation");
        intentInstall.putExtra("type", "isInstall");
        intentInstall.putExtra("packageName", context.getPackageName());
        intentInstall.putExtra("action", mXqbName + ".action2");
        // Lets the broadcast reach the target app even when it is in the stopped state, for
        // example after install without launch or after a force stop.
        intentInstall.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        Log.e("PackCheck", "handshake111: " + mXqbName);

        intentInstall.setComponent(new ComponentName(mXqbName, mXqbName + ".HandshakeBroadcast"));
        // Reset so that a true result from an earlier check does not stop the new timeout from
        // reporting.
        mIsInstall = false;
        context.sendBroadcast(intentInstall);
        // Five seconds in milliseconds; the runnable runs on the main looper.
        mHandler.postDelayed(timeoutRunnable, 5 * 1000);
    }

    private class MyBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(mXqbName + ".action2")) {
                // A reply whose isInstall extra is false or missing is ignored, so the timeout
                // later reports false.
                if (intent.getBooleanExtra("isInstall", false)) {
                    mIsInstall = true;
                    mHandler.removeCallbacks(timeoutRunnable);
                    mContext.unregisterReceiver(mReceiver);
                    mIxqbInstallListener.isInstall(mIsInstall);
                    Log.d("packfff", "sdk收到广播，mIsInstall：" + mIsInstall);

                }
            }
        }
    }
}
