/*
 * Probes the weather provider for optional columns. Each public check queries one table and
 * reports whether the returned cursor has the named column.
 */
package util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** What the installed weather provider serves beyond its basic columns. */
public final class DeviceChecks {
    private DeviceChecks() {
    }

    /** Cities carry notice, widget, country and parent columns. */
    public static boolean supportsExtendedCity(Context context) {
        return hasColumn(context, WeatherUris.cityUri, "countrycode");
    }

    /** Forecasts carry a precipitation probability column. */
    public static boolean supportsProbability(Context context) {
        return hasColumn(context, WeatherUris.hourUri, "prob");
    }

    private static boolean hasColumn(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            // Only the cursor's column set is read, never its rows; "0" is passed as the
            // selection.
            cursor = context.getContentResolver().query(uri, null, "0", null, null);
            return cursor != null && cursor.getColumnIndex(column) >= 0;
        } catch (Exception e) {
            // Any failure, such as a denied permission, counts as not supported. A provider that
            // is absent gives a null cursor, which also yields false.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
