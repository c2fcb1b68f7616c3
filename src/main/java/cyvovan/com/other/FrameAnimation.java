package cyvovan.com.other;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Plays a list of drawable frames on an ImageView, one every frameMs milliseconds, starting as
 * soon as it is built: the first frame is shown at once, the rest follow on a main-thread Handler.
 * onAnimationStart is posted, so a listener set right after construction still receives it.
 * Without repeat, one frame time after the last frame the view's picture is cleared, so its
 * background shows again, and onAnimationEnd comes. release stops it for good, with no further
 * listener calls.
 */
public class FrameAnimation {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView imageView;
    private final int[] frameRes;
    private final int frameMs;
    private final boolean repeat;
    private AnimationListener animationListener;
    private boolean released;

    public FrameAnimation(ImageView imageView, int[] frameRes, int frameMs, boolean repeat) {
        this.imageView = imageView;
        this.frameRes = frameRes == null ? new int[0] : frameRes;
        this.frameMs = frameMs;
        this.repeat = repeat;
        showFrame(0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (animationListener != null) {
                    animationListener.onAnimationStart();
                }
                next(0);
            }
        });
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Entries of the typed array that are not resources arrive as -1 (or 0) and are skipped.
     */
    private void showFrame(int index) {
        if (index < frameRes.length && frameRes[index] > 0 && imageView != null) {
            imageView.setImageResource(frameRes[index]);
        }
    }

    /**
     * After one frame time, moves on from the frame at index: to the next frame, back to the
     * first (repeat) or to the end.
     */
    private void next(final int index) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (index + 1 < frameRes.length) {
                    showFrame(index + 1);
                    next(index + 1);
                } else if (repeat && frameRes.length > 0) {
                    if (animationListener != null) {
                        animationListener.onAnimationRepeat();
                    }
                    showFrame(0);
                    next(0);
                } else {
                    if (imageView != null) {
                        imageView.setImageDrawable(null);
                    }
                    if (animationListener != null) {
                        animationListener.onAnimationEnd();
                    }
                }
            }
        }, frameMs);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }
}
