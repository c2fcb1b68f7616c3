/*
 * Connects Fragment1's view fields to views found in its layout and routes clicks on the search
 * area to llsearch. unbind undoes all of this once.
 */
package cyvovan.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.youth.banner.Banner;

import cyvovan.com.R;

public class Fragment1_ViewBinding implements Unbinder {
  private Fragment1 target;

  /**
   * Keeps the search view so unbind can remove its click listener.
   */
  private View view7f090136;

  @UiThread
  public Fragment1_ViewBinding(final Fragment1 target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.floatlayout1 = Utils.findRequiredViewAsType(source, R.id.floatlayout1, "field 'floatlayout1'", QMUIFloatLayout.class);
    target.floatlayout2 = Utils.findRequiredViewAsType(source, R.id.floatlayout2, "field 'floatlayout2'", QMUIFloatLayout.class);
    target.floatlayout3 = Utils.findRequiredViewAsType(source, R.id.floatlayout3, "field 'floatlayout3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'llsearch'");
    view7f090136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llsearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tv_empty = null;
    target.floatlayout1 = null;
    target.floatlayout2 = null;
    target.floatlayout3 = null;

    view7f090136.setOnClickListener(null);
    view7f090136 = null;
  }
}
