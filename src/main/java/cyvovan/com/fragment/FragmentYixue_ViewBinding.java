/*
 * Connects a FragmentYixue instance to its layout: the constructor fills five view fields by id
 * with type checks and makes the iv_left view call leff on click. unbind clears those fields and
 * the listener. A second unbind call throws, because the first one nulls target.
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

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import cyvovan.com.R;

public class FragmentYixue_ViewBinding implements Unbinder {
  private FragmentYixue target;

  /**
   * Held only so unbind can remove the click listener, since the fragment has no field for this
   * view.
   */
  private View leffView;

  @UiThread
  public FragmentYixue_ViewBinding(final FragmentYixue target, View source) {
    this.target = target;

    View view;
    target.floatlayout1 = Utils.findRequiredViewAsType(source, R.id.floatlayout1, "field 'floatlayout1'", QMUIFloatLayout.class);
    target.tv1111 = Utils.findRequiredViewAsType(source, R.id.tv1111, "field 'tv1111'", TextView.class);
    target.tv1112 = Utils.findRequiredViewAsType(source, R.id.tv1112, "field 'tv1112'", TextView.class);
    target.tv1113 = Utils.findRequiredViewAsType(source, R.id.tv1113, "field 'tv1113'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'leff'");
    leffView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // calls leff once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leff();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentYixue target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floatlayout1 = null;
    target.tv1111 = null;
    target.tv1112 = null;
    target.tv1113 = null;
    target.iv_avatar = null;

    leffView.setOnClickListener(null);
    leffView = null;
  }
}
