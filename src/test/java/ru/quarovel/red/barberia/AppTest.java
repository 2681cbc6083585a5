/*
 * Shared base for the app's Robolectric tests. A static initializer starts one booking server for
 * the whole test JVM and publishes its URL as a system property before any test method runs.
 * Before each test the app database is opened. The helpers drive the app as a user would and poll
 * for its asynchronous answers by repeatedly draining the main looper. signUp goes through the
 * register-then-activate exchange and reads the activation code straight from the server.
 */
package ru.quarovel.red.barberia;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import booking.BookingServer;
import ru.quarovel.red.barberia.database.AppDatabase;
import ru.quarovel.red.barberia.database.DataRepository;
import ru.quarovel.red.barberia.database.entitys.UserEntity;
import ru.quarovel.red.barberia.enums.NetworkStatus;
import ru.quarovel.red.barberia.network.RestRepository;
import ru.quarovel.red.barberia.network.model.ObjectResponse;
import ru.quarovel.red.barberia.network.model.sign.request.ActivateByPhoneRequest;
import ru.quarovel.red.barberia.network.model.sign.request.RegisterByPhoneResponse;
import ru.quarovel.red.barberia.network.model.sign.response.ActivateDevice;
import ru.quarovel.red.barberia.ui.home.HomeActivity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the booking-server replacement once and points the app at it; waits for the app's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Shared by every subclass; tests read activation codes from it.
     */
    protected static final BookingServer server;

    static {
        try {
            server = BookingServer.start(0);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        // Set in the static initializer, so it is in place before the first test method runs.
        System.setProperty("barberia.server", server.getUrl());
    }

    @Before
    public void openDatabase() {
        AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static void await(BooleanSupplier condition) {
        // The deadline is 10 seconds after the call; the loop fails the test once it has passed.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs pending main-thread work, such as values posted to LiveData, before each check.
            // Without it, results delivered on the main thread would never become visible.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static ObjectResponse await(LiveData<ObjectResponse> liveData) {
        // Waits past LOADING, so the value returned is the final success or error response, never
        // the in-progress one.
        await(() -> liveData.getValue() != null && liveData.getValue().getNetworkStatus() != NetworkStatus.LOADING);
        return liveData.getValue();
    }

    protected static void awaitToast(int message) {
        // Matches only the latest toast's text, so a toast with the same text shown earlier would
        // already satisfy the wait.
        await(() -> RuntimeEnvironment.getApplication().getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs a user up on the server as the app does, and optionally stores it as the app's user. */
    protected static UserEntity signUp(String phone, String name, boolean store) {
        // The device id is derived from the phone, so repeated sign-ups of one phone reuse the
        // same device id.
        String deviceId = "device-" + phone;
        await(RestRepository.getInstance().registerByPhone(deviceId, new RegisterByPhoneResponse(phone, name)));
        ActivateDevice device = (ActivateDevice) await(RestRepository.getInstance().activateByPhone(deviceId,
                new ActivateByPhoneRequest(phone, server.getCode(phone)))).getObject();
        // The user key comes from the activation answer; the third and last constructor arguments
        // stay null.
        UserEntity user = new UserEntity(deviceId, device.getUserKey(), null, phone, name, null);
        if (store) DataRepository.getInstance().saveUser(user, null);
        return user;
    }

    protected static HomeActivity startHome() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idles after the click so that work posted by click handlers has run before the caller
        // checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
