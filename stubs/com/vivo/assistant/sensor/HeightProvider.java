package com.vivo.assistant.sensor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for the assistant's height sensor provider (authority com.vivo.assistant.sensor.height),
 * which cannot be had here: height records in SQLite (up_value, down_value, store_time in s,
 * local_time as yyyy-MM-dd). height_sensor_today answers the day named in the selection with
 * its metres climbed summed in up_value; rows are added by inserting into height_sensor_today.
 */
public class HeightProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "height_stand_in.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE height (_id INTEGER PRIMARY KEY, up_value REAL, down_value REAL,"
                        + " store_time INTEGER, local_time TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"height_sensor_today".equals(uri.getLastPathSegment())) {
            return null;
        }
        return helper.getReadableDatabase().rawQuery("SELECT SUM(up_value) AS up_value, SUM(down_value) AS down_value"
                + " FROM height WHERE local_time = ? HAVING COUNT(*) > 0", new String[]{selection});
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert("height", null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
