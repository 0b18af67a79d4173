/*
 * Stand-in for the MPAndroidChart library: the chart's description text.
 */
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class Description {
    /**
     * Empty here; the library's Description starts as "Description Label".
     */
    private String text = "";
    private Paint.Align textAlign = Paint.Align.RIGHT;

    public void setText(String text) {
        this.text = text;
    }

    public void setTextAlign(Paint.Align align) {
        this.textAlign = align;
    }
}
