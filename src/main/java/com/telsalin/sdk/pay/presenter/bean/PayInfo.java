/*
 * Holds process-wide static pay state, the current HgGamePayInfo and a custom-tab flag, which
 * every caller shares through plain static getters and setters.
 */
package com.telsalin.sdk.pay.presenter.bean;

import com.telsalin.sdk.api.HgGamePayInfo;

public class PayInfo {
    public static boolean isEnterCustomTab;
    public static HgGamePayInfo mLpGamePayInfo;

    public static HgGamePayInfo getmGamePayInfo() {
        return mLpGamePayInfo;
    }

    public static void setmGamePayInfo(HgGamePayInfo lpGamePayInfo) {
        mLpGamePayInfo = lpGamePayInfo;
    }

    public static boolean isIsEnterCustomTab() {
        return isEnterCustomTab;
    }

    public static void setIsEnterCustomTab(boolean isEnterCustomTab) {
        PayInfo.isEnterCustomTab = isEnterCustomTab;
    }

}
