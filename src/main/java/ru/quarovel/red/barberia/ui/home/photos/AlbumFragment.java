/*
 * Shows a zoomable, swipeable photo gallery for a list of image URLs. newInstance stores the URLs
 * in the arguments bundle. onCreateView inflates the layout, binds views with ButterKnife and,
 * when the list is present, builds the gallery from it. Each URL becomes a MediaInfo whose loader
 * uses Glide for both the full image and the thumbnail. The back button calls finish from
 * BaseFragment.
 */
package ru.quarovel.red.barberia.ui.home.photos;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import java.util.ArrayList;
import java.util.List;

import ru.quarovel.red.barberia.BaseFragment;
import ru.quarovel.red.barberia.R;

public class AlbumFragment extends BaseFragment {
    private static final String ALBUM = "album";

    @BindView(R.id.scroll_gallery_view)ScrollGalleryView scrollGalleryView;

    public static AlbumFragment newInstance(List<String> urls){
        Bundle args = new Bundle();
        AlbumFragment fragment = new AlbumFragment();
        // The list is copied into an ArrayList because putStringArrayList accepts only that type,
        // so callers may pass any List.
        args.putStringArrayList(ALBUM, new ArrayList<>(urls));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        // Binding must come before showAlbumPhoto, which relies on scrollGalleryView already being
        // set.
        ButterKnife.bind(this, view);

        // If the arguments or the URL list are absent, the inflated view is returned with nothing
        // added to the gallery.
        if (getArguments() != null && getArguments().getStringArrayList(ALBUM) != null){
            showAlbumPhoto(getArguments().getStringArrayList(ALBUM));
        }

        return view;
    }

    private void showAlbumPhoto(List<String> photoUrl) {
        List<MediaInfo> infos = new ArrayList<>();

        for (String url : photoUrl){
            // Each anonymous loader captures its own loop url, so every gallery entry loads
            // exactly one image.
            infos.add(MediaInfo.mediaLoader(new MediaLoader() {
                @Override
                public boolean isImage() {
                    return true;
                }

                @Override
                public void loadMedia(Context context, ImageView imageView, SuccessCallback successCallback) {
                    Glide.with(context)
                            .load(url)
                            .into(new DrawableImageViewTarget(imageView) {
                                @Override
                                public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // The super call puts the drawable into the image view. The
                                    // success callback then tells the gallery that this item has
                                    // finished loading.
                                    super.onResourceReady(resource, transition);
                                    successCallback.onSuccess();
                                }
                            });
                }

                @Override
                public void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback) {
                    // Thumbnails are center-cropped to fill their view and show the placeholder
                    // drawable until Glide delivers the image.
                    Glide.with(context)
                            .load(url)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder_image))
                            .into(thumbnailView);
                }
            }));
        }

        // The child fragment manager is passed because the gallery's pages are fragments nested
        // inside this one.
        scrollGalleryView
                .setThumbnailSize(100)
                .setZoom(true)
                .setFragmentManager(getChildFragmentManager())
                .addMedia(infos);
    }

    @OnClick(R.id.btn_back)
    public void onBackClick(){
        finish();
    }
}
