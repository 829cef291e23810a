/*
 * Reads height records from a separate content provider and watches it for changes. Each query
 * builds a URI from the authority plus a path, sends its filter as JSON (or, for today, a date
 * string) in the selection argument, copies cursor rows into HeightBean objects, and closes the
 * cursor and releases the provider client in finally. One date formatter is shared by the day and
 * today queries. Registering attaches a listener to the single observer created in the
 * constructor; unregistering clears that listener and detaches the observer.
 */
package com.vivo.datashare.height;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.vivo.datashare.height.bean.HeightBean;
import com.vivo.datashare.height.bean.HeightDayQueryBean;
import com.vivo.datashare.height.bean.HeightHourQueryBean;
import com.vivo.datashare.permission.utils.GsonTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HeightManager implements IHeightProvider{
    private static final String TAG = "HeightManager";
    private Context mContext;
    /**
     * Pattern yyyy-MM-dd in the default locale and time zone, so millisecond timestamps become
     * local calendar dates.
     */
    private final SimpleDateFormat mSimpleDateFormat;
    private HeightContentObserver heightContentObserver;
    public HeightManager(Context context){
        mContext = context;
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // new Handler() binds to the Looper of the thread that constructs this manager, so
        // onChange callbacks, and the today query they trigger, run on that thread; constructing
        // on a thread without a Looper throws.
        heightContentObserver = new HeightContentObserver(this,new Handler());
    }


    @Override
    public boolean checkSwitch() {
        // A missing setting reads as 0, so the result is true only when the stored value is
        // exactly 1; any other number, such as 2, gives false.
        int result = Settings.Secure.getInt(mContext.getContentResolver(),Constants.SETTING_ASSISTANT_SWITCH, 0);
        return result == 1;
    }

    @Override
    public void openSwitch() {
        try {
            // Flag 0 parses the string as a plain URI rather than as intent: syntax.
            Intent intent = Intent.parseUri(Constants.DEEPLINK_JOVI_MAIN, 0);
            // NEW_TASK is needed because mContext need not be an Activity; starting an activity
            // from a non-Activity context without it throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "jumpTo exception " + e.getMessage());
        }
    }

    @Override
    public List<HeightBean> queryHeightByHour(long startTime, long endTime) {
        Uri uri = Uri.parse(Constants.URL_HEIGHT_AUTHORITY + "/" + Constants.URI_HEIGHT_BY_HOUR);
        HeightHourQueryBean bean = new HeightHourQueryBean();
        // Millisecond timestamps are sent unchanged; only the day query turns them into date
        // strings.
        bean.setBeginTimestamp(startTime);
        bean.setEndTimestamp(endTime);
        Log.d(TAG, "queryHeightByHour,Uri:" + uri + " bean:" + GsonTool.toJson(bean));
        Cursor cursor = null;
        ContentProviderClient provider = null;
        try {
            // With the unstable client, a crash of the provider's process surfaces as an exception
            // here instead of killing this process; null means no provider exists for the
            // authority and is returned as a null result.
            provider = mContext.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (provider == null) {
                return null;
            }
            // The JSON filter travels in the selection argument; projection, selection args and
            // sort order stay null, so the provider decides the columns and row order.
            cursor = provider.query(uri, null, GsonTool.toJson(bean), null, null);
            // No rows gives null, not an empty list, so callers must null-check both the
            // no-provider and the no-rows cases.
            if (cursor == null || cursor.getCount() <= 0){
                return null;
            }else {
                Log.d(TAG, "cursor:" + cursor);
                List<HeightBean> result = new ArrayList<>();
                // Starting before the first row, moveToNext visits every row once in cursor order.
                while (cursor.moveToNext()){
                    long storeTime = cursor.getLong(cursor.getColumnIndex(Constants.COLUMN_NAME_TIME));
                    String time = cursor.getString(cursor.getColumnIndex(Constants.COLUMN_NAME_DATE));
                    float up = cursor.getFloat(cursor.getColumnIndex(Constants.COLUMN_NAME_UP));
                    float down = cursor.getFloat(cursor.getColumnIndex(Constants.COLUMN_NAME_DOWN));
                    // The stored time is multiplied by 1000 before it goes into the bean, e.g.
                    // 1500 becomes 1500000.
                    HeightBean item = new HeightBean(up, down, storeTime * 1000l, time);
                    result.add(item);
                }
                Log.d(TAG, "queryHeightByHour:" + result);
                return result;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception:" + e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e(TAG, "Exception:" + e.getMessage());
                }
            }
            if (provider != null) {
                try {
                    provider.release();
                } catch (Exception e) {
                    Log.e(TAG, "Exception:" + e.getMessage());
                }
            }
        }
    }

    @Override
    public List<HeightBean> queryHeightByDay(long startTime, long endTime) {
        Uri uri = Uri.parse(Constants.URL_HEIGHT_AUTHORITY + "/" + Constants.URI_HEIGHT_BY_DAY);
        HeightDayQueryBean bean = new HeightDayQueryBean();
        // Both ends are cut to local dates, so two timestamps from the same day give the same date
        // string and the time of day is dropped.
        bean.setBeginDateStr(mSimpleDateFormat.format(new Date(startTime)));
        bean.setEndDateStr(mSimpleDateFormat.format(new Date(endTime)));
        Log.d(TAG, "queryHeightByDay,Uri:" + uri + " bean:" + GsonTool.toJson(bean));
        Cursor cursor = null;
        ContentProviderClient provider = null;
        try {
            provider = mContext.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (provider == null) {
                return null;
            }
            // Same call shape as the hour query; only the JSON body differs.
            cursor = provider.query(uri, null, GsonTool.toJson(bean), null, null);
            if (cursor == null || cursor.getCount() <= 0){
                return null;
            }else {
                Log.d(TAG, "cursor:" + cursor);
                List<HeightBean> result = new ArrayList<>();
                while (cursor.moveToNext()){
                    long storeTime = cursor.getLong(cursor.getColumnIndex(Constants.COLUMN_NAME_TIME));
                    String time = cursor.getString(cursor.getColumnIndex(Constants.COLUMN_NAME_DATE));
                    float up = cursor.getFloat(cursor.getColumnIndex(Constants.COLUMN_NAME_UP));
                    float down = cursor.getFloat(cursor.getColumnIndex(Constants.COLUMN_NAME_DOWN));
                    HeightBean item = new HeightBean(up, down, storeTime * 1000l, time);
                    result.add(item);
                }
                Log.d(TAG, "queryHeightByHour:" + result);
                return result;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception:" + e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e(TAG, "Exception:" + e.getMessage());
                }
            }
            if (provider != null) {
                try {
                    provider.release();
                } catch (Exception e) {
                    Log.e(TAG, "Exception:" + e.getMessage());
                }
            }
        }
    }

    @Override
    public float queryTodayHeight() {
        Uri uri = Uri.parse(Constants.URL_HEIGHT_AUTHORITY + "/" + Constants.URI_HEIGHT_TODAY);
        // The current local date as yyyy-MM-dd is passed directly as the selection string, not
        // wrapped in JSON.
        String today = mSimpleDateFormat.format(new Date(System.currentTimeMillis()));
        Log.d(TAG, "queryTodayHeight Uri:" + uri + " today:" + today);
        ContentProviderClient provider = null;
        Cursor cursor = null;
        try {
            provider = mContext.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (provider!=null) {
                // A null cursor makes getCount throw, so that case also ends in the catch and the
                // -8 return.
                cursor = provider.query(uri, null, today, null, null);
                Log.d(TAG, "cursor:" + cursor+","+cursor.getCount());
                if (cursor.getCount() > 0) {
                    // Only the first row is read, and only its up column.
                    cursor.moveToFirst();
                    float floorCount = cursor.getFloat(cursor.getColumnIndex(Constants.COLUMN_NAME_UP));
                    Log.d(TAG, "cursor:" + cursor.getCount()+","+floorCount);
                    return floorCount;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception:" + e.getMessage());
        }finally {
            if (cursor!=null){
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e(TAG, "Exception:" + e.getMessage());
                }
            }
            if (provider!=null){
                try {
                    provider.release();
                } catch (Exception e) {
                    Log.e(TAG, "Exception:" + e.getMessage());
                }
            }
        }
        // Reached when there is no provider, no rows or an exception; -8 is the documented no-data
        // value.
        return -8;
    }

    @Override
    public boolean registerHeightChange(OnHeightChangeListener onHeightChangeListener) {
        Log.d(TAG, "registerHeightChange: ");
        // The listener is set before registering, so the first notification already finds it.
        if (heightContentObserver != null) {
            heightContentObserver.setHeightChangeListener(onHeightChangeListener);
        }
        boolean success = false;
        Uri uri = Uri.parse(Constants.URL_HEIGHT_AUTHORITY);
        try {
            // notifyForDescendants is false, so only notifications for exactly the bare authority
            // URI reach the observer, not those for sub-paths such as the by-hour path.
            mContext.getContentResolver().registerContentObserver(uri, false, heightContentObserver);
            // True only means the register call did not throw.
            success = true;
        } catch (Exception e) {
            Log.e(TAG, "unRegisterHeightChange: " + e.getMessage());
        }
        return success;
    }

    @Override
    public void unRegisterHeightChange() {
        Log.d(TAG, "unRegisterHeightChange: ");
        if (heightContentObserver != null) {
            // Clearing the listener first means a notification already queued on the handler finds
            // null and does nothing.
            heightContentObserver.setHeightChangeListener(null);
        }
        try {
                mContext.getContentResolver().unregisterContentObserver(heightContentObserver);
        } catch (Exception e) {
            Log.e(TAG, "unRegisterHeightChange: " + e.getMessage());
        }
    }
}
