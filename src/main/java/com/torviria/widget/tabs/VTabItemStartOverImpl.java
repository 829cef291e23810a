/*
 * Tab item that animates between a normal and a selected look, driven by one progress value
 * running from 0 for normal to 1 for selected. setSelected starts a ValueAnimator in the matching
 * direction, and each animation frame stores progress and calls refreshStyle. refreshStyle blends
 * the text colour and, for animType 0, also scales and widens the text; onDraw draws an indicator
 * line under the text from the same progress. A text watcher measures the widths both steps use
 * whenever the text changes. The text view is only found in onFinishInflate, so the colour and
 * style methods need inflation to have finished.
 */
package com.torviria.widget.tabs;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;

import java.util.Locale;

import tablayout.ColorRes;
import tablayout.DimenRes;
import tablayout.TabIds;
import tablayout.TabItemView;

public class VTabItemStartOverImpl extends FrameLayout implements TabItemView {
    /**
     * Read once in the constructor; when true, onFinishInflate replaces the colours from the
     * layout with theme colours.
     */
    public boolean applyGlobalTheme;
    public int indicatorOffsetY;
    public AppCompatTextView tabTextView;
    public ValueAnimator deselectAnimator;
    public final Context mContext;
    public ValueAnimator selectAnimator;
    /**
     * Pixel text sizes at the two ends of the animation; their ratio sets the largest scale in
     * refreshStyle.
     */
    public float selectTextSize;
    public int selectedTextColor;
    public int normalTextColor;
    /**
     * 0 is fully normal and 1 fully selected; written by the animators and read by refreshStyle
     * and onDraw.
     */
    public float progress = 0.0f;
    /**
     * 0 scales the text and draws the indicator from the text's left; 1 keeps the text size and
     * draws a centred indicator.
     */
    public int animType = 0;
    /**
     * When positive, replaces the measured text width as the indicator length for animType 1.
     */
    public int lineWidth = 0;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final Paint indicatorPaint = new Paint(1);
    public int animationDuration = 300;
    public final PathInterpolator interpolator = new PathInterpolator(0.36f, 0.3f, 0.1f, 1.0f);
    public float normalTextSize;
    /**
     * Text widths at the normal and selected sizes, measured by the text watcher; the two are
     * equal under animType 1.
     */
    public float normalTextWidth;
    public float selectedTextWidth;
    /**
     * Current text scale, 1 at progress 0.
     */
    public float textScale;

    public VTabItemStartOverImpl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.applyGlobalTheme = false;
        this.mContext = context;
        this.normalTextSize = getResources().getDimensionPixelOffset(tabsupport.DimenRes.torviria_vtablayout_item_normal_text_size);
        this.selectTextSize = getResources().getDimensionPixelOffset(tabsupport.DimenRes.torviria_vtablayout_item_select_text_size);
        // The indicator height depends on whether the merged ROM version is at least 14.
        boolean isGreaterOrEqual = VRomVersionUtils.getMergedRomVersion(context) >= 14.0f;
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(isGreaterOrEqual
                ? DimenRes.torviria_vtablayout_item_indicator_height_rom14_0
                : DimenRes.torviria_vtablayout_item_indicator_height_rom13_0);
        this.indicatorPaint.setStrokeWidth(dimensionPixelOffset);
        this.indicatorPaint.setColor(context.getColor(ColorRes.torviria_vtablayout_item_indicator_color_rom13_0));
        this.indicatorOffsetY = getResources().getDimensionPixelOffset(tabsupport.DimenRes.torviria_vtablayout_item_indicator_offset);
        this.applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(this.mContext);
        // A FrameLayout skips onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
    }

    public final void refreshStyle() {
        int normalColor = this.normalTextColor;
        int selectedColor = this.selectedTextColor;
        // Colour blending clamps progress to [0,1]; the scale and width below use the raw value.
        float fraction = this.progress < 0.0f ? 0.0f : this.progress;
        if (fraction > 1.0f) {
            fraction = 1.0f;
        }
        // Blend each ARGB channel between the normal and the selected colour.
        float normalAlpha = (normalColor >> 24) & 255;
        float normalRed = (normalColor >> 16) & 255;
        float normalGreen = (normalColor >> 8) & 255;
        float normalBlue = normalColor & 255;
        float selectedRed = (selectedColor >> 16) & 255;
        float selectedGreen = (selectedColor >> 8) & 255;
        float selectedBlue = selectedColor & 255;
        // Each channel moves linearly with the fraction; from opaque black to opaque red at 0.5,
        // red becomes round(127.5) = 128 while alpha stays 255 and green and blue stay 0.
        int alphaRedGreen =
                Math.round((((selectedColor >> 24) & 255) - normalAlpha) * fraction + normalAlpha) << 24
                | Math.round((selectedRed - normalRed) * fraction + normalRed) << 16
                | Math.round((selectedGreen - normalGreen) * fraction + normalGreen) << 8;
        this.tabTextView.setTextColor(Math.round((selectedBlue - normalBlue) * fraction + normalBlue) | alphaRedGreen);
        if (this.animType == 0) {
            // Scale runs from 1 to selectTextSize/normalTextSize; with sizes 30 and 36 px at
            // progress 0.5 it is 6/30*0.5+1 = 1.1.
            this.textScale = (((this.selectTextSize - this.normalTextSize) / this.normalTextSize) * this.progress) + 1.0f;
            // The pivot is the start edge (the right edge in right-to-left locales) at the
            // baseline, so the text keeps its start edge and baseline in place while it scales.
            this.tabTextView.setPivotX(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1 ? this.tabTextView.getWidth() : 0.0f);
            this.tabTextView.setPivotY(this.tabTextView.getBaseline());
            this.tabTextView.setScaleX(this.textScale);
            this.tabTextView.setScaleY(this.textScale);
            // Width moves between the two measured widths, so layout space follows the scaled
            // text.
            this.tabTextView.setWidth((int) ((this.selectedTextWidth - this.normalTextWidth) * this.progress + this.normalTextWidth));
        }
        // The new width and scale only reach the parent's layout after a new pass, and onMeasure
        // also reads the current scale.
        requestLayout();
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTextView() {
        return this.tabTextView;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The indicator sits indicatorOffsetY below the text view's bottom.
        float bottom = this.tabTextView.getBottom() + this.indicatorOffsetY;
        if (this.animType == 0) {
            float left = this.tabTextView.getLeft();
            // While selected, the end follows progress, so the line grows as selection runs; while
            // not selected, it follows textScale and fades with progress. For example, a 100 px
            // selected width at progress 0.4 ends the line at x 40.
            float scale = isSelected() ? this.progress : this.textScale;
            float lineEnd = this.selectedTextWidth * scale;
            this.indicatorPaint.setAlpha(isSelected() ? 255 : (int) (this.progress * 255.0f));
            canvas.drawLine(left, bottom, lineEnd, bottom, this.indicatorPaint);
        } else if (this.animType == 1) {
            if (this.lineWidth > 0) {
                // Copied into normalTextWidth on every draw, so a positive lineWidth wins over the
                // width the text watcher measured.
                this.normalTextWidth = this.lineWidth;
            }
            float textWidth = this.normalTextWidth;
            // The line is centred on the text view: with a 120 px text view and an 80 px length it
            // starts at 20 and ends at 60 when selected at progress 0.5, and while deselecting it
            // spans 20 to 100 and fades with progress.
            float lineStart = (this.tabTextView.getWidth() - textWidth) / 2.0f;
            float lineEnd = isSelected() ? lineStart + (this.progress * textWidth) : textWidth + lineStart;
            this.indicatorPaint.setAlpha(isSelected() ? 255 : (int) (this.progress * 255.0f));
            canvas.drawLine(lineStart, bottom, lineEnd, bottom, this.indicatorPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(TabIds.tab_text);
        this.tabTextView = appCompatTextView;
        // Normal is the enabled state and selected the enabled-and-selected state of the text's
        // colour list, each falling back to the current text colour.
        this.normalTextColor = appCompatTextView.getTextColors().getColorForState(FrameLayout.ENABLED_STATE_SET, this.tabTextView.getCurrentTextColor());
        int colorForState = this.tabTextView.getTextColors().getColorForState(FrameLayout.ENABLED_SELECTED_STATE_SET, this.tabTextView.getCurrentTextColor());
        this.selectedTextColor = colorForState;
        if (this.applyGlobalTheme) {
            // Global theme colours looked up by resource name replace the ones from the layout.
            this.selectedTextColor = VResUtils.getColor(this.mContext, VGlobalThemeUtils.getGlobalIdentifier(this.mContext, "text_menu_color", "color", "vivo"));
            this.normalTextColor = VResUtils.getColor(this.mContext, VGlobalThemeUtils.getGlobalIdentifier(this.mContext, "vigour_tmbsel_text_color_light", "color", "vivo"));
            VResUtils.getColor(this.mContext, VGlobalThemeUtils.getGlobalIdentifier(this.mContext, "vigour_tmbtoast_bground_color_light", "color", "vivo"));
        }
        VTextWeightUtils.setTextWeight65(this.tabTextView);
        this.tabTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                VTabItemStartOverImpl vTabItemStartOverImpl = VTabItemStartOverImpl.this;
                // animType 0 measures the text at both sizes by setting the paint's size in turn,
                // ending on the normal size, then gives the view the width that matches the
                // current selection.
                if (vTabItemStartOverImpl.animType == 0) {
                    vTabItemStartOverImpl.tabTextView.getPaint().setTextSize(vTabItemStartOverImpl.selectTextSize);
                    vTabItemStartOverImpl.selectedTextWidth = vTabItemStartOverImpl.tabTextView.getPaint().measureText(vTabItemStartOverImpl.tabTextView.getText().toString());
                    vTabItemStartOverImpl.tabTextView.getPaint().setTextSize(vTabItemStartOverImpl.normalTextSize);
                    vTabItemStartOverImpl.normalTextWidth = vTabItemStartOverImpl.tabTextView.getPaint().measureText(vTabItemStartOverImpl.tabTextView.getText().toString());
                    vTabItemStartOverImpl.tabTextView.setWidth((int) (vTabItemStartOverImpl.isSelected() ? vTabItemStartOverImpl.selectedTextWidth : vTabItemStartOverImpl.normalTextWidth));
                } else if (vTabItemStartOverImpl.animType == 1) {
                    // animType 1 never scales, so both widths are the normal-size width.
                    vTabItemStartOverImpl.tabTextView.getPaint().setTextSize(vTabItemStartOverImpl.normalTextSize);
                    float measureText = vTabItemStartOverImpl.tabTextView.getPaint().measureText(vTabItemStartOverImpl.tabTextView.getText().toString());
                    vTabItemStartOverImpl.normalTextWidth = measureText;
                    vTabItemStartOverImpl.selectedTextWidth = measureText;
                    vTabItemStartOverImpl.tabTextView.setWidth((int) measureText);
                }
                // The new width needs a layout pass.
                vTabItemStartOverImpl.requestLayout();
            }
        });
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Before inflation, or while not selected, the default size stands.
        if (this.tabTextView == null || !isSelected()) {
            return;
        }
        // Height grows with the vertical text scale so the enlarged text fits; 40 px at scale 1.2
        // becomes 48 px.
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredHeight() * this.tabTextView.getScaleY()));
    }

    /**
     * Read later by refreshStyle, onDraw and the text watcher; the current widths are not
     * remeasured here.
     */
    public void setAnimType(int i) {
        this.animType = i;
    }

    /**
     * Existing animators are updated now, and setSelected also applies the duration on every
     * start.
     */
    public void setAnimationDuration(int i) {
        this.animationDuration = i;
        if (this.selectAnimator != null) {
            this.selectAnimator.setDuration(i);
        }
        if (this.deselectAnimator != null) {
            this.deselectAnimator.setDuration(i);
        }
    }

    public void setColors(ColorStateList colorStateList) {
        // Needs tabTextView, so it only works after onFinishInflate; refreshStyle then reapplies
        // the colour for the current progress.
        this.normalTextColor = colorStateList.getColorForState(FrameLayout.ENABLED_STATE_SET, this.tabTextView.getCurrentTextColor());
        this.selectedTextColor = colorStateList.getColorForState(FrameLayout.ENABLED_SELECTED_STATE_SET, this.tabTextView.getCurrentTextColor());
        refreshStyle();
    }

    public void setIcon(Drawable drawable) {
    }

    public void setIndicatorColor(int i) {
        this.indicatorPaint.setColor(i);
        invalidate();
    }

    public void setIndicatorHeight(int i) {
        this.indicatorPaint.setStrokeWidth(i);
        invalidate();
    }

    public void setIndicatorOffsetY(int i) {
        this.indicatorOffsetY = i;
        invalidate();
    }

    public void setLineWidth(int i) {
        this.lineWidth = i;
        invalidate();
    }

    @Override
    public void setSelected(final boolean z) {
        // Repeated calls with the same state return early, so a running animation is not
        // restarted.
        if (z == isSelected()) {
            return;
        }
        final PathInterpolator pathInterpolator = this.interpolator;
        if (z) {
            // Animators are created on first use and reused, and both listeners write the same
            // progress field.
            if (this.selectAnimator == null) {
                ValueAnimator valueAnimator = new ValueAnimator();
                this.selectAnimator = valueAnimator;
                valueAnimator.setInterpolator(pathInterpolator);
                this.selectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator valueAnimator2) {
                        float floatValue = ((Float) valueAnimator2.getAnimatedValue("progress")).floatValue();
                        VTabItemStartOverImpl.this.progress = floatValue;
                        VTabItemStartOverImpl.this.refreshStyle();
                    }
                });
            }
            // The opposite animator is cancelled so the two don't both write progress.
            ValueAnimator valueAnimator2 = this.deselectAnimator;
            if (valueAnimator2 != null && valueAnimator2.isRunning()) {
                this.deselectAnimator.cancel();
            }
            // Selection always starts from 0, wherever a cancelled deselection left progress.
            PropertyValuesHolder ofFloat = PropertyValuesHolder.ofFloat("progress", 0.0f, 1.0f);
            this.selectAnimator.setValues(ofFloat);
            this.selectAnimator.setDuration(this.animationDuration);
            this.selectAnimator.start();
        } else {
            if (this.deselectAnimator == null) {
                ValueAnimator valueAnimator3 = new ValueAnimator();
                this.deselectAnimator = valueAnimator3;
                valueAnimator3.setInterpolator(pathInterpolator);
                this.deselectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator valueAnimator4) {
                        float floatValue = ((Float) valueAnimator4.getAnimatedValue("progress")).floatValue();
                        VTabItemStartOverImpl.this.progress = floatValue;
                        VTabItemStartOverImpl.this.refreshStyle();
                    }
                });
            }
            ValueAnimator valueAnimator4 = this.selectAnimator;
            if (valueAnimator4 != null && valueAnimator4.isRunning()) {
                this.selectAnimator.cancel();
            }
            // Deselection always runs from 1 down to 0 in the same way.
            PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat("progress", 1.0f, 0.0f);
            this.deselectAnimator.setValues(ofFloat2);
            this.deselectAnimator.setDuration(this.animationDuration);
            this.deselectAnimator.start();
        }
        super.setSelected(z);
    }

    public void setText(CharSequence charSequence) {
        // Ignored until inflation has found the text view.
        if (this.tabTextView != null) {
            this.tabTextView.setText(charSequence);
        }
    }
}
