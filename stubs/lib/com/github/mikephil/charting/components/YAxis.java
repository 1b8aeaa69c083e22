// Stand-in for MPAndroidChart's YAxis: a small replacement of the library, written for this project.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * A vertical axis, with an optional horizontal line at value 0.
 */
public class YAxis extends AxisBase {

    public boolean drawZeroLine;
    public int zeroLineColor = Color.GRAY;
    public float zeroLineWidth = 1f;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }

    public void setZeroLineWidth(float width) {
        zeroLineWidth = width;
    }
}
