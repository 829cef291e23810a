/*
 * Carries one change to one listener: notifyChange posts it to the listener's Handler, and run
 * passes the key and value to onChange on that handler's thread. The constructor takes value
 * before key, while onChange takes key first.
 */
package wallpaper.behavior;

import util.AppUtils;

public final class NotifyTask implements Runnable {
    public final BehaviorProtocolNotification.Listener listener;
    public final String value;
    public final String key;

    public NotifyTask(BehaviorProtocolNotification.Listener listener, String value, String key) {
        this.listener = listener;
        this.value = value;
        this.key = key;
    }

    @Override
    public final void run() {
        String descript = value;

        AppUtils.d("BehaviorProtocol","[BehaviorProtocolNotification.change] value:" + descript);
        listener.onChange(key,descript);
    }
}
