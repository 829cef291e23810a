/*
 * Drawable that paints one prebuilt shadow bitmap scaled to its bounds. draw works out a scale
 * from the bounds width and the bitmap's margin around the item, then draws the bitmap so its item
 * centre lands on the bounds centre. Alpha and the colour filter go to the shared Paint.
 */
package widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws the shared selector-item shadow behind one item. The bitmap holds the shadow of an item
 * of size itemSize centred at (centerX, centerY); it is scaled with the item as the item grows
 * and shrinks, and kept centred in the bounds.
 */
public class ShadowDrawable extends Drawable {
    public static int shadowType;
    private final Bitmap bitmap;
    private final float centerX;
    private final float centerY;
    private final float itemSize;
    /**
     * Bitmap filtering smooths the shadow when it is scaled.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ShadowDrawable(Bitmap bitmap, float centerX, float centerY, float itemSize) {
        this.bitmap = bitmap;
        this.centerX = centerX;
        this.centerY = centerY;
        this.itemSize = itemSize;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn without a bitmap or with itemSize 0 or less; this also keeps the
        // division below from dividing by zero.
        if (bitmap == null || itemSize <= 0) {
            return;
        }
        Rect bounds = getBounds();
        // The bounds are the item plus the same margins the bitmap has around its item.
        float scale = (bounds.width() - (bitmap.getWidth() - itemSize)) / itemSize;
        // Example: a 140 px bitmap around a 100 px item has 40 px of margin, so bounds 160 px wide
        // give (160 − 40) / 100 = 1.2. Height uses the same scale.
        canvas.save();
        canvas.translate(bounds.exactCenterX(), bounds.exactCenterY());
        canvas.scale(scale, scale);
        // After the translate, drawing at (-centerX, -centerY) puts the bitmap's item centre on
        // the bounds centre; restore then drops the transform.
        canvas.drawBitmap(bitmap, -centerX, -centerY, paint);
        canvas.restore();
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
