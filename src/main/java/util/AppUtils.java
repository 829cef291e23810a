/*
 * Static helpers grouped in one class: Log wrappers, analytics calls passed through to the event
 * proxy and transfer classes, a step-target check backed by StepDataManager, reflection,
 * time-window checks, binary search, easing and interpolation, and thin GLES20 wrappers. The
 * methods share no state. The GL helpers act on whatever context is current on the calling thread.
 */
package util;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Process;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.vivo.vcode.transbaseproxy.EventTransferProxy;
import com.vivo.vcodetransbase.EventTransfer;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.health.StepDataManager;
import dalnoza.Range;
import geometry.VertexBuffer;

/**
 * The app's shared helper: log levels, analytics events, small GL calls, easing math,
 * reflection and date helpers.
 */
public class AppUtils {
    /**
     * Sent as the module id with every singleEvent call below.
     */
    private static final String ANALYTICS_MODULE = "10122";

    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }

    /** Whether today's target of wallpaper id is reached in mode 2 (steps) or 6 (height). */
    public static boolean isTargetReached(int id, int mode) {
        // Only modes 2 and 6 are checked; any other mode returns false without querying.
        if (mode != 2 && mode != 6) {
            return false;
        }
        // Counts as reached when the current value equals the target too, for example 10000 of
        // 10000.
        return StepDataManager.queryCurrentValue(id, mode) >= StepDataManager.queryTargetValue(id, mode);
    }

    /** Single analytics event, for example "10001", at the given time. */
    public static void singleEvent(String eventId, long time, HashMap<String, String> params) {
        EventTransferProxy.singleEvent(ANALYTICS_MODULE, eventId, time, 0, params);
    }

    /** Trace analytics event, for example "1|2|7". */
    public static void traceEvent(String eventId, HashMap<String, String> params) {
        // Same as singleEvent, stamped with the current time.
        EventTransferProxy.singleEvent(ANALYTICS_MODULE, eventId, System.currentTimeMillis(), 0, params);
    }

    public static void dataEvent(String partner, String module, String key, byte[] value, int isNow) {
        EventTransfer.getInstance().dataEvent(partner, module, key, value, isNow);
    }

    public static void traceEvent(String launchTime, String installSrc, Map option, Map extras) {
        EventTransfer.getInstance().traceEvent(launchTime, installSrc, option, extras);
    }

    /** The Android user id of this process. */
    public static Object userId(Context context) {
        // Android gives each user a range of 100000 uids, so uid 1010123 gives user 10 and uid
        // 10123 gives user 0. The result comes back as a boxed int.
        return Process.myUid() / 100000;
    }

    /** Calls a public static method by class and method name; null where it is absent. */
    public static Object invokeStatic(String className, String methodName, Object... args) {
        try {
            // getMethods lists public methods, inherited ones too. The first one with the right
            // name and argument count is called, with no check of parameter types. A type
            // mismatch, a missing class or an exception inside the method is logged and gives
            // null, the same result as a void or null-returning method.
            for (Method method : Class.forName(className).getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                    return method.invoke(null, args);
                }
            }
        } catch (Throwable e) {
            i("AppUtils", "invoke " + className + "." + methodName + " failed: " + e);
        }
        return null;
    }

    public static JsonElement parseJson(JsonReader reader) {
        return Streams.parse(reader);
    }

    /** Today at the given "HH:mm". */
    public static Calendar todayAt(String time) {
        // For example "07:30" gives hour 7, minute 30 and zero seconds today. Text with no colon
        // throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
        // NumberFormatException.
        String[] parts = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Whether now lies within [start, end). */
    public static boolean isWithin(Calendar now, Calendar start, Calendar end) {
        // Start is inclusive and end exclusive. When end is not after start, as with 22:00 and
        // 06:00 both built by todayAt, no time is within.
        return !now.before(start) && now.before(end);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            // A null closeable is skipped, and any exception from close is dropped.
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Binary search of key in the first size keys; ~insertion point when absent. */
    public static int binarySearch(int[] keys, int size, int key) {
        int lo = 0;
        // Only keys[0..size-1] are searched, and they must be ascending; size 0 gives ~0, which is
        // -1.
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint right even if lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            if (keys[mid] < key) {
                lo = mid + 1;
            } else if (keys[mid] > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // lo is where key would go: keys {2, 5, 9} with key 6 end with lo 2 and return -3, and
        // ~(-3) gives back 2.
        return ~lo;
    }

    /** Eased interpolation from a to b at x in [0, 1] with the given power. */
    public static float ease(double a, double b, double x, double power) {
        // For example a 0, b 10, x 0.5 and power 2 give 2.5; power 1 is a plain linear blend.
        return (float) (a + (b - a) * Math.pow(x, power));
    }

    /** out = a + (b - a) * x, for min and max. */
    public static void lerp(Range out, Range a, Range b, float x) {
        // Each field is read before it is written, so out may be a or b. Example: a.min 0, b.min 8
        // and x 0.25 give out.min 2.
        out.min = a.min + (b.min - a.min) * x;
        out.max = a.max + (b.max - a.max) * x;
    }

    public static int genBuffer() {
        int[] ids = new int[1];
        // Needs a GL context current on the calling thread, such as BaseSurfaceRenderer's GL
        // thread.
        GLES20.glGenBuffers(1, ids, 0);
        return ids[0];
    }

    public static int genTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        return ids[0];
    }

    public static void texParameter(int pname, int param) {
        // Acts on the texture bound to GL_TEXTURE_2D on the active unit, so bind it first.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, pname, param);
    }

    /** Uploads the vertices into the bound array buffer. */
    public static void bufferData(VertexBuffer vertices) {
        // Fills whatever buffer is bound to GL_ARRAY_BUFFER, for example one from genBuffer after
        // glBindBuffer; byteSize bytes are read from floatBuffer.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertices.byteSize, vertices.floatBuffer, GLES20.GL_STATIC_DRAW);
    }

    public static int getProgramInt(int program, int pname) {
        int[] value = new int[1];
        // For example GL_LINK_STATUS gives GL_TRUE once the program has linked.
        GLES20.glGetProgramiv(program, pname, value, 0);
        return value[0];
    }
}
