/*
 * Connects Fragment2's annotated fields and click methods to the views of its inflated layout. The
 * constructor looks up each view by id, stores it into the fragment's field, and attaches click
 * listeners that forward to llclicks for the four filter options and to llclick for the header
 * row. unbind reverses every step and may run only once per binding.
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

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cyvovan.com.R;

public class Fragment2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private Fragment2 target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View tv11View;
  private View tv12View;
  private View tv13View;
  private View tv14View;
  private View llView;

  @UiThread
  public Fragment2_ViewBinding(final Fragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field from the description string.
    target.floatlayout1 = Utils.findRequiredViewAsType(source, R.id.floatlayout1, "field 'floatlayout1'", QMUIFloatLayout.class);
    target.ll_shaixuan = Utils.findRequiredViewAsType(source, R.id.ll_shaixuan, "field 'll_shaixuan'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    View view;
    // All four filter options share llclicks, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv11, "method 'llclicks'");
    tv11View = view;
    // The debouncing listener ignores a further click in the same frame, so a double tap does not
    // start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llclicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv12, "method 'llclicks'");
    tv12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llclicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv13, "method 'llclicks'");
    tv13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llclicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv14, "method 'llclicks'");
    tv14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llclicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll, "method 'llclick'");
    llView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment2 target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floatlayout1 = null;
    target.ll_shaixuan = null;
    target.tv_title = null;
    target.refreshLayout = null;
    target.tv1 = null;
    target.tv2 = null;
    target.iv1 = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    tv11View.setOnClickListener(null);
    tv11View = null;
    tv12View.setOnClickListener(null);
    tv12View = null;
    tv13View.setOnClickListener(null);
    tv13View = null;
    tv14View.setOnClickListener(null);
    tv14View = null;
    llView.setOnClickListener(null);
    llView = null;
  }
}
