/*
 * Renders a received, left-side message in the reply conversation. The message appears either as
 * text or as an image that Glide loads from the message string, together with the agent name and a
 * star rating. Tapping the image opens it in a borderless dialog that closes on tap. Tapping the
 * rating area opens a rating dialog. Each change there sends the new star count with the record ID
 * through GoStartAction. When the reply arrives, the star is stored in the record and the whole
 * list is refreshed, so onRefreshView redraws the stars.
 */
package com.telsalin.sdk.krCustomerService.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.telsalin.sdk.R;
import com.telsalin.sdk.krCustomerService.action.BaseAdapterLV;
import com.telsalin.sdk.krCustomerService.action.BaseHolderLV;
import com.telsalin.sdk.krCustomerService.action.GoStartAction;
import com.telsalin.sdk.krCustomerService.action.LPBaseActionKR;
import com.telsalin.sdk.krCustomerService.bean.ReplyBean;

public class LPLifeReplyHolder extends BaseHolderLV {
    private ImageView mImageView;
    private TextView mTextView;
    private ImageView mLeftImageView;
    private TextView mLeftTextView;
    private RatingBar mRatingBar;
    private RelativeLayout mRatingLayout;
    private TextView mCsName;
    public LPLifeReplyHolder(Context context, ViewGroup parent, BaseAdapterLV adapter, int position, Object bean) {
        super(context, parent, adapter, position, bean);
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent) {
        View convertView = View.inflate(context, R.layout.life, null);

        mLeftTextView = convertView.findViewById(R.id.left_msg_tv);
        mRatingLayout = convertView.findViewById(R.id.left_rating_layout);
        // The rating bar is looked up inside the rating layout, so it must be a descendant of that
        // layout in the life layout.
        mRatingBar = mRatingLayout.findViewById(R.id.left_time_ratingBar);
        mCsName= convertView.findViewById(R.id.left_time_ratingTx);
        mLeftImageView = convertView.findViewById(R.id.left_msg_iv);

        mLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_rating_bar, null);

                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                ImageView imageView = contentView.findViewById(R.id.large_image);

                // bean is read at click time, so the dialog shows whatever record the recycled row
                // is bound to then. For image messages, the message string holds the image
                // address.
                Glide.with(context).load(((ReplyBean.RecordBean) bean).getMsg()).into(imageView);

                dialog.setView(contentView);
                // A transparent window background lets only the inflated content show, without the
                // default dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                dialog.show();
                imageView.setOnClickListener(v1 -> {
                    dialog.cancel();
                });

            }
        });


        mRatingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_rating_bar, null);
                RatingBar dialogRatingBar = contentView.findViewById(R.id.dialog_time_ratingBar);
                dialogRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // The float rating is cast to int before sending, so 3.5 goes out as 3.
                        // The record ID is sent as text.
                        new GoStartAction((Activity) context).goStart(((ReplyBean.RecordBean) bean).getID() + "", (int) rating).setOnResultListener(new LPBaseActionKR.OnResultListener() {
                            @Override
                            public void OnResult(Object object) {
                                ((ReplyBean.RecordBean) bean).setStar((int)rating);
                                // The result object is not read. Once the callback runs, the star
                                // is stored on the record, and notifyDataSetChanged rebinds every
                                // row, which reapplies the star in onRefreshView.
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });

                dialog.setView(contentView);
                dialog.show();
            }
        });

        return convertView;
    }

    @Override
    protected void onRefreshView(Object bean, int position) {

        ReplyBean.RecordBean b = (ReplyBean.RecordBean) bean;
        // Only "leftText" counts as text here. Any other type, such as "leftImg", hides the text
        // view and loads the message string as an image.
        if (b.getType().equals("leftText")) {
            mLeftTextView.setVisibility(View.VISIBLE);
            mLeftTextView.setText(b.getMsg());
            mLeftImageView.setVisibility(View.GONE);
        } else {
            mLeftImageView.setVisibility(View.VISIBLE);
            mLeftTextView.setVisibility(View.GONE);
            Glide.with(context).load(b.getMsg()).into(mLeftImageView);
        }

        int star = b.getStar();
        // The stored star is an int, so after a refresh the bar shows whole stars only.
        mRatingBar.setRating(star);
        mCsName.setText(b.getName());
    }
}
