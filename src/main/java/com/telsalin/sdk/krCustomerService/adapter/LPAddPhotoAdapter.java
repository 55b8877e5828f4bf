/*
 * Supplies the photo-picker grid with LPAddPhotoHolder cells. Every view type gets the same
 * holder, and the adapter passes itself so each cell can remove its own entry.
 */
package com.telsalin.sdk.krCustomerService.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telsalin.sdk.krCustomerService.BaseAdapterRV;
import com.telsalin.sdk.krCustomerService.BaseHolderRV;

import java.util.List;

public class LPAddPhotoAdapter extends BaseAdapterRV {
    public LPAddPhotoAdapter(Context context, List listData) {
        super(context, listData);
    }

    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType) {
        // The viewType is forwarded, but this adapter never branches on it.
        return new LPAddPhotoHolder(context, parent, this, viewType);
    }
}
