/*
 * Backs a ListView of submitted issues. It creates one LPIssuesHolder per row from that row's
 * IssuesBean.DataBean and position, and it ignores the view type.
 */
package com.telsalin.sdk.krCustomerService.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telsalin.sdk.krCustomerService.action.BaseAdapterLV;
import com.telsalin.sdk.krCustomerService.action.BaseHolderLV;
import com.telsalin.sdk.krCustomerService.bean.IssuesBean;

import java.util.List;

public class LPIssuesAdapter extends BaseAdapterLV<IssuesBean.DataBean> {
    public LPIssuesAdapter(Context context, List<IssuesBean.DataBean> listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderLV<IssuesBean.DataBean> createViewHolder(Context context, ViewGroup parent, IssuesBean.DataBean bean, int position, int viewType) {
        // Passing this lets the holder remove its own row after a successful delete.
        return new LPIssuesHolder(context, parent, this, position, bean);
    }
}
