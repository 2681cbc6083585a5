/*
 * Butter Knife binding for the booking activity: it assigns the toolbar, summary labels and
 * progress bar, routes btn_next clicks to onNextClick, and clears it all in unbind.
 */
package ru.quarovel.red.barberia.ui.servicesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import ru.quarovel.red.barberia.ui.view.ToolBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.quarovel.red.barberia.R;

public class ReserveServiceActivity_ViewBinding implements Unbinder {
  private ReserveServiceActivity target;

  private View btnNextView;

  @UiThread
  public ReserveServiceActivity_ViewBinding(ReserveServiceActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveServiceActivity_ViewBinding(final ReserveServiceActivity target, View source) {
    this.target = target;

    // The view with this id must be the custom ToolBar class, or binding throws at startup.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBar.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tvServices'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Each required lookup throws if the id is missing from the activity layout, so layout edits
    // fail at bind time.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    View view;
    // This is the same button AppointmentFragment hides and shows again through findViewById, so
    // that fragment relies on this id.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
    btnNextView = view;
    // Debounced, so a double tap does not start two masters requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveServiceActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvServices = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.progressBar = null;

    // Detaching the listener drops the anonymous class that refers to the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
