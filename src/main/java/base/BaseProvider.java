/*
 * Subclasses supply writes, value overrides and shutdown work. delete and update change nothing
 * and report 0 rows.
 */
package base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;

/**
 * A content provider over SharedPreferences. query(content://AUTH/&lt;type&gt;/&lt;spName&gt;/&lt;key&gt;/&lt;default&gt;)
 * reads the value of key in the file spName as type (integer, long, float, boolean or string),
 * then queryValue may replace it; the reply is one row in the column SPCOLUMNNAME. insert hands
 * each value to insert(Context, String, ContentValues).
 */
public abstract class BaseProvider extends ContentProvider {
    public static final String COLUMN_NAME = "SPCOLUMNNAME";

    public abstract void insert(Context context, String key, ContentValues values);

    public abstract Object queryValue(Context context, String key, Object defValue);

    public abstract void onShutdown();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (path.size() < 4) {
            return null;
        }
        String type = path.get(0);
        String key = path.get(2);
        // The default arrives as text and is parsed for its type, so for integer a path ending in
        // /7 gives 7 when the key is absent. A default that does not parse throws
        // NumberFormatException out of query.
        String def = path.get(3);
        SharedPreferences prefs = getContext().getSharedPreferences(path.get(1), Context.MODE_PRIVATE);
        Object value;
        // The String switch is case-sensitive, so an unknown type word, such as Integer, falls to
        // default and returns null.
        switch (type) {
            case "integer":
                value = prefs.getInt(key, Integer.parseInt(def));
                break;
            case "long":
                value = prefs.getLong(key, Long.parseLong(def));
                break;
            case "float":
                value = prefs.getFloat(key, Float.parseFloat(def));
                break;
            case "boolean":
                value = prefs.getBoolean(key, Boolean.parseBoolean(def));
                break;
            case "string":
                value = prefs.getString(key, def);
                break;
            default:
                return null;
        }
        // The subclass sees the stored value or the parsed default, and whatever it returns is
        // what the caller receives.
        value = queryValue(getContext(), key, value);
        MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_NAME});
        cursor.addRow(new Object[]{value});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values != null) {
            // The key passed on is the URI's last segment. Null values skip the call, yet the URI
            // is still returned.
            insert(getContext(), uri.getLastPathSegment(), values);
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public void shutdown() {
        // Subclass cleanup runs before the platform shutdown.
        onShutdown();
        super.shutdown();
    }
}
