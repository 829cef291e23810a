/*
 * Thin vertical gauge of height maxHeight, centered in the view and tilted 15 degrees. The lower
 * percent share is painted white and the rest in the background color. setPercent stores the value
 * and invalidates the view, so onDraw repaints it.
 */
package com.vivo.livewallpaper.behavior.settings.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.receiver.BehaviorUtils;

import com.vivo.livewallpaper.behaviormountain.R;

import res.Styleable;

public class BehaviorProgressBarView extends View {
    public Paint progressPaint;
    public Paint backgroundPaint;
    /**
     * A fraction drawn as a share of maxHeight. It is not clamped, so values outside 0 to 1 draw
     * past the bar's ends.
     */
    public float percent = 0;
    public int viewWidth;
    public int viewHeight;
    /**
     * Both defaults are replaced in the constructor by 3 dp and 20 dp in pixels.
     */
    public int barWidth = 9;
    public int maxHeight = 60;


    public BehaviorProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        progressPaint.setColor(getResources().getColor(R.color.white, context.getTheme()));
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(10);
        backgroundPaint.setColor(getResources().getColor(R.color.progressBar_background, context.getTheme()));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(10);
        barWidth = BehaviorUtils.dpToPx(context, 3);
        maxHeight = BehaviorUtils.dpToPx(context, 20);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.BasisView);
        typedArray.recycle();
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a view 100 px high, maxHeight 20 and percent 0.25, the fill runs from y 55 to 60
        // and the background from 40 to 55.
        float scale = percent;

        viewWidth = getWidth();
        viewHeight = getHeight();
        // Rotates around the view center, so the bar stays centered while tilted.
        canvas.rotate(15, (float) viewWidth / 2, (float) viewHeight / 2);
        //进度条
        canvas.drawRect((float) (viewWidth - barWidth) / 2,
                (float) (viewHeight + maxHeight) / 2 - maxHeight * scale,
                (float) (viewWidth + barWidth) / 2,
                (float) (viewHeight + maxHeight) / 2, progressPaint);
        //背景
        canvas.drawRect((float) (viewWidth - barWidth) / 2,
                (float) (viewHeight - maxHeight) / 2,
                (float) (viewWidth + barWidth) / 2,
                (float) (viewHeight + maxHeight) / 2 - maxHeight * scale, backgroundPaint);

    }

}
