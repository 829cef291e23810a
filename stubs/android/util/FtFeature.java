package android.util;

import android.app.ActivityThread;
import android.app.Application;

/**
 * Stand-in for the vendor OS feature class: a feature is supported where the device's package
 * manager lists it as a system feature.
 */
public final class FtFeature {
    private FtFeature() {
    }

    public static boolean isFeatureSupport(String name) {
        Application app = ActivityThread.currentApplication();
        return app != null && app.getPackageManager().hasSystemFeature(name);
    }
}
