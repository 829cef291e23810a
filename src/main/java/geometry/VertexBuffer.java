/*
 * Copies a float[] once, at construction, into off-heap memory in native byte order.
 */
package geometry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Vertex data in a direct, native-order buffer, ready for GL. */
public class VertexBuffer {
    public final FloatBuffer floatBuffer;
    public final int byteSize;

    public VertexBuffer(float[] data) {
        // Four bytes per float; byteSize is the size a GL buffer upload needs.
        byteSize = data.length * 4;
        floatBuffer = ByteBuffer.allocateDirect(byteSize).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end, so it is reset to 0 to let the buffer be read from
        // its start.
        floatBuffer.put(data).position(0);
    }
}
