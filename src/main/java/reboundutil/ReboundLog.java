package reboundutil;

import android.util.Log;

public final class ReboundLog {
    private ReboundLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
