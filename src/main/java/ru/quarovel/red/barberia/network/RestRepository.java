/*
 * Wraps the endpoints of the Api interface so that each public method starts one asynchronous
 * Retrofit call and returns a LiveData that reports its progress. A lazily created singleton owns
 * the only Api instance, which is built on an OkHttp client that logs traffic and adds two headers
 * to every request. Each request method creates its own MutableLiveData and posts a LOADING
 * ObjectResponse. It then enqueues the call and later posts SUCCESS with the parsed body, or ERROR
 * with a status code, a body or a failure message. Callers observe the returned LiveData, and the
 * Api instance is the only state shared between calls.
 */
package ru.quarovel.red.barberia.network;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.quarovel.red.barberia.database.entitys.UserEntity;
import ru.quarovel.red.barberia.enums.NetworkStatus;
import ru.quarovel.red.barberia.network.model.Appointment;
import ru.quarovel.red.barberia.network.model.ObjectResponse;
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

import static ru.quarovel.red.barberia.enums.TypeResponse.*;

/**
 * Stateless apart from the shared Api, so one request method can be called again, or several can
 * run at once, without affecting each other.
 */
public class RestRepository {

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static RestRepository ourInstance;

    /**
     * Assigned once in the constructor and used by every request method below.
     */
    private Api api;

    /**
     * The first call builds the whole HTTP stack, and every later call returns that same object.
     */
    public static RestRepository getInstance() {
        if (ourInstance == null) {
            ourInstance = new RestRepository();
        }

        return ourInstance;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private RestRepository() {

        // Routes each OkHttp log line to Logcat under the tag REST.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
                message -> Log.d("REST", message));
        // Body-level logging covers request and response headers and payloads. It is enabled only
        // when Log.isLoggable reports DEBUG for the tag REST, which Android turns off by default,
        // so normally the level is NONE.
        logging.setLevel(Log.isLoggable("REST", Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Application interceptors run in the order they are added, so the logger sees each
        // request before the next interceptor adds its headers. The logged request therefore lacks
        // Content-Type and X-API-Key.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // OkHttp requests are immutable, so headers go onto a copy made with
                        // newBuilder.
                        Request request = chain.request();
                        Request.Builder builder = request.newBuilder();
                        // addHeader appends rather than replaces, so a request that already had a
                        // Content-Type would go out with both values.
                        builder.addHeader("Content-Type",
                                "application/x-www-form-urlencoded;charset=UTF-8");
                        builder.addHeader("X-API-Key",
                                "YOUR_API_KEY");

                        // Keeps the original method and body unchanged. The only difference from
                        // the incoming request is the two added headers.
                        return chain.proceed(
                                builder.method(request.method(), request.body())
                                        .build());
                    }
                })
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        // The base URL comes from the JVM system property barberia.server when it is set,
        // otherwise from Constants.API.SERVER. Retrofit rejects a base URL that does not end in a
        // slash. Gson turns JSON replies into the model types declared in Api.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("barberia.server", Constants.API.SERVER))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build().create(Api.class);

    }

    //get salons
    public LiveData<ObjectResponse> getSalons() {

        // Each call gets its own LiveData, so observers of one request never see the results of
        // another.
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        // postValue hands the value to the main thread later. If the reply is posted before that
        // dispatch runs, observers may receive only the final value and never see LOADING.
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));

        // enqueue returns at once. On Android, Retrofit delivers onResponse and onFailure on the
        // main thread.
        api.getSalons().enqueue(new Callback<List<SalonsInfo>>() {

            @Override
            public void onResponse(Call<List<SalonsInfo>> call, retrofit2.Response<List<SalonsInfo>> response) {

                // isSuccessful means a status from 200 to 299. Here a success with no body, such
                // as 204, is still posted as SUCCESS with null data.
                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), GET_SALONS));
                } else {
                    // The numeric status travels as the payload, for example 404 for a missing
                    // resource.
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), GET_SALONS));
                }

            }

            @Override
            public void onFailure(Call<List<SalonsInfo>> call, Throwable t) {
                // Reached when no usable reply exists, such as a connection error, a timeout after
                // 60 seconds, or JSON that Gson cannot parse. The object carries only the
                // throwable's message and no TypeResponse tag.
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }

        });

        // Returned before the request finishes, so observers first get LOADING and then one final
        // state.
        return liveData;

    }


    //get services type
    public LiveData<ObjectResponse> getServicesType(Integer salonId, String serviceIds, Integer masterId) {

        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));

        // The fourth argument is always the constant 0; callers supply only the salon, service and
        // master filters.
        api.getServicesType(salonId, serviceIds, masterId, 0).enqueue(new Callback<List<ServiceType>>() {

            @Override
            public void onResponse(Call<List<ServiceType>> call, retrofit2.Response<List<ServiceType>> response) {

                if (response.isSuccessful()) {
                    // Unlike getSalons, a 2xx reply with no body is reported as ERROR carrying the
                    // success code. For example, a 204 yields ERROR with code 204.
                    if (response.body() != null) {
                        liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), GET_SERVICES_TYPE));
                    } else {
                        liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), GET_SERVICES_TYPE));
                    }
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), GET_SERVICES_TYPE));
                }

            }

            @Override
            public void onFailure(Call<List<ServiceType>> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }

        });

        return liveData;

    }


    //get services
    public LiveData<ObjectResponse> getServices(Integer salonId, String serviceIds) {

        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));

        // Follows the same three outcomes as getServicesType: SUCCESS with a list, ERROR with a
        // status code, or ERROR with a failure message.
        api.getServices(salonId, serviceIds).enqueue(new Callback<List<Service>>() {

            @Override
            public void onResponse(Call<List<Service>> call, retrofit2.Response<List<Service>> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), GET_SERVICES));
                    } else {
                        liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), GET_SERVICES));
                    }
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), GET_SERVICES));
                }

            }

            @Override
            public void onFailure(Call<List<Service>> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }

        });

        return liveData;

    }


    //get masters
    public LiveData<ObjectResponse> getMasters(Integer salonId, String serviceIds, String date, Integer masterId) {

        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));

        // date is passed through as a string, so its format is set entirely by the caller and the
        // server.
        api.getMasters(salonId, serviceIds, date, masterId).enqueue(new Callback<List<MasterInfo>>() {

            @Override
            public void onResponse(Call<List<MasterInfo>> call, retrofit2.Response<List<MasterInfo>> response) {

                // A 2xx reply with a null body becomes ERROR, so a SUCCESS value here always holds
                // a non-null list.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), GET_MASTERS));
                    } else {
                        liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), GET_MASTERS));
                    }
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), GET_MASTERS));
                }

            }

            @Override
            public void onFailure(Call<List<MasterInfo>> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }

        });

        return liveData;

    }


    //get slots
    public LiveData<ObjectResponse> getSlots(Integer salonId, String serviceIds, Integer masterId, String date) {

        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));

        // The argument order differs from getMasters: masterId comes before date. Both orders
        // match the corresponding Api method.
        api.getSlots(salonId, serviceIds, masterId, date).enqueue(new Callback<List<Slot>>() {

            @Override
            public void onResponse(Call<List<Slot>> call, retrofit2.Response<List<Slot>> response) {

                // As in the other list queries, SUCCESS here always carries a non-null list of
                // slots.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), GET_SLOTS));
                    } else {
                        liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), GET_SLOTS));
                    }
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), GET_SLOTS));
                }

            }

            @Override
            public void onFailure(Call<List<Slot>> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }

        });

        return liveData;

    }


    /**
     * Sends the caller's Appointment and reports the Appointment the server returns, tagged
     * POSTED_APPOINTMENT.
     */
    public LiveData<ObjectResponse> postAppointment(Appointment appointment) {

        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));

        api.postedAppointment(appointment).enqueue(new Callback<Appointment>() {

            @Override
            public void onResponse(Call<Appointment> call, retrofit2.Response<Appointment> response) {

                // A 2xx reply with no body is still posted as SUCCESS, so observers must accept
                // null data.
                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), POSTED_APPOINTMENT));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), POSTED_APPOINTMENT));
                }

            }

            @Override
            public void onFailure(Call<Appointment> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }

        });

        return liveData;

    }


    /**
     * deviceId is sent alongside the phone registration data; the reply arrives as a
     * RegisterByPhone tagged REGISTER_BY_PHONE.
     */
    public LiveData<ObjectResponse> registerByPhone(String deviceId, RegisterByPhoneResponse requestInfo) {

        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));

        api.registerByPhone(deviceId, requestInfo).enqueue(new Callback<RegisterByPhone>() {

            @Override
            public void onResponse(Call<RegisterByPhone> call, retrofit2.Response<RegisterByPhone> response) {

                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), REGISTER_BY_PHONE));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), REGISTER_BY_PHONE));
                }

            }

            @Override
            public void onFailure(Call<RegisterByPhone> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }

        });

        return liveData;

    }


    /**
     * Follows registerByPhone with the same deviceId; the reply is an ActivateDevice tagged
     * ACTIVATE_BY_PHONE.
     */
    public LiveData<ObjectResponse> activateByPhone(String deviceId, ActivateByPhoneRequest requestInfo) {

        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));

        api.activateByPhone(deviceId, requestInfo).enqueue(new Callback<ActivateDevice>() {

            @Override
            public void onResponse(Call<ActivateDevice> call, retrofit2.Response<ActivateDevice> response) {

                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), ACTIVATE_BY_PHONE));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), ACTIVATE_BY_PHONE));
                }

            }

            @Override
            public void onFailure(Call<ActivateDevice> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }

        });

        return liveData;

    }


    /**
     * user must be non-null. Its device id and user key are read before the request starts, so a
     * null user throws in the caller's thread instead of posting ERROR.
     */
    public LiveData<ObjectResponse> getUserInfo(UserEntity user) {

        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));

        // Later changes to the UserEntity do not affect a request already enqueued, because both
        // values are passed as arguments.
        api.getUserInfo(user.getDeviceId(), user.getUserKey()).enqueue(new Callback<UserInfo>() {

            @Override
            public void onResponse(Call<UserInfo> call, retrofit2.Response<UserInfo> response) {

                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), GET_USER_INFO));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), GET_USER_INFO));
                }

            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }

        });

        return liveData;

    }


    public LiveData<ObjectResponse> getUserAppointment(UserEntity user) {

        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));

        // Returns the user's service history as a list, tagged GET_USER_APPOINTMENTS.
        api.getUserAppointments(user.getDeviceId(), user.getUserKey()).enqueue(new Callback<List<ServiceHistory>>() {

            @Override
            public void onResponse(Call<List<ServiceHistory>> call, retrofit2.Response<List<ServiceHistory>> response) {

                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), GET_USER_APPOINTMENTS));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.code(), GET_USER_APPOINTMENTS));
                }

            }

            @Override
            public void onFailure(Call<List<ServiceHistory>> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }

        });

        return liveData;

    }


    public LiveData<ObjectResponse> uploadUserPhoto(UserEntity user, String photo) {

        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        // This is the only method whose LOADING value carries a TypeResponse tag, so its observers
        // can tell which request is in progress.
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING, UPLOAD_USER_PHOTO));

        // photo is sent as a string, and its encoding is decided by the caller.
        api.uploadUserPhoto(user.getDeviceId(), user.getUserKey(), photo).enqueue(new Callback<UploadPhoto>() {

            @Override
            public void onResponse(Call<UploadPhoto> call, retrofit2.Response<UploadPhoto> response) {

                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), UPLOAD_USER_PHOTO));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.body(), UPLOAD_USER_PHOTO));
                }

            }

            @Override
            public void onFailure(Call<UploadPhoto> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }

        });

        return liveData;

    }


    public LiveData<ObjectResponse> updateUserData(UserEntity user) {

        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));

        // Builds a fresh UserInfo from only email, phone and name. Every other UserInfo field
        // keeps the default set by its constructor.
        UserInfo info = new UserInfo();
        info.setEmail(user.getEmail());
        info.setPhone(user.getPhone());
        info.setName(user.getName());

        // Authenticated the same way as getUserInfo, with device id and user key taken from the
        // same entity that supplied the new data.
        api.updateUser(user.getDeviceId(), user.getUserKey(), info).enqueue(new Callback<UserInfo>() {

            @Override
            public void onResponse(Call<UserInfo> call, retrofit2.Response<UserInfo> response) {

                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), UPDATE_USER_DATA));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.body(), UPDATE_USER_DATA));
                }

            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }

        });

        return liveData;

    }


    public LiveData<ObjectResponse> deleteServices(UserEntity user, Integer itemId) {

        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));

        // itemId selects the appointment to delete, and the device id and user key identify its
        // owner.
        api.deleteServices(user.getDeviceId(), user.getUserKey(), itemId).enqueue(new Callback<DeleteAppointment>() {

            @Override
            public void onResponse(Call<DeleteAppointment> call, retrofit2.Response<DeleteAppointment> response) {

                if (response.isSuccessful()) {
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), UPDATE_USER_DATA));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.body(), UPDATE_USER_DATA));
                }

            }

            @Override
            public void onFailure(Call<DeleteAppointment> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }

        });

        return liveData;

    }


    /**
     * lat and lng are boxed Doubles passed straight through, so a null coordinate is handed to the
     * Api call unchanged.
     */
    public LiveData<ObjectResponse> getCity(Double lat, Double lng) {

        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        liveData.postValue(new ObjectResponse(NetworkStatus.LOADING));

        // The reply is a single Nearest object, not a list.
        api.getCity(lat, lng).enqueue(new Callback<Nearest>() {

            @Override
            public void onResponse(Call<Nearest> call, retrofit2.Response<Nearest> response) {

                if (response.isSuccessful()) {
                    // As in the other single-object calls, a 2xx reply with no body still counts
                    // as SUCCESS.
                    liveData.postValue(new ObjectResponse(NetworkStatus.SUCCESS, response.body(), GET_CITY));
                } else {
                    liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, response.body(), GET_CITY));
                }

            }

            @Override
            public void onFailure(Call<Nearest> call, Throwable t) {
                liveData.postValue(new ObjectResponse(NetworkStatus.ERROR, t.getMessage()));
            }

        });

        // Like every method here, this returns before the network call completes, so callers must
        // observe the LiveData to get the result.
        return liveData;

    }


}
