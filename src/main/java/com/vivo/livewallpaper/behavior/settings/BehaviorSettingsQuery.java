/*
 * Reads one integer setting from a content provider by putting the column, the key and the
 * fallback -111 into the query URI, and returns the SPCOLUMNNAME value of the first row.
 */
package com.vivo.livewallpaper.behavior.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class BehaviorSettingsQuery {
    @SuppressLint("Range")
    public static int queryInt(final Context context, final String columnNameIndex, final String key) {
        // -111 is also what comes back when the provider gives no cursor or a cursor with no rows.
        int result = -111;
        final Uri uri = Uri.parse("content://com.vivo.livewallpaper.behaviormountain.settings.BehaviorProvider/" + "integer" + "/" + columnNameIndex + "/" + key + "/" + Integer.valueOf(-111));
        final Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return -111;
        }
        if (cursor.moveToNext()) {
            result = cursor.getInt(cursor.getColumnIndex("SPCOLUMNNAME"));
        }
        cursor.close();
        return result;
    }
}
