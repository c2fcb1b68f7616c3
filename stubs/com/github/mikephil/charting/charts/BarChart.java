// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a view that
// draws the bars of its data, scaled to its height, with each bar's value (the series' formatter)
// above it and the x labels (the x axis' formatter) under or over the bars, plus the enabled y axis
// labels, grid lines, legend and description. With touch on, a tap marks the bar under it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.DecimalFormat;

public class BarChart extends View {
    /**
     * The description is always drawn as this fixed text, whatever the Description object holds,
     * unlike MPAndroidChart, which draws the text set on its Description.
     */
    private static final String DESCRIPTION = "Description Label", NO_DATA = "No chart data available.";
    /**
     * Every enabled y axis gets exactly five evenly spaced ticks across its exact range, whereas
     * MPAndroidChart picks rounded tick intervals from a label count that defaults to six.
     */
    private static final int Y_TICKS = 5;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat axisFormat = new DecimalFormat("#.##");
    private final float density;
    private BarData data;
    private boolean touchEnabled = true;
    private int highlightSet = -1, highlightIndex = -1;
    // plot area and value ranges of the last draw, for hit testing
    private float left, top, right, bottom, xMin, xMax;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(10 * density);
        textPaint.setColor(Color.DKGRAY);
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

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(BarData data) {
        this.data = data;
        highlightSet = highlightIndex = -1;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
        if (!enabled) highlightSet = highlightIndex = -1;
    }

    private boolean hasEntries() {
        if (data == null) return false;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            if (data.getDataSetByIndex(s).getEntryCount() > 0) return true;
        }
        return false;
    }

    /** The lowest and highest value the axis spans for the data. */
    private float[] range(YAxis axis) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getY());
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        min = axis.getAxisMinimum() != null ? axis.getAxisMinimum() : Math.min(0, min);
        // The top of the range is the largest value itself (or zero), with none of the 10 percent
        // top space that MPAndroidChart's YAxis adds by default.
        max = Math.max(max, 0);
        if (max <= min) max = min + 1;
        return new float[]{min, max};
    }

    private float pixelX(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineHeight = textPaint.getFontSpacing(), gap = 4 * density;
        if (!hasEntries()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float[] yRange = range(axisLeft);
        float labelWidth = 0; // the widest tick label (37.5 is wider than the top 50)
        for (int t = 0; t < Y_TICKS; t++)
            labelWidth = Math.max(labelWidth, textPaint.measureText(axisFormat.format(yRange[0] + (yRange[1] - yRange[0]) * t / (Y_TICKS - 1))) + 2 * gap);
        left = getPaddingLeft() + (axisLeft.isEnabled() ? labelWidth : gap);
        right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? labelWidth : gap);
        top = getPaddingTop() + lineHeight + gap + (xOnTop ? lineHeight : 0);
        bottom = getHeight() - getPaddingBottom() - (xOnTop ? 0 : lineHeight + gap)
                - (legend.isEnabled() || description.isEnabled() ? lineHeight + gap : 0);
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                xMin = Math.min(xMin, set.getEntryForIndex(i).getX() - data.getBarWidth() / 2);
                xMax = Math.max(xMax, set.getEntryForIndex(i).getX() + data.getBarWidth() / 2);
            }
        }
        if (xMax <= xMin) xMax = xMin + 1;

        // y axes: tick labels and horizontal grid lines
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(density);
        YAxis[] axes = {axisLeft, axisRight};
        for (int a = 0; a < 2; a++) {
            if (!axes[a].isEnabled()) continue;
            float[] r = range(axes[a]);
            textPaint.setTextAlign(a == 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (int t = 0; t < Y_TICKS; t++) {
                float value = r[0] + (r[1] - r[0]) * t / (Y_TICKS - 1);
                float y = bottom - (bottom - top) * t / (Y_TICKS - 1);
                canvas.drawLine(left, y, right, y, paint);
                canvas.drawText(axisFormat.format(value), a == 0 ? left - gap : right + gap, y + lineHeight / 3, textPaint);
            }
        }

        // x labels (and vertical grid lines) at every granularity step within the bars' span
        float step = xAxis.getGranularity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (long k = (long) Math.ceil(xMin / step); k * step <= xMax; k++) {
            float x = k * step, px = pixelX(x);
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(px, top, px, bottom, paint);
            String label = xAxis.getValueFormatter().getFormattedValue(x);
            canvas.drawText(label, px, xOnTop ? top - lineHeight - gap : bottom + lineHeight, textPaint);
        }

        // bars, side by side when there are several series, each with its value above it
        int sets = data.getDataSetCount();
        // Several series always share each x position in equal slots side by side, whereas in
        // MPAndroidChart bars of different sets stand side by side only after groupBars and
        // otherwise draw over one another.
        float slot = data.getBarWidth() / sets;
        for (int s = 0; s < sets; s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x0 = e.getX() - data.getBarWidth() / 2 + s * slot;
                float value = Math.max(yRange[0], Math.min(yRange[1], e.getY()));
                float y = bottom - (value - yRange[0]) / (yRange[1] - yRange[0]) * (bottom - top);
                float base = bottom - (Math.max(0, yRange[0]) - yRange[0]) / (yRange[1] - yRange[0]) * (bottom - top);
                boolean marked = s == highlightSet && i == highlightIndex;
                paint.setColor(marked ? darker(set.getColor()) : set.getColor());
                canvas.drawRect(pixelX(x0), Math.min(y, base), pixelX(x0 + slot), Math.max(y, base), paint);
                canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()),
                        pixelX(x0 + slot / 2), Math.min(y, base) - gap, textPaint);
            }
        }

        // legend (bottom left) and description (bottom right)
        float footer = getHeight() - getPaddingBottom() - gap;
        if (legend.isEnabled()) {
            float x = getPaddingLeft() + gap, box = textPaint.getTextSize();
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (int s = 0; s < sets; s++) {
                BarDataSet set = data.getDataSetByIndex(s);
                paint.setColor(set.getColor());
                canvas.drawRect(x, footer - box, x + box, footer, paint);
                x += box + gap;
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, footer, textPaint);
                x += textPaint.measureText(label) + 2 * gap;
            }
        }
        if (description.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(DESCRIPTION, getWidth() - getPaddingRight() - gap, footer, textPaint);
        }
    }

    private static int darker(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) return super.onTouchEvent(event);
        // Any finger lift marks or unmarks a bar, and there is no drag, pinch zoom or fling here,
        // which MPAndroidChart's bar chart offers when touch is on.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && right > left) {
            int sets = data.getDataSetCount();
            float x = xMin + (event.getX() - left) / (right - left) * (xMax - xMin), slot = data.getBarWidth() / sets;
            int hitSet = -1, hitIndex = -1;
            for (int s = 0; s < sets; s++) {
                BarDataSet set = data.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    float x0 = set.getEntryForIndex(i).getX() - data.getBarWidth() / 2 + s * slot;
                    if (x >= x0 && x <= x0 + slot) {
                        hitSet = s;
                        hitIndex = i;
                    }
                }
            }
            boolean same = hitSet == highlightSet && hitIndex == highlightIndex;
            highlightSet = same ? -1 : hitSet;
            highlightIndex = same ? -1 : hitIndex;
            invalidate();
        }
        return true;
    }
}
