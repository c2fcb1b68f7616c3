// Stand-in for banner 1.4 (com.youth.banner), which no registry serves: shows one image of a list
// at a time, with dots for the position. It moves on by itself every few seconds while on screen,
// a horizontal swipe goes to the next or previous image, and a click reports the shown image.
package com.youth.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final long DELAY_MS = 3000;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private ImageLoader imageLoader;
    private final List<Object> images = new ArrayList<>();
    private OnBannerListener listener;
    private int current;
    private float downX;
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** The images, in order; shown after start(). */
    public Banner setImages(List<?> imageList) {
        images.clear();
        if (imageList != null) images.addAll(imageList);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Makes one view per image through the loader and shows the first. */
    public Banner start() {
        removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView view = imageLoader.createImageView(getContext());
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.OnBannerClick(position);
                }
            });
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), images.get(i), view);
        }
        show(0);
        return this;
    }

    /** Shows image i (wrapping round) and schedules the next move. */
    private void show(int i) {
        int n = getChildCount();
        removeCallbacks(autoPlay);
        if (n == 0) return;
        current = ((i % n) + n) % n;
        for (int k = 0; k < n; k++) getChildAt(k).setVisibility(k == current ? VISIBLE : INVISIBLE); // laid out, so each image loads before it shows
        invalidate();
        if (n > 1 && isAttachedToWindow()) postDelayed(autoPlay, DELAY_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        show(current);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            removeCallbacks(autoPlay);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true; // a swipe: the image gets a cancel instead of a click
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            show(current);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) downX = ev.getX();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            float dx = ev.getX() - downX;
            show(action == MotionEvent.ACTION_UP && dx < -touchSlop ? current + 1
                    : action == MotionEvent.ACTION_UP && dx > touchSlop ? current - 1 : current);
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int n = getChildCount();
        if (n < 2) return;
        float density = getResources().getDisplayMetrics().density;
        float r = 3 * density, gap = 10 * density;
        float x = getWidth() / 2f - gap * (n - 1) / 2, y = getHeight() - 10 * density;
        for (int k = 0; k < n; k++) {
            dotPaint.setColor(k == current ? 0xFFFFFFFF : 0x88FFFFFF);
            canvas.drawCircle(x + k * gap, y, r, dotPaint);
        }
    }
}
