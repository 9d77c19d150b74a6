// Stand-in for MPAndroidChart's AxisBase (not served by the registry): the axis settings the app
// makes, which the chart draws by.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private float axisMinimum;
    private boolean axisMinimumSet;
    private float granularity = 1f;
    private int axisLineColor = Color.GRAY;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private int labelCount = 6;
    private boolean drawLabels = true;

    /**
     * Gives null until a formatter is set in this stub, unlike MPAndroidChart, which then makes
     * and returns a default number formatter.
     */
    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }
    public float getAxisMinimum() { return axisMinimum; }

    /** The axis starts here rather than at the lowest value. */
    public void setAxisMinimum(float min) {
        axisMinimum = min;
        axisMinimumSet = true;
    }

    public boolean isAxisMinimumSet() { return axisMinimumSet; }
    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public int getGridColor() { return Color.GRAY; }
    public int getLabelCount() { return labelCount; }
    public void setLabelCount(int count) { labelCount = count; }
    /** At most this many labels (the chart keeps its round steps, so force is not needed). */
    public void setLabelCount(int count, boolean force) { labelCount = count; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    /** The label shown at an axis value, as the formatter gives it (without one, the plain number). */
    public String getFormattedLabel(float value) {
        return valueFormatter == null ? plain(value) : valueFormatter.getFormattedValue(value, this);
    }

    /** A value with at most one decimal, none when it is whole. */
    public static String plain(float value) {
        float rounded = Math.round(value * 10f) / 10f;
        return rounded == (long) rounded ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }
}
