// Stand-in for MPAndroidChart's XAxis: a small replacement of the library, written for this project.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis. Its labels are drawn below the content area.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private boolean avoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }
}
