/*
 * Binds a button to the "pause" command with value 0; the sending is inherited.
 */
package listener;

import android.app.Activity;

/** Pauses the renderer. */
public class PauseListener extends UnityCommandListener {
    public PauseListener(Activity activity) {
        super(activity, "pause", 0);
    }
}
