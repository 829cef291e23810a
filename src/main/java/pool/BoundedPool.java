/*
 * Fixed-capacity object pool that works as a stack. acquire pops the most recently released
 * instance, or returns null when empty; release pushes an instance and returns false when the pool
 * is full.
 */
package pool;

public class BoundedPool<T> {
    /**
     * Count of pooled instances, which occupy items[0, size).
     */
    public int size;
    public final Object[] items;

    public BoundedPool(int size) {
        if (size <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.items = new Object[size];
    }

    public T acquire() {
        if (this.size > 0) {
            int lastPooledIndex = this.size - 1;
            T instance = (T)this.items[lastPooledIndex];
            // Clears the slot so the pool keeps no reference to a handed-out instance.
            this.items[lastPooledIndex] = null;
            this.size--;
            return instance;
        }
        return null;
    }

    public boolean release(T instance) {
        for (int i = 0; i < this.size; i++) {
            // Identity check over the pooled entries, so releasing the same object twice throws
            // instead of pooling it twice.
            if (this.items[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }

        if (this.size < this.items.length) {
            this.items[this.size] = instance;
            this.size++;
            return true;
        }
        return false;
    }
}
