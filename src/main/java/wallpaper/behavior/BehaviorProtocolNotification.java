/*
 * Keeps a shared list of listeners and, for each change, posts a NotifyTask to every listener's
 * own Handler. onChange therefore runs on that handler's thread rather than the caller's. Keys
 * such as "msg_apply_changed" and "msg_target_changed" tell listeners what changed.
 */
package wallpaper.behavior;

import android.os.Handler;

import util.AppUtils;

import java.util.ArrayList;

public final class BehaviorProtocolNotification {
    private static final String TAG = "BehaviorProtocol";

    public static ArrayList<Listener> sListeners = new ArrayList<Listener>(16);
    public static final Object sListenersLock = new Object();

    public abstract static class Listener {
        public Handler handler = null;
        /**
         * The handler must be non-null, since notifyChange posts every task to it.
         */
        public Listener(Handler handler) {
            this.handler = handler;
        }
        public abstract void onChange(String key,String descript);
    }

    public static void notifyChange(String key, String value) {
        AppUtils.d(TAG, "[notifyWallpaperChange] value:" + value);
        synchronized (sListenersLock) {
            for (int i=0; i<sListeners.size(); i++) {
                Listener listener = sListeners.get(i);
                NotifyTask notifyTask = new NotifyTask(listener, value, key);
                listener.handler.post(notifyTask);
            }
        }
    }
}
