// Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): a small
// working replacement written from its callers, with only the members they call. A labelled line of points and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {

    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private int color = Color.BLUE, circleColor = Color.BLUE, fillColor = Color.BLUE, valueTextColor = Color.BLACK;
    private float lineWidth = 1f, circleRadius = 4f, valueTextSize = 10f;
    private boolean drawValues = true;
    private Mode mode = Mode.LINEAR;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<Entry> getEntries() { return entries; }
    public String getLabel() { return label; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getCircleColor() { return circleColor; }
    public void setCircleColor(int circleColor) { this.circleColor = circleColor; }
    public void setFillColor(int fillColor) { this.fillColor = fillColor; }
    public float getLineWidth() { return lineWidth; }
    /**
     * Stores the width as given, whereas MPAndroidChart clamps it to 0–10 and converts it from dp
     * to pixels.
     */
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public float getCircleRadius() { return circleRadius; }
    /**
     * Stores any radius as given, whereas MPAndroidChart converts it from dp to pixels and ignores
     * values below 1.
     */
    public void setCircleRadius(float circleRadius) { this.circleRadius = circleRadius; }
    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawValues(boolean drawValues) { this.drawValues = drawValues; }
    public float getValueTextSize() { return valueTextSize; }
    public void setValueTextSize(float valueTextSize) { this.valueTextSize = valueTextSize; }
    public int getValueTextColor() { return valueTextColor; }
    public void setValueTextColor(int valueTextColor) { this.valueTextColor = valueTextColor; }
    public void setAxisDependency(YAxis.AxisDependency axisDependency) { this.axisDependency = axisDependency; }
}
