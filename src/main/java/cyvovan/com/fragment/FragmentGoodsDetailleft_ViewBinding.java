/*
 * Binds FragmentGoodsDetailleft's price label, action button, purchase bar and HTML view from its
 * layout, and clears them on unbind. Each lookup throws if the id is missing or the view is of
 * another type. After unbind the four fields are null, and a second unbind throws
 * IllegalStateException because the target reference is already gone.
 */
package cyvovan.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvovan.com.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class FragmentGoodsDetailleft_ViewBinding implements Unbinder {
  private FragmentGoodsDetailleft target;

  @UiThread
  public FragmentGoodsDetailleft_ViewBinding(FragmentGoodsDetailleft target, View source) {
    this.target = target;

    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv1000 = Utils.findRequiredViewAsType(source, R.id.tv1000, "field 'tv1000'", TextView.class);
    target.ll_zhifu = Utils.findRequiredViewAsType(source, R.id.ll_zhifu, "field 'll_zhifu'", LinearLayout.class);
    target.htmlTextView = Utils.findRequiredViewAsType(source, R.id.html_text, "field 'htmlTextView'", HtmlTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGoodsDetailleft target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv5 = null;
    target.tv1000 = null;
    target.ll_zhifu = null;
    target.htmlTextView = null;
  }
}
