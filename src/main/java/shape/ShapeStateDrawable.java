package shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A filled rounded rectangle whose corners follow the state's interpolation: fully rounded at 1,
 * square at 0, as a sheet's top corners flatten when it fills the screen.
 */
public class ShapeStateDrawable extends Drawable {
    /** The drawable's state: how far the corners are rounded, 0 to 1. */
    public static class DrawableState {
        public float interpolation = 1f;
    }

    public final DrawableState drawableState = new DrawableState();
    /** Set when the state changed and the shape must be worked out again on the next draw. */
    public boolean dirty = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float cornerRadius;

    public ShapeStateDrawable(int color, float cornerRadius) {
        paint.setColor(color);
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        if (dirty) {
            rect.set(getBounds());
            dirty = false;
        }
        float radius = cornerRadius * drawableState.interpolation;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        dirty = true;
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
