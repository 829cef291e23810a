/*
 * Immutable int of flag bits set once at construction; flags combine with bitwise OR, as in 1 | 2
 * = 3.
 */
package request;

/**
 * A weather query's flags: for the cities, bit 1 the first city and bit 2 the second; for the
 * sections, 1 live, 2 hourly, 4 daily, 8 detail, 16 air, 32 alert, 64 index.
 */
public class CityRequest {
    public final int flags;

    /** Both cities. */
    public CityRequest() {
        this(3);
    }

    public CityRequest(int flags) {
        this.flags = flags;
    }
}
