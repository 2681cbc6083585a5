/*
 * One bookable service with base price, per-type prices and durations, plus a checked flag used by
 * the list UI. Identity is the id alone, so lists and sets treat services with the same id as the
 * same service. Parcelling uses Gson JSON.
 */
package ru.quarovel.red.barberia.network.model.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

public class Service implements Parcelable {

    private Long id;
    private String title;
    private String desc;
    private Integer minutes;
    private Integer price;
    private List<Price> prices;
    private List<MinutesType> minutesTypes;
    private String priceRange;
    private boolean startPrice;
    /**
     * transient keeps this flag out of Gson JSON, so it is never sent or parcelled and comes back
     * false after createFromParcel.
     */
    private transient boolean cheched;

    public Long getId() {
        return id;
    }

    public String getIdString() {
        // String.valueOf turns a null id into "null". Adapters compare this text with stored
        // selected ids, for example id 7 becomes "7".
        return String.valueOf(id);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getMinutes() {
        return minutes;
    }

    public Integer getPrice() {
        return price;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public List<MinutesType> getMinutesTypes() {
        return minutesTypes;
    }

    public String getPriceRange() {
        return priceRange;
    }

    /**
     * When true, ServiceAdapter prefixes the price with a fixed "from" label.
     */
    public boolean getStartPrice() {
        return startPrice;
    }

    public boolean getCheched() {
        return cheched;
    }

    public void setCheched(boolean cheched) {
        this.cheched = cheched;
    }

    @Override
    public boolean equals(Object o) {
        // Two services are equal only when both have the same non-null id; title, price and
        // checked state are ignored.
        return o instanceof Service && id != null && id.equals(((Service) o).id);
    }

    @Override
    public int hashCode() {
        // Follows equals: services with equal ids hash alike, and services with a null id all hash
        // to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Service.class);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };
}
