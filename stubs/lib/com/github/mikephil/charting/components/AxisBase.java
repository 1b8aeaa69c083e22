// Stand-in for MPAndroidChart's AxisBase: a small replacement of the library, written for this project.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/**
 * Settings shared by both axes. Sizes (line widths, dash lengths) are in dp.
 */
public abstract class AxisBase extends ComponentBase {

    public float axisMinimum;
    public float axisMaximum;
    public int labelCount = 6;
    public boolean drawLabels = true;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public int gridColor = Color.GRAY;
    public float gridLineWidth = 1f;
    public int axisLineColor = Color.GRAY;
    public float axisLineWidth = 1f;
    public float[] gridDash;
    public float gridDashPhase;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The axis shows count labels evenly spaced from its minimum to its maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    /** Grid lines are drawn as dashes of lineLength with gaps of spaceLength, starting at phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength};
        gridDashPhase = phase;
    }

    /** The grid dash scaled by density, or null for solid grid lines. */
    public DashPathEffect getGridDashEffect(float density) {
        if (gridDash == null) {
            return null;
        }
        return new DashPathEffect(new float[]{gridDash[0] * density, gridDash[1] * density}, gridDashPhase * density);
    }

    /** Label value number i of labelCount, evenly spaced over [axisMinimum, axisMaximum]. */
    public float getLabelValue(int i) {
        return axisMinimum + i * (axisMaximum - axisMinimum) / (labelCount - 1);
    }

    public String getFormattedLabel(int i) {
        float value = getLabelValue(i);
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }
}
