package com.talvario.drivewell.api.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local cache of the user's app friends: one app_friends table, read and written by
 * FriendManager (a row per friend with up to four badge handle/text pairs). One open helper per
 * process; closeDb() closes it, and the next getDb() opens it again.
 */
public class FriendManagerDb extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "friends.db";
    private static final int DATABASE_VERSION = 1;

    private static final String CREATE_APP_FRIENDS = "CREATE TABLE app_friends ("
            + "id INTEGER PRIMARY KEY, "
            + "name TEXT, "
            + "email TEXT, "
            + "score REAL, "
            + "rank INTEGER, "
            + "photo_url TEXT, "
            + "ehash TEXT, "
            + "gender INTEGER, "
            + "badge_handle_0 TEXT, badge_text_0 TEXT, "
            + "badge_handle_1 TEXT, badge_text_1 TEXT, "
            + "badge_handle_2 TEXT, badge_text_2 TEXT, "
            + "badge_handle_3 TEXT, badge_text_3 TEXT)";

    private static FriendManagerDb sInstance;

    private FriendManagerDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized SQLiteDatabase getDb(Context context) {
        if (sInstance == null) {
            sInstance = new FriendManagerDb(context.getApplicationContext());
        }
        return sInstance.getWritableDatabase();
    }

    public static synchronized void closeDb() {
        if (sInstance != null) {
            sInstance.close();
            sInstance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_APP_FRIENDS);
    }

    /** The table is a cache of the server's friend list: a new schema starts it empty. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS app_friends");
        onCreate(db);
    }
}
