/*
 * Checks the home screen's navigation: the starting tab for a stored user, switching tabs, the
 * call dialog with its permission request, the entry overlay and the photo albums. Each tab switch
 * is followed by idling the main looper, so the fragment transaction has run before the container
 * is inspected. Overlays are looked up in android.R.id.content, the activity's root content area,
 * while tab fragments sit in R.id.container.
 */
package ru.quarovel.red.barberia.ui.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ru.quarovel.red.barberia.AppTest;
import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.ui.home.photos.AlbumFragment;
import ru.quarovel.red.barberia.ui.home.photos.GalleryAlbumFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTest {

    /**
     * Returns the fragment the manager holds in that container, or null when there is none.
     */
    private static Object shown(HomeActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void storedUserStartsOnServicesAndTabsSwitch() {
        signUp("+79000000001", "Олег", true);
        HomeActivity activity = startHome();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        // With a stored user, home opens on the services tab, unlike the entrance tab shown
        // without one.
        assertEquals(R.id.action_services, navigation.getSelectedItemId());
        assertTrue(shown(activity, R.id.container) instanceof HomeFragment);

        navigation.setSelectedItemId(R.id.action_photo);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, R.id.container) instanceof GalleryAlbumFragment);
        navigation.setSelectedItemId(R.id.action_my_services);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity, R.id.container) instanceof UserInfoFragment);
    }

    @Test
    public void callListsSalonsAndAsksForThePermissionFirst() {
        signUp("+79000000002", "Олег", true);
        HomeActivity activity = startHome();
        click(activity, R.id.btn_call);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists both salons; item 1 is picked below.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        assertEquals("Barberia на Мира", dialog.getListView().getAdapter().getItem(1));
        // Without the permission, picking a salon requests CALL_PHONE and does not place a call.
        dialog.getListView().performItemClick(null, 1, 1);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CALL, shadow.getNextStartedActivity().getAction());

        // Grants the permission and delivers the grant. Picking the same salon in the latest
        // dialog then starts ACTION_CALL with that salon's tel: URI.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+73432000002", call.getDataString());
    }

    @Test
    public void entryOpensTheChoiceAndCloseRemovesIt() {
        signUp("+79000000003", "Олег", true);
        HomeActivity activity = startHome();
        click(activity, R.id.btn_entry);
        // Entry opens the service choice as an overlay over the whole content area, and close
        // removes it.
        assertTrue(shown(activity, android.R.id.content) instanceof TypeOfServiceEntryFragment);
        click(activity, R.id.btn_close);
        assertNull(shown(activity, android.R.id.content));
    }

    /**
     * No user is stored in this test; the photo tab works without one.
     */
    @Test
    public void photoTabShowsAlbumCoversAndOpensAnAlbum() {
        HomeActivity activity = startHome();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_photo);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for the third album's cover to load before opening that album.
        await(() -> ((ImageView) activity.findViewById(R.id.iv_album_3)).getDrawable() != null);
        click(activity, R.id.iv_album_3);
        assertTrue(shown(activity, android.R.id.content) instanceof AlbumFragment);
        LinearLayout gallery = activity.findViewById(R.id.scroll_gallery_view);
        // The album's first image must load and carry a touch listener.
        await(() -> ((ImageView) gallery.getChildAt(0)).getDrawable() != null);
        assertNotNull(shadowOf(gallery.getChildAt(0)).getOnTouchListener());
        // Back closes the album overlay.
        click(activity, R.id.btn_back);
        assertNull(shown(activity, android.R.id.content));
    }
}
