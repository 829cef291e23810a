/*
 * Blue speech-bubble container. dispatchDraw paints a rounded rectangle with a small downward tail
 * near the leading bottom corner, then draws the children over it. dismiss plays a combined shrink
 * and fade toward that corner. The animating flag blocks overlapping dismissals, and the end
 * listener receives this view.
 */
package com.vivo.livewallpaper.behavior.settings.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import app.receiver.BehaviorUtils;

import widgets.AnimationEndListener;

public class BehaviorPopMessageView extends FrameLayout {
    /**
     * Set when a dismiss starts; dismiss returns early while it is true.
     */
    public boolean animating = false;
    public final Paint paint = new Paint();


    public BehaviorPopMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setLeftOffset(int offset) {

    }

    public void setBottomOffset(int offset) {

    }

    //收起弹窗
    public final void dismiss() {
        if (getVisibility() == GONE) {
            return;
        }
        if (animating) {
            return;
        }
        animating = true;
        // The pivot sits at 10% of the width (90% in right-to-left layouts) and at the bottom
        // edge, near the tail. For a 200 px width, that is x = 20, or 180 in RTL.
        float value = 0.1f;
        if (BehaviorUtils.isRtl()) {
            value = 0.9f;
        }
        Animation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, value, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        animation.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 0.1f));

        Animation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 0.1f));
        alphaAnim.setDuration(300);

        // false gives each child animation its own interpolator instead of a shared one.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnim);
        animationSet.setAnimationListener(new AnimationEndListener(this));
        startAnimation(animationSet);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // arrowSpread is the tail's vertical depth and arrowHeight is its base width.
        int arrowSpread = BehaviorUtils.dpToPx(getContext(), 8);
        int arrowHeight = BehaviorUtils.dpToPx(getContext(), 14);
        int radius = BehaviorUtils.dpToPx(getContext(), 5);
        int backgroundColor = 0xff579cf8;
        //rountRect
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        int w = canvas.getWidth();
        // The rectangle stops arrowSpread above the bottom, leaving room for the tail.
        int h = canvas.getHeight() - arrowSpread;
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        //triangle
        int startX = BehaviorUtils.dpToPx(getContext(), 8);

        if (BehaviorUtils.isRtl()) {
            // Mirrors the tail to the right edge. At a density of 1 and width 300, startX becomes
            // 300 - 8 - 14 = 278, so the tail spans 278 to 292.
            startX = w - startX - arrowHeight;
        }
        Path path = new Path();
        path.moveTo(startX, h);
        path.lineTo((float) (arrowHeight / 2 + startX), h + arrowSpread);
        path.lineTo(startX + arrowHeight, h);
        canvas.drawPath(path, paint);

        // Children are drawn last, so they sit on top of the bubble.
        super.dispatchDraw(canvas);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
