/*
 * Declares the Retrofit HTTP endpoints the app uses to reach the salon backend: finding a city
 * from coordinates, listing salons, services, masters and free slots, posting an appointment,
 * phone sign-in, and the personal area. Each method returns an unexecuted Call, which callers run
 * with execute or enqueue. The sign-in calls send the X-Device-ID header, and the personal-area
 * calls add X-USER-KEY as well. Endpoint paths come from Constants.API.
 */
package ru.quarovel.red.barberia.network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.quarovel.red.barberia.network.model.Appointment;
import ru.quarovel.red.barberia.network.model.masterinfo.MasterInfo;
import ru.quarovel.red.barberia.network.model.masterinfo.Slot;
import ru.quarovel.red.barberia.network.model.personalarea.DeleteAppointment;
import ru.quarovel.red.barberia.network.model.personalarea.ServiceHistory;
import ru.quarovel.red.barberia.network.model.personalarea.UploadPhoto;
import ru.quarovel.red.barberia.network.model.personalarea.UserInfo;
import ru.quarovel.red.barberia.network.model.salonInfo.SalonsInfo;
import ru.quarovel.red.barberia.network.model.salonInfo.geo.Nearest;
import ru.quarovel.red.barberia.network.model.services.Service;
import ru.quarovel.red.barberia.network.model.services.ServiceType;
import ru.quarovel.red.barberia.network.model.sign.request.ActivateByPhoneRequest;
import ru.quarovel.red.barberia.network.model.sign.request.RegisterByPhoneResponse;
import ru.quarovel.red.barberia.network.model.sign.response.ActivateDevice;
import ru.quarovel.red.barberia.network.model.sign.response.RegisterByPhone;

public interface Api {

    /**
     * Coordinates are sent as query parameters, and Retrofit leaves out any query parameter whose
     * value is null.
     */
    @GET(Constants.API.GET_CITY)
    Call<Nearest> getCity(@Query("lat") Double latitude,@Query("lon") Double longitude
    );
    @GET(Constants.API.SALONS)
    Call<List<SalonsInfo>> getSalons();

    /**
     * Uses the same SERVICES path as getServices but reads the body as ServiceType groups. salonId
     * fills the path placeholder and must not be null, while null query values are simply left out
     * of the URL.
     */
    @GET(Constants.API.SERVICES)
    Call<List<ServiceType>> getServicesType(
            @Path("salonId") Integer salon,
            @Query("servicesids") String serviceIds,
            @Query("master") Integer master,
            @Query("dont_show_ima") Integer dontShowImage
    );

    /**
     * Same endpoint as getServicesType, with only the salon and the service id filter, and the
     * body is read as a flat Service list.
     */
    @GET(Constants.API.SERVICES)
    Call<List<Service>> getServices(
            @Path("salonId") Integer salon,
            @Query("servicesids") String serviceIds
    );
    /**
     * Service ids and the date are passed as ready-made strings, so any joining or formatting must
     * happen before the call.
     */
    @GET(Constants.API.MASTERS)
    Call<List<MasterInfo>> getMasters(
            @Path("salonId") Integer salon,
            @Query("services") String serviceIds,
            @Query("workingdays") String date,
            @Query("maste") Integer master
    );

    /**
     * Returns the slots for one salon, service set, master and date, all passed the same way as in
     * getMasters.
     */
    @GET(Constants.API.SLOTS)
    Call<List<Slot>> getSlots(
            @Path("salonId") Integer salon,
            @Query("services") String serviceIds,
            @Query("master") Integer master,
            @Query("date") String date
    );


    /**
     * Appointment is both the request body and the parsed response type.
     */
    @POST(Constants.API.APPOINTMENT)
    Call<Appointment> postedAppointment(
            @Body Appointment appointment
    );

    /**
     * The device id travels in a header, separate from the phone data in the body.
     */
    @POST(Constants.API.REGISTERBYPHONE)
    Call<RegisterByPhone> registerByPhone(
            @Header("X-Device-ID") String deviceId,
            @Body RegisterByPhoneResponse registerByPhoneResponse
    );


    /**
     * Uses the same device id header as registerByPhone, with the activation data in the body.
     */
    @POST(Constants.API.ACTIVATEDEVICE)
    Call<ActivateDevice> activateByPhone(
            @Header("X-Device-ID") String deviceId,
            @Body ActivateByPhoneRequest activateByPhoneRequest
    );

    @GET(Constants.API.USERINFO)
    Call<UserInfo> getUserInfo(
            @Header("X-Device-ID") String deviceId,
            @Header("X-USER-KEY") String userKeys
    );

    @GET(Constants.API.USERSEVICES)
    Call<List<ServiceHistory>> getUserAppointments(
            @Header("X-Device-ID") String deviceId,
            @Header("X-USER-KEY") String userKeys
    );

    /**
     * Sends the photo as a single form-encoded text field, so the image must already be a String.
     */
    @FormUrlEncoded
    @POST(Constants.API.UPLOADPHOTO)
    Call<UploadPhoto> uploadUserPhoto(
            @Header("X-Device-ID") String deviceId,
            @Header("X-USER-KEY") String userKeys,
            @Field("photo") String photo

    );

    /**
     * Posts the whole UserInfo object and reads the updated UserInfo back.
     */
    @POST(Constants.API.EDITUSER)
    Call<UserInfo> updateUser(
            @Header("X-Device-ID") String deviceId,
            @Header("X-USER-KEY") String userKeys,
            @Body UserInfo userData
    );


    /**
     * The id fills the path placeholder that selects the appointment to delete, so it must not be
     * null.
     */
    @DELETE(Constants.API.DELETESEVICES)
    Call<DeleteAppointment> deleteServices(
            @Header("X-Device-ID") String deviceId,
            @Header("X-USER-KEY") String userKeys,
            @Path("id") Integer id
    );
}
