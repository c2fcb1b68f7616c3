/*
 * Connects FragmentSetting's annotated fields and click methods to its inflated layout for
 * ButterKnife. The constructor finds each required view by id, assigns the three view fields and
 * attaches click listeners that call the fragment's methods. It keeps each clicked view so
 * unbind() can remove the listeners and clear the references. The ids and method calls here have
 * to match the annotations in FragmentSetting.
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

public class FragmentSetting_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value means the bindings are already cleared.
   */
  private FragmentSetting target;

  private View ivSwitchView;
  private View tvHuancunView;
  private View ll7View;
  private View tvXieyiView;
  private View ll3View;
  private View ll1View;
  private View ll2View;
  private View tvSubmitView;
  private View ll6View;

  @UiThread
  public FragmentSetting_ViewBinding(final FragmentSetting target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'sw'");
    target.iv_switch = Utils.castView(view, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    ivSwitchView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // requests or open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sw();
      }
    });
    // tv_ver gets no click binding here; FragmentSetting.initData sets its listener by hand.
    target.tv_ver = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'tv_ver'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_huancun, "field 'tv_huancun' and method 'tv_huancun'");
    target.tv_huancun = Utils.castView(view, R.id.tv_huancun, "field 'tv_huancun'", TextView.class);
    tvHuancunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_huancun();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll7, "method 'll7dianhua'");
    ll7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll7dianhua();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'agreement'");
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3, "method 'll3click'");
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll3click();
      }
    });
    // ll1, ll2, tv_submit and ll6 all pass the clicked view to onViewClicked, which tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.ll1, "method 'onViewClicked'");
    ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "method 'onViewClicked'");
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll6, "method 'onViewClicked'");
    ll6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSetting target = this.target;
    // A second unbind() fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes the fragment's tv_ver null checks stop late network
    // callbacks.
    target.iv_switch = null;
    target.tv_ver = null;
    target.tv_huancun = null;

    // Each listener is removed so the views stop holding a reference to the fragment.
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    tvHuancunView.setOnClickListener(null);
    tvHuancunView = null;
    ll7View.setOnClickListener(null);
    ll7View = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ll6View.setOnClickListener(null);
    ll6View = null;
  }
}
