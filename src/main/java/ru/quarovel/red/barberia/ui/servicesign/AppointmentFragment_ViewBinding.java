/*
 * Butter Knife binding for the appointment fragment: it assigns both spinners and both text
 * fields, routes book clicks to onBookClick, and clears them all in unbind.
 */
package ru.quarovel.red.barberia.ui.servicesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.quarovel.red.barberia.R;

public class AppointmentFragment_ViewBinding implements Unbinder {
  private AppointmentFragment target;

  private View btnBookView;

  @UiThread
  public AppointmentFragment_ViewBinding(final AppointmentFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if its id is missing from the fragment layout or its view
    // has another type.
    target.spDate = Utils.findRequiredViewAsType(source, R.id.sp_date, "field 'spDate'", Spinner.class);
    target.spTime = Utils.findRequiredViewAsType(source, R.id.sp_time, "field 'spTime'", Spinner.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    View view;
    // Only the book button gets a handler; spinner selection is wired by the fragment itself.
    view = Utils.findRequiredView(source, R.id.btn_book, "method 'onBookClick'");
    btnBookView = view;
    // Debounced, so a double tap posts the appointment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spDate = null;
    target.spTime = null;
    target.etName = null;
    target.etPhone = null;

    // Detaching the listener drops the reference to the fragment held by the anonymous class.
    btnBookView.setOnClickListener(null);
    btnBookView = null;
  }
}
