/*
 * Connects Fragment3's annotated fields and click methods to the views of its layout. The
 * constructor finds each view by id and stores it into the matching Fragment3 field, failing at
 * once if a view is missing or of the wrong type. It attaches debouncing listeners that send the
 * five iv_zaixue views to caozuo(View) and tvright to tvrightclick(). unbind nulls every field and
 * listener and may run only once.
 */
package cyvovan.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyvovan.com.R;
import cyvovan.com.vodplayerview.view.download.DownloadView;
import cyvovan.com.vodplayerview.widget.AliyunVodPlayerView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class Fragment3_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks this binding as cleared.
   */
  private Fragment3 target;

  /**
   * The clicked views are held here only so unbind can detach their listeners; iv_zaixue1 is kept
   * this way even though Fragment3 has no field for it.
   */
  private View iv_zaixue3View;
  private View iv_zaixue2View;
  private View iv_zaixue4View;
  private View iv_zaixue5View;
  private View tvrightView;
  private View iv_zaixue1View;

  @UiThread
  public Fragment3_ViewBinding(final Fragment3 target, View source) {
    this.target = target;

    // The view with id video_view fills the mAliyunVodPlayerView field; field names need not match
    // ids.
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.tv_title111 = Utils.findRequiredViewAsType(source, R.id.tv_title111, "field 'tv_title111'", TextView.class);
    target.tv_title222 = Utils.findRequiredViewAsType(source, R.id.tv_title222, "field 'tv_title222'", TextView.class);
    target.tvdown = Utils.findRequiredViewAsType(source, R.id.tvdown, "field 'tvdown'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // ll_title111 is looked up as a RelativeLayout, so the layout must declare that id on a
    // RelativeLayout or binding throws.
    target.ll_title111 = Utils.findRequiredViewAsType(source, R.id.ll_title111, "field 'll_title111'", RelativeLayout.class);
    View view;
    // Views that are both a field and a click source are found once, then cast into the field,
    // then given a listener, so the same instance serves both uses.
    view = Utils.findRequiredView(source, R.id.iv_zaixue3, "field 'iv_zaixue3' and method 'caozuo'");
    target.iv_zaixue3 = Utils.castView(view, R.id.iv_zaixue3, "field 'iv_zaixue3'", ImageView.class);
    iv_zaixue3View = view;
    // caozuo receives the clicked view, so a single method can handle all five iv_zaixue views by
    // checking the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.caozuo(p0);
      }
    });
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.downloadView = Utils.findRequiredViewAsType(source, R.id.download_view, "field 'downloadView'", DownloadView.class);
    view = Utils.findRequiredView(source, R.id.iv_zaixue2, "field 'iv_zaixue2' and method 'caozuo'");
    target.iv_zaixue2 = Utils.castView(view, R.id.iv_zaixue2, "field 'iv_zaixue2'", ImageView.class);
    iv_zaixue2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.caozuo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zaixue4, "field 'iv_zaixue4' and method 'caozuo'");
    target.iv_zaixue4 = Utils.castView(view, R.id.iv_zaixue4, "field 'iv_zaixue4'", ImageView.class);
    iv_zaixue4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.caozuo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zaixue5, "field 'iv_zaixue5' and method 'caozuo'");
    target.iv_zaixue5 = Utils.castView(view, R.id.iv_zaixue5, "field 'iv_zaixue5'", ImageView.class);
    iv_zaixue5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.caozuo(p0);
      }
    });
    target.htmlTextView = Utils.findRequiredViewAsType(source, R.id.html_text, "field 'htmlTextView'", HtmlTextView.class);
    // tvright's click calls tvrightclick with no argument, unlike the caozuo views.
    view = Utils.findRequiredView(source, R.id.tvright, "field 'tvright' and method 'tvrightclick'");
    target.tvright = Utils.castView(view, R.id.tvright, "field 'tvright'", TextView.class);
    tvrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvrightclick();
      }
    });
    target.tv_pro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tv_pro'", TextView.class);
    // iv_zaixue1 is found without a cast because only its click is bound, not a field.
    view = Utils.findRequiredView(source, R.id.iv_zaixue1, "method 'caozuo'");
    iv_zaixue1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.caozuo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment3 target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so Fragment3 stops holding views from this layout after unbinding.
    target.mAliyunVodPlayerView = null;
    target.tv_title111 = null;
    target.tv_title222 = null;
    target.tvdown = null;
    target.tv_type = null;
    target.rl_title = null;
    target.ll_title111 = null;
    target.iv_zaixue3 = null;
    target.ll_empty = null;
    target.ll_content = null;
    target.downloadView = null;
    target.iv_zaixue2 = null;
    target.iv_zaixue4 = null;
    target.iv_zaixue5 = null;
    target.htmlTextView = null;
    target.tvright = null;
    target.tv_pro = null;

    // Removing the listeners drops their references to Fragment3, so no click can reach it after
    // unbinding.
    iv_zaixue3View.setOnClickListener(null);
    iv_zaixue3View = null;
    iv_zaixue2View.setOnClickListener(null);
    iv_zaixue2View = null;
    iv_zaixue4View.setOnClickListener(null);
    iv_zaixue4View = null;
    iv_zaixue5View.setOnClickListener(null);
    iv_zaixue5View = null;
    tvrightView.setOnClickListener(null);
    tvrightView = null;
    iv_zaixue1View.setOnClickListener(null);
    iv_zaixue1View = null;
  }
}
