/*
 * Fills TypeOfServiceEntryFragment's four button fields from its layout and clears them on unbind.
 * Click handling stays in the fragment, which sets itself as the listener.
 */
package ru.quarovel.red.barberia.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quarovel.red.barberia.R;

public class TypeOfServiceEntryFragment_ViewBinding implements Unbinder {
  private TypeOfServiceEntryFragment target;

  @UiThread
  public TypeOfServiceEntryFragment_ViewBinding(TypeOfServiceEntryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not an ImageView, so a layout change
    // shows up at bind time.
    target.btnService = Utils.findRequiredViewAsType(source, R.id.btn_service, "field 'btnService'", ImageView.class);
    target.btnMaster = Utils.findRequiredViewAsType(source, R.id.btn_master, "field 'btnMaster'", ImageView.class);
    target.btnRepeat = Utils.findRequiredViewAsType(source, R.id.btn_repeat, "field 'btnRepeat'", ImageView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeOfServiceEntryFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnService = null;
    target.btnMaster = null;
    target.btnRepeat = null;
    target.btnClose = null;
  }
}
