/*
 * Stand-in for the MPAndroidChart library: a y axis.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float minWidth;
    private float maxWidth = Float.POSITIVE_INFINITY;

    /** Starting at zero pins the minimum to 0. */
    public void setStartAtZero(boolean startAtZero) {
        axisMinimum = startAtZero ? 0f : null;
    }

    /**
     * Never used in drawing here, unlike in the library.
     */
    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }
}
