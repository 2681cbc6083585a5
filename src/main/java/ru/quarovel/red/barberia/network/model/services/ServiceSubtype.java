/*
 * A named group of services under a category, passed as a Parcelable. The whole object is turned
 * into a Gson JSON string, so the nested services keep their data but lose their transient checked
 * flag.
 */
package ru.quarovel.red.barberia.network.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

public class ServiceSubtype implements Parcelable {

    private int id;
    private String title;
    private List<Service> services;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * SubCategoryAdapter checks for null before looping, so a subtype without services shows no
     * count.
     */
    public List<Service> getServices() {
        return services;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, nested services included, goes into one string.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ServiceSubtype> CREATOR = new Creator<ServiceSubtype>() {
        @Override
        public ServiceSubtype createFromParcel(Parcel in) {
            // Parsing creates new Service objects, so the list holds new instances each time it is
            // read back.
            return new Gson().fromJson(in.readString(), ServiceSubtype.class);
        }

        @Override
        public ServiceSubtype[] newArray(int size) {
            return new ServiceSubtype[size];
        }
    };
}
