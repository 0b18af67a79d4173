/*
 * Stand-in for the MPAndroidChart library: the legend's settings, kept as given.
 */
package com.github.mikephil.charting.components;

/**
 * Never drawn here, unlike the library's legend.
 */
public class Legend {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private boolean enabled = true;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setFormSize(float size) {
        this.formSize = size;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
