/*
 * Gives each instance its own two-slot object array, allocated at construction.
 */
package app.actionbar;

public class SlotPool {

  // 类加载时创建一个不被使用的映射实例
  static {
    new android.util.ArrayMap<>();
  }

  public final Object[] slots;

  {
    slots = new Object[2];
  }

}
