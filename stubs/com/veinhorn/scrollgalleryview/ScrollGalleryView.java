// Stand-in for the ScrollGalleryView library (not served): a large picture above a scrolling row of
// thumbnails; a tap on a thumbnail shows its picture, which a pinch zooms once loaded when zoom is on.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class ScrollGalleryView extends LinearLayout {

    private final ImageView image;
    private final LinearLayout thumbnails;
    private final ScaleGestureDetector pinch;
    private int thumbnailSize = 100;
    private boolean zoom;

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        thumbnails = new LinearLayout(context);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(thumbnails);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1, Math.min(image.getScaleX() * detector.getScaleFactor(), 4));
                image.setScaleX(scale);
                image.setScaleY(scale);
                return true;
            }
        });
    }

    public ScrollGalleryView setThumbnailSize(int size) {
        thumbnailSize = size;
        return this;
    }

    public ScrollGalleryView setZoom(boolean zoom) {
        this.zoom = zoom;
        return this;
    }

    /**
     * The fragment manager is ignored in this stub, unlike the library, which uses it to show the
     * pictures as pages.
     */
    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        return this;
    }

    public ScrollGalleryView addMedia(List<MediaInfo> infos) {
        for (MediaInfo info : infos) {
            ImageView thumbnail = new ImageView(getContext());
            thumbnails.addView(thumbnail, new LayoutParams(thumbnailSize, thumbnailSize));
            info.getLoader().loadThumbnail(getContext(), thumbnail, null);
            thumbnail.setOnClickListener(v -> info.getLoader().loadMedia(getContext(), image, this::onMediaLoaded));
        }
        if (!infos.isEmpty()) infos.get(0).getLoader().loadMedia(getContext(), image, this::onMediaLoaded);
        return this;
    }

    private void onMediaLoaded() {
        if (zoom) image.setOnTouchListener((view, event) -> pinch.onTouchEvent(event));
    }
}
