// Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): a small
// working replacement written from its callers, with only the members they call. Draws its line data sets against a left value axis and a bottom X axis labelled by the axis
// formatter, with circles on the points and a legend; shows the no-data text while it has no data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Only the line data of a CombinedData is drawn here, while the library's CombinedChart also draws
 * bar, scatter, candle and bubble data. This stub also has no touch, zoom or highlight handling.
 */
public class CombinedChart extends Chart {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis is kept but never drawn, whereas the library draws it when it is enabled.
     */
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private CombinedData data;
    private boolean drawBarShadow, highlightFullBar;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Bar shadow and full-bar highlighting are only stored and nothing here reads them; the
     * library applies them to bar drawing and highlighting.
     */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    public void setData(CombinedData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        LineData lines = data == null ? null : data.getLineData();
        if (lines == null || lines.getEntryCount() == 0) {
            canvas.drawText(noDataText, w / 2f, h / 2f, infoPaint);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(10f * density);
        float textH = textPaint.getTextSize();
        float[] yRange = axisLeft.range(lines.getYMin(), lines.getYMax());
        float[] xRange = xAxis.range(lines.getXMin(), lines.getXMax());
        float[] yLabels = axisLeft.labelValues(yRange[0], yRange[1]);
        float labelW = 0;
        for (float v : yLabels) labelW = Math.max(labelW, textPaint.measureText(axisLeft.getValueFormatter().getFormattedValue(v)));
        float legendH = legend.isEnabled() ? textH * 2 : 0;
        RectF content = new RectF(getPaddingLeft() + extraLeft + (axisLeft.isEnabled() ? labelW + 4 * density : 0),
                getPaddingTop() + extraTop + textH,
                w - getPaddingRight() - extraRight - 8 * density,
                h - getPaddingBottom() - extraBottom - (xAxis.isEnabled() ? textH * 1.5f : 0) - legendH);
        if (content.width() <= 0 || content.height() <= 0) return;
        if (drawGridBackground) {
            gridPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, gridPaint);
        }
        // value axis labels
        if (axisLeft.isEnabled()) {
            textPaint.setColor(axisLeft.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v : yLabels) {
                float y = mapY(v, yRange, content);
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(v), content.left - 4 * density, y + textH / 3, textPaint);
                if (axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(content.left, y, content.right, y, gridPaint);
            }
        }
        // x axis labels
        if (xAxis.isEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom + textH * 1.2f : content.top - textH * 0.3f;
            for (float v : xAxis.labelValues(xRange[0], xRange[1])) {
                float x = mapX(v, xRange, content);
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v), x, y, textPaint);
                if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
            }
        }
        // lines, points and values
        for (LineDataSet set : lines.getDataSets()) {
            List<Entry> entries = set.getEntries();
            Path path = new Path();
            float px = 0, py = 0;
            for (int i = 0; i < entries.size(); i++) {
                float x = mapX(entries.get(i).getX(), xRange, content), y = mapY(entries.get(i).getY(), yRange, content);
                if (i == 0) path.moveTo(x, y);
                else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                else path.lineTo(x, y);
                px = x;
                py = y;
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, linePaint);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(set.getCircleColor());
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextSize(set.getValueTextSize() * density);
            for (Entry e : entries) {
                float x = mapX(e.getX(), xRange, content), y = mapY(e.getY(), yRange, content);
                canvas.drawCircle(x, y, set.getCircleRadius() * density, linePaint);
                // Point values are printed with String.valueOf, not through the data set's value
                // formatter as in the library.
                if (set.isDrawValuesEnabled()) canvas.drawText(String.valueOf(e.getY()), x, y - set.getCircleRadius() * density * 1.5f, textPaint);
            }
        }
        // legend: a box in the set's colour and its label, one after another
        if (legend.isEnabled()) {
            textPaint.setTextSize(10f * density);
            textPaint.setColor(legend.getTextColor());
            textPaint.setTextAlign(Paint.Align.LEFT);
            float x = content.left, y = h - getPaddingBottom() - extraBottom - textH * 0.5f;
            for (LineDataSet set : lines.getDataSets()) {
                String label = set.getLabel() == null ? "" : set.getLabel();
                float itemW = textH + 4 * density + textPaint.measureText(label) + 12 * density;
                if (legend.isWordWrapEnabled() && x + itemW > w && x > content.left) {
                    x = content.left;
                    y += textH * 1.2f;
                }
                linePaint.setColor(set.getColor());
                canvas.drawRect(x, y - textH * 0.8f, x + textH * 0.8f, y, linePaint);
                canvas.drawText(label, x + textH + 4 * density, y, textPaint);
                x += itemW;
            }
        }
    }

    private static float mapX(float v, float[] range, RectF r) {
        return r.left + (v - range[0]) / (range[1] - range[0]) * r.width();
    }

    private static float mapY(float v, float[] range, RectF r) {
        return r.bottom - (v - range[0]) / (range[1] - range[0]) * r.height();
    }
}
