/*
 * The value, not the command, picks the stage: this sends "stage" with 2.
 */
package listener;

import android.app.Activity;

/** Shows stage 2. */
public class SwitchStage2Listener extends UnityCommandListener {
    public SwitchStage2Listener(Activity activity) {
        super(activity, "stage", 2);
    }
}
