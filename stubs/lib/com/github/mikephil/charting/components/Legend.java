// Stand-in for MPAndroidChart's Legend: a small replacement of the library, written for this project.
package com.github.mikephil.charting.components;

/**
 * The chart legend; this project only disables it, so it is never drawn.
 */
public class Legend extends ComponentBase {
}
