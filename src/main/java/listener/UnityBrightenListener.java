/*
 * Sends the same broadcast as ScreenOnEffectListener: "screen_on" with value 0.
 */
package listener;

import android.app.Activity;

/** The screen-on interface. */
public class UnityBrightenListener extends UnityCommandListener {
    public UnityBrightenListener(Activity activity) {
        super(activity, "screen_on", 0);
    }
}
