// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// a layout around one content view. Pulling the content down past its top (or up past its end,
// when load-more is on) and releasing beyond a threshold refreshes (loads more) through the
// listener; the content stays pulled, with a status text in the gap, until finishRefresh
// (finishLoadMore). autoRefresh/autoLoadMore do the same as such a pull.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int NONE = 0, REFRESHING = 1, LOADING = 2;
    private int state = NONE;
    private boolean enableOverScrollDrag = true;
    private boolean enableLoadMore;
    private boolean loadMoreSetByCaller;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private final int touchSlop;
    private final int threshold; // pull distance (px) that triggers; also the gap kept while busy
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float startY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        threshold = (int) (60 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        View content = content();
        int padW = getPaddingLeft() + getPaddingRight(), padH = getPaddingTop() + getPaddingBottom();
        int w = getSuggestedMinimumWidth(), h = getSuggestedMinimumHeight();
        if (content != null) {
            measureChild(content, widthSpec, heightSpec);
            w = Math.max(w, content.getMeasuredWidth() + padW);
            h = Math.max(h, content.getMeasuredHeight() + padH);
        }
        w = resolveSize(w, widthSpec);
        h = resolveSize(h, heightSpec);
        setMeasuredDimension(w, h);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - padW), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, h - padH), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
        }
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetByCaller = true;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Also turns load-more on, unless setEnableLoadMore has decided it. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetByCaller) enableLoadMore = listener != null;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) settle();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) settle();
        return this;
    }

    /** Starts a refresh as a pull would; false when one is already running or no listener is set. */
    @Override
    public boolean autoRefresh() {
        if (state != NONE || refreshListener == null) return false;
        state = REFRESHING;
        // Jumps the content to the threshold at once, where the library animates the pull and
        // shows its header view.
        setOffset(threshold);
        refreshListener.onRefresh(this);
        return true;
    }

    /** Starts loading more as a pull up would; false when busy, disabled or no listener is set. */
    @Override
    public boolean autoLoadMore() {
        if (state != NONE || !enableLoadMore || loadMoreListener == null) return false;
        state = LOADING;
        setOffset(-threshold);
        loadMoreListener.onLoadMore(this);
        return true;
    }

    private void settle() {
        state = NONE;
        // The content snaps straight back, without the library's rebound animation.
        setOffset(0);
    }

    private void setOffset(float offset) {
        View content = content();
        if (content != null) content.setTranslationY(offset);
        invalidate();
    }

    private float offset() {
        View content = content();
        return content == null ? 0 : content.getTranslationY();
    }

    /** Whether a drag by dy (down positive) may move the content. */
    private boolean canDrag(float dy) {
        View content = content();
        if (content == null || state != NONE) return false;
        if (dy > 0) return !content.canScrollVertically(-1);
        return !content.canScrollVertically(1) && (enableLoadMore || enableOverScrollDrag);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = ev.getY() - startY;
            if (Math.abs(dy) > touchSlop && canDrag(dy)) {
                dragging = true;
                startY = ev.getY();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - startY;
                if (!dragging && Math.abs(dy) > touchSlop && canDrag(dy)) {
                    dragging = true;
                    startY = ev.getY();
                    dy = 0;
                }
                if (dragging) {
                    float offset = dy / 2; // damped
                    if (offset < 0 && !canDrag(-1)) offset = 0;
                    if (offset > 0 && !canDrag(1)) offset = 0;
                    setOffset(offset);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!dragging) return true;
                dragging = false;
                float offset = offset();
                // The release snaps to zero first, so a triggered refresh or load then jumps
                // straight to plus or minus the threshold instead of easing there.
                setOffset(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (offset >= threshold) autoRefresh();
                    else if (offset <= -threshold) autoLoadMore();
                }
                return true;
            }
            default:
                return dragging;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float offset = offset();
        if (offset == 0) return;
        String text;
        float y;
        if (offset > 0) {
            // Plain status texts drawn in the gap take the place of the library's header and
            // footer views.
            text = state == REFRESHING ? "正在刷新..." : offset >= threshold ? "释放立即刷新" : "下拉可以刷新";
            y = getPaddingTop() + offset / 2;
        } else {
            text = state == LOADING ? "正在加载..." : !enableLoadMore ? "" : -offset >= threshold ? "释放立即加载" : "上拉加载更多";
            y = getHeight() - getPaddingBottom() + offset / 2;
        }
        canvas.drawText(text, getWidth() / 2f, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
