/*
 * Animator listener that maps the running fraction onto an array of pixel text sizes and clears
 * the layout's animating flag on the last frame.
 */
package tabsupport;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.widget.TextView;

import com.torviria.widget.tabs.VTabLayout;

/** Steps the tab text through the precomputed sizes as the animation runs. */
public final class TabTextSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final VTabLayout layout;
    private final TextView textView;
    private final float[] sizes;

    public TabTextSizeUpdateListener(VTabLayout layout, TextView textView, float[] sizes) {
        this.layout = layout;
        this.textView = textView;
        this.sizes = sizes;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // The index is fraction × (length − 1), rounded: with 5 sizes, fraction 0.6 gives
        // round(2.4) = 2 and fraction 1 gives 4. An empty array throws.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizes[Math.round(fraction * (sizes.length - 1))]);
        if (fraction >= 1f) {
            layout.animating = false;
        }
    }
}
