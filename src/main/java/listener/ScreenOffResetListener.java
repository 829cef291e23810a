/*
 * Sends "screen_off" with value 0 on click, the same broadcast that UnityBlackoutListener sends.
 */
package listener;

import android.app.Activity;

/** Resets the wallpaper as on screen off. */
public class ScreenOffResetListener extends UnityCommandListener {
    public ScreenOffResetListener(Activity activity) {
        super(activity, "screen_off", 0);
    }
}
