// Stand-in for MPAndroidChart's BarChart (not served by the registry): the view that
// fragment_statistics names and StatisticsBinding casts. Only what layouts and bindings use.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BarChart extends View {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
