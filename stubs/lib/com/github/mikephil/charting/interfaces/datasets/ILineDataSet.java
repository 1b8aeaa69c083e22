// Stand-in for MPAndroidChart's ILineDataSet: a small replacement of the library, written for this project.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Read side of a line data set: its points, its colour and its line width.
 */
public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    /** Line width in dp. */
    float getLineWidth();
}
