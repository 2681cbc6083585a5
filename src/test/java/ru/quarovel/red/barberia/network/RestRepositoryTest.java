/*
 * Runs the app's REST client against the in-process booking server and checks its answers end to
 * end. It covers salons and the nearest salon, filtered services and masters, free slots, and
 * booking, listing and cancelling appointments, as well as the sign-up and account calls. Every
 * call goes through await, so each assertion sees the final response rather than LOADING. The
 * expectations rest on the server's fixed salons, services and masters. Each test uses its own
 * phone numbers, so sign-ups do not collide.
 */
package ru.quarovel.red.barberia.network;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import ru.quarovel.red.barberia.AppTest;
import ru.quarovel.red.barberia.database.entitys.UserEntity;
import ru.quarovel.red.barberia.enums.NetworkStatus;
import ru.quarovel.red.barberia.network.model.Appointment;
import ru.quarovel.red.barberia.network.model.DateItem;
import ru.quarovel.red.barberia.network.model.ObjectResponse;
import ru.quarovel.red.barberia.network.model.masterinfo.MasterInfo;
import ru.quarovel.red.barberia.network.model.masterinfo.Slot;
import ru.quarovel.red.barberia.network.model.personalarea.ServiceHistory;
import ru.quarovel.red.barberia.network.model.personalarea.UploadPhoto;
import ru.quarovel.red.barberia.network.model.personalarea.UserInfo;
import ru.quarovel.red.barberia.network.model.salonInfo.SalonsInfo;
import ru.quarovel.red.barberia.network.model.salonInfo.geo.Nearest;
import ru.quarovel.red.barberia.network.model.services.Service;
import ru.quarovel.red.barberia.network.model.services.ServiceSubtype;
import ru.quarovel.red.barberia.network.model.services.ServiceType;
import ru.quarovel.red.barberia.network.model.sign.request.ActivateByPhoneRequest;
import ru.quarovel.red.barberia.network.model.sign.request.RegisterByPhoneResponse;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RestRepositoryTest extends AppTest {

    private final RestRepository rest = RestRepository.getInstance();

    /**
     * Flattens the nested response, subtype by subtype, into service titles in response order. The
     * argument is cast unchecked, so any other payload fails with a ClassCastException.
     */
    private static List<String> titles(Object serviceTypes) {
        List<String> titles = new ArrayList<>();
        for (ServiceType type : (List<ServiceType>) serviceTypes)
            for (ServiceSubtype subtype : type.getServicesSubType())
                for (Service service : subtype.getServices()) titles.add(service.getTitle());
        return titles;
    }

    /**
     * Returns the free start times for one master and the given comma-separated service ids in
     * salon 1 on one date.
     */
    private List<String> slots(Integer master, String services, String date) {
        List<String> times = new ArrayList<>();
        for (Slot slot : (List<Slot>) await(rest.getSlots(1, services, master, date)).getObject()) times.add(slot.getTime());
        return times;
    }

    @Test
    public void salonsAndTheNearestOne() {
        List<SalonsInfo> salons = (List<SalonsInfo>) await(rest.getSalons()).getObject();
        // The salons come back ordered by id.
        assertEquals(asList(1, 2), asList(salons.get(0).getId(), salons.get(1).getId()));
        // The two coordinate pairs resolve to different salons.
        assertEquals("Barberia на Мира", ((Nearest) await(rest.getCity(56.845, 60.66)).getObject()).getSalon().getName());
        assertEquals("Barberia на Ленина", ((Nearest) await(rest.getCity(56.83, 60.6)).getObject()).getSalon().getName());
    }

    @Test
    public void servicesMastersAndSlots() {
        // Without filters all five services are listed. A 2 in the third argument narrows them to
        // three, and ids in the second argument narrow them to those services.
        assertEquals(asList("Стрижка машинкой", "Модельная стрижка", "Камуфляж седины", "Оформление бороды", "Королевское бритьё"),
                titles(await(rest.getServicesType(1, null, null)).getObject()));
        assertEquals(asList("Стрижка машинкой", "Модельная стрижка", "Королевское бритьё"),
                titles(await(rest.getServicesType(1, null, 2)).getObject()));
        assertEquals(asList("Стрижка машинкой", "Оформление бороды"),
                titles(await(rest.getServicesType(1, "101,103", null)).getObject()));
        List<Service> flat = (List<Service>) await(rest.getServices(1, "102,104")).getObject();
        // Entry 1 of each service's minute types carries 45 and 60 minutes, the durations the slot
        // check below builds on.
        assertEquals(asList(45, 60), asList(flat.get(0).getMinutesTypes().get(1).getTypeMinutes(), flat.get(1).getMinutesTypes().get(1).getTypeMinutes()));

        // Services 101 and 102 are both done by two masters, 101 together with 103 by only one
        // master of type 1, and 105 by none. The last case yields an empty list rather than an
        // error.
        List<MasterInfo> masters = (List<MasterInfo>) await(rest.getMasters(1, "101,102", null, null)).getObject();
        assertEquals(asList("Иван", "Пётр"), asList(masters.get(0).getName(), masters.get(1).getName()));
        masters = (List<MasterInfo>) await(rest.getMasters(1, "101,103", null, null)).getObject();
        assertEquals(1, masters.size());
        assertEquals(Integer.valueOf(1), masters.get(0).getTypeId());
        assertTrue(((List<?>) await(rest.getMasters(1, "105", null, null)).getObject()).isEmpty());

        // master 2 works 12:00-18:00; his type does 102 and 104 in 45 + 60 minutes
        List<String> times = slots(2, "102,104", "2030-01-10");
        // The first slot is the start of the working day. 16:00 is the last, because 16:00 plus
        // 105 minutes ends at 17:45, while a start half an hour later would run to 18:15, past the
        // end of the day.
        assertEquals("12:00", times.get(0));
        assertEquals("16:00", times.get(times.size() - 1));
        // Asking for slots without a master is answered with an error.
        assertEquals(NetworkStatus.ERROR, await(rest.getSlots(1, "101", null, "2030-01-10")).getNetworkStatus());
    }

    @Test
    public void appointmentIsPostedListedAndDeletedByItsOwnerOnly() {
        // The second user exists only to show that listing and cancelling are bound to the owner.
        UserEntity owner = signUp("+79000000100", "Анна", false);
        UserEntity other = signUp("+79000000101", "Борис", false);
        Appointment appointment = new Appointment(1, 1, asList(101L, 103L), new DateItem("2030-01-11", "10:30"), "Анна", owner.getPhone());
        assertEquals(NetworkStatus.SUCCESS, await(rest.postAppointment(appointment)).getNetworkStatus());
        // Posting the identical appointment a second time is refused.
        assertEquals(NetworkStatus.ERROR, await(rest.postAppointment(appointment)).getNetworkStatus());
        List<String> times = slots(1, "101", "2030-01-11");
        // The 10:30 booking of services 101 and 103 takes the 10:30 and 11:00 starts but leaves
        // 10:00 and 11:30 open for a service-101 visit.
        assertTrue(times.contains("10:00") && !times.contains("10:30") && !times.contains("11:00") && times.contains("11:30"));

        // The history reports 900 as the price of the booked pair of services.
        List<ServiceHistory> history = (List<ServiceHistory>) await(rest.getUserAppointment(owner)).getObject();
        assertEquals(1, history.size());
        assertEquals(Integer.valueOf(900), history.get(0).getPrice());
        assertEquals("Barberia на Ленина", history.get(0).getSalon().getName());
        // The other user's list is empty, not an error.
        assertTrue(((List<?>) await(rest.getUserAppointment(other)).getObject()).isEmpty());

        // Cancelling someone else's appointment fails while the owner's cancel succeeds, and the
        // freed 10:30 start is offered again.
        assertEquals(NetworkStatus.ERROR, await(rest.deleteServices(other, history.get(0).getId())).getNetworkStatus());
        assertEquals(NetworkStatus.SUCCESS, await(rest.deleteServices(owner, history.get(0).getId())).getNetworkStatus());
        assertTrue(((List<?>) await(rest.getUserAppointment(owner)).getObject()).isEmpty());
        assertTrue(slots(1, "101", "2030-01-11").contains("10:30"));
    }

    @Test
    public void signUpAndTheAccount() throws Exception {
        String phone = "+79000000200";
        await(rest.registerByPhone("device-a", new RegisterByPhoneResponse(phone, "Вера")));
        String code = server.getCode(phone);
        // Picks a code that is certain to differ from the real one.
        String wrong = code.equals("0000") ? "1111" : "0000";
        assertEquals(NetworkStatus.ERROR, await(rest.activateByPhone("device-a", new ActivateByPhoneRequest(phone, wrong))).getNetworkStatus());
        // The right code from another device is refused as well, so activation is tied to the
        // device that registered.
        assertEquals(NetworkStatus.ERROR, await(rest.activateByPhone("device-b", new ActivateByPhoneRequest(phone, code))).getNetworkStatus());
        // Signs the same phone up again through the helper, which uses its own device id, to
        // obtain a working user key.
        UserEntity user = signUp(phone, "Вера", false);
        assertEquals("Вера", ((UserInfo) await(rest.getUserInfo(user)).getObject()).getName());

        UserEntity edited = new UserEntity(user.getDeviceId(), user.getUserKey(), "vera@example.com", phone, "Вера Л.", null);
        assertEquals("Вера Л.", ((UserInfo) await(rest.updateUserData(edited)).getObject()).getName());
        // Reading the user back shows the update was stored, not merely echoed in the update's
        // answer.
        assertEquals("vera@example.com", ((UserInfo) await(rest.getUserInfo(user)).getObject()).getEmail());

        // The upload answers with a URL; fetching it must return exactly the bytes 1, 2 and 3.
        String url = ((UploadPhoto) await(rest.uploadUserPhoto(user, "AQID")).getObject()).getPhoto();
        try (InputStream in = new URL(url).openStream()) {
            byte[] bytes = new byte[3];
            assertEquals(3, in.read(bytes));
            assertArrayEquals(new byte[]{1, 2, 3}, bytes);
        }
        // A user with an unknown key is answered with an error, and nothing is logged under the
        // REST tag along the way.
        UserEntity stranger = new UserEntity(user.getDeviceId(), "unknown", null, phone, null, null);
        ObjectResponse response = await(rest.getUserInfo(stranger));
        assertEquals(NetworkStatus.ERROR, response.getNetworkStatus());
        assertTrue(ShadowLog.getLogsForTag("REST").isEmpty());
    }
}
