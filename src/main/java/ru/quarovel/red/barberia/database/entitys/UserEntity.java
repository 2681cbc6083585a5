/*
 * Immutable record of the stored user, passed between screens as a Parcelable. The six fields are
 * written to a parcel as one string array and read back by position.
 */
package ru.quarovel.red.barberia.database.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEntity implements Parcelable {

    private String deviceId;
    private String userKey;
    private String email;
    private String phone;
    private String name;
    private String photo;

    /**
     * Argument order matches AppDatabase.COLUMNS and the cursor indices in
     * DataRepository.loadUser.
     */
    public UserEntity(String deviceId, String userKey, String email, String phone, String name, String photo) {
        this.deviceId = deviceId;
        this.userKey = userKey;
        this.email = email;
        this.phone = phone;
        this.name = name;
        this.photo = photo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A single string array keeps the six values in a fixed order, and null values are carried
        // as nulls.
        dest.writeStringArray(new String[]{deviceId, userKey, email, phone, name, photo});
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            String[] f = in.createStringArray();
            // Indices 0 to 5 must follow the order used in writeToParcel, or fields end up
            // swapped, for example email read as userKey.
            return new UserEntity(f[0], f[1], f[2], f[3], f[4], f[5]);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
