// Stand-in for MPAndroidChart's BarDataSet (not served by the registry): the entries of one bar
// series and the style the app sets on it, which the chart draws by.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private List<BarEntry> values;
    private final String label;
    private final List<Integer> colors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private boolean drawValues = true;
    private float valueTextSize = 17f;
    private float barBorderWidth;
    private int highLightColor = Color.rgb(255, 187, 115);
    private int highLightAlpha = 120;
    private int valueTextColor = Color.BLACK;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values == null ? new ArrayList<BarEntry>() : values;
        this.label = label;
    }

    public List<BarEntry> getValues() { return values; }
    public void setValues(List<BarEntry> values) { this.values = values; }
    @Override public String getLabel() { return label; }
    @Override public int getEntryCount() { return values.size(); }
    @Override public Entry getEntryForIndex(int index) { return values.get(index); }

    @Override
    public Entry getEntryForX(float x) {
        for (BarEntry entry : values) {
            if (entry.getX() == x) {
                return entry;
            }
        }
        return null;
    }

    /** The colour of every bar, at the given alpha (0-255). */
    public void setColor(int color, int alpha) {
        setColors((alpha << 24) | (color & 0xffffff));
    }

    /** The bars take these colours in turn. */
    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) this.colors.add(color);
    }

    @Override public int getColor(int index) { return colors.get(index % colors.size()); }
    @Override public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    @Override public float getValueTextSize() { return valueTextSize; }
    /**
     * The size is kept as given in this stub, unlike MPAndroidChart, which converts it from dp to
     * pixels when it is set.
     */
    @Override public void setValueTextSize(float size) { valueTextSize = size; }
    @Override public float getBarBorderWidth() { return barBorderWidth; }
    public void setBarBorderWidth(float width) { barBorderWidth = width; }
    @Override public int getHighLightColor() { return highLightColor; }
    public void setHighLightColor(int color) { highLightColor = color; }
    @Override public int getHighLightAlpha() { return highLightAlpha; }
    public void setHighLightAlpha(int alpha) { highLightAlpha = alpha; }
    @Override public int getValueTextColor() { return valueTextColor; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    /** Entries carry no icons here, so there are none to draw. */
    public void setDrawIcons(boolean enabled) { }
}
