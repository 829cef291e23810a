/*
 * Passes provider change notifications on to a height listener: on each change it re-reads today's
 * value through the owning HeightManager and hands that number, including the -8 no-data value, to
 * whichever listener is currently set.
 */
package com.vivo.datashare.height;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

public class HeightContentObserver extends ContentObserver {

    private static final String TAG = "HeightContentObserver";
    private HeightManager heightManager;
    private OnHeightChangeListener heightChangeListener = null;
    public HeightContentObserver(HeightManager manager,Handler handler) {
        super(handler);
        heightManager = manager;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Log.d(TAG, "onChange: ");
        // With no listener set, the change is ignored and no query runs.
        if (heightChangeListener != null) {
            heightChangeListener.onTodayHeightChange(heightManager.queryTodayHeight());
        }
    }

    public void setHeightChangeListener(OnHeightChangeListener onHeightChangeListener){
        heightChangeListener = onHeightChangeListener;
    }
}
