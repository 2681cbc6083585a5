/*
 * Hosts the home screen's bottom navigation and swaps the fragment in R.id.container to match the
 * chosen tab. onCreate binds views, registers this activity as the navigation listener, then
 * observes the user from UserDataViewMode; each emission selects a tab, which runs through
 * onNavigationItemSelected. The photo and services tabs show their fragment at once, while
 * my-services asks DataRepository for the user and waits for onDone. currentNavigationItem is
 * shared by both paths to skip reselecting the open tab.
 */
package ru.quarovel.red.barberia.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.quarovel.red.barberia.BaseActivity;
import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.database.DataRepository;
import ru.quarovel.red.barberia.database.entitys.UserEntity;
import ru.quarovel.red.barberia.ui.home.photos.GalleryAlbumFragment;
import ru.quarovel.red.barberia.ui.viewmodel.UserDataViewMode;

public class HomeActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener, DataRepository.dbObjectCallback {

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    private int currentNavigationItem;
    UserDataViewMode userDataViewMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        userDataViewMode = ViewModelProviders.of(this).get(UserDataViewMode.class);
        userDataViewMode.getUser().observe(this, this::showFirstFragment);
    }

    /**
     * With no user, the my-services tab is chosen so the entrance screen appears; if my-services
     * is already open it stays, otherwise the services tab is shown.
     */
    private void showFirstFragment(@Nullable UserEntity userEntity) {
        if (userEntity == null || currentNavigationItem == R.id.action_my_services)
            bottomNavigationView.setSelectedItemId(R.id.action_my_services);
        else
            bottomNavigationView.setSelectedItemId(R.id.action_services);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // currentNavigationItem starts at 0, which no resource id uses, so the first selection
        // always proceeds; returning false for the open tab leaves its fragment untouched.
        if(currentNavigationItem == item.getItemId())
            return false;
        // Popping the whole back stack inclusively makes each tab start fresh instead of returning
        // to screens from another tab.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        currentNavigationItem = item.getItemId();
        switch (item.getItemId()) {
            case R.id.action_photo:
                showFragment(R.id.container, new GalleryAlbumFragment(), getString(R.string.salons), true, false);
                break;
            case R.id.action_services:
                showFragment(R.id.container, new HomeFragment(), getString(R.string.salons), true, false);
                break;
            case R.id.action_my_services:
                // The fragment is chosen later in onDone, so this call shows nothing by itself.
                DataRepository.getInstance().getUserObject(this);
                break;
        }
        return true;
    }

    @Override
    public void onDone(Object object) {
        // A non-null result is the stored user and opens its info screen; null means no user, so
        // the entrance screen is shown.
        if(object != null)
            showFragment(R.id.container, UserInfoFragment.newInstance((UserEntity) object), "", true, false);
        else
            showFragment(R.id.container, new EntranceFragment(), "", true, false);
    }

    public void setBottomNavigationViewColor(@ColorRes int backgroundRes, @ColorRes int colorStateRes) {
        bottomNavigationView.setItemBackgroundResource(backgroundRes);
        bottomNavigationView.setItemTextColor(getResources().getColorStateList(colorStateRes));
        bottomNavigationView.setItemIconTintList(getResources().getColorStateList(colorStateRes));
    }
}
