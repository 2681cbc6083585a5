/*
 * Drives the account screens as a user would: signing up and in through the sign screen, viewing
 * the account with and without appointments, editing the profile and photo, and opening and
 * cancelling an appointment. Activities requested by the home screen are taken from Robolectric's
 * record of started intents and launched by hand. Their results are handed back through
 * receiveResult, since no real activity stack runs. The stored user is read straight from the
 * repository to check what the screens saved.
 */
package ru.quarovel.red.barberia.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import ru.quarovel.red.barberia.AppTest;
import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.database.DataRepository;
import ru.quarovel.red.barberia.database.entitys.UserEntity;
import ru.quarovel.red.barberia.enums.Extra;
import ru.quarovel.red.barberia.network.RestRepository;
import ru.quarovel.red.barberia.network.model.Appointment;
import ru.quarovel.red.barberia.network.model.DateItem;
import ru.quarovel.red.barberia.ui.home.sign.SignActivity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Reads the current value of the repository's user LiveData directly, without observing it.
     */
    private static UserEntity storedUser() {
        return DataRepository.getInstance().getUser(null).getValue();
    }

    /**
     * Starts home and switches to the account tab, idling so that the tab's fragment is attached.
     */
    private static HomeActivity openAccount() {
        HomeActivity home = startHome();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_my_services);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static CharSequence title(Activity activity) {
        return ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle();
    }

    @Test
    public void signUpAsksForThePhoneAndTheCodeThenOpensTheAccount() {
        HomeActivity home = startHome();
        click(home, R.id.btn_sign_up);
        // Home only requests the sign screen; here it is built from the captured intent so it can
        // run.
        Intent intent = shadowOf(home).getNextStartedActivity();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
        // The name field is shown in sign-up mode.
        assertEquals(View.VISIBLE, visibility(sign, R.id.et_name));
        click(sign, R.id.btn_send);
        // An empty phone is rejected with a toast, and the code field stays hidden.
        awaitToast(R.string.empty_phone);
        assertEquals(View.GONE, visibility(sign, R.id.et_code));

        type(sign, R.id.et_name, "Глеб");
        type(sign, R.id.et_phone, "+79000000300");
        click(sign, R.id.btn_send);
        // The code field appears after a name and phone are sent; this step is asynchronous, so it
        // is awaited.
        await(() -> visibility(sign, R.id.et_code) == View.VISIBLE);
        click(sign, R.id.btn_send);
        awaitToast(R.string.empty_code);
        String code = server.getCode("+79000000300");
        // Types a code that cannot be the real one, so the wrong-code branch is taken.
        type(sign, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        click(sign, R.id.btn_send);
        awaitToast(R.string.wrong_code);
        // A wrong code keeps the screen open for another try.
        assertFalse(sign.isFinishing());
        type(sign, R.id.et_code, code);
        click(sign, R.id.btn_send);
        await(sign::isFinishing);

        ShadowActivity result = shadowOf(sign);
        // Success is reported with result code 200, not RESULT_OK, and carries the new user as a
        // parcelable extra. The user is also stored locally.
        assertEquals(200, result.getResultCode());
        assertEquals("+79000000300", ((UserEntity) result.getResultIntent().getParcelableExtra(Extra.USER.name())).getPhone());
        assertEquals("Глеб", storedUser().getName());
        // Hands the result to home as the system would. Home then replaces the entrance with the
        // account fragment, whose title becomes the new name.
        shadowOf(home).receiveResult(intent, 200, result.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserInfoFragment);
        await(() -> "Глеб".equals(String.valueOf(title(home))));
    }

    @Test
    public void signInTakesThePhoneOnly() {
        // Registers the phone first, so the sign-in below targets an existing account.
        signUp("+79000000301", "Дина", false);
        // The sign-in flag hides the name field, so only the phone and the code are entered.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignActivity.class).putExtra(Extra.IS_SIGN_IN.name(), true);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
        assertEquals(View.GONE, visibility(sign, R.id.et_name));
        type(sign, R.id.et_phone, "+79000000301");
        click(sign, R.id.btn_send);
        await(() -> visibility(sign, R.id.et_code) == View.VISIBLE);
        type(sign, R.id.et_code, server.getCode("+79000000301"));
        click(sign, R.id.btn_send);
        await(sign::isFinishing);
        assertEquals("+79000000301", storedUser().getPhone());
    }

    @Test
    public void accountWithoutAppointmentsShowsTheNameAndTheEmptyBlock() {
        signUp("+79000000302", "Ева", true);
        HomeActivity home = openAccount();
        // With no appointments, the rl block is shown.
        await(() -> visibility(home, R.id.rl) == View.VISIBLE);
        assertEquals("Ева", String.valueOf(title(home)));
    }

    @Test
    public void editSavesTheDataAndUploadsThePhoto() throws Exception {
        signUp("+79000000303", "Жанна", true);
        HomeActivity home = openAccount();
        // The edit form opens with the stored name filled in.
        click(home, R.id.fab);
        assertEquals("Жанна", ((TextView) home.findViewById(R.id.et_name)).getText().toString());
        // An empty name is rejected with a toast. A valid save returns to the account fragment and
        // updates both the title and the stored email.
        type(home, R.id.et_name, "");
        click(home, R.id.btn_save);
        awaitToast(R.string.empty_name);
        type(home, R.id.et_name, "Жанна К.");
        type(home, R.id.et_email, "zh@example.com");
        click(home, R.id.btn_save);
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserInfoFragment);
        await(() -> "Жанна К.".equals(String.valueOf(title(home))));
        assertEquals("zh@example.com", storedUser().getEmail());

        click(home, R.id.fab);
        click(home, R.id.iv_photo);
        // Tapping the photo asks the system for any image through ACTION_GET_CONTENT, which is
        // captured here instead of opening a picker.
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Writes a 4 by 4 PNG to the cache folder and returns its file Uri as the picker's result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The stored user's photo becomes the URL at which the server serves the uploaded image.
        await(() -> storedUser().getPhoto() != null);
        try (InputStream in = new URL(storedUser().getPhoto()).openStream()) {
            // The number of bytes skipped to the end of the served image is compared with the
            // file's size.
            assertEquals(file.length(), in.skip(Long.MAX_VALUE));
        }
    }

    @Test
    public void appointmentInfoShowsItAndCancelRemovesItFromTheList() {
        UserEntity user = signUp("+79000000304", "Зоя", true);
        // Books an appointment straight through the REST client, so the account list has exactly
        // one row.
        await(RestRepository.getInstance().postAppointment(new Appointment(1, 2, asList(102L, 104L),
                new DateItem("2030-02-01", "12:00"), "Зоя", user.getPhone())));
        HomeActivity home = openAccount();
        RecyclerView list = home.findViewById(R.id.rv);
        // Waits for the adapter to hold one item and for that row to be laid out, since the click
        // needs the child view.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The info screen shows the salon, the master, the services joined by a slash and the
        // total price of both.
        AppointmentInfoActivity info = Robolectric.buildActivity(AppointmentInfoActivity.class, intent).setup().get();
        assertEquals("Barberia на Ленина", ((TextView) info.findViewById(R.id.tv_salon)).getText().toString());
        assertEquals("Пётр", ((TextView) info.findViewById(R.id.tv_master)).getText().toString());
        assertEquals("Модельная стрижка/Королевское бритьё", ((TextView) info.findViewById(R.id.tv_services)).getText().toString());
        assertEquals("2400 р.", ((TextView) info.findViewById(R.id.tv_price)).getText().toString());

        // Cancelling finishes with result 200; passing that result to home with no data brings
        // back the empty block.
        click(info, R.id.btn_cancel);
        await(info::isFinishing);
        assertEquals(200, shadowOf(info).getResultCode());
        shadowOf(home).receiveResult(intent, 200, null);
        await(() -> visibility(home, R.id.rl) == View.VISIBLE);
    }
}
