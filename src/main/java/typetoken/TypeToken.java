/*
 * Captures a generic Java type at runtime for use as a comparable key. The no-argument constructor
 * reads the first type argument of an anonymous subclass's generic superclass, while the other
 * constructor takes a Type directly. Both canonicalize the type through TypeUtils, derive its raw
 * class and cache its hash. Equality and toString also delegate to TypeUtils.
 */
package typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import reflect.TypeUtils;

public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final Type type;
    public final int hash;

    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // A raw or direct instantiation has a plain Class as its superclass, with no type argument
        // to read, so it is rejected.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        type = TypeUtils.canonicalize(parameterized.getActualTypeArguments()[0]);
        rawType = (Class<? super T>) TypeUtils.getRawType(type);
        hash = type.hashCode();
    }

    public TypeToken(Type type) {
        this.type = TypeUtils.canonicalize(Objects.requireNonNull(type));
        rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        hash = this.type.hashCode();
    }

    @Override public final boolean equals(Object o) {
        return o instanceof TypeToken<?>
                && TypeUtils.equal(type, ((TypeToken<?>) o).type);
    }

    @Override public final int hashCode() {
        return hash;
    }

    @Override public final String toString() {
        return TypeUtils.typeToString(type);
    }
}
