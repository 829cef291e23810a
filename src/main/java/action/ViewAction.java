/*
 * With a single method, the interface lets view-level work be passed as an object or lambda.
 */
package action;

import android.view.View;

/** An action performed on a view, such as an accessibility command; true when it was handled. */
public interface ViewAction {
    boolean perform(View view);
}
