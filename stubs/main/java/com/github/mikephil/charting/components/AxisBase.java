/*
 * Stand-in for the MPAndroidChart library: an axis. LineChart reads the range, the label
 * settings and the formatter when it draws; the other settings are kept as given.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase {
    protected boolean enabled = true;
    protected boolean drawLabels = true;
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected float textSize = 10f;
    protected Float axisMinimum;
    protected Float axisMaximum;
    protected int labelCount = 6;
    protected int axisLineColor = 0xFF808080;
    protected float axisLineWidth = 1f;
    protected int gridColor = 0xFF808080;
    protected float granularity = 1f;
    /**
     * Gives String.valueOf of the value, so 3 becomes "3.0", while the library's default axis
     * formatter rounds to the axis's decimals.
     */
    protected ValueFormatter valueFormatter = new ValueFormatter() {
    };

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    public void setLabelCount(int count) {
        this.labelCount = count;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineWidth(float width) {
        this.axisLineWidth = width;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /**
     * Ignores the dash lengths and phase, which the library uses to draw dashed grid lines.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        this.drawGridLines = true;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The set minimum, or the given one when none was set. */
    public float getAxisMinimum(float dataMin) {
        return axisMinimum != null ? axisMinimum : dataMin;
    }

    /** The set maximum, or the given one when none was set. */
    public float getAxisMaximum(float dataMax) {
        return axisMaximum != null ? axisMaximum : dataMax;
    }
}
