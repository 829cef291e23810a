package android.os;

/**
 * Stand-in for the vendor OS build class: the OS version comes from the system property
 * "ro.vivo.os.version", as the vendor OS publishes it; "" where it is not set.
 */
public final class FtBuild {
    private FtBuild() {
    }

    public static String getOsVersion() {
        return SystemProperties.get("ro.vivo.os.version", "");
    }
}
