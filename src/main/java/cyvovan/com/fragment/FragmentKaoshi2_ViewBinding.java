/*
 * Connects a FragmentKaoshi2 to views found under a source view. The constructor writes each found
 * view into the fragment's fields and routes clicks on the submit view to the fragment's tv_submit
 * method. unbind nulls those same fields and detaches the listener. One binding serves one bind
 * and at most one unbind.
 */
package cyvovan.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIProgressBar;

import cyvovan.com.R;

/**
 * Binds FragmentKaoshi2's views and routes the submit view's click to tv_submit.
 */
public class FragmentKaoshi2_ViewBinding implements Unbinder {
  private FragmentKaoshi2 target;

  /**
   * Kept so that unbind can still detach the click listener after the fragment's field has been
   * cleared.
   */
  private View tvSubmitView;

  @UiThread
  public FragmentKaoshi2_ViewBinding(final FragmentKaoshi2 target, View source) {
    this.target = target;

    View view;
    target.pro = Utils.findRequiredViewAsType(source, R.id.pro, "field 'pro'", QMUIProgressBar.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.floatlayout1 = Utils.findRequiredViewAsType(source, R.id.floatlayout1, "field 'floatlayout1'", LinearLayout.class);
    target.tv1111 = Utils.findRequiredViewAsType(source, R.id.tv1111, "field 'tv1111'", TextView.class);
    target.tv1112 = Utils.findRequiredViewAsType(source, R.id.tv1112, "field 'tv1112'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_fen = Utils.findRequiredViewAsType(source, R.id.tv_fen, "field 'tv_fen'", TextView.class);
    target.tv_fen2 = Utils.findRequiredViewAsType(source, R.id.tv_fen2, "field 'tv_fen2'", TextView.class);
    // The view is found once and then cast, so the same view serves both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'tv_submit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    // A quick second tap is ignored until the first click has been handled, so one burst of taps
    // submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentKaoshi2 target = this.target;
    // Calling unbind twice throws here instead of touching state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pro = null;
    target.tv1 = null;
    target.floatlayout1 = null;
    target.tv1111 = null;
    target.tv1112 = null;
    target.iv_avatar = null;
    target.tv_time = null;
    target.tv_fen = null;
    target.tv_fen2 = null;
    target.tv_submit = null;

    // The listener holds the fragment through its captured target, so it is detached before the
    // view reference is dropped.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
