/*
 * Checks the SDK's account calls against the shared mock server and the events recorded for
 * Adjust: the reachability check, the CDN domain lookup, logout, the role calls, login and bind,
 * and the sample test screen. Each test starts from Hosts.reset, an empty event list and a plain
 * Activity standing in for the game. The check and domain helpers set one canned reply, call the
 * SDK with a listener that writes into a shared buffer, and run the main looper until something is
 * written, so each outcome is read back as a string.
 */
package com.telsalin.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.adjust.sdk.AdjustEvent;
import com.telsalin.sdk.Hosts;
import com.telsalin.sdk.RecordingAdjust;
import com.telsalin.sdk.TestMainActivity;
import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.listener.DoMainListenner;
import com.telsalin.sdk.listener.IpListenner;
import com.telsalin.sdk.login.view.LoginWebViewActivity;
import com.telsalin.sdk.model.PayInfoEntity;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.pay.view.XQBControlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPApp.class)
public class SPSDKAccountTest {
    private Activity game;
    /**
     * Emptied before each call, so waiting on its length waits for that call's own answer.
     */
    private final StringBuilder heard = new StringBuilder();

    @Before
    public void setUp() {
        Hosts.reset();
        RecordingAdjust.events.clear();
        PayInfoEntity.setOrderEnd(true);
        // setup() takes the activity through create, start and resume before the SDK is given it.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String check(String reply) {
        // MockResponse defaults to code 200, so a bare body is a successful reply.
        return check(new MockResponse().setBody(reply));
    }

    private String check(MockResponse reply) {
        heard.setLength(0);
        // Matches any request whose path, query removed, ends in this text; a new answer under the
        // same key replaces the old one, which lets the test change replies between calls.
        Hosts.answer("odc/chekIsp.do", reply);
        SPSDK.getInstance().check(game, new IpListenner() {
            public void onSuccess(boolean tag) {
                heard.append(tag);
            }

            public void onFailed(String msg) {
                heard.append("failed");
            }
        });
        // The SDK call returns before the reply arrives; the looper has to run for Retrofit's
        // main-thread callback to reach the listener, and idleUntil fails after five seconds if
        // neither callback fires.
        Hosts.idleUntil(() -> heard.length() > 0);
        return heard.toString();
    }

    @Test
    public void checkAnswersReachabilityFromTheTag() {
        // Tag "1" gives onSuccess(true) and tag "0" gives false; code 1001 and an HTTP 500 both
        // end in onFailed, so the message text is not passed on.
        assertEquals("true", check("{\"code\":\"1000\",\"tag\":\"1\"}"));
        // Hosts.request returns the first recorded match, which is the first check's request.
        assertEquals("com.obravex.drongo", Hosts.form(Hosts.request("odc/chekIsp.do")).get("packageName"));
        assertEquals("false", check("{\"code\":\"1000\",\"tag\":\"0\"}"));
        assertEquals("failed", check("{\"code\":\"1001\",\"msg\":\"closed\"}"));
        assertEquals("failed", check(new MockResponse().setResponseCode(500)));
    }

    private String domain(String reply) {
        heard.setLength(0);
        Hosts.answer("odc/getcdnDomain.do", reply);
        SPSDK.getInstance().getDoMain(game, new DoMainListenner() {
            public void onSuccess(String domain) {
                heard.append("domain ").append(domain);
            }

            public void onFailed(String error) {
                heard.append("failed ").append(error);
            }
        });
        Hosts.idleUntil(() -> heard.length() > 0);
        return heard.toString();
    }

    @Test
    public void getDoMainAnswersTheDomainOrTheErrorText() {
        // On success the listener gets the domain field unchanged; on failure it gets the reply's
        // msg, which check drops.
        assertEquals("domain http://cdn.test/", domain("{\"code\":\"1000\",\"domain\":\"http://cdn.test/\"}"));
        assertEquals("FZHF", Hosts.form(Hosts.request("odc/getcdnDomain.do")).get("gameCode"));
        assertEquals("failed closed", domain("{\"code\":\"1001\",\"msg\":\"closed\"}"));
    }

    @Test
    public void logoutClearsTheUser() {
        UserInfoEntity.setUid("P1");
        UserInfoEntity.setSiteCode("SC");
        UserInfoEntity.setT("T1");
        UserInfoEntity.setC("C1");
        SPSDK.getInstance().logout();
        // Joining the four getters checks them all in one assert; a null in any of them would
        // print as "null" and fail.
        assertEquals("", UserInfoEntity.getUid() + UserInfoEntity.getSiteCode() + UserInfoEntity.getT() + UserInfoEntity.getC());
    }

    @Test
    public void roleCallsStoreTheRoleAndSendTheirEvents() {
        UserInfoEntity.setUid("P1");
        SPSDK.getInstance().submitGameRole(game, "r1", "5", "s1");
        assertEquals("r1 5 s1", UserInfoEntity.getRoleId() + " " + UserInfoEntity.getRoleLevel() + " " + UserInfoEntity.getServerCode());
        SPSDK.getInstance().upLevel(game, "6");
        assertEquals("6", UserInfoEntity.getRoleLevel());
        SPSDK.getInstance().tutorialCompletion(game);
        // The three calls are expected to record exactly these tokens in this order; the second
        // event carries the new level and the role id, and the third carries the role id under a
        // different key.
        assertEquals("2fu77n,czlsuu,lctgpx", RecordingAdjust.tokens());
        AdjustEvent level = RecordingAdjust.events.get(1);
        assertEquals("6", level.callbackParameters.get("level"));
        assertEquals("r1", level.callbackParameters.get("r1i"));
        assertEquals("r1", RecordingAdjust.events.get(2).callbackParameters.get("ri1"));
        // Cleared so that createRole's two events are checked on their own.
        RecordingAdjust.events.clear();
        SPSDK.getInstance().createRole(game);
        assertEquals("tau13v,6emu8r", RecordingAdjust.tokens());
    }

    @Test
    public void loginAndBindSendTheLoginToken() {
        // Called with null listeners; each call is expected to track the same token, so it appears
        // twice.
        SPSDK.getInstance().login(game, null);
        SPSDK.getInstance().bind(game, null);
        assertEquals("4myq8q,4myq8q", RecordingAdjust.tokens());
    }

    @Test
    public void theTestScreenLogsInOnOpenAndItsButtonsCreateAndPay() {
        TestMainActivity screen = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        // Opening the sample screen is expected to start the login page at once.
        assertEquals(LoginWebViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        RecordingAdjust.events.clear();
        // The button handlers are called directly; the create button is expected to send the same
        // two events as createRole.
        screen.CreateClick(null);
        assertEquals("tau13v,6emu8r", RecordingAdjust.tokens());
        screen.payClick(null);
        assertEquals(XQBControlActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Asserts nothing; it only has to run without throwing, with the Facebook SDK set up by
        // Hosts.reset.
        screen.facebookEvent(screen, "tested");
    }
}
