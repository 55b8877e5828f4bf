package com.telsalin.sdk.login.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telsalin.sdk.common.base.BaseAction;
import com.telsalin.sdk.listener.DoMainListenner;

/**
 * Singleton whose getDoMain does nothing, so DoMainListenner is never invoked.
 */
public class DoinMainAction extends BaseAction {
    public static DoinMainAction lqDoinMainAction;
    public DoMainListenner mDoMainListenner;
    /**
     * A static Context held here outlives any Activity passed in.
     */
    public static Context mContext;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    public void getDoMain(Context context, DoMainListenner doMainListenner) {

    }
    public static DoinMainAction getInstance(){
        if(lqDoinMainAction == null) {
            lqDoinMainAction = new DoinMainAction();
        }
        return lqDoinMainAction;
    }

    /**
     * Reruns getDoMain with the stored context and listener; nothing shown posts it.
     */
    private Runnable aRunnable = new Runnable() {
        @Override
        public void run() {
            getDoMain(mContext,mDoMainListenner);
        }
    };

}
