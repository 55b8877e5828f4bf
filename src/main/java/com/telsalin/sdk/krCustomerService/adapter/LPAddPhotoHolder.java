/*
 * Binds one photo-picker cell from a string entry. An empty string draws the add-photo icon and
 * hides the delete button. Any other string is parsed as a URI and shown with a delete button, and
 * that button removes the entry from the owning adapter.
 */
package com.telsalin.sdk.krCustomerService.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telsalin.sdk.R;
import com.telsalin.sdk.krCustomerService.BaseAdapterRV;
import com.telsalin.sdk.krCustomerService.BaseHolderRV;

public class LPAddPhotoHolder extends BaseHolderRV {
    private ImageView mImageView;
    private ImageView mDelImage;
    public LPAddPhotoHolder(Context context, ViewGroup parent, BaseAdapterRV adapter, int viewType) {
        super(context, parent, adapter, viewType, R.layout.recycler_item_add_photo);
    }

    @Override
    public void onFindViews(View convertView) {
        mImageView = convertView.findViewById(R.id.iv);
        mDelImage = convertView.findViewById(R.id.lp_del_iv);
        // The lambda reads bean when the button is tapped, not when the listener is set. A
        // recycled cell therefore deletes whatever entry it currently shows.
        mDelImage.setOnClickListener(v -> adapter.remove(bean));
    }

    @Override
    protected void onRefreshView(Object bean, int position) {
        // an empty entry is the "add photo" placeholder
        if (TextUtils.isEmpty(bean.toString())){
            Glide.with(context).load(R.drawable.icon_add_photo).into(mImageView);
            mDelImage.setVisibility(View.GONE);
        }
        else {
            mDelImage.setVisibility(View.VISIBLE);
            // Strings containing "video" go through Glide, which can draw a frame from a video
            // URI. setImageURI handles plain image URIs directly.
            if (bean.toString().contains("video")){
                Glide.with(context).load(Uri.parse((String) bean)).into(mImageView);
            }else{
                mImageView.setImageURI(Uri.parse((String) bean));
            }
        }
    }
}
