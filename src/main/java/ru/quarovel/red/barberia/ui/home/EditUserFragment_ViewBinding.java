/*
 * Butter Knife binding for the edit-user fragment. The constructor looks up the four views in the
 * inflated layout, assigns them to the fragment's fields and routes clicks on the photo and the
 * save button to onPhotoClick and onSaveClick. unbind undoes all of this once and clears the
 * listeners.
 */
package ru.quarovel.red.barberia.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.quarovel.red.barberia.R;

public class EditUserFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private EditUserFragment target;

  private View ivPhotoView;

  private View btnSaveView;

  @UiThread
  public EditUserFragment_ViewBinding(final EditUserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time instead of later.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    View view;
    // The photo view is looked up again as a plain View for its click handler and kept so that
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_photo, "method 'onPhotoClick'");
    ivPhotoView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap opens
    // the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserFragment target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.etName = null;
    target.etEmail = null;
    target.etPhone = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
