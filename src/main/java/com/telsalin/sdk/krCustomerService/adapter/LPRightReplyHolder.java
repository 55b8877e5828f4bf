/*
 * Renders a sent, right-side message. A record of type "rightText" shows its text. Any other type
 * is treated as an image whose address is the message string. Image rows also get a tap listener
 * that opens the full image in a borderless dialog, which closes when the image is tapped.
 */
package com.telsalin.sdk.krCustomerService.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.telsalin.sdk.R;
import com.telsalin.sdk.krCustomerService.action.BaseAdapterLV;
import com.telsalin.sdk.krCustomerService.action.BaseHolderLV;
import com.telsalin.sdk.krCustomerService.bean.ReplyBean;

public class LPRightReplyHolder extends BaseHolderLV {
    private ImageView mImageView;
    private TextView mTextView;
    private ImageView mLeftImageView;
    private TextView mLeftTextView;
    private RelativeLayout mRatingLayout;
    private ImageView mRightImageView;
    private TextView mRightTextView;
    public LPRightReplyHolder(Context context, ViewGroup parent, BaseAdapterLV adapter, int position, Object bean) {
        super(context, parent, adapter, position, bean);
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent) {
        View convertView = View.inflate(context, R.layout.right, null);
        mRightImageView = convertView.findViewById(R.id.right_msg_iv);
        mRightTextView = convertView.findViewById(R.id.right_msg_tv);
        return convertView;
    }

    @Override
    protected void onRefreshView(Object msg, int position) {
        ReplyBean.RecordBean bean = (ReplyBean.RecordBean) msg;
        // Text rows hide the image view, so a tap listener left on it from an earlier image
        // binding cannot be reached.
        if (bean.getType().equals("rightText")){
            mRightTextView.setVisibility(View.VISIBLE);
            mRightImageView.setVisibility(View.GONE);
            mRightTextView.setText(bean.getMsg());
        } else {
            mRightImageView.setVisibility(View.VISIBLE);
            mRightTextView.setVisibility(View.GONE);
            Glide.with(context).load(bean.getMsg()).into(mRightImageView);
            // The listener is replaced on every image binding and captures this record's address.
            // A recycled row therefore opens the image it currently shows.
            loadNormalImg(mRightImageView,bean.getMsg());
        }
    }
    // shows the full-size image in a dialog when the thumbnail is tapped
    private void loadNormalImg(ImageView smallImage, String url) {
        // The address is captured when the listener is set, not when it is tapped.
        smallImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null);
                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                ImageView imageView = contentView.findViewById(R.id.large_image);

                Glide.with(context).load(url).into(imageView);

                dialog.setView(contentView);
                // Clearing the window background leaves only the photo visible, without the
                // default dialog panel.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                dialog.show();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the enlarged image is the dialog's own way to close.
                        dialog.cancel();
                    }
                });

            }
        });
    }
}
