/*
 * ButterKnife bind code for TiankongDialog. The constructor looks up the question text view, the
 * eight input fields and the eight rows in the given view tree, stores each in the dialog's field
 * of the same name, and gives the two buttons debounced listeners that call leftclick and
 * rightclick. Every lookup is required, so a layout missing any of these ids or holding a view of
 * another type makes binding throw before the dialog can be used. unbind clears the target, nulls
 * every bound field and removes both button listeners; after it the dialog's views are null again
 * and a second unbind throws.
 */
package cyvovan.com.other.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyvovan.com.R;

public class TiankongDialog_ViewBinding implements Unbinder {
  private TiankongDialog target;

  private View view2131296985;

  private View view2131297001;

  @UiThread
  public TiankongDialog_ViewBinding(TiankongDialog target) {
    // Uses the window's decor view, so it only works once the dialog's content view is set, which
    // is why binding happens in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiankongDialog_ViewBinding(final TiankongDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if its id is missing or the view
    // is not of the given class, so the order of these lines only sets which missing id is
    // reported first.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", EditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", EditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'et4'", EditText.class);
    target.et5 = Utils.findRequiredViewAsType(source, R.id.et5, "field 'et5'", EditText.class);
    target.et6 = Utils.findRequiredViewAsType(source, R.id.et6, "field 'et6'", EditText.class);
    target.et7 = Utils.findRequiredViewAsType(source, R.id.et7, "field 'et7'", EditText.class);
    target.et8 = Utils.findRequiredViewAsType(source, R.id.et8, "field 'et8'", EditText.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll5, "field 'll5'", LinearLayout.class);
    target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll6, "field 'll6'", LinearLayout.class);
    target.ll7 = Utils.findRequiredViewAsType(source, R.id.ll7, "field 'll7'", LinearLayout.class);
    target.ll8 = Utils.findRequiredViewAsType(source, R.id.ll8, "field 'll8'", LinearLayout.class);
    // The button views are kept in fields rather than on the target because only unbind needs
    // them, to remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'leftclick'");
    view2131296985 = view;
    // The debouncing listener ignores a second click until the main looper has run again, so a
    // quick double tap runs rightclick's checks and the listener call once.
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
    TiankongDialog target = this.target;
    // target doubles as the bound flag: it is non-null only between construction and the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these after unbind means any later call into onCreate's view code or rightclick on
    // this dialog would hit null fields.
    target.tv = null;
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.et5 = null;
    target.et6 = null;
    target.et7 = null;
    target.et8 = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll5 = null;
    target.ll6 = null;
    target.ll7 = null;
    target.ll8 = null;

    // Removing the listeners keeps the buttons from calling back into a dialog whose fields are
    // already cleared.
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131297001.setOnClickListener(null);
    view2131297001 = null;
  }
}
