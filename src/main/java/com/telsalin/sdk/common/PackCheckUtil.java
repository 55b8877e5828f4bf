/*
 * Sends the same "isInstall" handshake broadcast as PackCheck, but the target package is chosen
 * per check, and replies come back on this app's own package name plus ".android". Only positive
 * replies are reported. There is no timeout, so a missing app produces no callback at all. The
 * receiver registered by register stays registered, so one register can serve many checks.
 */
package com.telsalin.sdk.common;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

public class PackCheckUtil {
    private IXQBInstallListener mIxqbInstallListener;
    public volatile static PackCheckUtil INSTANCE;
    public MyBR mReceiver;
    private Context mContext;
    private Handler handler;
    private static final int TIMEOUT = 1;

    public static PackCheckUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (PackCheckUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PackCheckUtil();
                    return INSTANCE;
                }
            }
        }
        return INSTANCE;
    }

    public interface IXQBInstallListener {
        void isInstall(boolean isInstall);
    }

    /**
     * Must run before check, which uses the stored context.
     */
    public PackCheckUtil register(Context context) {
        mContext = context;
        registerQBReceiver(mContext);
        return this;
    }

    public void unRegister(Context context) {

    }

    /**
     * Replaces the previous listener, so a late reply to an earlier check is reported to the
     * newest listener.
     */
    public void check(String packageName, IXQBInstallListener ixqbInstallListener) {
        mIxqbInstallListener = ixqbInstallListener;
        handshake(mContext, packageName);
    }

    private void registerQBReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( context.getPackageName()+".android");
        mReceiver = new MyBR();
        context.registerReceiver(mReceiver, intentFilter);
    }

    private void handshake(Context context, String packageName) {
        Intent intentInstall = new Intent();
        // setPackage and setComponent both point at the target app, which makes the broadcast
        // explicit.
        intentInstall.setPackage(packageName);
        intentInstall.setAction(packageName + ".bation");
        intentInstall.putExtra("type", "isInstall");
        intentInstall.putExtra("packageName", context.getPackageName());
        // Tells the target which action to answer with; it matches the filter set in
        // registerQBReceiver.
        intentInstall.putExtra("action", context.getPackageName()+".android");

        intentInstall.setComponent(new ComponentName(packageName, packageName + ".HandshakeBroadcast"));
        context.sendBroadcast(intentInstall);
    }

    /*
      内部类，广播接收器
     */
    private class MyBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("onReceive");
            if(intent!=null && intent.getAction().equals(context.getPackageName()+".android")){
               boolean res = intent.getBooleanExtra("isInstall",false);
               // Replies with a false or missing isInstall extra are dropped without a callback.
               if(res){
                   Log.d("PackCheckUtil","接收到B广播");
                   if(mIxqbInstallListener!=null){
                       Log.d("PackCheckUtil","mIxqbInstallListener:"+mIxqbInstallListener);
                       mIxqbInstallListener.isInstall(true);
                   }
               }
            }

        }
    }
}
