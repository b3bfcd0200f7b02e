// Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): a small
// working replacement written from its callers, with only the members they call. The base chart view: description, legend, the no-data text and its paint.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

public abstract class Chart extends View {

    /** Key of the paint used for the no-data text. */
    public static final int PAINT_INFO = 7;

    protected final Description description = new Description();
    protected final Legend legend = new Legend();
    protected final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String noDataText = "No chart data available.";
    protected float extraLeft, extraTop, extraRight, extraBottom;
    protected boolean drawGridBackground;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12f * context.getResources().getDisplayMetrics().density);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        infoPaint.setColor(color);
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        infoPaint.setTypeface(typeface);
    }

    /** The paint for the given key, or null for a key this chart has no paint for. */
    public Paint getPaint(int which) {
        return which == PAINT_INFO ? infoPaint : null;
    }

    /** Extra space (dp) kept free around the drawing area. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        float d = getResources().getDisplayMetrics().density;
        extraLeft = left * d;
        extraTop = top * d;
        extraRight = right * d;
        extraBottom = bottom * d;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }
}
