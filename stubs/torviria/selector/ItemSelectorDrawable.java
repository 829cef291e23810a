/*
 * Every state change triggers a redraw, and draw fills the whole bounds with the colour the
 * ColorStateList gives for the current state; setSelectorColor can replace that list at any time.
 */
package torviria.selector;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the vendor list row background: it fills the row with its selector colour for the
 * row's state (by default a light grey while pressed or selected, nothing otherwise).
 */
public class ItemSelectorDrawable extends Drawable {
    private static final int[][] STATES = {{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList colors;

    public ItemSelectorDrawable(Context context) {
        this(context, 0x1F000000);
    }

    public ItemSelectorDrawable(Context context, int color) {
        colors = new ColorStateList(STATES, new int[]{color, color, 0});
    }

    public void setSelectorColor(ColorStateList colors) {
        this.colors = colors;
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(colors.getColorForState(getState(), 0));
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
