/*
 * Walks the booking screen through its starting modes: by service, by master, and repeating the
 * last appointment. Each flow answers a chain of list dialogs, salon first and then master, and
 * picks from RecyclerView rows whose count changes as the user drills down. Prices, durations and
 * titles in the summary fields are checked against the server's data. Bookings are then confirmed
 * through the user's appointment history. The last tests exercise the view model's selection data
 * and the custom toolbar directly.
 */
package ru.quarovel.red.barberia.ui.servicesign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ru.quarovel.red.barberia.AppTest;
import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.database.entitys.UserEntity;
import ru.quarovel.red.barberia.enums.Choose;
import ru.quarovel.red.barberia.enums.Extra;
import ru.quarovel.red.barberia.network.RestRepository;
import ru.quarovel.red.barberia.network.model.masterinfo.Slot;
import ru.quarovel.red.barberia.network.model.personalarea.ServiceHistory;
import ru.quarovel.red.barberia.network.model.services.Service;
import ru.quarovel.red.barberia.ui.home.HomeActivity;
import ru.quarovel.red.barberia.ui.servicesign.viewmodel.AppointmentData;
import ru.quarovel.red.barberia.ui.servicesign.viewmodel.ReserveServiceViewModel;
import ru.quarovel.red.barberia.ui.view.ToolBar;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class BookingTest extends AppTest {

    /**
     * Runs the activity through setup, so it is created, started and resumed.
     */
    private static ReserveServiceActivity start(Intent intent) {
        return Robolectric.buildActivity(ReserveServiceActivity.class, intent).setup().get();
    }

    private static Intent intent(Choose choose) {
        // The mode travels as the CHOOSE extra.
        return new Intent(RuntimeEnvironment.getApplication(), ReserveServiceActivity.class).putExtra(Extra.CHOOSE.name(), choose);
    }

    /** Waits for a list dialog after the previous one, picks an item from it and returns it. */
    private static Dialog pick(Dialog previous, int index) {
        // Comparing with the previous dialog stops the wait from returning the dialog already
        // answered; the first pick passes null.
        await(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Both the position and the id get the index.
        dialog.getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static RecyclerView list(Activity activity, int count) {
        // Waits on laid-out children rather than adapter items, so the rows can be clicked.
        await(() -> ((RecyclerView) activity.findViewById(R.id.rv)).getChildCount() == count);
        return activity.findViewById(R.id.rv);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Ticks the service checkbox in the given row once the list shows count rows.
     */
    private static void check(Activity activity, int count, int index) {
        list(activity, count).getChildAt(index).findViewById(R.id.cb_service).performClick();
    }

    private static List<ServiceHistory> history(UserEntity user) {
        return (List<ServiceHistory>) await(RestRepository.getInstance().getUserAppointment(user)).getObject();
    }

    /** Chooses the first day's first free slot, books it and returns that slot. */
    private static String book(ReserveServiceActivity activity) {
        Spinner time = activity.findViewById(R.id.sp_time);
        // Slots load asynchronously; the spinner's selected entry is the one booked.
        await(() -> time.getAdapter() != null && time.getAdapter().getCount() > 0);
        String slot = (String) time.getSelectedItem();
        click(activity, R.id.btn_book);
        // Booking finishes the activity and shows the done toast.
        await(activity::isFinishing);
        awaitToast(R.string.appointment_done);
        return slot;
    }

    @Test
    public void byServiceThenTheMasterWhoDoesItThenASlot() {
        UserEntity user = signUp("+79000000400", "Илья", true);
        ReserveServiceActivity activity = start(intent(Choose.service));
        // Keeps the salon dialog, so the following pick waits for a newer dialog.
        Dialog salons = pick(null, 0);
        // The first of three rows opens a list of two; ticking its first service fills the summary
        // with 500 and 30 minutes.
        list(activity, 3).getChildAt(0).performClick();
        check(activity, 2, 0);
        await(() -> text(activity, R.id.tv_price).equals("500 р."));
        assertEquals("Стрижка машинкой", text(activity, R.id.tv_services));
        assertEquals("30 мин.", text(activity, R.id.tv_time));

        click(activity, R.id.btn_next);
        // The second dialog picks a master, and the price changes to that master's 800.
        pick(salons, 1);
        assertEquals("800 р.", text(activity, R.id.tv_price));
        // The name field is filled in from the stored user.
        assertEquals("Илья", text(activity, R.id.et_name));
        // The booked slot is that master's first, 12:00, and afterwards it is gone from the
        // master's free slots.
        assertEquals("12:00", book(activity));
        ServiceHistory booked = history(user).get(0);
        assertEquals("Пётр", booked.getMaster().getName());
        assertEquals(Integer.valueOf(800), booked.getPrice());
        assertFalse(slotsOf(2, "101", booked.getDate()).contains("12:00"));
    }

    @Test
    public void byServiceAPickChangedAfterTheMasterAsksForTheMastersAgain() {
        ReserveServiceActivity activity = start(intent(Choose.service));
        Dialog salons = pick(null, 0);
        list(activity, 3).getChildAt(0).performClick();
        check(activity, 2, 0);
        click(activity, R.id.btn_next);
        Dialog masters = pick(salons, 1);
        // After two back presses a two-row list is shown again; its second row leads to a single
        // service.
        activity.onBackPressed();
        activity.onBackPressed();
        list(activity, 2).getChildAt(1).performClick();
        check(activity, 1, 0);
        click(activity, R.id.btn_next);
        // Changing the pick makes the screen ask for masters again; only one master is offered for
        // the new choice, at 900.
        AlertDialog onlyIvan = (AlertDialog) pick(masters, 0);
        assertEquals(1, onlyIvan.getListView().getCount());
        assertEquals("900 р.", text(activity, R.id.tv_price));
    }

    /**
     * Returns the free start times for one master in salon 1, as in the REST tests.
     */
    private static List<String> slotsOf(Integer master, String services, String date) {
        List<String> times = new ArrayList<>();
        for (Slot slot : (List<Slot>) await(RestRepository.getInstance().getSlots(1, services, master, date)).getObject())
            times.add(slot.getTime());
        return times;
    }

    @Test
    public void aFirstPickThatNoMasterDoesIsCleared() {
        ReserveServiceActivity activity = start(intent(Choose.service));
        pick(null, 0);
        // The second of the three rows holds a single service that no master performs.
        list(activity, 3).getChildAt(1).performClick();
        check(activity, 1, 0);
        // Ticking it is undone with a toast, which leaves the services empty and the price at
        // zero.
        awaitToast(R.string.service_master_error);
        assertFalse(((CheckBox) list(activity, 1).getChildAt(0).findViewById(R.id.cb_service)).isChecked());
        assertEquals("", text(activity, R.id.tv_services));
        assertEquals("0 р.", text(activity, R.id.tv_price));
    }

    @Test
    public void byMasterWithThatMastersPrices() {
        UserEntity user = signUp("+79000000401", "Кира", true);
        ReserveServiceActivity activity = start(intent(Choose.master));
        Dialog salons = pick(null, 0);
        pick(salons, 1);
        list(activity, 2).getChildAt(1).performClick();
        // The info icon of the only row opens a dialog with this master's price; its button
        // selects the service.
        list(activity, 1).getChildAt(0).findViewById(R.id.iv_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("900 р.", ((TextView) info.findViewById(R.id.tv_price)).getText().toString());
        info.findViewById(R.id.button).performClick();
        // In master mode the summary price carries a prefix.
        await(() -> text(activity, R.id.tv_price).equals("от 900 р."));
        assertEquals(true, ((CheckBox) list(activity, 1).getChildAt(0).findViewById(R.id.cb_service)).isChecked());
        assertEquals("60 мин.", text(activity, R.id.tv_time));
        click(activity, R.id.btn_next);
        book(activity);
        // The booked appointment holds exactly the one service chosen.
        assertEquals(asList("Королевское бритьё"), asList(history(user).get(0).getServices().get(0).getTitle()));
    }

    @Test
    public void repeatNeedsAUserWithAppointments() {
        // No user is stored at first, so repeat answers with the first error.
        HomeActivity home = startHome();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_services);
        shadowOf(Looper.getMainLooper()).idle();
        click(home, R.id.btn_entry);
        click(home, R.id.btn_repeat);
        awaitToast(R.string.error_repeat_appointment_1);

        // A stored user without appointments gets the second error; the same home screen is used
        // after the user is stored.
        signUp("+79000000402", "Лев", true);
        click(home, R.id.btn_repeat);
        awaitToast(R.string.error_repeat_appointment_2);
    }

    @Test
    public void repeatBooksTheLastAppointmentAgain() {
        UserEntity user = signUp("+79000000403", "Мира", true);
        ReserveServiceActivity first = start(intent(Choose.master));
        // Picks salon 0, then master 0, opens the first row and ticks the second service of the
        // two.
        pick(pick(null, 0), 0);
        list(first, 2).getChildAt(0).performClick();
        check(first, 2, 1);
        click(first, R.id.btn_next);
        book(first);

        HomeActivity home = startHome();
        click(home, R.id.btn_entry);
        click(home, R.id.btn_repeat);
        // Repeat starts the activity asynchronously, so the started intent is awaited before it is
        // read.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Repeat mode opens with the last booking's service and price filled in and a single row.
        assertEquals(Choose.repeat, intent.getSerializableExtra(Extra.CHOOSE.name()));
        ReserveServiceActivity activity = start(intent);
        assertEquals("Модельная стрижка", text(activity, R.id.tv_services));
        assertEquals("1000 р.", text(activity, R.id.tv_price));
        assertEquals(1, list(activity, 1).getChildCount());
        click(activity, R.id.btn_next);
        book(activity);
        // The second booking adds a history entry, and entry 0 shows the master picked in the
        // first flow.
        assertEquals(2, history(user).size());
        assertEquals("Иван", history(user).get(0).getMaster().getName());
    }

    @Test
    public void aRepeatedPickIsReplacedAndAMasterTypeWithoutMinutesTakesTheBaseMinutes() {
        // Exercises the view model without an activity.
        assertNotNull(new ReserveServiceViewModel().getSalonsInfoLiveData());
        AppointmentData data = new ReserveServiceViewModel().getAppointmenData().getValue();
        List<Service> services = (List<Service>) await(RestRepository.getInstance().getServices(1, "101,102")).getObject();
        data.setSelectedServices(services);
        // Setting the same services twice keeps each id once, joined by commas.
        data.setSelectedServices(services);
        assertEquals("101,102", data.getSelectServicesIds());
        // Master type 3 gets 90 minutes for the two services together.
        assertEquals(Integer.valueOf(90), data.getSelectServicesTimeForMaster(3));
    }

    @Test
    public void theToolBarShowsATitleSetInCodeOrInALayout() {
        // A title set in code and a title from the title attribute both end up in the toolbar's
        // first child, a TextView.
        ToolBar made = new ToolBar(RuntimeEnvironment.getApplication());
        made.setTitle("Запись");
        assertEquals("Запись", ((TextView) made.getChildAt(0)).getText().toString());
        ToolBar inflated = new ToolBar(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Услуги").build());
        assertEquals("Услуги", ((TextView) inflated.getChildAt(0)).getText().toString());
    }
}
