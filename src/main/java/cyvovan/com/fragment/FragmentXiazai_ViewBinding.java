/*
 * Binds the fragment's viewpager to the ViewPager and its tab to the SlidingTabLayout found at
 * R.id.viewpager and R.id.tab, and fails at once if either is missing or mistyped. unbind nulls
 * both fields and the target, so a second call throws IllegalStateException.
 */
package cyvovan.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import cyvovan.com.R;

public class FragmentXiazai_ViewBinding implements Unbinder {
  private FragmentXiazai target;

  @UiThread
  public FragmentXiazai_ViewBinding(FragmentXiazai target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentXiazai target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tab = null;
  }
}
