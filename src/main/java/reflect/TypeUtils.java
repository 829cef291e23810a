/*
 * Static pass-throughs to Gson's internal $Gson$Types, so callers reach those helpers through one
 * class; each method returns exactly what the Gson call returns.
 */
package reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/** Type helpers for typetoken.TypeToken, handed on to Gson's own. */
public final class TypeUtils {
    private TypeUtils() {
    }

    public static Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static Class<?> getRawType(Type type) {
        return $Gson$Types.getRawType(type);
    }

    /**
     * Named equal here but calls $Gson$Types.equals.
     */
    public static boolean equal(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    public static String typeToString(Type type) {
        return $Gson$Types.typeToString(type);
    }
}
