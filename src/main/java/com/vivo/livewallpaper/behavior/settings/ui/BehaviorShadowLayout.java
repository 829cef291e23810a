/*
 * A LinearLayout whose final overrides for measure, draw, layout request and detach each only call
 * the superclass. It therefore behaves like a plain LinearLayout, and subclasses cannot change
 * those steps.
 */
package com.vivo.livewallpaper.behavior.settings.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BehaviorShadowLayout extends LinearLayout {

    public BehaviorShadowLayout(Context context, AttributeSet attrs) {
        // Passing 0 as the default style attribute applies no theme-supplied default style.
        super(context, attrs, 0);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void requestLayout() {
        super.requestLayout();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
