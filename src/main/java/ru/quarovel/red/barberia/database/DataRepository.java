/*
 * Keeps the signed-in user from the local database in a LiveData and refreshes it after every
 * write. Callers get the current value by callback or by observing. The table is kept to at most
 * one row: saveUser deletes before inserting, and updateUser changes every row.
 */
package ru.quarovel.red.barberia.database;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.ContentValues;
import android.database.Cursor;

import ru.quarovel.red.barberia.database.entitys.UserEntity;
import ru.quarovel.red.barberia.network.model.personalarea.UserInfo;

import static ru.quarovel.red.barberia.database.AppDatabase.COLUMNS;
import static ru.quarovel.red.barberia.database.AppDatabase.USER;

public class DataRepository {

    private static DataRepository ourInstance;

    private final AppDatabase db;
    private final MutableLiveData<UserEntity> user = new MutableLiveData<>();

    public static DataRepository getInstance() {
        // Passing null reuses the helper, so AppDatabase.getInstance must already have been called
        // with an Application. If the helper was replaced, a new repository is built on it.
        AppDatabase db = AppDatabase.getInstance(null);
        if (ourInstance == null || ourInstance.db != db) {
            ourInstance = new DataRepository(db);
        }
        return ourInstance;
    }

    private DataRepository(AppDatabase db) {
        this.db = db;
        // The user is loaded on the calling thread when the repository is built.
        // MutableLiveData.setValue must run on the main thread.
        user.setValue(loadUser());
    }

    private UserEntity loadUser() {
        try (Cursor c = db.getReadableDatabase().query(USER, COLUMNS, null, null, null, null, null)) {
            // An empty table yields null, so the user value is null until saveUser has run.
            return c.moveToFirst() ? new UserEntity(c.getString(0), c.getString(1), c.getString(2),
                    c.getString(3), c.getString(4), c.getString(5)) : null;
        }
    }

    /**
     * The callback gets the current value at once and the LiveData is returned for later changes.
     * A null callback is allowed here but not in getUserObject.
     */
    public LiveData<UserEntity> getUser(dbObjectCallback callback) {
        if (callback != null) callback.onDone(user.getValue());
        return user;
    }

    public void getUserObject(dbObjectCallback callback) {
        callback.onDone(user.getValue());
    }

    public void saveUser(UserEntity userEntity, dbObjectCallback callback) {
        ContentValues values = new ContentValues();
        String[] fields = {userEntity.getDeviceId(), userEntity.getUserKey(), userEntity.getEmail(),
                userEntity.getPhone(), userEntity.getName(), userEntity.getPhoto()};
        // fields follows the same order as COLUMNS, so index i pairs each getter with its column
        // name.
        for (int i = 0; i < COLUMNS.length; i++) values.put(COLUMNS[i], fields[i]);
        // Deleting first keeps the table to one row, so loadUser's first row is always the newest
        // user.
        db.getWritableDatabase().delete(USER, null, null);
        db.getWritableDatabase().insert(USER, null, values);
        done(callback);
    }

    public void updateUser(UserInfo userInfo, dbObjectCallback callback) {
        ContentValues values = new ContentValues();
        values.put("email", userInfo.getEmail());
        values.put("phone", userInfo.getPhone());
        values.put("name", userInfo.getName());
        values.put("photo", userInfo.getPhoto());
        // The update has no where clause, so it changes every row. deviceId and userKey are left
        // as they were.
        db.getWritableDatabase().update(USER, values, null, null);
        done(callback);
    }

    private void done(dbObjectCallback callback) {
        // The value is re-read from the table rather than taken from the input, so observers see
        // exactly what was stored.
        user.setValue(loadUser());
        if (callback != null) callback.onDone(user.getValue());
    }

    public interface dbObjectCallback {
        void onDone(Object object);
    }
}
