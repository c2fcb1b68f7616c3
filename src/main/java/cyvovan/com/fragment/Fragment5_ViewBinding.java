/*
 * Connects Fragment5's annotated fields and click methods to views found in source. The
 * constructor assigns the nine text and image fields and attaches a listener to each of the seven
 * clickable views. It keeps those clickable views in its own fields so unbind can detach their
 * listeners. unbind then nulls every field it set, and can only run once per instance.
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

public class Fragment5_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. Its null value is how a repeated unbind is
   * detected.
   */
  private Fragment5 target;

  /**
   * Held only so unbind can remove the listeners attached in the constructor.
   */
  private View dLlView;
  private View settingView;
  private View xiazaiView;
  private View ll1View;
  private View ll2View;
  private View ll3View;
  private View ll4View;

  @UiThread
  public Fragment5_ViewBinding(final Fragment5 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is absent from
    // source or has a different view type.
    target.tv111 = Utils.findRequiredViewAsType(source, R.id.tv111, "field 'tv111'", TextView.class);
    target.tv1001 = Utils.findRequiredViewAsType(source, R.id.tv1001, "field 'tv1001'", TextView.class);
    target.tv1002 = Utils.findRequiredViewAsType(source, R.id.tv1002, "field 'tv1002'", TextView.class);
    target.tv1003 = Utils.findRequiredViewAsType(source, R.id.tv1003, "field 'tv1003'", TextView.class);
    target.tv1004 = Utils.findRequiredViewAsType(source, R.id.tv1004, "field 'tv1004'", TextView.class);
    target.tv1111 = Utils.findRequiredViewAsType(source, R.id.tv1111, "field 'tv1111'", TextView.class);
    target.tv1112 = Utils.findRequiredViewAsType(source, R.id.tv1112, "field 'tv1112'", TextView.class);
    target.tv1113 = Utils.findRequiredViewAsType(source, R.id.tv1113, "field 'tv1113'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.d_ll, "method 'd_ll'");
    dLlView = view;
    // The debouncing listener drops a second click that arrives before the first has finished, so
    // one tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.d_ll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'shezhi'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shezhi();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xiazai, "method 'iv_xiazai'");
    xiazaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.iv_xiazai();
      }
    });
    // All four blocks call ll1234 with the clicked view, which lets it choose by view id.
    view = Utils.findRequiredView(source, R.id.ll1, "method 'll1234'");
    ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ll1234(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "method 'll1234'");
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ll1234(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3, "method 'll1234'");
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ll1234(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll4, "method 'll1234'");
    ll4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ll1234(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment5 target = this.target;
    // A second unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the fragment even while the remaining fields
    // are being reset.
    this.target = null;

    target.tv111 = null;
    target.tv1001 = null;
    target.tv1002 = null;
    target.tv1003 = null;
    target.tv1004 = null;
    target.tv1111 = null;
    target.tv1112 = null;
    target.tv1113 = null;
    target.iv_avatar = null;

    // Removing each listener before dropping the reference stops a later click from reaching a
    // fragment whose fields are now null.
    dLlView.setOnClickListener(null);
    dLlView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    xiazaiView.setOnClickListener(null);
    xiazaiView = null;
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
    ll4View.setOnClickListener(null);
    ll4View = null;
  }
}
