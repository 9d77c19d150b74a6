// Stand-in for MPAndroidChart's BarDataSet (not served by the registry): the entries of one bar
// series and the style the app sets on it.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private List<BarEntry> values;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private float valueTextSize;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values == null ? new ArrayList<BarEntry>() : values;
        this.label = label;
    }

    public List<BarEntry> getValues() { return values; }
    public void setValues(List<BarEntry> values) { this.values = values; }
    public String getLabel() { return label; }
    public int getEntryCount() { return values.size(); }

    public Entry getEntryForX(float x) {
        for (BarEntry entry : values) {
            if (entry.getX() == x) {
                return entry;
            }
        }
        return null;
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColor(int color, int alpha) {
        setColor((alpha << 24) | (color & 0xffffff));
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    public List<Integer> getColors() { return colors; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public float getValueTextSize() { return valueTextSize; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setBarBorderWidth(float width) { }
    public void setHighLightColor(int color) { }
    public void setHighLightAlpha(int alpha) { }
    public void setValueTextColor(int color) { }
    public void setDrawIcons(boolean enabled) { }
}
