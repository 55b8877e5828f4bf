/*
 * Drives the customer-service screens against the shared mock server: the web page that opCS
 * opens, the native submit tab with its type choice, text and photo upload, and the history tab
 * with paging, refresh and delete. setUp gives the user a passport, server and role, and answers
 * the session login, an empty question list, a two-entry type list and a successful submit. Each
 * test replaces single answers before the call that needs them. open builds the activity, waits
 * for its first list request and lets the reply settle, and the fragment helpers find views inside
 * the pager's fragments by their class.
 */
package com.telsalin.sdk.krCustomerService.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telsalin.sdk.Device;
import com.telsalin.sdk.Hosts;
import com.telsalin.sdk.R;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.krCustomerService.fragement.LPIssuesFragment;
import com.telsalin.sdk.krCustomerService.fragement.LPSubmitIssuesFragment;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.network.IHostConfig;
import com.telsalin.sdk.provider.XPFileProvider;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPApp.class)
public class CustomerServiceActivityTest {
    /**
     * One history row as the server lists it. Delete later posts its ID "7", and the paging test
     * copies it with ID "8" to get a second, different row.
     */
    static final String ROW = "{\"ID\":\"7\",\"content\":\"my problem\",\"ans_msg\":\"Waiting\",\"ans_status\":\"0\",\"servercode\":\"s1\","
            + "\"passport\":\"P1\",\"roleid\":\"r1\",\"qus_type\":\"1\",\"packagename\":\"com.obravex.drongo\",\"gamecode\":\"FZHF\"}";
    private CustomerServiceActivity screen;

    @Before
    public void setUp() {
        Hosts.reset();
        UserInfoEntity.setUid("P1");
        UserInfoEntity.setServerCode("s1");
        UserInfoEntity.setRoleId("r1");
        // The session ID in this login reply is expected back as sessionID in the submit form.
        Hosts.answer("login/userPassportLogin.do", "{\"code\":\"1000\",\"sessionID\":\"S1\"}");
        Hosts.answer("clientGc/getQuestionList.do", "{\"code\":\"1000\",\"pageNumber\":\"1\",\"data\":[]}");
        // The sign value comes back in the submit form; the type at list position 1 has type "2",
        // which is what chooseType(1) leads to.
        Hosts.answer("clientGc/getTypeList.do", "{\"code\":\"1000\",\"sign\":\"sg\",\"number\":\"3\",\"data\":[{\"type\":\"1\",\"typeMsg\":\"Account\"},{\"type\":\"2\",\"typeMsg\":\"Payment\"}]}");
        Hosts.answer("clientGc/submit.do", "{\"code\":\"1000\",\"msg\":\"ok\"}");
    }

    private void open() {
        screen = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        // The first list request shows that the screen has loaded; settle then gives its reply 300
        // ms to arrive and render.
        Hosts.request("getQuestionList.do");
        Hosts.settle();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        // Returns the first fragment of the given class that the manager holds, and fails the test
        // if the pager has not created one.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    private View submitView(int id) {
        return fragment(LPSubmitIssuesFragment.class).getView().findViewById(id);
    }

    private ListView history() {
        return fragment(LPIssuesFragment.class).getView().findViewById(R.id.issues_lv);
    }

    private void chooseType(int which) {
        submitView(R.id.lp_submit_issues_fragment_rl).performClick();
        // No dialog exists until the click has been handled, so this waits until one is showing
        // before picking the item at that position.
        Hosts.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    @Test
    public void opCSOpensTheWebPageWithTheUsersPointsAndItsCsOpensTheNativeScreen() {
        // The points in the page URL come from the usepoint field of this reply.
        Hosts.answer("login/v2/getUserInfo.do", "{\"code\":\"1000\",\"user\":{\"usepoint\":\"120\"}}");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SPSDK.getInstance().opCS(game, "");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(LQCSActivity.class.getName(), intent.getComponent().getClassName());
        LQCSActivity page = Robolectric.buildActivity(LQCSActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // The page is loaded only after the user-info reply arrives, so this waits for a loaded
        // URL.
        Hosts.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // The page is IHostConfig.kf with a query carrying passport, role id and points.
        assertTrue(url.toString().startsWith(IHostConfig.kf + "?"));
        assertEquals("P1 r1 120", url.getQueryParameter("passport") + " " + url.getQueryParameter("roleID") + " " + url.getQueryParameter("points"));
        // Starts as a non-null array so the assert can tell that the callback ran and was given
        // null.
        final Uri[][] chosen = {{Uri.EMPTY}};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, null);
        // A RESULT_OK whose Intent has no data.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertNull("a pick that gives nothing still answers the page", chosen[0]);
        // Calls the page's cs method on the bridge registered as "Callback"; it is expected to
        // open the native screen and finish the web page.
        Device.js(shadowOf(web).getJavascriptInterface("Callback"), "cs");
        assertEquals(CustomerServiceActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void submitAsksForATypeAndATextThenPostsAndShowsTheHistory() {
        open();
        ViewPager pager = screen.findViewById(R.id.customer_service_vp);
        // The native screen opens on pager page 1; after a successful submit it is expected on
        // page 2.
        assertEquals(1, pager.getCurrentItem());
        // An empty submit is refused first for the missing type, then for the missing text, each
        // with a toast and no request.
        submitView(R.id.lp_submit_issues_fragment_bt).performClick();
        assertEquals("請選擇一個問題類型", ShadowToast.getTextOfLatestToast());
        chooseType(1);
        submitView(R.id.lp_submit_issues_fragment_bt).performClick();
        assertEquals("請描述這個問題", ShadowToast.getTextOfLatestToast());

        // Swapped before submitting, so the list reloaded after the submit shows this one row.
        Hosts.answer("clientGc/getQuestionList.do", "{\"code\":\"1000\",\"pageNumber\":\"1\",\"data\":[" + ROW + "]}");
        ((EditText) submitView(R.id.lp_submit_issues_fragment_et)).setText("my problem");
        submitView(R.id.lp_submit_issues_fragment_bt).performClick();
        Map<String, String> sent = Hosts.form(Hosts.request("clientGc/submit.do"));
        // content comes from the text field, qusType "2" from chooseType(1), sign "sg" from the
        // type-list reply, and sessionID "S1" from the login reply.
        assertEquals("my problem 2 sg S1", sent.get("content") + " " + sent.get("qusType") + " " + sent.get("sign") + " " + sent.get("sessionID"));
        // With no photo chosen, imageArray is posted as an empty string.
        assertEquals("", sent.get("imageArray"));
        Hosts.idleUntil(() -> history().getAdapter().getCount() == 1);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aPhotoIsUploadedAndItsUrlsGoWithTheQuestion() throws Exception {
        // The upload key names the mock server as the object store, and the dispatcher answers its
        // PUTs with an ETag.
        Hosts.answer("pGc/getPropi.do", Hosts.ossKey());
        Uri photo = galleryPhoto("video.mp4");
        Uri other = galleryPhoto("other.mp4");
        open();
        chooseType(0);
        RecyclerView tiles = (RecyclerView) submitView(R.id.lp_submit_issues_fragment_rv);
        // Until the RecyclerView is measured and laid out it has no view holders, so position 0
        // would have nothing to click.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 600, 200);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap first asks for storage permissions; this waits for that request.
        Hosts.idleUntil(() -> shadowOf(screen).getLastRequestedPermission() != null);
        shadowOf(screen).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting in the shadow does not call the activity back, so the result is delivered by
        // hand.
        screen.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent album = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo));
        // One chosen photo plus the add tile makes two items.
        assertEquals(2, tiles.getAdapter().getItemCount());
        // a tap on the chosen photo picks another in its place
        tiles.layout(0, 0, 600, 200);
        // Laid out again after the adapter changed, so position 0's holder shows the chosen photo.
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(other));
        // Still two items: the second pick replaced the first instead of adding one.
        assertEquals(2, tiles.getAdapter().getItemCount());

        ((EditText) submitView(R.id.lp_submit_issues_fragment_et)).setText("see photo");
        submitView(R.id.lp_submit_issues_fragment_bt).performClick();
        Map<String, String> sent = Hosts.form(Hosts.request("clientGc/submit.do"));
        // imageArray is Base64 of a JSON array of the uploaded URLs; only one is sent because the
        // replaced pick is gone.
        JSONArray urls = new JSONArray(new String(Base64.decode(sent.get("imageArray"), Base64.NO_WRAP)));
        assertEquals(1, urls.length());
        assertTrue(urls.getString(0), urls.getString(0).contains("/cs-img/kf/"));
        // For example, a URL path of /cs-img/kf/x gives kf/x after stripping, and the count checks
        // that exactly one request ended in /cs-img/kf/x.
        assertEquals(1, Hosts.count("/cs-img/" + Uri.parse(urls.getString(0)).getPath().replaceFirst("^/cs-img/", "")));
    }

    /**
     * A clip the gallery hands out as a content URI (here through the app's own file provider); a
     * video, since the picker offers both and the host cannot decode pictures for ImageView.
     */
    static Uri galleryPhoto(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), name);
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.obravex.drongo.provider";
        info.grantUriPermissions = true;
        // Creates the app's file provider under the authority that the returned URI names, so the
        // screen can open the URI through it.
        Robolectric.buildContentProvider(XPFileProvider.class).create(info);
        // FileProvider keeps its roots across tests, and each test has its own data folder
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        return FileProvider.getUriForFile(context, "com.obravex.drongo.provider", file);
    }

    @Test
    public void loadMoreAsksTheNextPageAndEndsThenPullDownAsksPageOneAndDeleteRemovesTheRow() {
        // a first page that names no page number
        Hosts.answer("clientGc/getQuestionList.do", "{\"code\":\"1000\",\"data\":[" + ROW + "]}");
        open();
        // A first page with no page number still shows its row.
        assertEquals(1, history().getAdapter().getCount());
        // Cleared so that the counts below see only the load-more request.
        Hosts.requests.clear();
        Hosts.answer("clientGc/getQuestionList.do", "{\"code\":\"1000\",\"pageNumber\":\"2\",\"data\":[" + ROW.replace("\"7\"", "\"8\"") + "]}");
        SmartRefreshLayout pull = fragment(LPIssuesFragment.class).getView().findViewById(R.id.lp_issues_srv);
        // autoLoadMore starts the footer animation that triggers the load, and returns true once
        // it has started.
        assertTrue(pull.autoLoadMore());
        // The request goes out only as animation frames run, so the looper clock has to move, not
        // just drain.
        animate(() -> Hosts.count("clientGc/getQuestionList.do") == 1);
        // The first reply named no page, and the next request asks for page 2.
        assertEquals("2", Hosts.form(Hosts.request("clientGc/getQuestionList.do")).get("pageNumber"));
        // The new row is added to the list, giving two rows, and the layout returns to idle.
        animate(() -> history().getAdapter().getCount() == 2 && pull.getState() == RefreshState.None);

        Hosts.requests.clear();
        Hosts.answer("clientGc/getQuestionList.do", "{\"code\":\"1000\",\"pageNumber\":\"1\",\"data\":[" + ROW + "]}");
        // A pull-down refresh asks for page 1 and replaces the list, leaving one row.
        assertTrue(pull.autoRefresh());
        animate(() -> Hosts.count("clientGc/getQuestionList.do") == 1);
        assertEquals("1", Hosts.form(Hosts.request("clientGc/getQuestionList.do")).get("pageNumber"));
        animate(() -> history().getAdapter().getCount() == 1 && pull.getState() == RefreshState.None);

        Hosts.answer("clientGc/del.do", "{\"code\":\"1000\",\"msg\":\"deleted\"}");
        // getView builds a row outside the ListView so its delete button can be clicked.
        View row = history().getAdapter().getView(0, null, history());
        row.findViewById(R.id.delete_iv).performClick();
        // The confirmation is an AppCompat dialog, which ShadowAlertDialog does not track, so the
        // latest dialog is checked by type.
        Hosts.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The ID posted is the one from row "7".
        assertEquals("7", Hosts.form(Hosts.request("clientGc/del.do")).get("ID"));
        Hosts.idleUntil(() -> history().getAdapter().getCount() == 0);
    }

    /** Lets the layout's animations run frame by frame until the condition holds. */
    private static void animate(BooleanSupplier condition) {
        Hosts.idleUntil(() -> {
            // Each round moves the looper clock on by 50 ms so animations advance; idleUntil's
            // five-second limit is counted in wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
