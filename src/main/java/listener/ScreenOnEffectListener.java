/*
 * Sends "screen_on" with value 0 on click, the same broadcast that UnityBrightenListener sends.
 */
package listener;

import android.app.Activity;

/** Plays the screen-on effect. */
public class ScreenOnEffectListener extends UnityCommandListener {
    public ScreenOnEffectListener(Activity activity) {
        super(activity, "screen_on", 0);
    }
}
