/*
 * Passes the width spec as the height spec too, so the constraint layout and its children are
 * measured in a square whose side is set by the width.
 */
package com.galdarix.healthywater.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

/**
 * A ConstraintLayout that is as high as it is wide: its side follows the width.
 */
public class WSquareConstraintLayout extends ConstraintLayout {

    public WSquareConstraintLayout(Context context) {
        super(context);
    }

    public WSquareConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WSquareConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact 320px width, the layout measures 320 by 320, and its constraints resolve
        // inside that square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
