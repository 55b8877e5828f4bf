/*
 * Drives a support-ticket form: the user picks an issue type, describes the problem, attaches
 * gallery images or videos, and submits. Issue types, a sign value and the attachment limit come
 * from LPGetIssuesType, whose JSON reply is parsed into an IssuesTypeBean. The photo grid is
 * driven by mList, where an empty string marks the add slot, while mUploadList holds the picked
 * URIs. Submitting first checks that a type is selected and the text is not empty. It then chains,
 * in order, an optional LPOSSAction upload, an LPSessionByPassport session fetch and
 * LPSubmitIssuesAction, and resets the form once the reply arrives.
 */
package com.telsalin.sdk.krCustomerService.fragement;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.OSS;
import com.telsalin.sdk.R;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.krCustomerService.BaseAdapterRV;
import com.telsalin.sdk.krCustomerService.action.LPBaseActionKR;
import com.telsalin.sdk.krCustomerService.action.LPGetIssuesType;
import com.telsalin.sdk.krCustomerService.action.LPOSSAction;
import com.telsalin.sdk.krCustomerService.action.LPSessionByPassport;
import com.telsalin.sdk.krCustomerService.action.LPSubmitIssuesAction;
import com.telsalin.sdk.krCustomerService.activity.CustomerServiceActivity;
import com.telsalin.sdk.krCustomerService.adapter.LPAddPhotoAdapter;
import com.telsalin.sdk.krCustomerService.bean.IssuesTypeBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class LPSubmitIssuesFragment extends BaseFragment {

    private static final String TAG = LPSubmitIssuesFragment.class.getSimpleName();
    /**
     * 圖片路徑
     */
    private File mFile;
    /**
     * 存放讀取的圖片路徑
     */
    private List<String> mList = new ArrayList<String>();
    private ProgressDialog mLoadingDialog;
    private RecyclerView mRecyclerView;
    private LPAddPhotoAdapter mAdapter;
    /**
     * Requested through checkPermission before the gallery opens; only a grant for request code 2
     * leads on to openAlbum.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 是否點到最後一個加號
     */
    private boolean mIsAddPhoto;
    /**
     * 最大顯示數量
     */
    private int mMaxNumber = -1;
    /**
     * 存放路徑
     */
    private List<String> mUploadList = new ArrayList<>();
    private String mSessionID;
    private EditText mEditText;
    private TextView mTextView;
    private Button mButton;
    private ArrayList<Uri> mLinkedList;
    private RelativeLayout mRelativeLayout;
    private OSS mOss;
    private String mArrayPath;
    private LPOSSAction mLpossAction;
    /**
     * Index in mList of the grid cell last tapped; onActivityResult writes the picked URI at this
     * index.
     */
    private int mPosition;
    /**
     * Taken from the most recent issue-type reply and sent unchanged with the submission.
     */
    private String mSign;
    private CharSequence[] mCharSequences;
    private CharSequence mItem;
    private IssuesTypeBean mIssuesTypeBean;
    /**
     * Becomes true only when a type is chosen in the dialog; submitIssuesBut refuses to send while
     * it is false.
     */
    private boolean mIsSelected;
    /**
     * Type code of the chosen dialog entry, sent with the submission.
     */
    private String mType;
    private CustomerServiceActivity.LPFragmentCallBack mLpFragmentCallBack;
    private Button lp_submit_issues_fragment_bt;
    private volatile Map<String, Boolean> map;

    @Override
    protected int getLayoutID() {
        return R.layout.submit_issues_fragment;
    }

    @Override
    protected void initView(View view) {

        mRecyclerView = view.findViewById(R.id.lp_submit_issues_fragment_rv);
        lp_submit_issues_fragment_bt = view.findViewById(R.id.lp_submit_issues_fragment_bt);
        mRelativeLayout = view.findViewById(R.id.lp_submit_issues_fragment_rl);
        mEditText = view.findViewById(R.id.lp_submit_issues_fragment_et);
        mTextView = view.findViewById(R.id.lp_submit_issues_fragment_tv);
        tv_lp_issues_type = view.findViewById(R.id.tv_lp_issues_type);
        // Same view id as lp_submit_issues_fragment_bt, so both fields hold the submit button; the
        // click listener is attached through this one.
        mButton = view.findViewById(R.id.lp_submit_issues_fragment_bt);
        // Starts with no data; showDefaultListView supplies the single add slot.
        mAdapter = new LPAddPhotoAdapter(getContext(), null);
        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        lp_submit_issues_fragment_bt.setText("提交");
        // Whenever showDefaultListView runs, this placeholder is replaced with empty text.
        mEditText.setText("問題內容");
        tv_lp_issues_type.setText("請選擇一個問題類型");
        mTextView.setText("請選擇一個問題類型");

    }

    private List<IssuesTypeBean.DataBean> mItems;
    private TextView tv_lp_issues_type;
    private int index;


    @Override
    protected void initData() {
        // Seeds the grid with one empty entry, the add slot, and clears the text and uploads.
        showDefaultListView();
        mAdapter.setOnClickListener(new BaseAdapterRV.OnItemClickListener() {
            @Override
            public void onClick(View v, int position, Object data) {
                mPosition = position;

                // An empty entry is the add slot; onActivityResult uses this flag to decide
                // whether the grid may grow after a pick.
                mIsAddPhoto = TextUtils.isEmpty(data.toString());
                // 已取得最大數量時直接選圖，否則先向伺服器取得問題類型
                if (mMaxNumber != -1) {

                    checkPermission();

                    return;

                }
                // The first tap fetches the issue types only to learn the attachment limit and
                // sign; the parsed type list is kept in mIssuesTypeBean but is not shown here.
                new LPGetIssuesType(getActivity()).getIssuesType().setOnResultListener(new LPBaseActionKR.OnResultListener<String>() {
                    @Override
                    public void OnResult(String content) {

                        mIssuesTypeBean = new IssuesTypeBean();

                        mIssuesTypeBean.setCode(Utils.getKeyFormJsonString(content, "code"));
                        String data = Utils.getKeyFormJsonString(content, "data");

                        ArrayList<IssuesTypeBean.DataBean> dataBeans = new ArrayList<>();
                        try {

                            // Expects an array of objects with typeMsg and type; if parsing fails
                            // midway, the entries read before the failure are still kept.
                            JSONArray jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                IssuesTypeBean.DataBean dataBean = new IssuesTypeBean.DataBean();
                                String dataJSon = jsonArray.get(i).toString();

                                String typeMsg = Utils.getKeyFormJsonString(dataJSon, "typeMsg");
                                String type = Utils.getKeyFormJsonString(dataJSon, "type");

                                dataBean.setType(type);
                                dataBean.setTypeMsg(typeMsg);
                                dataBeans.add(dataBean);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        mIssuesTypeBean.setData(dataBeans);

                        mIssuesTypeBean.setSign(Utils.getKeyFormJsonString(content, "sign"));
                        String number = Utils.getKeyFormJsonString(content, "number");
                        // A missing number becomes 0. That ends further fetches on tap, because
                        // mMaxNumber is no longer -1, and onActivityResult then never appends a
                        // new slot, so only the one cell can be filled or replaced.
                        mIssuesTypeBean.setNumber(!TextUtils.isEmpty(number) ? Integer.valueOf(number) : 0);

                        mSign = mIssuesTypeBean.getSign();

                        mMaxNumber = mIssuesTypeBean.getNumber();

                        // The gallery opens only after the storage permission callback reports a
                        // grant.
                        checkPermission();

                    }
                });

            }
        });

        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap on the type row fetches a fresh list, which also refreshes mSign and
                // mMaxNumber before the dialog is shown.
                new LPGetIssuesType(getActivity()).getIssuesType().setOnResultListener(new LPBaseActionKR.OnResultListener<String>() {
                    @Override
                    public void OnResult(String content) {

                        final IssuesTypeBean issuesTypeBean = new IssuesTypeBean();

                        issuesTypeBean.setCode(Utils.getKeyFormJsonString(content, "code"));
                        String data = Utils.getKeyFormJsonString(content, "data");

                        ArrayList<IssuesTypeBean.DataBean> dataBeans = new ArrayList<>();
                        try {

                            JSONArray jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                IssuesTypeBean.DataBean dataBean = new IssuesTypeBean.DataBean();
                                String dataJSon = jsonArray.get(i).toString();

                                String typeMsg = Utils.getKeyFormJsonString(dataJSon, "typeMsg");
                                String type = Utils.getKeyFormJsonString(dataJSon, "type");

                                dataBean.setType(type);
                                dataBean.setTypeMsg(typeMsg);
                                dataBeans.add(dataBean);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        issuesTypeBean.setData(dataBeans);

                        issuesTypeBean.setSign(Utils.getKeyFormJsonString(content, "sign"));
                        String number = Utils.getKeyFormJsonString(content, "number");
                        issuesTypeBean.setNumber(!TextUtils.isEmpty(number) ? Integer.valueOf(number) : 0);

                        mSign = issuesTypeBean.getSign();

                        mMaxNumber = issuesTypeBean.getNumber();

                        final List<IssuesTypeBean.DataBean> typeList = issuesTypeBean.getData();
                        if (typeList != null && typeList.size() > 0) {

                            // The array keeps the same order as mCharSequences, so the dialog's
                            // which index maps straight back to its DataBean.
                            final IssuesTypeBean.DataBean[] typeArray = typeList.toArray(new IssuesTypeBean.DataBean[typeList.size()]);

                            mCharSequences = new CharSequence[typeArray.length];
                            for (int i = 0; i < typeArray.length; i++) {

                                mCharSequences[i] = typeArray[i].getTypeMsg();

                            }

                            if (mCharSequences != null && mCharSequences.length > 0) {

                                // The dialog appears only when at least one type was parsed; an
                                // empty or unreadable reply makes the tap do nothing.
                                new AlertDialog.Builder(getContext()).setItems(mCharSequences, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        mIsSelected = true;

                                        IssuesTypeBean.DataBean dataBean = typeArray[which];

                                        mType = dataBean.getType();
                                        mItem = mCharSequences[which];
                                        mTextView.setText(mItem);

                                    }
                                }).show();

                            }

                        }

                    }
                });


            }

        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitIssuesBut();

            }
        });

    }

    /**
     * Validates the type choice and the text first, then picks the upload path or the
     * no-attachment path.
     */
    private void submitIssuesBut() {

        if (!mIsSelected) {

            Toast.makeText(getContext(), "請選擇一個問題類型", Toast.LENGTH_SHORT).show();
            return;

        }

        if (TextUtils.isEmpty(mEditText.getText())) {

            Toast.makeText(getContext(), "請描述這個問題", Toast.LENGTH_SHORT).show();
            return;

        }

        // With attachments, the upload's result string becomes the path argument; without any, the
        // branch below sends an empty string instead.
        if (mUploadList != null && mUploadList.size() > 0) {

            if (mUploadList != null) {

                new LPOSSAction(getActivity()).init(getActivity()).uploadFile(mUploadList).setOnResultListener(new LPBaseActionKR.OnResultListener() {
                    @Override
                    public void OnResult(Object content) {

                        // The upload result's string form is what the server receives as the
                        // attachment paths.
                        mArrayPath = content.toString();

                        new LPSessionByPassport(getActivity()).getSessionByPassport().setOnResultListener(new LPBaseActionKR.OnResultListener() {
                            @Override
                            public void OnResult(Object content) {

                                String sessionId = (String) content;

                                // The description is read when the session reply arrives, so edits
                                // made while the uploads run are included.
                                new LPSubmitIssuesAction(getActivity()).submitIssues(sessionId, mEditText.getText().toString(), mArrayPath, mType, mSign).setOnResultListener(new LPBaseActionKR.OnResultListener<String>() {
                                    @Override
                                    public void OnResult(String content) {

                                        // The form resets only when a callback is registered;
                                        // otherwise the ticket is still sent but the fields stay
                                        // filled.
                                        if (mLpFragmentCallBack != null) {
                                            mLpFragmentCallBack.callback(null);
                                            showDefaultListView();
                                        }

                                    }
                                });

                            }
                        });
                    }
                });
            }

            return;
        }
        // Path with no attachments: it fetches the session and submits with an empty path string.
        new LPSessionByPassport(getActivity()).getSessionByPassport().setOnResultListener(new LPBaseActionKR.OnResultListener() {
            @Override
            public void OnResult(Object content) {

                String sessionId = (String) content;

                new LPSubmitIssuesAction(getActivity()).submitIssues(sessionId, mEditText.getText().toString(), "", mType, mSign).setOnResultListener(new LPBaseActionKR.OnResultListener<String>() {
                    @Override
                    public void OnResult(String content) {

                        if (mLpFragmentCallBack != null) {
                            mLpFragmentCallBack.callback(null);
                            showDefaultListView();
                        }

                    }
                });

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the request code used by openAlbum.
        if (requestCode == 222) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (uri != null && !uri.toString().equals("")) {
                    // a photo chosen over another one takes its place in the uploads too
                    mUploadList.remove(mList.set(mPosition, uri.toString()));
                    mUploadList.add(uri.toString());

                    // Only a pick on the add slot grows the grid. With a limit of 3 the list goes
                    // [""], ["a",""], ["a","b",""], and then ["a","b","c"], where size 3 is no
                    // longer below 3 and no new slot is added.
                    if (mIsAddPhoto && mList.size() < mMaxNumber) {
                        mList.add("");
                    }

                    mAdapter.setDatas(mList);
                }
            }
        }

    }

    /**
     * Assumes the host activity is a BaseActivity; the cast is what gives access to its permission
     * helper.
     */
    private void checkPermission() {

        ((BaseActivity) getActivity()).requestPermissions(new BaseActivity.PermissionsCallback() {
            @Override
            public void onPermissionCallback(int requestCode, int requestResult) {

                if (requestCode == 2 && requestResult == BaseActivity.CODE_GRANTED) {
                    openAlbum();
                }

            }
        }, 2, PERMISSIONS_STORAGE);

    }

    /**
     * 開啟相簿
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/*", "video/*" });
        startActivityForResult(intent, 222);

    }

    /**
     * 显示默认界面
     */
    private void showDefaultListView() {
        // Both lists are cleared together, so no stale URI is uploaded with the next ticket.
        mList.clear();
        mUploadList.clear();
        mList.add("");
        mEditText.setText("");
        mAdapter.setDatas(mList);

    }

    /**
     * Must be set for the form to reset and for the host to be told that a submission finished.
     */
    public void setCallback(CustomerServiceActivity.LPFragmentCallBack callBack) {

        mLpFragmentCallBack = callBack;

    }

}
