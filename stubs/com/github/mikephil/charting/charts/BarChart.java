// Stand-in for MPAndroidChart's BarChart (not served by the registry): the view that
// fragment_statistics names and StatisticsBinding casts. Only the members the app calls; it keeps
// the data and axes, and selecting a value tells the listener as the library does.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private BarData data;
    private String noDataText = "";
    private OnChartValueSelectedListener selectedListener;
    private Highlight highlighted;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public void setDescription(Description description) { this.description = description; }
    public BarData getData() { return data; }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
    }

    public String getNoDataText() { return noDataText; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextColor(int color) { }
    public void setDrawGridBackground(boolean enabled) { }
    public void setDrawBarShadow(boolean enabled) { }
    public void setDrawValueAboveBar(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setMaxVisibleValueCount(int count) { }
    public void animateX(int durationMillis, Easing.EasingOption option) { }
    public void animateY(int durationMillis, Easing.EasingOption option) { }
    public void animateY(int durationMillis) { }
    public void notifyDataSetChanged() { }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    /** The highlighted value, or null. */
    public Highlight getHighlighted() { return highlighted; }

    /** Highlights the entry at x in the given data set and tells the listener, as the library does. */
    public void highlightValue(float x, int dataSetIndex) {
        Entry entry = data == null ? null : data.getEntryForX(x, dataSetIndex);
        highlighted = entry == null ? null : new Highlight(x, entry.getY(), dataSetIndex);
        if (selectedListener == null) {
            return;
        }
        if (highlighted == null) {
            selectedListener.onNothingSelected();
        } else {
            selectedListener.onValueSelected(entry, highlighted);
        }
    }
}
