/*
 * Binds FragmentGoodsDetailright's float layout and its ll_jixu row, and routes taps on that row
 * to the fragment's jixu method. The row is kept in jixuClickView so that unbind can remove its
 * click listener as well as nulling the two fields. As with the other bindings, unbind works only
 * once.
 */
package cyvovan.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import cyvovan.com.R;

public class FragmentGoodsDetailright_ViewBinding implements Unbinder {
  private FragmentGoodsDetailright target;

  private View jixuClickView;

  @UiThread
  public FragmentGoodsDetailright_ViewBinding(final FragmentGoodsDetailright target, View source) {
    this.target = target;

    target.floatlayout1 = Utils.findRequiredViewAsType(source, R.id.floatlayout1, "field 'floatlayout1'", QMUIFloatLayout.class);
    View view;
    // One lookup serves both the field and the click binding, so the failure message names both.
    view = Utils.findRequiredView(source, R.id.ll_jixu, "field 'll_jixu' and method 'jixu'");
    target.ll_jixu = Utils.castView(view, R.id.ll_jixu, "field 'll_jixu'", LinearLayout.class);
    jixuClickView = view;
    // The debouncing listener filters rapid repeat taps. It calls jixu through the target captured
    // from the final parameter, not through the field, so it keeps reaching the fragment until it
    // is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jixu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGoodsDetailright target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floatlayout1 = null;
    target.ll_jixu = null;

    // Without this, taps on the row would keep calling jixu on a fragment whose fields are already
    // cleared.
    jixuClickView.setOnClickListener(null);
    jixuClickView = null;
  }
}
