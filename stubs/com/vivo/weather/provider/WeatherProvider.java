package com.vivo.weather.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for the weather app's content provider (authority com.vivo.weather.provider), which
 * cannot be had here: the three tables the wallpaper's weather reader uses, in SQLite. settings
 * holds lbsstate (1 = location on); city holds the cities in orderid order with their current
 * condition; weather_day holds each city's sunrise and sunset. Rows are added with insert.
 */
public class WeatherProvider extends ContentProvider {
    private static final String[] TABLES = {"settings", "city", "weather_day"};
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "weather_stand_in.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE settings (_id INTEGER PRIMARY KEY, lbsstate INTEGER)");
                db.execSQL("CREATE TABLE city (_id INTEGER PRIMARY KEY, area_id TEXT, city TEXT, timezone TEXT,"
                        + " local TEXT, recommend TEXT, orderid INTEGER, condition_real TEXT, temp TEXT,"
                        + " icon INTEGER, background INTEGER, releasetime TEXT, mobilelink TEXT,"
                        + " condition_real_code TEXT, uvindex INTEGER, pressure TEXT)");
                db.execSQL("CREATE TABLE weather_day (_id INTEGER PRIMARY KEY, area_id TEXT, sunrise TEXT,"
                        + " sunset TEXT, feelslike TEXT, humidity TEXT, direction TEXT, wind TEXT,"
                        + " wind_power_code INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        String name = uri.getLastPathSegment();
        for (String table : TABLES) {
            if (table.equals(name)) {
                return table;
            }
        }
        throw new IllegalArgumentException("Unknown table " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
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
