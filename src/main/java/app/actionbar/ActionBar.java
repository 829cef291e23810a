package app.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.R;

public abstract class ActionBar {
  /**
   * Layout parameters that describe how a child view should be presented
   * within the action bar.
   */
  public static class LayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * Absolute position value. See {@link Gravity} for a list of constants that can
     * be supplied here.
     */
    public int gravity = Gravity.NO_GRAVITY;

    /**
     * Children created in code default to start-aligned and vertically centred.
     */
    public LayoutParams() {
      super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    }

    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);

      TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ActionBarLayout);
      // If the XML gives no layout_gravity, the value is NO_GRAVITY.
      this.gravity =
          a.getInt(R.styleable.ActionBarLayout_android_layout_gravity, Gravity.NO_GRAVITY);
      // The TypedArray must be recycled once its values have been read.
      a.recycle();
    }

    public LayoutParams(LayoutParams source) {
      super(source);
      this.gravity = source.gravity;
    }

    public LayoutParams(ViewGroup.LayoutParams source) {
      // A generic source carries no gravity, so the field keeps its NO_GRAVITY initialiser.
      super(source);
    }
  }
}
