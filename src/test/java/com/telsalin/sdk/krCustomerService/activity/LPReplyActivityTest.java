/*
 * Drives the customer-service reply thread under Robolectric against canned server answers. Each
 * test opens the thread for question ID 7 and waits until the list holds the two records from the
 * detail answer. The tests then cover a text reply, a send made before the thread loads, a star
 * rating of a staff answer and a picture reply. Setup registers the login, detail and reply
 * answers before building the activity, because its requests go out as it starts. last() reads the
 * newest adapter item, so appended bubbles are checked through the adapter data.
 */
package com.telsalin.sdk.krCustomerService.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.telsalin.sdk.Hosts;
import com.telsalin.sdk.R;
import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.krCustomerService.bean.ReplyBean;
import com.telsalin.sdk.model.UserInfoEntity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPApp.class)
public class LPReplyActivityTest {
    /**
     * Detail answer with two records: the user's own text as a rightText record with ID 11, and a
     * staff leftText record with ID 12 and star 0. The rating test rates record 12, and the text
     * test expects the count to grow from 2 to 3.
     */
    private static final String DETAIL = "{\"code\":\"1000\",\"ID\":\"7\",\"queType\":\"1\",\"queTypeName\":\"Account\","
            + "\"content\":\"my problem\",\"record\":[{\"type\":\"rightText\",\"msg\":\"my problem\",\"ID\":\"11\",\"name\":\"\",\"star\":\"0\"},"
            + "{\"type\":\"leftText\",\"msg\":\"hello\",\"ID\":\"12\",\"name\":\"Staff\",\"star\":\"0\"}]}";
    private LPReplyActivity thread;
    private ListView list;

    @Before
    public void open() {
        // Resets the shared host state before this test's answers are registered.
        Hosts.reset();
        UserInfoEntity.setUid("P1");
        Hosts.answer("login/userPassportLogin.do", "{\"code\":\"1000\",\"sessionID\":\"S1\"}");
        Hosts.answer("clientGc/getQuestionDetail.do", DETAIL);
        Hosts.answer("clientGc/replyQuestion.do", "{\"code\":\"1000\",\"msg\":\"ok\"}");
        // The question ID travels as the intent extra and is later checked in both the detail and
        // reply forms.
        thread = Robolectric.buildActivity(LPReplyActivity.class, new Intent().putExtra("ID", "7")).setup().get();
        list = thread.findViewById(R.id.lp_recycler_view);
        // The adapter exists only once the detail answer is handled, so the wait checks for null
        // before it reads the count of 2.
        Hosts.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    private ReplyBean.RecordBean last() {
        // Index is count minus one; after one reply is appended to the two seeded records, this is
        // item 2.
        return (ReplyBean.RecordBean) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    @Test
    public void theThreadShowsBothSidesAndATextReplyAppendsARightBubble() {
        assertEquals("7", Hosts.form(Hosts.request("getQuestionDetail.do")).get("ID"));
        // The type name Account from the detail answer is shown wrapped in brackets.
        assertEquals("[Account]", ((android.widget.TextView) thread.findViewById(R.id.lp_reply_content_type)).getText().toString());
        // getView is called with no recycled view, so each row is inflated fresh; rightText rows
        // fill right_msg_tv and leftText rows fill left_msg_tv.
        assertEquals("my problem", ((android.widget.TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.right_msg_tv)).getText().toString());
        assertEquals("hello", ((android.widget.TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.left_msg_tv)).getText().toString());

        ((EditText) thread.findViewById(R.id.input_content_et)).setText("thanks");
        thread.findViewById(R.id.send_button).performClick();
        Map<String, String> reply = Hosts.form(Hosts.request("replyQuestion.do"));
        // Content and ID are joined into one string so a single assertion checks both form fields.
        assertEquals("thanks 7", reply.get("content") + " " + reply.get("ID"));
        Hosts.idleUntil(() -> list.getAdapter().getCount() == 3);
        // The sent text is appended as a rightText record.
        assertEquals("rightText thanks", last().getType() + " " + last().getMsg());
    }

    @Test
    public void aSendBeforeTheThreadArrivesWaitsForIt() {
        // Replaces the detail answer with one whose headers arrive a second late, so the send
        // happens while the thread is still empty.
        Hosts.answer("clientGc/getQuestionDetail.do", new MockResponse().setBody(DETAIL).setHeadersDelay(1, TimeUnit.SECONDS));
        LPReplyActivity early = Robolectric.buildActivity(LPReplyActivity.class, new Intent().putExtra("ID", "7")).setup().get();
        ((EditText) early.findViewById(R.id.input_content_et)).setText("thanks");
        early.findViewById(R.id.send_button).performClick();
        Hosts.settle();
        // No reply request goes out and the typed text stays in the field.
        assertEquals(0, Hosts.count("replyQuestion.do"));
        assertEquals("thanks", ((EditText) early.findViewById(R.id.input_content_et)).getText().toString());
    }

    @Test
    public void ratingAStaffAnswerPostsItsStars() {
        Hosts.answer("clientGc/goStart.do", "{\"code\":\"1000\",\"msg\":\"ok\"}");
        // Clicks the rating area of row 1, the staff answer with ID 12, which opens the rating
        // dialog.
        list.getAdapter().getView(1, null, list).findViewById(R.id.left_rating_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.dialog_time_ratingBar)).setRating(4);
        Map<String, String> rating = Hosts.form(Hosts.request("goStart.do"));
        assertEquals("4 12", rating.get("star") + " " + rating.get("ID"));
        // The record's star changes from 0 to 4 once the rating post is answered.
        Hosts.idleUntil(() -> ((ReplyBean.RecordBean) list.getAdapter().getItem(1)).getStar() == 4);
    }

    @Test
    public void aPictureReplyIsUploadedAndItsUrlsAreSent() throws Exception {
        // Registers the answer from Hosts.ossKey() for pGc/getPropi.do, which the picture upload
        // requests.
        Hosts.answer("pGc/getPropi.do", Hosts.ossKey());
        Uri photo = CustomerServiceActivityTest.galleryPhoto("video.mp4");
        // The tap asks for storage permissions; the grant and the result callback with request
        // code 3 are fed in by hand, so the album picker starts.
        thread.findViewById(R.id.image).performClick();
        shadowOf(thread).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        thread.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent album = shadowOf(thread).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // Returns the photo URI as the picker's result, which starts the upload and then the
        // reply.
        shadowOf(thread).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo));
        // The reply content is a JSON array of URLs, one for the single picture.
        JSONArray urls = new JSONArray(Hosts.form(Hosts.request("replyQuestion.do")).get("content"));
        assertEquals(1, urls.length());
        Hosts.idleUntil(() -> list.getAdapter().getCount() == 3);
        // The new bubble is a rightImg record whose message is the local photo URI, not an
        // uploaded URL.
        assertEquals("rightImg " + photo, last().getType() + " " + last().getMsg());
    }
}
