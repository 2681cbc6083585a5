/*
 * Connects EntranceFragment to its inflated layout. The constructor fills ivBg and wires the two
 * sign buttons to the fragment's click methods, and unbind undoes all of it so the fragment keeps
 * no view references.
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

public class EntranceFragment_ViewBinding implements Unbinder {
  private EntranceFragment target;

  private View view2131296321;

  private View view2131296322;

  @UiThread
  public EntranceFragment_ViewBinding(final EntranceFragment target, View source) {
    this.target = target;

    // The required lookups throw an exception naming the field or method if the layout lacks the
    // id, rather than leaving a null behind.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onSignInClick'");
    view2131296321 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start
    // SignActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'onSignUpClick'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceFragment target = this.target;
    // Guards against a second unbind; target is cleared right after, so the next call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;

    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
  }
}
