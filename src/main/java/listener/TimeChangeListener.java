/*
 * Sends "time" with value 0 on click, using the inherited broadcast.
 */
package listener;

import android.app.Activity;

/** Switches between day and night. */
public class TimeChangeListener extends UnityCommandListener {
    public TimeChangeListener(Activity activity) {
        super(activity, "time", 0);
    }
}
