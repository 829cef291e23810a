/*
 * Static helper asking an activity for permissions under REQUEST_CODE, which comes back to that
 * activity's onRequestPermissionsResult.
 */
package permission;

import android.app.Activity;

public final class PermissionRequester {
    public static final int REQUEST_CODE = 1;

    private PermissionRequester() {
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, REQUEST_CODE);
    }
}
