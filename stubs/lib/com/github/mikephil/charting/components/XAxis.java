// Stand-in for MPAndroidChart's XAxis: a small replacement of the library, written for this project.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis. Its labels are drawn below the content area.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
