/*
 * Base for request classes: a short toast, two ways to send a Retrofit call, and a map of
 * parameters shared by every request. One post hands the call, callback and assert codes to an
 * XPHttp builder and starts it; the other enqueues the call directly with a plain Retrofit
 * callback and no assert codes.
 */
package com.telsalin.sdk.common.base;

import android.provider.Settings;
import android.widget.Toast;

import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.event.StringKey;
import com.telsalin.sdk.network.XPHttp;
import com.telsalin.sdk.network.XPRequestCallBack;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 后台接口请求 BaseAction 二次封装
 */

public abstract class BaseAction {
  // Toast
  protected void showToast(String msg) {
    // Uses the SPApp application context, so the caller needs no activity to show the message.
    Toast.makeText(SPApp.getApplicationInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT)
        .show();
  }

  /**
   * 向后台发送call请求
   */
  protected void post(Call<ResponseBody> call, XPRequestCallBack callBack, String... assertCode) {
    new XPHttp.Builder().setActionCallBack(callBack).setAssertCode(assertCode).setCall(call)
        .build().post();
  }

  /**
   * 无依赖的callBack
   */
  protected void post(Call<ResponseBody> call, Callback<ResponseBody> callback) {
    call.enqueue(callback);
  }

  /**
   * 获取基本参数
   */
  public HashMap<String, String> getCommonMap() {
    // A new map is built on each call, so a caller can add request-specific keys without affecting
    // other requests.
    HashMap<String, String> mapData = new HashMap<>();
    mapData.put("gameCode", StringKey.gameCode);
    mapData.put("os", StringKey.os);
    mapData.put("language", StringKey.language);
    mapData.put("packageName",SPApp.getApplicationInstance().getApplicationContext().getPackageName());
    mapData.put("packageVersion",Utils.getAppVersion(SPApp.getApplicationInstance().getApplicationContext()));
    // Settings.Secure.getString can return null, and the map then stores that null under onid.
    String android_id = Settings.Secure.getString(
        SPApp.getApplicationInstance().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    mapData.put("onid", android_id);
    return mapData;
  }

}
