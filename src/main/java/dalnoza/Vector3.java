/*
 * Mutable 3D float vector with copying, in-place set and a normalize that returns a new vector.
 */
package dalnoza;

import android.opengl.Matrix;

public final class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(Vector3 v3) {
        this.x = v3.x;
        this.y = v3.y;
        this.z = v3.z;
    }

    public Vector3 normalize() {
        Vector3 to = new Vector3(x, y, z);
        // Matrix.length gives the Euclidean length; a zero vector divides by zero and yields NaN
        // components.
        float len = 1.0f / Matrix.length(x, y, z);

        to.x = x * len;
        to.y = y * len;
        to.z = z * len;

        return to;
    }

    public void set(Vector3 v) {
        x = v.x;
        y = v.y;
        z = v.z;
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
