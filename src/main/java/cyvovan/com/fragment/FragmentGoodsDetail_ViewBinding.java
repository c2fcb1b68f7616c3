/*
 * Binds FragmentGoodsDetail's view fields to the views of its inflated layout, and clears them
 * again. The constructor looks up each id under source and assigns the view to the matching field
 * of target. unbind sets those same fields back to null and drops the target, so it works only
 * once per binding.
 */
package cyvovan.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import cyvovan.com.R;

public class FragmentGoodsDetail_ViewBinding implements Unbinder {
  private FragmentGoodsDetail target;

  @UiThread
  public FragmentGoodsDetail_ViewBinding(FragmentGoodsDetail target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the stated type,
    // and the message names the field.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv1000 = Utils.findRequiredViewAsType(source, R.id.tv1000, "field 'tv1000'", TextView.class);
    target.tv1001 = Utils.findRequiredViewAsType(source, R.id.tv1001, "field 'tv1001'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGoodsDetail target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tab = null;
    target.iv1 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv_type = null;
    target.tv3 = null;
    target.tv1000 = null;
    target.tv1001 = null;
  }
}
