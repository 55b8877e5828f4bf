/*
 * Process-wide registry that holds at most one login, one pay and one share listener, so code that
 * sets a listener and code that later fires it share one object. The getInstance method creates
 * the instance on its first call, and each setter replaces any listener set before.
 */
package com.telsalin.sdk.listener;

public class ListenerManage {
    private static ListenerManage sListenerManage;
    private  ISDKLoginListener mIListener;
    private  IPayListener mIPayListener;
    private ShareListener shareListener;

    /**
     * The instance is created on first use and returned on every later call.
     */
    public static ListenerManage getInstance() {
        if (sListenerManage == null)
            sListenerManage = new ListenerManage();
        return sListenerManage;
    }

    /**
     * Returns null until setILoginListener has been called.
     */
    public ISDKLoginListener getILoginListener() {
        return mIListener;
    }

    public void setILoginListener(ISDKLoginListener listener) {
        mIListener = listener;
    }



    public IPayListener getIPayListener() {
        return mIPayListener;
    }
    public void setIPayListener(IPayListener listener) {
        mIPayListener = listener;
    }





    public ShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }
}
