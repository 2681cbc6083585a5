/*
 * Connects a HomeFragment to its layout: the constructor finds the background image and two
 * buttons in the given root view, failing if any is missing, and routes their clicks to
 * showDialogChoose and onCallClick. unbind must be called once to drop these references; a second
 * call throws.
 */
package ru.quarovel.red.barberia.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.quarovel.red.barberia.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view2131296309;

  private View view2131296307;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_entry, "method 'showDialogChoose'");
    view2131296309 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so one tap triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onCallClick'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the exception above.
    this.target = null;

    target.ivBg = null;

    // Clearing the listeners drops the closures that capture the fragment, so the buttons stop
    // calling into it.
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
