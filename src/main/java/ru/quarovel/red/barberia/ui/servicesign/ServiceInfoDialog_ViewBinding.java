/*
 * Binds ServiceInfoDialog's text views and select button to a view tree and attaches its two click
 * handlers. Lookups use Utils.findRequired…, which fails with an exception naming the field if a
 * view id is missing. Clicks go through DebouncingOnClickListener, which ignores rapid repeat
 * taps. unbind clears everything exactly once.
 */
package ru.quarovel.red.barberia.ui.servicesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.quarovel.red.barberia.R;

public class ServiceInfoDialog_ViewBinding implements Unbinder {
  private ServiceInfoDialog target;

  private View buttonView;
  private View ivCloseView;

  @UiThread
  public ServiceInfoDialog_ViewBinding(ServiceInfoDialog target) {
    // Uses the dialog window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceInfoDialog_ViewBinding(final ServiceInfoDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // One view serves as both the btnSelect field and the onSelect click target. It is kept in
    // buttonView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.button, "field 'btnSelect' and method 'onSelect'");
    target.btnSelect = Utils.castView(view, R.id.button, "field 'btnSelect'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect();
      }
    });
    // The close icon gets only a listener, not a field, so it is held in ivCloseView just for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCancel'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceInfoDialog target = this.target;
    // target is nulled right after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.btnSelect = null;

    // Removing the listeners means the views no longer point back to the dialog.
    buttonView.setOnClickListener(null);
    buttonView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
