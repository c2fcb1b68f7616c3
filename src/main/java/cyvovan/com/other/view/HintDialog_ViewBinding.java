/*
 * ButterKnife bind code for HintDialog: it finds the span text view and the two buttons in the
 * dialog's view tree, stores the text view in the dialog's field and gives each button a debounced
 * listener that calls leftclick or rightclick. unbind undoes all of it and may run only once.
 */
package cyvovan.com.other.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import cyvovan.com.R;

public class HintDialog_ViewBinding implements Unbinder {
  private HintDialog target;

  /**
   * Kept only so unbind can remove the tv_left listener.
   */
  private View view2131296985;

  private View view2131297001;

  @UiThread
  public HintDialog_ViewBinding(HintDialog target) {
    // Uses the window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HintDialog_ViewBinding(final HintDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing or the view has another type.
    target.mSpanTouchFixTextView2 = Utils.findRequiredViewAsType(source, R.id.touch_fix_tv_2, "field 'mSpanTouchFixTextView2'", QMUISpanTouchFixTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'leftclick'");
    view2131296985 = view;
    // A second click is ignored until the main looper has run again, so a fast double tap calls
    // leftclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leftclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'rightclick'");
    view2131297001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HintDialog target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpanTouchFixTextView2 = null;

    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131297001.setOnClickListener(null);
    view2131297001 = null;
  }
}
