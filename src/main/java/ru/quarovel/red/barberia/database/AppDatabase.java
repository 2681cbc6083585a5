/*
 * Opens the SQLite file with a single user table of six TEXT columns and keeps one shared helper
 * per Application. DataRepository reads and writes that table through the USER and COLUMNS
 * constants.
 */
package ru.quarovel.red.barberia.database;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

public class AppDatabase extends SQLiteOpenHelper {

    static final String USER = "user";
    /**
     * Column order matters: DataRepository reads columns by index 0 to 5 and maps them to the
     * UserEntity constructor in this order.
     */
    static final String[] COLUMNS = {"deviceId", "userKey", "email", "phone", "name", "photo"};

    private static AppDatabase instance;
    private final Application application;

    public static synchronized AppDatabase getInstance(Application application) {
        // A null application keeps the existing instance, which is how DataRepository gets it. A
        // different non-null application replaces the instance.
        if (instance == null || application != null && instance.application != application) {
            instance = new AppDatabase(application);
        }
        return instance;
    }

    private AppDatabase(Application application) {
        super(application, "barberia.db", null, 1);
        this.application = application;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Joining with " TEXT, " and adding a final " TEXT" gives each column a TEXT type, for
        // example "deviceId TEXT, userKey TEXT, ..., photo TEXT".
        db.execSQL("CREATE TABLE " + USER + " (" + TextUtils.join(" TEXT, ", COLUMNS) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
