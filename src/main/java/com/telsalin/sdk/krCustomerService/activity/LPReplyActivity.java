/*
 * Shows one support question as a conversation and lets the user reply with text or with an image
 * or video. The question ID arrives as the "ID" intent extra; lPGetQuestionDetail fetches the
 * question, parses its JSON into a ReplyBean and fills the list adapter. Replies go through
 * LPReplyQuestionAction, and when the server answers they are appended to the ReplyBean's record
 * list and shown at the bottom. Media replies first pass a storage permission request, then the
 * system picker, then an upload through LPOSSAction whose result is sent as the reply text.
 */
package com.telsalin.sdk.krCustomerService.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsalin.sdk.R;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.krCustomerService.action.LPBaseActionKR;
import com.telsalin.sdk.krCustomerService.action.LPGetQuestionDetailAction;
import com.telsalin.sdk.krCustomerService.action.LPOSSAction;
import com.telsalin.sdk.krCustomerService.action.LPReplyQuestionAction;
import com.telsalin.sdk.krCustomerService.adapter.LPReplyAdapter;
import com.telsalin.sdk.krCustomerService.bean.ReplyBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 问题会话界面
 */
public class LPReplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Ties the picker started in openAlbum to the result handled in onActivityResult.
     */
    private static final int REQUEST_CODE = 222;

    private ListView mListView;
    private TextView mContentTypeTV, mContentTV;
    private EditText mEditText;
    private View mView;
    private Button mButton;
    private Button send_button;
    private LPReplyAdapter mAdapter;
    private String mId;
    private ReplyBean mReplyBean;
    private ArrayList<Uri> mLinkedList;
    private String mType;
    private Button mSendImage;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private LPOSSAction mLpossAction;

    private List<String> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_activity);

        mId = getIntent().getStringExtra("ID");

        // Without an ID the method returns before initView, so no listeners are attached and no
        // detail request is made.
        if (TextUtils.isEmpty(mId)) {
            return;
        }

        initView();
        lPGetQuestionDetail();
    }

    /**
     * 获取问题详情
     */
    private void lPGetQuestionDetail() {
        new LPGetQuestionDetailAction(this).getQuestionDetail(mId).setOnResultListener(new LPBaseActionKR.OnResultListener() {
            @Override
            public void OnResult(Object object) {
                mReplyBean = new ReplyBean();

                // The result is a JSON string whose top-level keys are read one at a time;
                // "record" comes back as a JSON array string that is parsed below.
                String detail = (String) object;

                String code = Utils.getKeyFormJsonString(detail, "code");
                String queType = Utils.getKeyFormJsonString(detail, "queType");
                String record = Utils.getKeyFormJsonString(detail, "record");
                ArrayList<ReplyBean.RecordBean> recordBeans = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(record);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        ReplyBean.RecordBean recordBean = new ReplyBean.RecordBean();
                        String recordJson = jsonArray.get(i).toString();
                        String msg = Utils.getKeyFormJsonString(recordJson, "msg");
                        String star = Utils.getKeyFormJsonString(recordJson, "star");
                        String name = Utils.getKeyFormJsonString(recordJson, "name");
                        String id = Utils.getKeyFormJsonString(recordJson, "ID");
                        String type = Utils.getKeyFormJsonString(recordJson, "type");
                        recordBean.setType(type);
                        // Empty ID or star values become 0 instead of being parsed; for example,
                        // an entry with star "" and ID "7" gives star 0 and ID 7.
                        recordBean.setID(TextUtils.isEmpty(id) ? 0 : Integer.valueOf(id));
                        recordBean.setName(name);
                        recordBean.setStar(TextUtils.isEmpty(star) ? 0 : Integer.valueOf(star));
                        recordBean.setMsg(msg);

                        recordBeans.add(recordBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String ID = Utils.getKeyFormJsonString(detail, "ID");
                String queTypeName = Utils.getKeyFormJsonString(detail, "queTypeName");
                String content = Utils.getKeyFormJsonString(detail, "content");

                mReplyBean.setCode(code);
                mReplyBean.setQueType(queType);
                mReplyBean.setRecord(recordBeans);
                mReplyBean.setID(TextUtils.isEmpty(ID) ? 0 : Integer.valueOf(ID));
                mReplyBean.setQueTypeName(queTypeName);
                mReplyBean.setContent(content);

                mContentTV.setText(content);
                mContentTypeTV.setText("[" + queTypeName + "]");

                // The adapter and mReplyBean exist only after this callback runs, and the send
                // handlers below, which wait for it, append to mReplyBean's record list and
                // refresh this adapter.
                mAdapter = new LPReplyAdapter(LPReplyActivity.this, null);
                mListView.setAdapter(mAdapter);
                mAdapter.setDatas(recordBeans);

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the album button, the back view and the send button get listeners in initView, so
        // the empty branch below never does anything for the other views.
        if ((v == mSendImage || v == mButton) && mReplyBean == null) {
            // the thread has not arrived yet, so there is nothing to add a reply to
            return;
        }
        if (v == mSendImage) {
            checkPermission();
        } else if (v == mListView || v == mContentTypeTV || v == mContentTV || v == mEditText) {

        } else if (v == mView) {
            finish();
        } else if (v == mButton) {
            final String s = mEditText.getText().toString();
            // The server call and the bubble added in the callback both use the text captured
            // here; the field is cleared only if it still holds that text.
            new LPReplyQuestionAction(this).replyQuestion(s, mId).setOnResultListener(new LPBaseActionKR.OnResultListener() {
                @Override
                public void OnResult(Object object) {
                    ReplyBean.RecordBean recordBean = new ReplyBean.RecordBean();
                    // Locally added messages are tagged "rightText", using the same type field
                    // that the parsed server records carry.
                    recordBean.setType("rightText");
                    recordBean.setMsg(s);
                    if (s.equals(mEditText.getText().toString())) {
                        mEditText.setText("");
                    }
                    List<ReplyBean.RecordBean> record = mReplyBean.getRecord();
                    record.add(recordBean);

                    mAdapter.setDatas(record);
                    // Scrolls to the newest entry, the one just appended; with three records that
                    // is position 2.
                    mListView.setSelection(record.size() - 1);
                }
            });
        }
    }

    private void initView() {
        mSendImage = findViewById(R.id.image);

        mSendImage.setOnClickListener(this);

        mListView = findViewById(R.id.lp_recycler_view);
        mContentTypeTV = findViewById(R.id.lp_reply_content_type);
        mContentTV = findViewById(R.id.lp_reply_content);
        mEditText = findViewById(R.id.input_content_et);
        mView = findViewById(R.id.back);
        send_button = findViewById(R.id.send_button);

        mView.setOnClickListener(this);
        // Both mButton and send_button look up R.id.send_button, so they are the same view: the
        // label set below goes on the button whose clicks send replies.
        mButton = findViewById(R.id.send_button);
        mButton.setOnClickListener(this);
        send_button.setText("發送");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            final Uri uri = data.getData();

            if (uri != null && !uri.toString().equals("")) {
                LPOSSAction lpossAction = new LPOSSAction(this);

                ArrayList<String> strings = new ArrayList<>();
                strings.add(uri.toString());

                // The chosen URI string is uploaded as a one-item list; the upload result is cast
                // to a JSONArray, and its text becomes the reply message.
                lpossAction.init(LPReplyActivity.this).uploadFile(strings).setOnResultListener(new LPBaseActionKR.OnResultListener() {
                    @Override
                    public void OnResult(Object object) {
                        new LPReplyQuestionAction(LPReplyActivity.this).replyQuestion(((JSONArray) object).toString(), mId).setOnResultListener(new LPBaseActionKR.OnResultListener() {
                            @Override
                            public void OnResult(Object object) {
                                ReplyBean.RecordBean recordBean = new ReplyBean.RecordBean();
                                recordBean.setType("rightImg");
                                // The bubble shows the local URI, not the uploaded data, and is
                                // tagged "rightImg".
                                recordBean.setMsg(uri.toString());
                                List<ReplyBean.RecordBean> record = mReplyBean.getRecord();
                                record.add(recordBean);

                                mAdapter.setDatas(record);
                                mListView.setSelection(record.size() - 1);
                            }
                        });
                    }
                });
            }
        }
    }

    /*请求权限*/
    private void checkPermission() {
        this.requestPermissions(new PermissionsCallback() {
            @Override
            public void onPermissionCallback(int requestCode, int requestResult) {
                // openAlbum runs only when the base class reports request 3 as granted; any
                // other answer leaves the screen unchanged.
                if (requestCode == 3 && requestResult == CODE_GRANTED) {
                    openAlbum();
                }
            }
        }, 3, PERMISSIONS_STORAGE);
    }

    public void openAlbum() {   //找本地图片
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
