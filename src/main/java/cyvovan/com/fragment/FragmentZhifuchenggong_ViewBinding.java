/*
 * Wires only the click on iv_left22 to FragmentZhifuchenggong.close, since that fragment binds no
 * view fields. unbind removes the listener once and throws on a repeat call.
 */
package cyvovan.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyvovan.com.R;

public class FragmentZhifuchenggong_ViewBinding implements Unbinder {
  private FragmentZhifuchenggong target;

  private View ivLeft22View;

  @UiThread
  public FragmentZhifuchenggong_ViewBinding(final FragmentZhifuchenggong target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left22, "method 'close'");
    ivLeft22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // With no fields to clear, unbind works on the target field directly instead of first copying
    // it to a local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivLeft22View.setOnClickListener(null);
    ivLeft22View = null;
  }
}
