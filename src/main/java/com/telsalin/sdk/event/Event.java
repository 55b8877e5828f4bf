/*
 * Sends game and account events to the Adjust SDK through one shared instance. Each method builds
 * an AdjustEvent from a StringKey token or a caller's key, attaches user id, server code, role id
 * and, in some methods, role level or order id read from UserInfoEntity and PayInfoEntity, then
 * tracks it. These values are read at call time, so they must be set before the matching method
 * runs.
 */
package com.telsalin.sdk.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.telsalin.sdk.model.PayInfoEntity;
import com.telsalin.sdk.model.UserInfoEntity;

public class Event {

    private static Event sInstance;

    public static Event getInstance(){
        // Created lazily on the first call; later calls return the same object.
        if (sInstance == null){
            sInstance = new Event();
        }
        return sInstance;
    }
    //用户充值完成
    public void purchaseEvent(Context context,String money) {
        fbPurchase(context,money);
        adPurchase(context,money);
    }

    public void adAddToCart(Context context){
        AdjustEvent adjustEvent = new AdjustEvent(StringKey.add_to_cart);
        // UserInfoEntity values are passed as they are, with no empty check, unlike in event.
        adjustEvent.addCallbackParameter("p1", UserInfoEntity.getUid());
        adjustEvent.addCallbackParameter("s1c", UserInfoEntity.getServerCode());
        adjustEvent.addCallbackParameter("r1i", UserInfoEntity.getRoleId());
        // The order id is whatever PayInfoEntity holds when this runs.
        adjustEvent.addCallbackParameter("oi1", PayInfoEntity.getOrderId());
        Adjust.trackEvent(adjustEvent);
    }

    public void adRoleLogin(Context context){
        AdjustEvent adjustEvent = new AdjustEvent(StringKey.role_login);
        adjustEvent.addCallbackParameter("p1", UserInfoEntity.getUid());
        adjustEvent.addCallbackParameter("s1c", UserInfoEntity.getServerCode());
        adjustEvent.addCallbackParameter("r1i", UserInfoEntity.getRoleId());
        Adjust.trackEvent(adjustEvent);
    }

    public void adLevel(Context context){
        AdjustEvent adjustEvent = new AdjustEvent(StringKey.level_up);
        adjustEvent.addCallbackParameter("p1", UserInfoEntity.getUid());
        adjustEvent.addCallbackParameter("s1c", UserInfoEntity.getServerCode());
        adjustEvent.addCallbackParameter("r1i", UserInfoEntity.getRoleId());
        adjustEvent.addCallbackParameter("level", UserInfoEntity.getRoleLevel());
        Adjust.trackEvent(adjustEvent);
    }

    public void adRegister(Context context){
        AdjustEvent adjustEvent = new AdjustEvent(StringKey.register);
        adjustEvent.addCallbackParameter("p1", UserInfoEntity.getUid());
        adjustEvent.addCallbackParameter("s1c", UserInfoEntity.getServerCode());
        adjustEvent.addCallbackParameter("r1i", UserInfoEntity.getRoleId());
        adjustEvent.addCallbackParameter("level", UserInfoEntity.getRoleLevel());
        Adjust.trackEvent(adjustEvent);

        // A second event with the same parameters under another token, so each call tracks two
        // events.
        AdjustEvent uniqueRegisterEvent = new AdjustEvent(StringKey.unique_register);
        uniqueRegisterEvent.addCallbackParameter("p1", UserInfoEntity.getUid());
        uniqueRegisterEvent.addCallbackParameter("s1c", UserInfoEntity.getServerCode());
        uniqueRegisterEvent.addCallbackParameter("r1i", UserInfoEntity.getRoleId());
        uniqueRegisterEvent.addCallbackParameter("level", UserInfoEntity.getRoleLevel());
        Adjust.trackEvent(uniqueRegisterEvent);
    }

    public void adTutorialComplete(Context context){
        AdjustEvent adjustEvent = new AdjustEvent(StringKey.tutorial_complete);
        adjustEvent.addCallbackParameter("p1", UserInfoEntity.getUid());
        adjustEvent.addCallbackParameter("s1c", UserInfoEntity.getServerCode());
        adjustEvent.addCallbackParameter("ri1", UserInfoEntity.getRoleId());
        Adjust.trackEvent(adjustEvent);
    }

    public void loginSuccess(Context context){
        AdjustEvent adjustEvent = new AdjustEvent(StringKey.login_success);
        adjustEvent.addCallbackParameter("p1", UserInfoEntity.getUid());
        adjustEvent.addCallbackParameter("s1c", UserInfoEntity.getServerCode());
        adjustEvent.addCallbackParameter("ri1", UserInfoEntity.getRoleId());
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Forwards the key unchanged to event, which accepts any token string, for example
     * StringKey.cdn_30.
     */
    public void addEvent(Context context,String eventKey){
        event(eventKey);
    }

    //上报通用事件，空值以空串代替
    public void event(String eventKey){
        // Logged at error level under the tag Event for every key, before tracking.
        Log.e("Event","event:"+eventKey);
        AdjustEvent adjustEvent = new AdjustEvent(eventKey);
        // Unlike the fixed-token methods, null or empty values become an empty string, so all five
        // parameters are always attached.
        adjustEvent.addCallbackParameter("p1", TextUtils.isEmpty(UserInfoEntity.getUid()) ?"":UserInfoEntity.getUid());
        adjustEvent.addCallbackParameter("s1c", TextUtils.isEmpty(UserInfoEntity.getServerCode())?"":UserInfoEntity.getServerCode());
        adjustEvent.addCallbackParameter("r1i", TextUtils.isEmpty(UserInfoEntity.getRoleId())?"":UserInfoEntity.getRoleId());
        adjustEvent.addCallbackParameter("l1i", TextUtils.isEmpty(UserInfoEntity.getRoleLevel())?"":UserInfoEntity.getRoleLevel());
        // Written with the test negated, but the result matches the lines above: an empty string
        // when no order id is set.
        adjustEvent.addCallbackParameter("oi1", !TextUtils.isEmpty(PayInfoEntity.getOrderId())?PayInfoEntity.getOrderId():"");
        Adjust.trackEvent(adjustEvent);
    }

    private void fbPurchase(Context context,String money){
    }

    public void adPurchase(Context context,String money){
        // A null or empty amount sends nothing; a non-numeric string such as "abc" makes
        // parseDouble throw NumberFormatException to the caller.
        if (TextUtils.isEmpty(money)){
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent(StringKey.purchase);
        // Revenue is always in USD: money "4.99" tracks revenue 4.99 USD with the current order id
        // attached.
        adjustEvent.setRevenue(Double.parseDouble(money), "USD");
        adjustEvent.setOrderId(PayInfoEntity.getOrderId());
        Adjust.trackEvent(adjustEvent);
    }

}
