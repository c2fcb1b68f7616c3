/*
 * Connects a FragmentZhifu instance to its layout: the constructor fills eight view fields by id
 * with type checks and attaches debouncing click listeners. Both channel rows go to lla with the
 * clicked view, and the submit view goes to submit. unbind nulls the fields, detaches the three
 * listeners and throws if called a second time.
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

public class FragmentZhifu_ViewBinding implements Unbinder {
  private FragmentZhifu target;

  /**
   * The three clickable views are held here because the fragment has no fields for them, and
   * unbind needs them to remove the listeners.
   */
  private View llZhifubaoView;

  private View llWeixinView;

  private View tvSubmitView;

  @UiThread
  public FragmentZhifu_ViewBinding(final FragmentZhifu target, View source) {
    this.target = target;

    View view;
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv1000 = Utils.findRequiredViewAsType(source, R.id.tv1000, "field 'tv1000'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv10 = Utils.findRequiredViewAsType(source, R.id.iv10, "field 'iv10'", ImageView.class);
    target.iv11 = Utils.findRequiredViewAsType(source, R.id.iv11, "field 'iv11'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_zhifubao, "method 'lla'");
    llZhifubaoView = view;
    // lla receives the clicked view so it can switch on its id; both rows share that method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lla(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'lla'");
    llWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lla(p0);
      }
    });
    // submit takes no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentZhifu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the check above instead of
    // touching a half-cleared fragment.
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv_type = null;
    target.tv1000 = null;
    target.iv1 = null;
    target.iv10 = null;
    target.iv11 = null;

    llZhifubaoView.setOnClickListener(null);
    llZhifubaoView = null;
    llWeixinView.setOnClickListener(null);
    llWeixinView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
