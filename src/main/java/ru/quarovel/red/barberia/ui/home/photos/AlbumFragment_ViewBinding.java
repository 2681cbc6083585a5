/*
 * Binds AlbumFragment's gallery view and routes back-button clicks to onBackClick through a
 * debouncing listener. The button is kept only in btnBackView, not on the fragment, so that unbind
 * can detach its listener. unbind nulls the gallery field and works only once.
 */
package ru.quarovel.red.barberia.ui.home.photos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import ru.quarovel.red.barberia.R;

public class AlbumFragment_ViewBinding implements Unbinder {
  private AlbumFragment target;

  private View btnBackView;

  @UiThread
  public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
    this.target = target;

    View view;
    target.scrollGalleryView = Utils.findRequiredViewAsType(source, R.id.scroll_gallery_view, "field 'scrollGalleryView'", ScrollGalleryView.class);
    // The back button is looked up only for its click handler. No fragment field receives it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind call throw instead of detaching the listener
    // twice.
    this.target = null;

    target.scrollGalleryView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
