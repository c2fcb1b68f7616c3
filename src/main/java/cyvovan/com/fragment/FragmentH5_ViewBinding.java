/*
 * Assigns FragmentH5's WebView field from the source view, throwing with the field name if the id
 * is absent or not a WebView; unbind nulls the field and drops the fragment.
 */
package cyvovan.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvovan.com.R;

/**
 * Binds FragmentH5's WebView and clears it on unbind.
 */
public class FragmentH5_ViewBinding implements Unbinder {
  private FragmentH5 target;

  @UiThread
  public FragmentH5_ViewBinding(FragmentH5 target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentH5 target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a repeated unbind reaches the check above.
    this.target = null;

    target.webview = null;
  }
}
