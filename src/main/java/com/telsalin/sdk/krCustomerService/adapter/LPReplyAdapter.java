/*
 * Drives the reply-conversation ListView by mapping each ReplyBean.RecordBean's type string to one
 * of two row layouts. Left-side rows get LPLifeReplyHolder and right-side rows get
 * LPRightReplyHolder.
 */
package com.telsalin.sdk.krCustomerService.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telsalin.sdk.krCustomerService.action.BaseAdapterLV;
import com.telsalin.sdk.krCustomerService.action.BaseHolderLV;
import com.telsalin.sdk.krCustomerService.bean.ReplyBean;

import java.util.List;

public class LPReplyAdapter extends BaseAdapterLV {
    public LPReplyAdapter(Context context, List listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderLV createViewHolder(Context context, ViewGroup parent, Object bean, int position, int viewType) {
        // Any view type other than 0 falls through to the right-side holder.
        if (viewType == 0) {
            return new LPLifeReplyHolder(context, parent, this, position, bean);
        } else {
            return new LPRightReplyHolder(context, parent, this, position, bean);
        }
    }

    // 0 = left (received) messages, 1 = right (sent) messages
    @Override
    public int getItemViewType(int position) {
        // "leftText" and "leftImg" map to 0. "rightText" and every other string, for example
        // "rightImg", map to 1.
        if (((ReplyBean.RecordBean) listData.get(position)).getType().equals("leftText")) {
            return 0;
        } else if (((ReplyBean.RecordBean) listData.get(position)).getType().equals("rightText")) {
            return 1;
        } else if (((ReplyBean.RecordBean) listData.get(position)).getType().equals("leftImg")) {
            return 0;
        } else {
            return 1;
        }
    }
    @Override
    public int getViewTypeCount() {
        // ListView requires every value returned by getItemViewType to lie between 0 and
        // getViewTypeCount() minus 1. This must therefore stay at 2 while only 0 and 1 are
        // returned.
        return 2;
    }
}
