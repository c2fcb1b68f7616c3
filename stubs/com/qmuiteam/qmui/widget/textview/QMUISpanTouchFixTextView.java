// Stand-in for QMUI's QMUISpanTouchFixTextView: a TextView whose ClickableSpans react to touches, passing other touches to its parent on request.
package com.qmuiteam.qmui.widget.textview;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.qmuiteam.qmui.span.QMUITouchableSpan;

public class QMUISpanTouchFixTextView extends TextView {
    private boolean needForceEventToParent;
    private ClickableSpan pressedSpan;

    public QMUISpanTouchFixTextView(Context context) {
        this(context, null);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lets LinkMovementMethod click the spans. */
    public void setMovementMethodDefault() {
        // Installs the platform LinkMovementMethod, whereas QMUI installs its own link-touch
        // movement method.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** When true, a touch that starts off every span is left to the parent instead of being consumed here. */
    public void setNeedForceEventToParent(boolean needForceEventToParent) {
        this.needForceEventToParent = needForceEventToParent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        ClickableSpan span = spanAt(event);
        if (action == MotionEvent.ACTION_DOWN) {
            press(span);
            if (span == null && needForceEventToParent) return false;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || span != pressedSpan) {
            press(null);
        }
        return super.onTouchEvent(event);
    }

    private void press(ClickableSpan span) {
        if (pressedSpan instanceof QMUITouchableSpan) ((QMUITouchableSpan) pressedSpan).setPressed(false);
        pressedSpan = span;
        if (span instanceof QMUITouchableSpan) ((QMUITouchableSpan) span).setPressed(true);
        invalidate();
    }

    private ClickableSpan spanAt(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) return null;
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null;
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
