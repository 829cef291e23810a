/*
 * Copies a short[] once, at construction, into off-heap memory in native byte order.
 */
package geometry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/** Triangle indices in a direct, native-order buffer, ready for GL. */
public class IndexArray {
    public final ShortBuffer buffer;
    public final int byteSize;

    public IndexArray(short[] data) {
        // Two bytes per index; byteSize is the size a GL buffer upload needs.
        byteSize = data.length * 2;
        buffer = ByteBuffer.allocateDirect(byteSize).order(ByteOrder.nativeOrder()).asShortBuffer();
        // put leaves the position at the end, so it is reset to 0 to let readers start from the
        // first index.
        buffer.put(data).position(0);
    }
}
