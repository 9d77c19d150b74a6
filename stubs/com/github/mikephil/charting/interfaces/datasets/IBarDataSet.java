// Stand-in for MPAndroidChart's IBarDataSet (not served by the registry).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarDataSet {
    int getEntryCount();

    Entry getEntryForX(float x);
}
