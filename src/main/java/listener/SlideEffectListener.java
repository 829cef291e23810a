/*
 * Sends "swipe" with value 1 on click; the broadcast itself comes from UnityCommandListener.
 */
package listener;

import android.app.Activity;

/** Plays the launcher swipe effect. */
public class SlideEffectListener extends UnityCommandListener {
    public SlideEffectListener(Activity activity) {
        super(activity, "swipe", 1);
    }
}
