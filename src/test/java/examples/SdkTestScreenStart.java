package examples;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.telsalin.sdk.Device;
import com.telsalin.sdk.R;
import com.telsalin.sdk.TestMainActivity;
import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.login.view.LoginWebViewActivity;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.network.IHostConfig;
import com.telsalin.sdk.pay.view.XQBControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the SDK's test screen (TestMainActivity, under SPApp) against the stand-in game server
 * (java stubs/GameServer.java on 127.0.0.1:8900): it logs in on open, the login page answers as the
 * page would, then the pay button runs a pay up to the pay page. Prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SPApp.class)
public class SdkTestScreenStart {
    private static final String SERVER = System.getProperty("server", "http://127.0.0.1:8900/");

    @Test
    public void start() throws Exception {
        Device.callBackOnTheMainThread();
        IHostConfig.LOGIN_HOST = SERVER + "kamepk/";
        IHostConfig.APPS_MOBILE_HOST = SERVER + "sameps/";
        IHostConfig.PAY_HOST = SERVER + "wamepw/";
        IHostConfig.LOGIN_URL = SERVER + "login/index.html";
        IHostConfig.PAY_URL = SERVER + "pay/index.html";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e7f1d2c3b4a6978");

        TestMainActivity screen = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        Intent loginIntent = shadowOf(screen).getNextStartedActivity();
        LoginWebViewActivity login = Robolectric.buildActivity(LoginWebViewActivity.class, loginIntent).setup().get();
        WebView loginPage = login.findViewById(R.id.webview);
        System.out.println("login page: " + shadowOf(loginPage).getLastLoadedUrl());
        String user = "{\"sitecode\":\"FZHFANDROID\",\"passport\":\"8000152687265040008\",\"t\":\"t1\",\"ck\":\"ck1\"}";
        Device.js(shadowOf(loginPage).getJavascriptInterface("Callback"), "loginCallback", true, "{\"toCacheInfo\":" + user + ",\"toGameInfo\":" + user + "}");
        for (int i = 0; i < 500 && !login.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("logged in as " + UserInfoEntity.getUid() + ", login screen closed: " + login.isFinishing());

        screen.payClick(null);
        XQBControlActivity pay = Robolectric.buildActivity(XQBControlActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 500 && pay.findViewById(R.id.webview) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        WebView payPage = pay.findViewById(R.id.webview);
        System.out.println("pay page: " + (payPage == null ? "none" : shadowOf(payPage).getLastLoadedUrl()));
    }
}
