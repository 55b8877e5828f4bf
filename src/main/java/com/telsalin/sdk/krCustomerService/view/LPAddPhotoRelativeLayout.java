/*
 * Keeps the layout square, with each side equal to the width its parent allows. onMeasure works
 * out that width first, then measures the RelativeLayout with that exact size for both dimensions,
 * so the parent's height constraint is ignored.
 */
package com.telsalin.sdk.krCustomerService.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class LPAddPhotoRelativeLayout extends RelativeLayout {

    public LPAddPhotoRelativeLayout(Context context) {
        super(context);
    }

    public LPAddPhotoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPAddPhotoRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a minimum of 0 takes the spec's size for EXACTLY or AT_MOST but
        // gives 0 for UNSPECIFIED, so a parent offering width 300 yields a 300 by 300 square.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth(); //获取宽

        // 以宽度作为宽高，保持正方形
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        super.onMeasure(childWidthSpec, childWidthSpec);
    }
}
