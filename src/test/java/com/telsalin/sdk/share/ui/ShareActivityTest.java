package com.telsalin.sdk.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.telsalin.sdk.Device;
import com.telsalin.sdk.Hosts;
import com.telsalin.sdk.R;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.listener.ListenerManage;
import com.telsalin.sdk.listener.ShareListener;
import com.telsalin.sdk.share.utils.FbShareUtil;
import com.telsalin.sdk.ui.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPApp.class)
public class ShareActivityTest {
    private Activity game;
    private final StringBuilder heard = new StringBuilder();
    private final ShareListener listener = new ShareListener() {
        public void onSuccess() {
            heard.append("success");
        }

        public void onError(String e) {
            heard.append(e);
        }

        public void onCancel() {
            heard.append("cancel");
        }
    };

    @Before
    public void setUp() {
        Hosts.reset();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String channel(String url, String tag) {
        return "{\"url\":\"" + url + "\",\"tag\":\"" + tag + "\"}";
    }

    private ShareActivity open(String reply) {
        Hosts.answer("odc/chekOpenPage.do", reply);
        SPSDK.getInstance().shareLink(game, listener);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("community", intent.getStringExtra("type"));
        assertSame(listener, ListenerManage.getInstance().getShareListener());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals("0", Hosts.form(Hosts.request("odc/chekOpenPage.do")).get("isneedlink"));
        Hosts.settle();
        return share;
    }

    @Test
    public void theReplyShowsTheTaggedChannelsAndATapOpensItsPage() {
        ShareActivity share = open("{\"code\":\"0\",\"msg\":\"\",\"discord\":" + channel("https://discord.test/g", "1")
                + ",\"facebook\":" + channel("https://fb.test/g", "1") + ",\"twitter\":" + channel("https://tw.test/g", "0")
                + ",\"telegram\":" + channel("https://tg.test/g", "0") + ",\"website\":" + channel("https://site.test/", "1") + "}");
        int[] ids = {R.id.bt_share_discord, R.id.bt_share_facebook, R.id.bt_share_twitter, R.id.bt_share_telegram, R.id.bt_share_website};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(share.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0");
        }
        assertEquals("11001", shown.toString());
        share.findViewById(R.id.bt_share_discord).performClick();
        assertEquals("https://discord.test/g", shadowOf(share).getNextStartedActivity().getDataString());
        share.findViewById(R.id.bt_share_facebook).performClick();
        assertEquals("https://fb.test/g", shadowOf(share).getNextStartedActivity().getDataString());
        share.findViewById(R.id.bt_share_website).performClick();
        assertEquals("https://site.test/", shadowOf(share).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutADiscordPageTheFacebookTapStillOpensTheFacebookPage() {
        ShareActivity share = open("{\"code\":\"0\",\"msg\":\"\",\"discord\":" + channel("", "0")
                + ",\"facebook\":" + channel("https://fb.test/g", "1") + ",\"twitter\":" + channel("", "0")
                + ",\"telegram\":" + channel("", "0") + ",\"website\":" + channel("", "0") + "}");
        share.findViewById(R.id.bt_share_facebook).performClick();
        assertEquals("https://fb.test/g", shadowOf(share).getNextStartedActivity().getDataString());
    }

    @Test
    public void aServerMessageIsToastedAndClosesThePanel() {
        ShareActivity share = open("{\"code\":\"1000\",\"msg\":\"sharing is closed\"}");
        assertEquals("sharing is closed", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void communityWebsiteAndPolicyPagesOpenTheirOwnUrls() {
        SPSDK.getInstance().openCommunity(game);
        assertEquals("http://cdn.sdk.example/activity/tg.html", shadowOf(game).getNextStartedActivity().getDataString());
        SPSDK.getInstance().openOfficialWebsite(game);
        assertEquals("http://cdn.sdk.example/activity/index.html", shadowOf(game).getNextStartedActivity().getDataString());
        String[] pages = {"userinfo", "operatingPolicy", "userAgreement"};
        for (int type = 1; type <= 3; type++) {
            SPSDK.getInstance().openPolicy(game, type);
            Intent intent = shadowOf(game).getNextStartedActivity();
            assertEquals("http://cdn.sdk.example/gc_file/webLogin/" + pages[type - 1] + "/index.html", intent.getStringExtra("url"));
            WebViewActivity policy = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            WebView web = policy.findViewById(R.id.webview);
            assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
            Device.js(shadowOf(web).getJavascriptInterface("Callback"), "finish");
            assertTrue(policy.isFinishing());
        }
    }

    @Test
    public void sharingAMissingPhotoTellsTheListener() {
        new FbShareUtil().getBitmapFromPath("/no/such/photo.png", listener);
        assertEquals("file not exists", heard.toString());
    }
}
