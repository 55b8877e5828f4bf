/*
 * Lazily created singleton that requests a domain from the server and passes the "domain" field of
 * the reply to a DoMainListenner. The getDoMain method stores the context and listener in shared
 * fields, then hands the Retrofit call to BaseAction's post with a callback and the string "1000".
 * The response callback reads the listener field, not the argument, so each call routes results to
 * whichever listener was stored most recently.
 */
package com.telsalin.sdk.login.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.common.base.BaseAction;
import com.telsalin.sdk.listener.DoMainListenner;
import com.telsalin.sdk.network.RetrofitFactory;
import com.telsalin.sdk.network.XPRequestCallBack;

/**
 * Singleton that asks the server for the CDN domain and answers DoMainListenner.
 */
public class DoinMainAction extends BaseAction {
    public static DoinMainAction lqDoinMainAction;
    /**
     * Overwritten on every getDoMain call; if an earlier request is still pending, its result goes
     * to the newer listener.
     */
    public DoMainListenner mDoMainListenner;
    public static Context mContext;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    public void getDoMain(Context context, DoMainListenner doMainListenner) {
        mContext = context;
        mDoMainListenner = doMainListenner;
        post(RetrofitFactory.getInstance().getAppsMobileHostHostRetrofit().getDomain(getCommonMap()), new XPRequestCallBack() {
            @Override
            protected void onSuccess(String json) {
                // Reads the "domain" key from the success JSON, whatever value Utils returns for
                // it.
                mDoMainListenner.onSuccess(Utils.getKeyFormJsonString(json, "domain"));
            }

            @Override
            protected void onError(String errText) {
                mDoMainListenner.onFailed(errText);
            }
        }, "1000");
    }
    public static DoinMainAction getInstance(){
        if(lqDoinMainAction == null) {
            lqDoinMainAction = new DoinMainAction();
        }
        return lqDoinMainAction;
    }

    private Runnable aRunnable = new Runnable() {
        @Override
        public void run() {
            getDoMain(mContext,mDoMainListenner);
        }
    };

}
