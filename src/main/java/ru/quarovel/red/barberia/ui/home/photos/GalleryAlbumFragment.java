/*
 * Shows three album covers. Each cover is the first entry of its own string-array resource, loaded
 * with Glide. init fills the three album lists and attaches this fragment as the click listener;
 * onClick then reads those lists. Tapping a cover opens AlbumFragment with that album's full list,
 * placed in the activity's content container.
 */
package ru.quarovel.red.barberia.ui.home.photos;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Arrays;
import java.util.List;

import ru.quarovel.red.barberia.BaseFragment;
import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.ui.home.HomeActivity;

public class GalleryAlbumFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Filled in init and read by onClick; these stay null until onCreateView has run.
     */
    List<String> album_1;
    List<String> album_2;
    List<String> album_3;

    @BindView(R.id.iv_album_1)ImageView ivAlbum1;
    @BindView(R.id.iv_album_2)ImageView ivAlbum2;
    @BindView(R.id.iv_album_3)ImageView ivAlbum3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_album, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity homeActivity = ((HomeActivity) getActivity());
        // Recolors the bottom navigation for this section each time the fragment becomes visible.
        homeActivity.setBottomNavigationViewColor(R.color.navigation_lk, R.color.state_menu_lk);
    }

    private void init(){
        ivAlbum1.setOnClickListener(this);
        ivAlbum2.setOnClickListener(this);
        ivAlbum3.setOnClickListener(this);

        // Arrays.asList returns a fixed-size list backed by the resource array.
        album_1 = Arrays.asList(getResources().getStringArray(R.array.album_1));
        album_2 = Arrays.asList(getResources().getStringArray(R.array.album_2));
        album_3 = Arrays.asList(getResources().getStringArray(R.array.album_3));

        // get(0) requires each album array to be non-empty; an empty one throws
        // IndexOutOfBoundsException here.
        Glide.with(this)
                .load(album_1.get(0))
                .apply(new RequestOptions().centerCrop())
                .into(ivAlbum1);

        Glide.with(this)
                .load(album_2.get(0))
                .apply(new RequestOptions().centerCrop())
                .into(ivAlbum2);

        Glide.with(this)
                .load(album_3.get(0))
                .apply(new RequestOptions().centerCrop())
                .into(ivAlbum3);
    }

    @Override
    public void onClick(View v) {
        // Clicks on views with any other id are ignored.
        switch (v.getId()){
            case R.id.iv_album_1:
                // Uses android.R.id.content as the container, so the album is placed over the
                // whole activity content rather than inside this fragment's own area.
                showFragment(android.R.id.content, AlbumFragment.newInstance(album_1), "", true, true);
                break;

            case R.id.iv_album_2:
                showFragment(android.R.id.content, AlbumFragment.newInstance(album_2), "", true, true);
                break;

            case R.id.iv_album_3:
                showFragment(android.R.id.content, AlbumFragment.newInstance(album_3), "", true, true);
                break;
        }
    }
}
