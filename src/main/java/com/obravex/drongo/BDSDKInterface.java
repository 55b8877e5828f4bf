/*
 * Bridges calls from the game page's JavaScript to native code: the page calls action with an
 * action name and a string argument, and the switch picks the branch. "report" passes the raw JSON
 * to Event, "pay" copies JSON fields into an HgGamePayInfo for SPSDK.pay, and "login" runs
 * SPSDK.login and, on success, calls the page's global loginSuccess function with a JSON object.
 * "openWindow" opens a URL in a Custom Tab. The SDK work is posted to the UI thread because
 * JavascriptInterface methods run on a WebView background thread; MainActivity exposes this object
 * to the page as NativeOcClass.
 */
package com.obravex.drongo;

import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.telsalin.sdk.api.HgGamePayInfo;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.event.Event;
import com.telsalin.sdk.listener.IPayListener;
import com.telsalin.sdk.listener.ISDKLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BDSDKInterface {
    /**
     * Used only to push the login result back into the page with evaluateJavascript.
     */
    private WebView webView;
    private MainActivity context;

    public BDSDKInterface(WebView webView, MainActivity mainActivity) {
        this.webView = webView;
        this.context = mainActivity;
    }

    /**
     * Called by page script on a WebView thread. An action name that matches no case does nothing,
     * and a null action throws NullPointerException from the string switch.
     */
    @JavascriptInterface
    public void action(final String action, final String jsonData) {
        Log.d("BDSDKInterface", "action: " + action);
        Log.d("BDSDKInterface", "action: " + jsonData);
        switch (action) {
            case "report":
                // The event call is posted to the UI thread rather than run on the bridge thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Event.getInstance().addEvent(context,jsonData);

                    }
                });
                break;
            case "pay":
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HgGamePayInfo gamePayInfo = new HgGamePayInfo();
                        try {
                            // Each key is read with getString, so all seven are required. A
                            // missing key throws JSONException, which is only printed, and no
                            // payment starts. itemName fills both the description and the item
                            // name.
                            JSONObject jodata = new JSONObject(jsonData);
                            gamePayInfo.setRoleLevel(jodata.getString("roleLevel"));
                            gamePayInfo.setDes(jodata.getString("itemName"));
                            gamePayInfo.setPassport(jodata.getString("passport"));
                            gamePayInfo.setItemCode(jodata.getString("itemCode"));
                            gamePayInfo.setItemName(jodata.getString("itemName"));
                            gamePayInfo.setServerCode(jodata.getString("serverCode"));
                            gamePayInfo.setParam(jodata.getString("tokenParams"));
                            // The success callback is empty, so the page gets no payment result
                            // from this side.
                            SPSDK.getInstance().pay(context, new IPayListener() {
                                @Override
                                public void onSuccess() {

                                }
                            }, gamePayInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case "login":
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SPSDK.getInstance().login(context, new ISDKLoginListener() {
                            @Override
                            public void onSuccess(String passport, String sitecode, String loginKey, String serverTime) {
                                // Example: a success produces
                                // loginSuccess({"code":"1406","toGameInfo":{"sitecode":...,"passport":...,"t":<loginKey>,"ck":<serverTime>}}).
                                // Note that "t" holds the login key and "ck" holds the server
                                // time.
                                JSONObject jo = new JSONObject();
                                JSONObject value = new JSONObject();
                                try {
                                    value.put("sitecode", sitecode);
                                    value.put("passport", passport);
                                    value.put("t", loginKey);
                                    value.put("ck", serverTime);
                                    jo.put("code", "1406");
                                    jo.put("toGameInfo", value);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String jsonValue = jo.toString();
                                String js = "loginSuccess(" + jsonValue + ");";
                                Log.d("BDSDKInterface", "onSuccess: " + js);
                                webView.evaluateJavascript(js, null);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                    }
                });
                break;
            case "openWindow":
                //使用custom tabs打开外部浏览器
                String url = jsonData;
                // The page may send the URL as a JSON-encoded string with its quotes, so one pair
                // of surrounding quotes is stripped: "\"abc\"" becomes abc.
                if (url.startsWith("\"") && url.endsWith("\"")) {
                    url = url.substring(1, jsonData.length() - 1);
                }
                // This branch runs on the bridge thread without being posted to the UI thread. It
                // launches from the static MainActivity.mainActivity instead of the context field.
                new CustomTabsIntent.Builder().build().launchUrl(MainActivity.mainActivity, Uri.parse(url));
                break;
        }
    }
}
