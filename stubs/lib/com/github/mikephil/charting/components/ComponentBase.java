// Stand-in for MPAndroidChart's ComponentBase: a small replacement of the library, written for this project.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * What every chart component has: an enabled flag and a text colour.
 */
public abstract class ComponentBase {

    protected boolean enabled = true;
    protected int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
