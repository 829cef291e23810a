/*
 * The value, not the command, picks the stage: this sends "stage" with 1.
 */
package listener;

import android.app.Activity;

/** Shows stage 1. */
public class SwitchStage1Listener extends UnityCommandListener {
    public SwitchStage1Listener(Activity activity) {
        super(activity, "stage", 1);
    }
}
