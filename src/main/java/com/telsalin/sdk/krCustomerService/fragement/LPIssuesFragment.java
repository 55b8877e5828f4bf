/*
 * Shows a paged list of question records with pull-to-refresh and pull-up load-more. Both gestures
 * and the first load in onActivityCreated go through refresh, which asks RefreshIssuesAction for
 * one page, parses the returned string into IssuesBean entries, merges them into mList and hands
 * mList to the adapter. mPageNumber and mList carry state between calls: a page 1 result replaces
 * the list, a later page is appended, and load-more asks for the page after mPageNumber.
 */
package com.telsalin.sdk.krCustomerService.fragement;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.telsalin.sdk.R;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.krCustomerService.action.LPBaseActionKR;
import com.telsalin.sdk.krCustomerService.action.RefreshIssuesAction;
import com.telsalin.sdk.krCustomerService.adapter.LPIssuesAdapter;
import com.telsalin.sdk.krCustomerService.bean.IssuesBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LPIssuesFragment extends BaseFragment {

    private String mSessionID;
    private ProgressDialog mLoadingDialog;
    private ListView mListView;
    private LPIssuesAdapter mLpIssuesAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page of the last successful response; it starts at 1 and changes only in the success
     * callback.
     */
    private int mPageNumber = 1;
    /**
     * Every page shown so far, in arrival order; the adapter is always given this whole list.
     */
    private List<IssuesBean.DataBean> mList = new ArrayList<>();
    private TextView mTextView;

    @Override
    protected int getLayoutID() {
        return R.layout.issues_fragment;
    }

    @Override

    protected void initView(View view) {
        mListView = view.findViewById(R.id.issues_lv);
        mTextView = view.findViewById(R.id.content_tv);
        refreshLayout = view.findViewById(R.id.lp_issues_srv);
        refreshLayout.setEnableRefresh(true);
        //设置是否启用上拉加载更多(默认启用)
        refreshLayout.setEnableLoadMore(true);
        //不在列表滚动到底部时自动加载更多
        refreshLayout.setEnableAutoLoadMore(false);
        // Created with no data; the list stays empty until the first successful response calls
        // setDatas.
        mLpIssuesAdapter = new LPIssuesAdapter(getContext(), null);
        mListView.setAdapter(mLpIssuesAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // E.g. after page 2 loads, mPageNumber is 2 and this asks for page 3; a failed
                // request leaves mPageNumber unchanged, so the next pull asks for the same page
                // again.
                int index = mPageNumber + 1;
                refresh(index);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Asking for page 1 makes the success path clear mList before adding the new
                // items.
                refresh(1);
            }
        });

        //内容不满一页时不启用上拉加载更多
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    /**
     * Requests one page and merges it into mList; mPageNumber is taken from the response, or from
     * the argument when the response has no numeric page number.
     */
    private void refresh(int requestedPage) {
        RefreshIssuesAction refreshIssuesAction = new RefreshIssuesAction(getActivity());
        refreshIssuesAction.getQuestionList(requestedPage)
                .setOnTwoResultListener(new LPBaseActionKR.OnTwoResultListener() {
                    @Override
                    public void OnResultSuccess(Object o) {
                        // The listener passes an Object; this path treats it as the response text.
                        String data = (String) o;
                        if (TextUtils.isEmpty(data)) {
                            // an empty response still stops the refresh and load-more indicators
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        } else {
                            IssuesBean bean = new IssuesBean();
                            String code = Utils.getKeyFormJsonString(data, "code");
                            bean.setCode(code);
                            String pageNumber = Utils.getKeyFormJsonString(data, "pageNumber");
                            bean.setPageNumber(pageNumber);
                            // If this text is not a JSON array, the JSONArray constructor throws
                            // JSONException and dataBeans stays empty.
                            String dataStr = Utils.getKeyFormJsonString(data, "data");
                            ArrayList<IssuesBean.DataBean> dataBeans = new ArrayList<>();
                            JSONArray jsonArray = null;
                            try {
                                // A JSON or number error here stops parsing; items read before it
                                // are still kept and shown.
                                jsonArray = new JSONArray(dataStr);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    IssuesBean.DataBean dataBean = new IssuesBean.DataBean();
                                    Object item = jsonArray.get(i);
                                    // Each element is turned back into text so the same key-by-key
                                    // lookup used on the whole response can read its fields.
                                    String itemStr = item.toString();
                                    String servercode = Utils.getKeyFormJsonString(itemStr, "servercode");
                                    String passport = Utils.getKeyFormJsonString(itemStr, "passport");
                                    String roleid = Utils.getKeyFormJsonString(itemStr, "roleid");
                                    String qus_type = Utils.getKeyFormJsonString(itemStr, "qus_type");
                                    String packagename = Utils.getKeyFormJsonString(itemStr, "packagename");
                                    String ans_msg = Utils.getKeyFormJsonString(itemStr, "ans_msg");
                                    String ID = Utils.getKeyFormJsonString(itemStr, "ID");
                                    String ans_status = Utils.getKeyFormJsonString(itemStr, "ans_status");
                                    String gamecode = Utils.getKeyFormJsonString(itemStr, "gamecode");
                                    String content = Utils.getKeyFormJsonString(itemStr, "content");
                                    dataBean.setServercode(servercode);
                                    dataBean.setPassport(passport);
                                    dataBean.setRoleid(roleid);
                                    dataBean.setQus_type(qus_type);
                                    dataBean.setPackagename(packagename);
                                    dataBean.setAns_msg(ans_msg);
                                    // Integer.valueOf throws NumberFormatException on a
                                    // non-numeric string, caught below.
                                    dataBean.setID(TextUtils.isEmpty(ID) ? 0 : Integer.valueOf(ID));
                                    dataBean.setAns_status(TextUtils.isEmpty(ans_status) ? 0 : Integer.valueOf(ans_status));
                                    dataBean.setGamecode(gamecode);
                                    dataBean.setContent(content);
                                    dataBeans.add(dataBean);
                                }
                            } catch (JSONException | NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Always set, even to an empty list, so the getData calls below never
                            // see null.
                            bean.setData(dataBeans);
                            try {
                                // E.g. "3" gives 3; an empty or null value makes Integer.parseInt
                                // throw NumberFormatException.
                                mPageNumber = Integer.parseInt(bean.getPageNumber());
                            } catch (NumberFormatException e) {
                                // no page number in the response: it is the page asked for
                                mPageNumber = requestedPage;
                            }
                            // Page 1 replaces the list; for a later page with no items the layout
                            // is told there is no more data, and mList stays as it was.
                            if (mPageNumber == 1) {
                                mList.clear();
                            } else if (bean.getData().isEmpty()) {
                                refreshLayout.finishLoadMore();
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            mList.addAll(bean.getData());
                            mLpIssuesAdapter.setDatas(mList);
                            // Both indicators are stopped on every success path, whichever gesture
                            // started the request.
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void OnResultError(Object o) {
                        // On error mList, the adapter and mPageNumber are left unchanged; only the
                        // indicators stop.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, once the fragment's views exist, because refresh uses
        // refreshLayout and the adapter set up in initView.
        getSessionByPassport();
    }

    public void getSessionByPassport() {
        // Requests the page held in mPageNumber, which is 1 until a response arrives.
        refresh(mPageNumber);
    }
}
