/*
 * One past or planned appointment with salon, master, services, date, time and total price, passed
 * between screens as a Parcelable. Parcelling turns the whole object, nested lists included, into
 * one Gson JSON string and parses it back.
 */
package ru.quarovel.red.barberia.network.model.personalarea;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

import ru.quarovel.red.barberia.network.model.masterinfo.MasterInfo;
import ru.quarovel.red.barberia.network.model.salonInfo.SalonsInfo;
import ru.quarovel.red.barberia.network.model.services.Service;

public class ServiceHistory implements Parcelable {

    private Integer id;
    private SalonsInfo salon;
    private MasterInfo master;
    /**
     * ServiceUserAdapter.getTitles loops over this list directly, so it must not be null there.
     */
    private List<Service> services;
    private String date;
    private String time;
    private Integer price;

    public Integer getId() {
        return id;
    }

    public SalonsInfo getSalon() {
        return salon;
    }

    public MasterInfo getMaster() {
        return master;
    }

    public List<Service> getServices() {
        return services;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    /**
     * AppointmentInfoActivity shows this value followed by a fixed suffix.
     */
    public Integer getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The object graph is sent as JSON rather than field by field, so the reader must use the
        // same class to parse it.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ServiceHistory> CREATOR = new Creator<ServiceHistory>() {
        @Override
        public ServiceHistory createFromParcel(Parcel in) {
            // Gson builds a new object from the JSON. Fields marked transient in nested Service
            // objects, such as the checked flag, come back with default values.
            return new Gson().fromJson(in.readString(), ServiceHistory.class);
        }

        @Override
        public ServiceHistory[] newArray(int size) {
            return new ServiceHistory[size];
        }
    };
}
