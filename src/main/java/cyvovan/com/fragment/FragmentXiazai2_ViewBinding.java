/*
 * Binds the fragment's downloadView to the DownloadView2 found at R.id.download_view, and fails at
 * once if the id is missing or holds another type. unbind nulls the field and the stored target,
 * so a second call throws IllegalStateException.
 */
package cyvovan.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvovan.com.R;
import cyvovan.com.vodplayerview.view.download.DownloadView2;

public class FragmentXiazai2_ViewBinding implements Unbinder {
  private FragmentXiazai2 target;

  @UiThread
  public FragmentXiazai2_ViewBinding(FragmentXiazai2 target, View source) {
    this.target = target;

    target.downloadView = Utils.findRequiredViewAsType(source, R.id.download_view, "field 'downloadView'", DownloadView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentXiazai2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadView = null;
  }
}
