/*
 * Covers the pay flow from SPSDK.pay through the pay screen. pay() starts a payment from a plain
 * game activity with fixed item data and returns the intent it started. open() builds the screen
 * from that intent; the screen queries the product ID, creates an order and loads the pay page in
 * a web view. Tests then drive the page's Callback bridge to choose billing, start a wallet app,
 * record a third-party order or open customer service. They check the forms sent to the mock
 * server, dialogs, toasts and the paid counter. Refused receipts are kept as files under missOrder
 * and resent through PayCallbackPresenterImpl.
 */
package com.telsalin.sdk.pay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.telsalin.sdk.Device;
import com.telsalin.sdk.Hosts;
import com.telsalin.sdk.R;
import com.telsalin.sdk.api.HgGamePayInfo;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.krCustomerService.activity.CustomerServiceActivity;
import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.listener.IPayListener;
import com.telsalin.sdk.model.PayInfoEntity;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.network.IHostConfig;
import com.telsalin.sdk.pay.presenter.PayCallbackPresenterImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPApp.class)
public class XQBControlActivityTest {
    /**
     * Wallet entry with code 1 and a download URL; replacing the code with 0 in bmap keeps the pay
     * flow on billing.
     */
    private static final String WALLET = "{\"code\":\"1\",\"msg\":\"\",\"dialogContent\":\"\",\"packageName\":\"com.wallet\",\"url\":\"http://wallet.test/get\"}";
    /**
     * Page answer choosing billing for item gem_1, with third-party pay and the browser both off.
     */
    private static final String GOOGLE_PAY = "{\"isGooglePay\":true,\"dsfzfInfo\":{\"isdsz\":false,\"isBrowser\":false,\"url\":\"\",\"itemCode\":\"gem_1\"}}";
    private Activity game;
    private int paid;
    private ActivityController<XQBControlActivity> controller;
    private XQBControlActivity pay;

    @Before
    public void setUp() {
        Hosts.reset();
        // Marks any earlier order as ended so the first pay in a test is not refused.
        PayInfoEntity.setOrderEnd(true);
        UserInfoEntity.setUid("P1");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        paid = 0;
        // Maps gem_1 to gp_gem_1 at 0.99 USD; the order form and the page URL checks expect these
        // values.
        Hosts.answer("iapGc/v2/getProductID.do", "{\"code\":\"1000\",\"itemCode\":\"gp_gem_1\",\"amount\":\"0.99\",\"currency\":\"USD\","
                + "\"gameGold\":\"66\",\"coinname\":\"gem\",\"lpoint\":\"66\"}");
        // Its lunplayOrderId LP77 becomes the stored order ID and later names the saved receipt
        // file.
        Hosts.answer("iapGc/v2/initPayToGameGooglePay.do", "{\"code\":9,\"lunplayOrderId\":\"LP77\",\"msg\":\"ok\"}");
    }

    private Intent pay(String serverCode) {
        HgGamePayInfo info = new HgGamePayInfo();
        info.setItemCode("gem_1");
        info.setServerCode(serverCode);
        info.setRoleId("r1");
        // Spaces and an ampersand in the description check that the page URL encodes it.
        info.setDes("66 gems & 1 key");
        info.setParam("tp");
        SPSDK.getInstance().pay(game, new IPayListener() {
            @Override
            public void onSuccess() {
                paid++;
            }
        }, info);
        // Runs posted main-thread work so the start is recorded before it is read; the result is
        // null when the SDK refuses the pay.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(game).getNextStartedActivity();
    }

    /** Runs a pay from the game to the loaded pay page (or to billing, for the fixed servers). */
    private void open(String serverCode) {
        controller = Robolectric.buildActivity(XQBControlActivity.class, pay(serverCode)).setup();
        pay = controller.get();
        // Waits for the order request, the last query before the page loads.
        Hosts.request("initPayToGameGooglePay.do");
        Hosts.settle();
    }

    private WebView web() {
        return pay.findViewById(R.id.webview);
    }

    /** The androidx AlertDialog on screen (loading dialogs come and go around it). */
    private AlertDialog dialog() {
        // A one-element array lets the lambda hand out its match; when several AlertDialogs are
        // showing, the last one found is kept.
        final AlertDialog[] found = new AlertDialog[1];
        Hosts.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void confirm(AlertDialog dialog) {
        // Presses the positive button, then idles so the work posted by the click runs before any
        // assertion.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File saved(String order) {
        // Receipt files sit under the files dir in a folder per game code and package, named by
        // order ID.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "FZHF/com.obravex.drongo/missOrder/" + order);
    }

    @Test
    public void aSecondPayWhileAnOrderIsOpenWaitsTenSeconds() {
        Intent first = pay("s1");
        assertEquals(XQBControlActivity.class.getName(), first.getComponent().getClassName());
        HgGamePayInfo parcel = first.getExtras().getParcelable("GamePayInfo");
        assertEquals("gem_1", parcel.getItemCode());
        // A second pay while the first order is open starts nothing and shows the retry toast.
        assertNull(pay("s1"));
        assertEquals("請稍後再試.", ShadowToast.getTextOfLatestToast());
        // Moves the last click 11 seconds back, past the ten-second wait; that pay still returns
        // null, but the pay after it starts the screen again.
        ReflectionHelpers.setStaticField(SPSDK.class, "mLastClickTime", System.currentTimeMillis() - 11000);
        assertNull("the late tap frees the order and still only toasts", pay("s1"));
        assertEquals(XQBControlActivity.class.getName(), pay("s1").getComponent().getClassName());
    }

    @Test
    public void productAndOrderQueriesLeadToThePayPage() {
        final StringBuilder logged = new StringBuilder();
        // Captures messages logged under the OkHttpClient logger name: the order path must appear,
        // but the passport form value must not.
        java.util.logging.Handler log = new java.util.logging.Handler() {
            public void publish(java.util.logging.LogRecord record) {
                logged.append(record.getMessage()).append('\n');
            }

            public void flush() {
            }

            public void close() {
            }
        };
        java.util.logging.Logger.getLogger(OkHttpClient.class.getName()).addHandler(log);
        try {
            open("s1");
        } finally {
            // Removed in finally so later tests do not keep appending to this builder.
            java.util.logging.Logger.getLogger(OkHttpClient.class.getName()).removeHandler(log);
        }
        assertTrue(logged.toString(), logged.toString().contains("initPayToGameGooglePay.do"));
        assertFalse(logged.toString(), logged.toString().contains("passport=P1"));
        Map<String, String> product = Hosts.form(Hosts.request("getProductID.do"));
        assertEquals("gem_1", product.get("itemCode"));
        Map<String, String> order = Hosts.form(Hosts.request("initPayToGameGooglePay.do"));
        // The order carries the billing item code, price and currency from the product answer,
        // plus the game's param as tokenParams.
        assertEquals("gp_gem_1 0.99 USD tp P1", order.get("itemCode") + " " + order.get("money") + " " + order.get("currency")
                + " " + order.get("tokenParams") + " " + order.get("passport"));
        assertEquals("LP77", PayInfoEntity.getOrderId());
        // The page URL carries both item codes, the server code, the passport and the decoded
        // description.
        Uri page = Uri.parse(shadowOf(web()).getLastLoadedUrl());
        assertTrue(page.toString().startsWith(IHostConfig.PAY_URL + "?"));
        assertEquals("gem_1", page.getQueryParameter("itemCode"));
        assertEquals("gp_gem_1", page.getQueryParameter("gpItemCode"));
        assertEquals("s1", page.getQueryParameter("serverCode"));
        assertEquals("P1", page.getQueryParameter("passport"));
        assertEquals("66 gems & 1 key", page.getQueryParameter("desc"));
    }

    @Test
    public void aFailedProductQueryToastsAndEnds() {
        // A code other than 1000 shows its msg as a toast and finishes the screen.
        Hosts.answer("iapGc/v2/getProductID.do", "{\"code\":\"1001\",\"msg\":\"no such item\"}");
        pay = Robolectric.buildActivity(XQBControlActivity.class, pay("s1")).setup().get();
        Hosts.request("getProductID.do");
        Hosts.settle();
        assertEquals("no such item", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void anOrderAnswerWithoutACodeToastsAndEnds() {
        // An order answer with no readable code loads no page, so the web view lookup returns
        // null, and the screen finishes.
        Hosts.answer("iapGc/v2/initPayToGameGooglePay.do", "<html>busy</html>");
        pay = Robolectric.buildActivity(XQBControlActivity.class, pay("s1")).setup().get();
        Hosts.request("initPayToGameGooglePay.do");
        Hosts.settle();
        assertNull(web());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void theFixedServersGoStraightToBillingWhoseErrorEndsUnpaid() {
        // hk6666 skips the pay page and goes straight to billing; confirming billing's error
        // dialog finishes the screen without calling onSuccess.
        open("hk6666");
        assertNull(web());
        confirm(dialog());
        assertTrue(pay.isFinishing());
        assertEquals(0, paid);
    }

    @Test
    public void aGooglePayChoiceWithoutTheWalletGoesToBillingWhoseErrorEndsUnpaid() {
        // amap offers the wallet but bmap's code is 0, so the choice goes to billing.
        Hosts.answer("gpcc/v2/googleplay_change.do", "{\"code\":1000,\"amap\":" + WALLET + ",\"bmap\":" + WALLET.replace("\"1\"", "\"0\"") + "}");
        open("s1");
        Device.js(shadowOf(web()).getJavascriptInterface("Callback"), "payCallback", GOOGLE_PAY);
        Hosts.request("googleplay_change.do");
        confirm(dialog());
        assertTrue(pay.isFinishing());
        assertEquals(0, paid);
    }

    @Test
    public void anUnreadableWalletAnswerGoesToBillingToo() {
        // A non-JSON wallet answer also falls back to billing.
        Hosts.answer("gpcc/v2/googleplay_change.do", "<html>busy</html>");
        open("s1");
        Device.js(shadowOf(web()).getJavascriptInterface("Callback"), "payCallback", GOOGLE_PAY);
        Hosts.request("googleplay_change.do");
        confirm(dialog());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void theWalletIsStartedOrItsInstallTipShown() {
        Hosts.answer("gpcc/v2/googleplay_change.do", "{\"code\":1000,\"amap\":" + WALLET + ",\"bmap\":" + WALLET + "}");
        open("s1");
        // Clears the game's for-result record, so only the pay screen's starts are checked.
        shadowOf(game).getNextStartedActivityForResult();
        Device.js(shadowOf(web()).getJavascriptInterface("Callback"), "payCallback", GOOGLE_PAY);
        Hosts.idleUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        assertEquals("com.wallet.action", shadowOf(pay).getNextStartedActivityForResult().intent.getAction());

        // Unresolvable starts now throw, so the second choice makes another wallet request and
        // shows the install tip instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Device.js(shadowOf(web()).getJavascriptInterface("Callback"), "payCallback", GOOGLE_PAY);
        Hosts.idleUntil(() -> Hosts.count("googleplay_change.do") == 2);
        assertEquals("請安裝支付插件後返回遊戲儲值", ((android.widget.TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** The wallet is offered, started, and answers with its package as the wallet app does. */
    private void walletAnswers() {
        Hosts.answer("gpcc/v2/googleplay_change.do", "{\"code\":1000,\"amap\":" + WALLET + ",\"bmap\":" + WALLET + "}");
        open("s1");
        // Clears earlier starts so the wallet start is the first one seen.
        shadowOf(pay).clearNextStartedActivities();
        Device.js(shadowOf(web()).getJavascriptInterface("Callback"), "payCallback", GOOGLE_PAY);
        Hosts.idleUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        Intent wallet = shadowOf(pay).peekNextStartedActivityForResult().intent;
        shadowOf(pay).clearNextStartedActivities();
        // Returns from the wallet with this result code and its package name, which leads to the
        // gpoint order request.
        shadowOf(pay).receiveResult(wallet, 0x7d1, new Intent().putExtra("packageName", "com.wallet"));
        Hosts.request("initPayToGpointGooglePay.do");
        Hosts.settle();
    }

    private Intent walletPays() {
        // Code 9 is accepted here, and OrderId GP5 is handed to the wallet.
        Hosts.answer("iapGc/v2/initPayToGpointGooglePay.do", "{\"code\":\"9\",\"OrderId\":\"GP5\",\"msg\":\"ok\"}");
        walletAnswers();
        // The wallet action started with the gpoint order.
        Intent action = shadowOf(pay).getNextStartedActivity();
        // Broadcasts purchase data and a signature on the package's action, as the wallet does,
        // which triggers the feedback request.
        pay.sendBroadcast(new Intent("com.obravex.drongo.android").putExtra("purchaseData", "{\"orderId\":\"G1\"}").putExtra("dataSignature", "sig"));
        Hosts.request("googlePayFeedBack.do");
        Hosts.settle();
        return action;
    }

    @Test
    public void theWalletGetsTheServersGpointOrderAndItsReceiptTellsTheGame() {
        // Feedback code 1 counts as paid: onSuccess runs once and the receipt file is removed.
        Hosts.answer("iapGc/v2/googlePayFeedBack.do", "{\"code\":\"1\",\"lpoint\":\"0.99\",\"passport\":\"P1\"}");
        Intent action = walletPays();
        Map<String, String> order = Hosts.form(Hosts.request("initPayToGpointGooglePay.do"));
        // The gpoint order reuses the billing item code and price and is tagged payGpoint.
        assertEquals("gp_gem_1 0.99 payGpoint", order.get("itemCode") + " " + order.get("money") + " " + order.get("payTag"));
        assertEquals("com.wallet.action", action.getAction());
        assertEquals("GP5 gem_1 com.obravex.drongo", action.getStringExtra("orderid") + " " + action.getStringExtra("itemCode")
                + " " + action.getStringExtra("packageName"));
        Map<String, String> receipt = Hosts.form(Hosts.request("googlePayFeedBack.do"));
        // The receipt is sent with the earlier order ID LP77, not the gpoint order GP5.
        assertEquals("{\"orderId\":\"G1\"} sig LP77", receipt.get("purchaseData") + " " + receipt.get("dataSignature") + " " + receipt.get("orderID"));
        assertEquals(1, paid);
        assertFalse(saved("LP77").exists());
    }

    @Test
    public void aRefusedGpointOrderToastsItsMsgAndStartsNoWallet() {
        // A refused gpoint order shows its msg, starts no wallet and finishes the screen.
        Hosts.answer("iapGc/v2/initPayToGpointGooglePay.do", "{\"code\":\"1001\",\"msg\":\"no gpoint order\"}");
        walletAnswers();
        assertEquals("no gpoint order", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void thePayPagesCsOpensTheCustomerServiceScreen() {
        open("s1");
        // cs is called with no arguments.
        Device.js(shadowOf(web()).getJavascriptInterface("Callback"), "cs");
        assertEquals(CustomerServiceActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedReceiptIsKeptAndResentUntilItsFifthRead() {
        // Feedback code 0 is refused, so onSuccess does not run and the receipt stays saved under
        // LP77.
        Hosts.answer("iapGc/v2/googlePayFeedBack.do", "{\"code\":\"0\",\"msg\":\"later\"}");
        walletPays();
        assertEquals(0, paid);
        assertTrue(saved("LP77").exists());
        // Runs the resend five times with a null view; the checks below expect five feedback
        // requests counted in all and the file removed.
        for (int i = 0; i < 5; i++) {
            new PayCallbackPresenterImpl(null).reCallbackPay();
        }
        Hosts.idleUntil(() -> Hosts.count("googlePayFeedBack.do") == 5);
        // Settles after the count reaches five, so any extra resend would show in the count that
        // follows.
        Hosts.settle();
        assertEquals(5, Hosts.count("googlePayFeedBack.do"));
        assertFalse(saved("LP77").exists());
    }

    @Test
    public void aThirdPartyOrderIsSavedAndRefreshedOnReturn() {
        open("s1");
        Hosts.answer("otcpay/getOrder.do", "{\"code\":\"1000\",\"usd\":\"4.99\"}");
        // orderidCallback saves the order ID with its channel in pay_config.
        Device.js(shadowOf(web()).getJavascriptInterface("Callback"), "orderidCallback", "{\"orderId\":\"TP9\",\"channel\":\"paypal\"}");
        assertEquals("paypal", pay.getSharedPreferences("pay_config", Context.MODE_PRIVATE).getString("TP9", null));
        // Pausing and resuming refreshes the saved order with getOrder, and the entry is removed
        // once that refresh is answered.
        controller.pause().resume();
        Map<String, String> refresh = Hosts.form(Hosts.request("otcpay/getOrder.do"));
        assertEquals("TP9 paypal", refresh.get("order") + " " + refresh.get("channel"));
        Hosts.idleUntil(() -> !pay.getSharedPreferences("pay_config", Context.MODE_PRIVATE).contains("TP9"));
    }
}
