/*
 * Binds FragmentXiazairight's three view fields by looking each id up in the given root view,
 * casting it to the field's type and assigning it to the target. unbind clears those fields and
 * the stored target.
 */
package cyvovan.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import cyvovan.com.R;

public class FragmentXiazairight_ViewBinding implements Unbinder {
  private FragmentXiazairight target;

  @UiThread
  public FragmentXiazairight_ViewBinding(FragmentXiazairight target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or has another type. The
    // string names the field in that error.
    target.floatlayout1 = Utils.findRequiredViewAsType(source, R.id.floatlayout1, "field 'floatlayout1'", QMUIFloatLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentXiazairight target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floatlayout1 = null;
    target.tv1 = null;
    target.tv2 = null;
  }
}
