/*
 * Connects a FragmentKaoshi to views found under a source view. The submit view is looked up
 * first, stored, and given a click listener that calls the fragment's tv_submit; the remaining
 * views are then written into their fields. unbind reverses each step.
 */
package cyvovan.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyvovan.com.R;

/**
 * Binds FragmentKaoshi's views and the tv_submit click, and undoes both in unbind.
 */
public class FragmentKaoshi_ViewBinding implements Unbinder {
  private FragmentKaoshi target;

  /**
   * Held because unbind must clear the listener on this view after the target's fields are nulled.
   */
  private View tvSubmitView;

  @UiThread
  public FragmentKaoshi_ViewBinding(final FragmentKaoshi target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout makes the lookup throw, so binding stops part way.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'tv_submit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv1111 = Utils.findRequiredViewAsType(source, R.id.tv1111, "field 'tv1111'", TextView.class);
    target.tv1112 = Utils.findRequiredViewAsType(source, R.id.tv1112, "field 'tv1112'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentKaoshi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.tv_submit = null;
    target.tv_empty = null;
    target.tv1 = null;
    target.iv_avatar = null;
    target.tv1111 = null;
    target.tv1112 = null;
    target.tv_time = null;

    // The listener keeps a reference to the fragment, so it is removed before the view reference
    // is dropped.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
