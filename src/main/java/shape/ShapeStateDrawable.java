/*
 * Subclass of Drawable whose required methods are stubs: draw paints nothing, alpha and color
 * filter are ignored, and getOpacity reports TRANSLUCENT so the view system does not treat it as
 * opaque. The interpolation and the dirty flag are public state for callers to set.
 */
package shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A sheet's background shape, whose corners follow the state's interpolation: fully rounded at 1,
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

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
