/*
 * Maps int keys to values in two parallel arrays kept sorted by key, so lookups binary-search the
 * first size entries without boxing keys. put inserts in order by shifting the tail with
 * System.arraycopy and grows the arrays when they are full; append adds at the end only when the
 * key exceeds the last one and otherwise falls back to put. Slots holding the DELETED marker count
 * as absent in get and can be reused by put.
 */
package util.collect;

import util.AppUtils;

/**
 * IntKeyMap 是一个以 int 为键的轻量级 HashMap 替代类
 * 特性：
 * 1. 仅支持 int 作为 Key 的 Map，避免了 HashMap 对 int 的装箱开销
 * 2. 使用二分查找
 * 3. 插入使用 {@link System#arraycopy(Object, int, Object, int, int)}
 */
public final class IntKeyMap<E> implements Cloneable {

  /**
   * Marker value: a slot holding it counts as absent in get and may be overwritten by put, while
   * toString prints it like any other value.
   */
  public static final Object DELETED = new Object();

  /**
   * Only the first size entries are meaningful, in strictly ascending key order; slots past size
   * are spare capacity.
   */
  public int[] keys;
  public Object[] values;
  public int size;

  /**
   * 构造函数
   */
  public IntKeyMap() {
    // 容量取第一个不小于 40 的 (2^j - 12)，再除以 4
    int n = 40;
    // The first j with 2^j - 12 >= 40 is 6, so n becomes 52 and the arrays start with 13 slots.
    for (int j = 4; j < 32; j++) {
      if (40 <= (1 << j) - 12) {
        n = (1 << j) - 12;
        break;
      }
    }
    keys = new int[n / 4];
    values = new Object[n / 4];
  }

  /**
   * 直接追加键值对，会自动扩容。
   * 
   * @param key   要追加的键
   * @param value 要追加的值
   */
  public final void append(int key, E value) {
    // A key not above the current last key would break the ascending order, so it goes through
    // put, which searches and then inserts or overwrites.
    if (this.size != 0 && key <= this.keys[this.size - 1]) {
      put(key, value);
      return;
    }
    int pos = this.size;
    if (pos >= this.keys.length) {
      // Growth rounds (size + 1) * 4 up to the next 2^j - 12 and divides by 4; at 13 entries, 56
      // rounds up to 116, giving 29 slots.
      int n = (pos + 1) * 4;
      for (int j = 4; j < 32; j++) {
        if (n <= (1 << j) - 12) {
          n = (1 << j) - 12;
          break;
        }
      }
      int[] nkeys = new int[n / 4];
      Object[] nvalues = new Object[n / 4];

      System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
      System.arraycopy(this.values, 0, nvalues, 0, this.values.length);

      this.keys = nkeys;
      this.values = nvalues;
    }
    this.keys[pos] = key;
    this.values[pos] = value;
    this.size = pos + 1;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final IntKeyMap<E> clone() {
    IntKeyMap<E> o = null;
    try {
      // super.clone copies size and the array references; cloning the arrays stops the two maps
      // from sharing storage, though the value objects themselves stay shared.
      o = (IntKeyMap<E>) super.clone();
      o.keys = this.keys.clone();
      o.values = this.values.clone();
    } catch (CloneNotSupportedException cnse) {
      throw new AssertionError(cnse);
    }
    return o;
  }

  /**
   * 获取指定键对应的值，如果未找到返回指定值。
   * 
   * @param key              要查询的键
   * @param valueIfKeyNotFound 如果未找到返回的值
   * @return 对应的值或指定值
   */
  public final Object get(int key, Integer valueIfKeyNotFound) {
    // Only the first size keys are searched; valueIfKeyNotFound comes back for a missing key or a
    // DELETED slot.
    int i = AppUtils.binarySearch(this.keys, this.size, key);

    if (i < 0 || this.values[i] == DELETED) {
      return valueIfKeyNotFound;
    } else {
      return this.values[i];
    }
  }

  /**
   * 设置键值对，如果键已存在则覆盖。
   * 
   * @param key   要设置的键
   * @param value 要设置的值
   */
  public final void put(int key, E value) {
    int i = AppUtils.binarySearch(this.keys, this.size, key);

    if (i >= 0) {
      this.values[i] = value;
    } else {
      // A negative result is the complement of the insertion point, and ~ turns it back into that
      // index.
      i = ~i;

      // A DELETED slot at the insertion point is reused without shifting; order still holds
      // because the new key falls between that slot's neighbors.
      if (i < this.size && this.values[i] == DELETED) {
        this.keys[i] = key;
        this.values[i] = value;
        return;
      }

      if (this.size >= this.keys.length) {
        int n = (this.size + 1) * 4;
        for (int j = 4; j < 32; j++) {
          if (n <= (1 << j) - 12) {
            n = (1 << j) - 12;
            break;
          }
        }
        int[] nkeys = new int[n / 4];
        Object[] nvalues = new Object[n / 4];

        System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
        System.arraycopy(this.values, 0, nvalues, 0, this.values.length);

        this.keys = nkeys;
        this.values = nvalues;
      }

      // Shifts the tail one slot to the right to open position i; nothing moves when inserting at
      // the end.
      if (this.size - i != 0) {
        System.arraycopy(this.keys, i, this.keys, i + 1, this.size - i);
        System.arraycopy(this.values, i, this.values, i + 1, this.size - i);
      }

      this.keys[i] = key;
      this.values[i] = value;
      this.size++;
    }
  }

  /**
   * 返回映射的字符串表示形式。
   * 
   * @return 映射的字符串表示形式
   */
  @Override
  public final String toString() {
    if (this.size <= 0) {
      return "{}";
    }

    // Pre-sizes the buffer at 28 characters per entry.
    final StringBuilder buffer = new StringBuilder(28 * this.size);
    buffer.append('{');
    for (int i = 0; i < this.size; i++) {
      if (i > 0) {
        buffer.append(", ");
      }
      int key = this.keys[i];
      buffer.append(key);
      buffer.append('=');
      Object value = this.values[i];
      // A map stored as its own value prints as a placeholder instead of recursing without end.
      if (value != this) {
        buffer.append(value);
      } else {
        buffer.append("(this Map)");
      }
    }
    buffer.append('}');
    return buffer.toString();
  }
}
