/*
 * Binds the "resume" command with value 0; UnityCommandListener does the broadcasting on click.
 */
package listener;

import android.app.Activity;

/** Resumes the renderer. */
public class ResumeAnimationListener extends UnityCommandListener {
    public ResumeAnimationListener(Activity activity) {
        super(activity, "resume", 0);
    }
}
