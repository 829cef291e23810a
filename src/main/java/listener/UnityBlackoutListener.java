/*
 * Sends the same broadcast as ScreenOffResetListener: "screen_off" with value 0.
 */
package listener;

import android.app.Activity;

/** The screen-off interface. */
public class UnityBlackoutListener extends UnityCommandListener {
    public UnityBlackoutListener(Activity activity) {
        super(activity, "screen_off", 0);
    }
}
