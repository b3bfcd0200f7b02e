// Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): a small
// working replacement written from its callers, with only the members they call. The data of a combined chart; only line data is drawn.
package com.github.mikephil.charting.data;

public class CombinedData {

    private LineData lineData;

    public void setData(LineData lineData) {
        this.lineData = lineData;
    }

    public LineData getLineData() {
        return lineData;
    }

    public int getEntryCount() {
        return lineData == null ? 0 : lineData.getEntryCount();
    }

    public float getXMax() {
        return lineData == null ? 0f : lineData.getXMax();
    }

    public float getXMin() {
        return lineData == null ? 0f : lineData.getXMin();
    }
}
