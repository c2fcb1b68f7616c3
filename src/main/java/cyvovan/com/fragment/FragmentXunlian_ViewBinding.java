/*
 * Connects a FragmentXunlian instance to its inflated layout: the constructor looks up six views
 * by id, stores them in the fragment's fields, and routes clicks on the submit view to the
 * fragment's tv_submit method. unbind reverses this and may run only once, because it clears
 * target and throws on a second call.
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

public class FragmentXunlian_ViewBinding implements Unbinder {
  private FragmentXunlian target;

  /**
   * Kept so unbind can detach the click listener after target has been cleared.
   */
  private View tvSubmitView;

  @UiThread
  public FragmentXunlian_ViewBinding(final FragmentXunlian target, View source) {
    this.target = target;

    View view;
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv1111 = Utils.findRequiredViewAsType(source, R.id.tv1111, "field 'tv1111'", TextView.class);
    target.tv1112 = Utils.findRequiredViewAsType(source, R.id.tv1112, "field 'tv1112'", TextView.class);
    // Looked up as a plain View first because this one view serves both the tv_submit field and
    // the click handler. castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'tv_submit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentXunlian target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv1111 = null;
    target.tv1112 = null;
    target.tv_submit = null;
    target.tv_empty = null;
    target.iv_avatar = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
