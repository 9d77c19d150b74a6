/*
 * Passes the height spec in place of the width spec, so both dimensions are measured against the
 * height constraint and the offered width is ignored.
 */
package com.galdarix.healthywater.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that is as wide as it is high: its side follows the height.
 */
public class HSquareImageView extends ImageView {

    public HSquareImageView(Context context) {
        super(context);
    }

    public HSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact 120px height, the view comes out 120 by 120 whatever width the parent
        // offered.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
