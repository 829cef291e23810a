package com.vivo.vcodetransbase;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the vendor analytics event transfer of the OS: an analytics service is not
 * rebuilt here, so each event is only logged.
 */
public class EventTransfer {
    private static final String TAG = "EventTransfer";
    private static final EventTransfer INSTANCE = new EventTransfer();

    public static EventTransfer getInstance() {
        return INSTANCE;
    }

    public void singleEvent(String eventName, String value, long timeStamp, long count, Map extraInfo) {
        Log.i(TAG, "singleEvent " + eventName + " " + value + " " + extraInfo);
    }

    public void dataEvent(String partner, String module, String key, byte[] value, int isNow) {
        Log.i(TAG, "dataEvent " + partner + " " + module + " " + key);
    }

    public void traceEvent(String launchTime, String installSrc, Map option, Map extras) {
        Log.i(TAG, "traceEvent " + launchTime + " " + installSrc + " " + extras);
    }
}
