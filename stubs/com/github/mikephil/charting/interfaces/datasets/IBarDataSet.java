// Stand-in for MPAndroidChart's IBarDataSet (not served by the registry): what the chart draws a
// bar series by.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    Entry getEntryForX(float x);

    int getColor(int index);

    boolean isDrawValuesEnabled();

    float getValueTextSize();

    void setValueTextSize(float size);

    int getValueTextColor();

    float getBarBorderWidth();

    int getHighLightColor();

    int getHighLightAlpha();
}
