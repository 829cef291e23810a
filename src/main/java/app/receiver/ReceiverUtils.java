/*
 * Registers a broadcast receiver, passing the exported flag on API 33 and later, and returns false
 * instead of throwing when registration fails.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import util.AppUtils;

public final class ReceiverUtils {
    public static boolean registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        int sdk = Build.VERSION.SDK_INT;
        AppUtils.i("AndroidTUtils", "Build.VERSION.SDK_INT:" + sdk);
        boolean isT = sdk >= 33;
        boolean result = true;
        try {
            if (isT) {
                // The flag is looked up by reflection so the code builds against older SDKs.
                context.registerReceiver(broadcastReceiver, intentFilter, Class.forName("android.content.Context").getField("RECEIVER_EXPORTED").getInt(null));
            } else {
                context.registerReceiver(broadcastReceiver, intentFilter);
            }
        } catch (Exception e) {
            AppUtils.e("AndroidTUtils", "Failed to register receiver");
            result = false;
        }
        return result;
    }
}
