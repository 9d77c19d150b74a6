/*
 * A text view that, on construction, replaces its typeface with a font loaded from the
 * application's assets at the path given by JsonConverterProvider, keeping the default typeface
 * when that path is null or empty.
 */
package com.eldetix.afcs.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.norroro.archs.config.JsonConverterProvider;

public final class IconFontTextView extends AppCompatTextView {

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomTypeface();
    }

    /**
     * 覆写字体为自定义字体
     */
    private void applyCustomTypeface() {
        //字体不是非法路径时，使用自定义字体
        String path = JsonConverterProvider.INSTANCE.getFontPath();
        // A null or empty path skips loading, so the view keeps the typeface it inherited from its
        // style.
        if(!TextUtils.isEmpty(path)){
            Context context = getContext();
            Typeface customFont
                    = Typeface.createFromAsset(context.getApplicationContext().getAssets(), JsonConverterProvider.INSTANCE.getFontPath());

            setTypeface(customFont);
        }
    }

}
