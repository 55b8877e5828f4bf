/*
 * Tests the login web page screen that the SDK opens for login or bind. open() asks SPSDK to log
 * in or bind from a plain game activity, builds the login screen from the intent it started, and
 * keeps the shadow of its web view. The page's JavaScript bridge named Callback is then invoked
 * through Device.js to play login callbacks, events, external links and close. A login callback
 * stores the cache info in UserInfoEntity, refreshes saved third-party orders and asks the
 * wallet-change endpoint before it answers the game listener. That answer waits for the wallet app
 * when one must run. The listener writes its four values into answered, which tests poll.
 */
package com.telsalin.sdk.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.telsalin.sdk.Device;
import com.telsalin.sdk.Hosts;
import com.telsalin.sdk.R;
import com.telsalin.sdk.RecordingAdjust;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.listener.ISDKLoginListener;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.network.IHostConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashSet;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPApp.class)
public class LoginWebViewActivityTest {
    /**
     * toCacheInfo is stored as the user and toGameInfo is passed to the game listener, so the two
     * sets use different values that tell them apart.
     */
    private static final String PAGE_ANSWER = "{\"toCacheInfo\":{\"sitecode\":\"SC\",\"passport\":\"P1\",\"t\":\"T1\",\"ck\":\"C1\"},"
            + "\"toGameInfo\":{\"sitecode\":\"gs\",\"passport\":\"gp\",\"t\":\"gt\",\"ck\":\"gc\"}}";
    /**
     * Wallet entry with code 0, used for both maps when no wallet app should start; changing
     * amap's code to 1 makes the screen start it.
     */
    private static final String NO_WALLET = "{\"code\":\"0\",\"msg\":\"\",\"dialogContent\":\"\",\"packageName\":\"com.wallet\",\"url\":\"\"}";
    private Activity game;
    private String answered;
    private LoginWebViewActivity login;
    private ShadowWebView web;

    @Before
    public void setUp() {
        Hosts.reset();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Reset for each test because several tests wait for it to become non-null.
        answered = null;
    }

    private void open(boolean bind) {
        ISDKLoginListener listener = new ISDKLoginListener() {
            public void onSuccess(String passport, String sitecode, String t, String ck) {
                // Joined in passport, sitecode, t, ck order, so the expected answer reads
                // gp,gs,gt,gc.
                answered = passport + "," + sitecode + "," + t + "," + ck;
            }

            public void onCancel() {
            }

            public void onFailed() {
            }
        };
        if (bind) {
            SPSDK.getInstance().bind(game, listener);
        } else {
            SPSDK.getInstance().login(game, listener);
        }
        // The SDK starts the login screen from the game; its intent is used to build the real
        // activity.
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Also clears the game's for-result record of that start.
        shadowOf(game).getNextStartedActivityForResult();
        login = Robolectric.buildActivity(LoginWebViewActivity.class, intent).setup().get();
        web = shadowOf((WebView) login.findViewById(R.id.webview));
        // Drops events recorded while the screen started, so token checks see only the page's
        // events.
        RecordingAdjust.events.clear();
    }

    @Test
    public void loginOpensTheLoginPageWithItsParametersAndOnlyBindAddsIsBind() {
        open(false);
        Uri url = Uri.parse(web.getLastLoadedUrl());
        // Game code, package name and os come from the app's fixed setup and appear as query
        // parameters of the login URL.
        assertTrue(url.toString().startsWith(IHostConfig.LOGIN_URL + "?"));
        assertEquals("FZHF", url.getQueryParameter("gameCode"));
        assertEquals("com.obravex.drongo", url.getQueryParameter("packageName"));
        assertEquals("android", url.getQueryParameter("os"));
        // isBind is absent for login and is y only when the screen was opened through bind.
        assertNull(url.getQueryParameter("isBind"));
        open(true);
        assertEquals("y", Uri.parse(web.getLastLoadedUrl()).getQueryParameter("isBind"));
    }

    @Test
    public void thePagesLoginStoresTheUserRefreshesSavedOrdersAndAnswersTheGame() {
        // Two saved third-party orders in pay_config; a login refreshes each with its own getOrder
        // request.
        game.getSharedPreferences("pay_config", Context.MODE_PRIVATE).edit().putString("ORD1", "paypal").putString("ORD2", "card").apply();
        Hosts.answer("otcpay/getOrder.do", "{\"code\":\"1000\",\"usd\":\"4.99\"}");
        Hosts.answer("gpcc/v2/googleplay_change.do", "{\"code\":1000,\"amap\":" + NO_WALLET + ",\"bmap\":" + NO_WALLET + "}");
        open(false);
        // Calls loginCallback with true and the page answer, as the page's script would.
        Device.js(web.getJavascriptInterface("Callback"), "loginCallback", true, PAGE_ANSWER);
        assertEquals("P1", UserInfoEntity.getUid());
        assertEquals("SC", UserInfoEntity.getSiteCode());
        assertEquals("T1", UserInfoEntity.getT());
        assertEquals("C1", UserInfoEntity.getC());
        Hosts.idleUntil(() -> answered != null);
        assertEquals("gp,gs,gt,gc", answered);
        // The screen finishes after answering the game.
        assertTrue(login.isFinishing());
        // The wallet-change request carries the passport that was just stored.
        assertEquals("P1", Hosts.form(Hosts.request("googleplay_change.do")).get("passport"));
        assertEquals(2, Hosts.count("otcpay/getOrder.do"));
        HashSet<String> asked = new HashSet<>();
        // Collects the order field of every getOrder request, so the check ignores request order.
        for (okhttp3.mockwebserver.RecordedRequest r : Hosts.requests) {
            if (r.getPath().endsWith("getOrder.do")) {
                asked.add(Hosts.form(r).get("order"));
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("ORD1", "ORD2")), asked);
        // Each refreshed order is removed from pay_config; the wait ends when none remain.
        Hosts.idleUntil(() -> login.getSharedPreferences("pay_config", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void aWalletAnswerHoldsTheGameUntilTheWalletAppReturns() {
        // Turns amap's code from 0 to 1 so the wallet app is started.
        Hosts.answer("gpcc/v2/googleplay_change.do", "{\"code\":1000,\"amap\":" + NO_WALLET.replace("\"0\"", "\"1\"") + ",\"bmap\":" + NO_WALLET + "}");
        open(false);
        Device.js(web.getJavascriptInterface("Callback"), "loginCallback", true, PAGE_ANSWER);
        Hosts.request("googleplay_change.do");
        Hosts.idleUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        assertEquals("com.wallet.action", shadowOf(login).getNextStartedActivityForResult().intent.getAction());
        // The game is not answered while the wallet app runs; a canceled result with no data still
        // releases the answer.
        assertNull(answered);
        shadowOf(login).receiveResult(new Intent("com.wallet.action"), Activity.RESULT_CANCELED, null);
        assertEquals("gp,gs,gt,gc", answered);
    }

    @Test
    public void anUnreadableWalletAnswerStillLogsTheGameIn() {
        // A non-JSON wallet answer does not block login, and the game is still answered.
        Hosts.answer("gpcc/v2/googleplay_change.do", "<html>busy</html>");
        open(false);
        Device.js(web.getJavascriptInterface("Callback"), "loginCallback", true, PAGE_ANSWER);
        Hosts.idleUntil(() -> answered != null);
        assertEquals("gp,gs,gt,gc", answered);
    }

    @Test
    public void aFailedWalletDownloadClosesItsProgressDialog() {
        open(false);
        // Points the download at the mock server's /wallet.apk; the test expects that download to
        // fail and its progress dialog to close.
        login.downloadQB(login, true, Hosts.server.url("/wallet.apk").toString());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Hosts.request("/wallet.apk");
        Hosts.idleUntil(() -> !progress.isShowing());
    }

    @Test
    public void outShowUrlOpensOnlyWebAddressesAndOutlivesAMissingBrowser() {
        open(false);
        Object page = web.getJavascriptInterface("Callback");
        // A web address starts a view intent carrying that URL.
        Device.js(page, "OutShowUrl", "https://example.org/help");
        assertEquals("https://example.org/help", shadowOf(login).getNextStartedActivity().getDataString());
        // A market link starts nothing.
        Device.js(page, "OutShowUrl", "market://details?id=com.wallet");
        assertNull(shadowOf(login).getNextStartedActivity());
        // From here Robolectric throws when a started activity cannot be resolved, so the next
        // open has no handler; the screen must not finish over it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Device.js(page, "OutShowUrl", "https://example.org/help");
        assertFalse(login.isFinishing());
    }

    @Test
    public void thePagesEventsMapToTheirAdjustTokensAndCloseFinishes() {
        open(false);
        Object page = web.getJavascriptInterface("Callback");
        Device.js(page, "clickEvent", "click_fb");
        Device.js(page, "clickEvent", "click_register");
        Device.js(page, "loginSuccess", "guestLoginSuccess");
        Device.js(page, "registerSuccess", "fbRegisterSuccess");
        Device.js(page, "event", "abc123");
        Device.js(page, "clickEvent", "unknown");
        // Known names map to fixed tokens, event passes its argument through, and the unknown
        // click records nothing, giving five tokens in call order.
        assertEquals("xuypl7,cn256q,lnjl43,7wf5ig,abc123", RecordingAdjust.tokens());
        assertFalse(login.isFinishing());
        Device.js(page, "close");
        assertTrue(login.isFinishing());
    }
}
