/*
 * Wires UserInfoFragment's fields to the views of its inflated layout. The constructor finds each
 * required view by id, casts it to the field's type and stores it on the fragment. It also routes
 * clicks on the floating action button to onEditClick. unbind undoes this by nulling every bound
 * field and detaching the click listener.
 */
package ru.quarovel.red.barberia.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.SubtitleCollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.quarovel.red.barberia.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  private View btnEditView;

  @UiThread
  public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUser'", ImageView.class);
    View view;
    // The fab view is held in a local because it is used three times: cast into btnEdit, kept in
    // btnEditView, and given the click listener.
    view = Utils.findRequiredView(source, R.id.fab, "field 'btnEdit' and method 'onEditClick'");
    target.btnEdit = Utils.castView(view, R.id.fab, "field 'btnEdit'", FloatingActionButton.class);
    // Kept here so unbind can still detach the listener after the fragment's btnEdit field has
    // been cleared.
    btnEditView = view;
    // The debouncing listener calls doClick for a click and forwards it to the fragment's
    // onEditClick handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.alertMessage = Utils.findRequiredViewAsType(source, R.id.rl, "field 'alertMessage'", RelativeLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", SubtitleCollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    // Clearing target below makes this check fire on any second call, so unbind can succeed only
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivUser = null;
    target.btnEdit = null;
    target.toolbar = null;
    target.alertMessage = null;
    target.collapsingToolbarLayout = null;

    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
