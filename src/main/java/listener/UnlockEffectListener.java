/*
 * Hands its activity, the string "unlock" and 0 to UnityCommandListener's constructor and adds
 * nothing more.
 */
package listener;

import android.app.Activity;

/** Plays the unlock effect. */
public class UnlockEffectListener extends UnityCommandListener {
    public UnlockEffectListener(Activity activity) {
        super(activity, "unlock", 0);
    }
}
