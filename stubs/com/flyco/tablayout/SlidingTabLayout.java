// Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: a row of equal-width
// text tabs over a support ViewPager. A tab click shows that page; the page shown is highlighted
// (dark bold text and an underline) and the others dimmed.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Unlike FlycoTabLayout's SlidingTabLayout, which scrolls as a HorizontalScrollView and takes its
 * colours, text size and indicator from tl_ XML attributes, this stub is a LinearLayout that
 * ignores those attributes, so the tabs never scroll and their look is fixed.
 */
public class SlidingTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF333333, UNSELECTED_COLOR = 0xFF999999;
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int current;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /** Builds one tab per title and follows the pager (whose adapter must be set). */
    public void setViewPager(ViewPager pager, String[] titles) {
        if (pager == null || pager.getAdapter() == null) throw new IllegalStateException("ViewPager or its adapter is null");
        // The library also rejects an empty titles array, but here an empty array passes when the
        // adapter has no pages.
        if (titles == null || titles.length != pager.getAdapter().getCount())
            throw new IllegalStateException("titles must match the pages");
        viewPager = pager;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == viewPager.getCurrentItem()) {
                        if (listener != null) listener.onTabReselect(index);
                    } else {
                        viewPager.setCurrentItem(index);
                        if (listener != null) listener.onTabSelect(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        highlight(pager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** The title view of tab i. */
    public TextView getTitleView(int i) {
        return (TextView) getChildAt(i);
    }

    private void highlight(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = getTitleView(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(Typeface.DEFAULT, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(current);
        if (tab == null) return;
        float density = getResources().getDisplayMetrics().density;
        float half = 10 * density, cx = (tab.getLeft() + tab.getRight()) / 2f;
        canvas.drawRect(cx - half, getHeight() - 2 * density, cx + half, getHeight(), indicatorPaint);
    }
}
