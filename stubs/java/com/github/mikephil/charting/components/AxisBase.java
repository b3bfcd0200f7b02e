// Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): a small
// working replacement written from its callers, with only the members they call. An axis: range, label count and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private Float axisMinimum, axisMaximum;
    private float granularity = 1f;
    private int labelCount = 6;
    private boolean forceLabels;
    private ValueFormatter valueFormatter;

    public void setDrawGridLines(boolean drawGridLines) { this.drawGridLines = drawGridLines; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public void setAxisMaximum(float max) { axisMaximum = max; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public void setLabelCount(int count, boolean force) { labelCount = Math.max(2, count); forceLabels = force; }
    public int getLabelCount() { return labelCount; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            valueFormatter = new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
                }
            };
        }
        return valueFormatter;
    }

    /** The axis range for data spanning [dataMin, dataMax]: set bounds win, else the data's. */
    public float[] range(float dataMin, float dataMax) {
        float min = axisMinimum != null ? axisMinimum : dataMin;
        float max = axisMaximum != null ? axisMaximum : dataMax;
        if (max <= min) max = min + 1f;
        return new float[]{min, max};
    }

    /** Values where labels go: labelCount evenly spaced ones when forced, else on the granularity. */
    public float[] labelValues(float min, float max) {
        int n = labelCount;
        if (!forceLabels && granularity > 0) n = (int) Math.min(labelCount, Math.floor((max - min) / granularity) + 1);
        float[] values = new float[Math.max(n, 2)];
        for (int i = 0; i < values.length; i++) values[i] = min + (max - min) * i / (values.length - 1);
        return values;
    }
}
