// Stand-in for QMUI's QMUIProgressBar: a horizontal bar showing value out of maxValue, with an optional text generator.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class QMUIProgressBar extends View {
    public interface QMUIProgressBarTextGenerator {
        String generateText(QMUIProgressBar progressBar, int value, int maxValue);
    }

    private int maxValue = 100;
    private int value;
    private String text = "";
    private QMUIProgressBarTextGenerator textGenerator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QMUIProgressBar(Context context) {
        this(context, null);
    }

    /**
     * XML attributes are only handed to View here, so type, colours and maximum set in a layout
     * have no effect, unlike the QMUI view, which reads them.
     */
    public QMUIProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setQMUIProgressBarTextGenerator(QMUIProgressBarTextGenerator textGenerator) {
        this.textGenerator = textGenerator;
        refresh();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        refresh();
    }

    public void setProgress(int progress) {
        // The bar jumps straight to the new value, whereas the QMUI view animates the change by
        // default.
        value = progress;
        refresh();
    }

    /** The text is generated once per change of value or maximum, and drawn over the bar. */
    private void refresh() {
        text = textGenerator == null ? "" : textGenerator.generateText(this, value, maxValue);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop(), bottom = getHeight() - getPaddingBottom();
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(getPaddingLeft(), top, getPaddingLeft() + w, bottom, paint);
        paint.setColor(0xFF00A0E9);
        float done = maxValue > 0 ? (float) w * Math.max(0, Math.min(value, maxValue)) / maxValue : 0;
        canvas.drawRect(getPaddingLeft(), top, getPaddingLeft() + done, bottom, paint);
        if (text != null && !text.isEmpty()) {
            paint.setColor(Color.BLACK);
            float y = (top + bottom) / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, getPaddingLeft() + w / 2f, y, paint);
        }
    }
}
