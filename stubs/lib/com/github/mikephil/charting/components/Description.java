// Stand-in for MPAndroidChart's Description: a small replacement of the library, written for this project.
package com.github.mikephil.charting.components;

/**
 * The chart description; this project only disables it, so it is never drawn.
 */
public class Description extends ComponentBase {
}
