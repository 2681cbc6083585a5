/*
 * Connects GalleryAlbumFragment's three image fields to views in the inflated layout by id, and
 * clears them again on unbind.
 */
package ru.quarovel.red.barberia.ui.home.photos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quarovel.red.barberia.R;

public class GalleryAlbumFragment_ViewBinding implements Unbinder {
  private GalleryAlbumFragment target;

  @UiThread
  public GalleryAlbumFragment_ViewBinding(GalleryAlbumFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ImageView; the quoted field name appears
    // in that error.
    target.ivAlbum1 = Utils.findRequiredViewAsType(source, R.id.iv_album_1, "field 'ivAlbum1'", ImageView.class);
    target.ivAlbum2 = Utils.findRequiredViewAsType(source, R.id.iv_album_2, "field 'ivAlbum2'", ImageView.class);
    target.ivAlbum3 = Utils.findRequiredViewAsType(source, R.id.iv_album_3, "field 'ivAlbum3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAlbumFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAlbum1 = null;
    target.ivAlbum2 = null;
    target.ivAlbum3 = null;
  }
}
