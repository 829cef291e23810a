/*
 * The value, not the command, picks the stage: this sends "stage" with 0.
 */
package listener;

import android.app.Activity;

/** Shows stage 0. */
public class SwitchStage0Listener extends UnityCommandListener {
    public SwitchStage0Listener(Activity activity) {
        super(activity, "stage", 0);
    }
}
