/*
 * Butter Knife binding for the sign activity: it assigns the name, phone and code fields, routes
 * Send clicks to onSendClick, and clears all of it in unbind.
 */
package ru.quarovel.red.barberia.ui.home.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.quarovel.red.barberia.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View btnSendView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    // The name field is bound even in sign-in mode; hiding it with GONE leaves it in the layout.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onSendClick'");
    btnSendView = view;
    // Debounced, so a quick double tap does not send two register or activate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.etCode = null;

    // Detaching the listener releases the anonymous class that refers to the activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
