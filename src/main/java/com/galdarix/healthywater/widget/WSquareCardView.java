/*
 * Passes the width spec in place of the height spec, so the card is measured square against the
 * width constraint and the offered height is ignored.
 */
package com.galdarix.healthywater.widget;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * A CardView that is as high as it is wide: its side follows the width.
 */
public class WSquareCardView extends CardView {

    public WSquareCardView(Context context) {
        super(context);
    }

    public WSquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WSquareCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact 200px width, the card measures 200 by 200 whatever height the parent
        // allowed.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
