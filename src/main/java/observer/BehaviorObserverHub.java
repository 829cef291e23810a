/*
 * Extends the protocol's listener, passing the given Handler to it, and holds three listener slots
 * whose interfaces declare no methods.
 */
package observer;

import android.os.Handler;

import util.AppUtils;

import wallpaper.behavior.BehaviorProtocolNotification;

/**
 * An engine's entry in the protocol's listener list. The engine registers itself for the three
 * kinds of change; it reads the new settings again on its next screen on or off, so the change
 * is only logged here.
 */
public class BehaviorObserverHub extends BehaviorProtocolNotification.Listener {
    public interface OnDisplayListener {
    }

    public interface OnStateListener {
    }

    public interface OnBehaviorListener {
    }

    public OnDisplayListener displayListener;
    public OnStateListener stateListener;
    public OnBehaviorListener behaviorListener;

    public BehaviorObserverHub(Handler handler) {
        super(handler);
    }

    /**
     * Writes the key and value to the debug log and does nothing else; no code here calls
     * displayListener, stateListener or behaviorListener.
     */
    @Override
    public void onChange(String key, String value) {
        AppUtils.d("BehaviorObserverHub", "[onChange] " + key + "=" + value);
    }
}
