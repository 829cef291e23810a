/*
 * Builds an edit-mode title bar with a start-side button, a centered title and an end-side button,
 * and forwards text, color, visibility, click and accessibility settings to them through setters.
 * The constructor creates and styles all three children from theme attributes and resources, and
 * the bar starts hidden. onLayout both measures and places the children: it gives the two buttons
 * the same width so the title stays centered, then gives the title the width left between them.
 * The line setters store their value and call invalidate only when the value changes.
 */
package app.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import accessibility.AccessibilityHelper;

/**
 * 作为编辑状态下的标题栏
 */
public final class EditToolbarLayout extends ViewGroup {
    /**
     * Kept for resource lookups after construction, such as the locale check in
     * onConfigurationChanged and the setTextAppearance calls.
     */
    public final Context context;
    public AppCompatTextView leftButton;
    public AppCompatTextView rightButton;
    public AppCompatTextView centerTitle;
    /**
     * Starts from a boolean resource read in the constructor; setSecondTitleHorLineVisibility
     * changes it.
     */
    public boolean lineVisible;
    public int lineColor;
    public int lineAlpha;
    /**
     * Upper bound for lineAlpha: setSecondTitleHorLineAlpha scales its 0..1 argument by this
     * value.
     */
    public int lineMaxAlpha;
    public Paint linePaint;
    /**
     * Resource id of the title text color, first read from the title style and then mapped by
     * VGlobalThemeUtils; in night mode the color it resolves to also colors the buttons.
     */
    public int titleColorId = 0;
    /**
     * Built in the constructor from one color, separately from rightTextColors.
     */
    public ColorStateList leftTextColors;
    public ColorStateList rightTextColors;

    /**
     * isNightMode selects the global title color resource and decides whether the buttons reuse
     * the title color (night) or take the theme's edit-button color (day).
     */
    public EditToolbarLayout(Context context, AttributeSet attrs, boolean isNightMode) {
        super(context, attrs, 0, 0);
        this.context = context;
        // Stays hidden until its visibility is changed from outside.
        setVisibility(GONE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        lineVisible = getResources().getBoolean(ToolbarBoolIds.torviria_vtoolbar_drawInEdit_rom13_5);

        context.getResources().getDimensionPixelOffset(DimenRes.torviria_vtoolbar_horizontal_line_height_rom13_5);

        linePaint = new Paint();
        linePaint.setDither(true);
        linePaint.setAntiAlias(true);

        // ViewGroup skips onDraw by default; clearing this flag makes onDraw run after each
        // invalidate().
        setWillNotDraw(false);

        setId(-1);

        // Reads the title's text color from attributes resolved against the
        // vToolBarEditCenterTitleStyle theme attribute, with 0 when none is set; the TypedArray is
        // recycled right after, so it must not be used later.
        TypedArray a = context.obtainStyledAttributes(attrs, ToolbarAttrs.VActionMenuItemView, ToolbarAttrIds.vToolBarEditCenterTitleStyle, 0);
        titleColorId = a.getResourceId(ToolbarAttrs.VActionMenuItemView_android_textColor, 0);
        titleColorId = VGlobalThemeUtils.getGlobalIdentifier(context, titleColorId, isNightMode, "window_Title_Color_light", "color", "vivo");
        a.recycle();

        // The same padding goes on both sides of each button.
        int horizontalPadding = VResUtils.getDimensionPixelSize(context, DimenRes.torviria_vtoolbar_edit_start_padding_rom13_5);
        VResUtils.getDimensionPixelSize(context, DimenRes.torviria_vtoolbar_edit_center_margin_startend_rom13_5);
        int titleMinWidth = VResUtils.getDimensionPixelSize(context, DimenRes.torviria_vtoolbar_text_touch_area_min_width_rom13_5);
        // Minimum touch area; both buttons get this height and width as lower bounds.
        int centerBtnMinHeight = VResUtils.getDimensionPixelSize(context, DimenRes.torviria_vtoolbar_touch_area_min_height_rom13_5);
        int centerBtnMinWidth = VResUtils.getDimensionPixelSize(context, DimenRes.torviria_vtoolbar_text_touch_area_min_width_rom13_5);

        // Children are added in the order left button, title, right button; onLayout reaches them
        // through the fields, not by index.
        leftButton = new AppCompatTextView(context, null, ToolbarAttrIds.vToolBarEditButtonStyle);
        leftButton.setId(IdRes.toolbar_left_button);
        leftButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        leftButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // Button labels wrap to at most two lines and end in an ellipsis beyond that.
        leftButton.setMaxLines(2);
        leftButton.setEllipsize(TextUtils.TruncateAt.END);
        leftButton.setMinHeight(centerBtnMinHeight);
        leftButton.setMinWidth(centerBtnMinWidth);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(leftButton, params1);


        centerTitle = new AppCompatTextView(context, null, ToolbarAttrIds.vToolBarEditCenterTitleStyle);
        centerTitle.setId(IdRes.toolbar_center_title);
        centerTitle.setGravity(Gravity.CENTER);
        // Title line limit comes from an integer resource; setMaxLines can raise or lower it
        // later.
        centerTitle.setMaxLines(VResUtils.getInteger(context, IntegerRes.torviria_vtoolbar_title_maxlines_rom13_5));
        centerTitle.setEllipsize(TextUtils.TruncateAt.END);
        centerTitle.setMinWidth(titleMinWidth);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(centerTitle, params2);

        rightButton = new AppCompatTextView(context, null, ToolbarAttrIds.vToolBarEditButtonStyle);
        rightButton.setId(IdRes.toolbar_right_button);
        rightButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        rightButton.setMaxLines(2);
        rightButton.setEllipsize(TextUtils.TruncateAt.END);
        rightButton.setMinHeight(centerBtnMinHeight);
        rightButton.setMinWidth(centerBtnMinWidth);
        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(rightButton, params3);


        /**
         * 配置相关按钮属性
         */
        VLogUtils.i("EditLayout", "ensureFinishedInflate: ");
        // The title color is resolved first; in night mode that same color feeds the buttons,
        // otherwise the theme's edit-button color replaces it, falling back to the theme main
        // color.
        int centerTitleTextColor = VResUtils.getColor(context, titleColorId);
        VViewUtils.setTextColor(centerTitle, centerTitleTextColor);
        if (!isNightMode) {
            centerTitleTextColor = VThemeIconUtils.getThemeColor(context, "torviria.toolbar.edit_button_text_color", VThemeIconUtils.getThemeMainColor(context));
        }
        // Each button gets its own state list, built from the one color chosen above.
        leftTextColors = VViewUtils.generateStateListColorsByColor(centerTitleTextColor);
        rightTextColors = VViewUtils.generateStateListColorsByColor(centerTitleTextColor);
        VViewUtils.setTextColor(leftButton, leftTextColors);
        VViewUtils.setTextColor(rightButton, rightTextColors);
        VTextWeightUtils.setTextWeight75(leftButton);
        VTextWeightUtils.setTextWeight75(centerTitle);
        VTextWeightUtils.setTextWeight75(rightButton);
        VViewUtils.setClickAnimByTouchListener(leftButton);
        VViewUtils.setClickAnimByTouchListener(rightButton);

        // 处理字体ellipsize
        if (VResUtils.isLanguageChinaSimple(context)) {
            centerTitle.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            centerTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }

        // The bar takes focus while the title cannot, so the title setters also push their text to
        // the bar through AccessibilityHelper.
        this.setFocusable(true);

        centerTitle.setFocusable(false);
        centerTitle.setClickable(false);

        // Both buttons are reported to accessibility services as buttons rather than plain text
        // views.
        leftButton.setAccessibilityDelegate(new LeftButtonAccessibilityDelegate());
        rightButton.setAccessibilityDelegate(new RightButtonAccessibilityDelegate());
    }

    public TextView getCenterTitle() {
        return centerTitle;
    }

    public CharSequence getCenterTitleViewText() {
        return centerTitle.getText();
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public CharSequence getLeftButtonText() {
        return leftButton.getText();
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public CharSequence getRightButtonText() {
        return rightButton.getText();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (VResUtils.isLanguageChinaSimple(context)) {
            centerTitle.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            centerTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = getWidth();
        int h = getHeight();
        int pL = getPaddingLeft();
        int pR = getPaddingRight();
        int pT = getPaddingTop();
        int pB = getPaddingBottom();
        int bottomH = h - pT - pB;
        int topH = bottomH;
        int right = w - pR;
        int minWidth = this.centerTitle.getMinWidth();
        int maxDif = 0;
        // Half of the width left after reserving the title's minimum width; each button is
        // measured against this cap.
        maxDif = (w - pL - pR - minWidth) / 2;
        LayoutParams vSLayoutParams = leftButton.getLayoutParams();
        // WRAP_CONTENT against an EXACTLY parent spec yields AT_MOST maxDif, so a long label wraps
        // or ellipsizes instead of exceeding the cap; the right button reuses these specs, so both
        // get the same limits.
        int leftWidthSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(maxDif, MeasureSpec.EXACTLY), 0, vSLayoutParams.width);
        int leftHeightSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(bottomH, MeasureSpec.EXACTLY), 0, vSLayoutParams.height);
        leftButton.measure(leftWidthSpec, leftHeightSpec);
        rightButton.measure(leftWidthSpec, leftHeightSpec);
        int leftBtnWidth = leftButton.getMeasuredWidth();
        int rightBtnWidth = rightButton.getMeasuredWidth();
        // The narrower button is re-measured at exactly the wider one's width so both side slots
        // match. Example: left 300 and right 200 leave both at 300.
        if (leftBtnWidth > rightBtnWidth) {
            LayoutParams layoutParams = rightButton.getLayoutParams();
            // A non-negative child dimension makes getChildMeasureSpec return EXACTLY that size.
            int widthSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(leftBtnWidth, MeasureSpec.EXACTLY), 0, leftBtnWidth);
            int heightSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(topH, MeasureSpec.EXACTLY), 0, layoutParams.height);
            rightButton.measure(widthSpec, heightSpec);
        } else if (leftBtnWidth < rightBtnWidth) {
            LayoutParams layoutParams = leftButton.getLayoutParams();
            int widthSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(rightBtnWidth, MeasureSpec.EXACTLY), 0, rightBtnWidth);
            int heightSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(topH, MeasureSpec.EXACTLY), 0, layoutParams.height);
            leftButton.measure(widthSpec, heightSpec);
        }
        final View vSView = leftButton;
        int height = vSView.getMeasuredHeight();
        int width = vSView.getMeasuredWidth();
        // Buttons are centered vertically within the full height, not the padded height.
        int vSTop = (h - height) / 2;
        vSView.layout(pL, vSTop, pL + width, vSTop + height);
        final View vew = rightButton;
        int vewHeight = vew.getMeasuredHeight();
        int vewWidth = vew.getMeasuredWidth();
        int vewTop = (h - vewHeight) / 2;
        // The right button sits flush against the end padding.
        vew.layout(right - vewWidth, vewTop, right, vewTop + vewHeight);

        /**
         * onMeasure操作
         */
        int availableWidth = getWidth() - pL - pR - leftButton.getMeasuredWidth() - rightButton.getMeasuredWidth();
        LayoutParams layoutParams = centerTitle.getLayoutParams();
        // The title gets exactly the width between the two buttons; with width 1080 and two
        // 300-wide buttons that is 480. Because each button is capped at maxDif, this is normally
        // at least the title's minimum width.
        int widthSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY), 0, availableWidth);
        int heightSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(topH, MeasureSpec.EXACTLY), 0, layoutParams.height);
        centerTitle.measure(widthSpec, heightSpec);


        /**
         * onLayout操作
         */
        final int autoWidth = centerTitle.getMeasuredWidth();
        final int autoHeight = centerTitle.getMeasuredHeight();
        final int autoTop = (h - autoHeight) / 2;
        final int minSearchWidth = centerTitle.getMinWidth();
        int availableSearchWidth = super.getWidth() - pL - pR - leftButton.getMeasuredWidth() - rightButton.getMeasuredWidth();
        int realAutoWidth = autoWidth;
        // The width is first capped at the space between the buttons and then raised to the
        // minimum width, so the minimum wins if the two conflict.
        if (realAutoWidth > availableSearchWidth) {
            realAutoWidth = availableSearchWidth;
        } else if (realAutoWidth < minSearchWidth) {
            realAutoWidth = minSearchWidth;
        }
        // The title starts where the left button ends: the left padding plus its measured width.
        centerTitle.layout(pL + width, autoTop, pL + width + realAutoWidth, autoTop + autoHeight);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the default View measuring, which does not measure children; onLayout measures
        // them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCenterTitleContentDescription(String str) {
        // Also updates the accessibility text of the whole bar, which holds focus in place of the
        // title.
        this.centerTitle.setContentDescription(str);
        AccessibilityHelper.updateAccessibilityText(this, str);
    }

    public void setCenterTitleText(CharSequence text) {
        // Keeps the bar's accessibility text in step with the visible title.
        this.centerTitle.setText(text);
        AccessibilityHelper.updateAccessibilityText(this, text);
    }

    public void setCenterTitleTextAppearance(int resId) {
        centerTitle.setTextAppearance(context, resId);
    }

    public void setCenterTitleTextColor(int color) {
        centerTitle.setTextColor(color);
    }

    public void setFontScaleLevel_CenterButton(int isLock) {
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, centerTitle, isLock);
    }

    public void setFontScaleLevel_LeftButton(int isLock) {
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, leftButton, isLock);
    }

    public void setFontScaleLevel_RightButton(int isLock) {
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, rightButton, isLock);
    }

    public void setLeftButtonAlpha(float alpha) {
        leftButton.setAlpha(alpha);
    }

    public void setLeftButtonBackground(int resId) {
        leftButton.setBackgroundResource(resId);
    }

    public void setLeftButtonClickListener(View.OnClickListener onClickListener) {
        leftButton.setOnClickListener(onClickListener);
    }

    public void setLeftButtonContentDescription(String str) {
        leftButton.setContentDescription(str);
    }

    public void setLeftButtonEnable(boolean isEnable) {
        leftButton.setEnabled(isEnable);
    }

    public void setLeftButtonText(CharSequence text) {
        leftButton.setText(text);
    }

    public void setLeftButtonTextAppearance(int resId) {
        leftButton.setTextAppearance(context, resId);
    }

    public void setLeftButtonTextColor(int color) {
        // Turns the single color into a state list the same way the constructor does, whereas
        // setCenterTitleTextColor applies a plain color.
        ColorStateList colorStateList = VViewUtils.generateStateListColorsByColor(color);
        leftButton.setTextColor(colorStateList);
    }

    public void setLeftButtonVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setMaxEms(int maxems) {
        centerTitle.setMaxEms(maxems);
    }

    public void setMaxLines(int maxLines) {
        // Zero or negative values are ignored, leaving the previous limit in place.
        if (maxLines > 0) {
            centerTitle.setMaxLines(maxLines);
        }
    }

    public void setRightButtonAlpha(float alpha) {
        rightButton.setAlpha(alpha);
    }

    public void setRightButtonClickListener(View.OnClickListener onClickListener) {
        rightButton.setOnClickListener(onClickListener);
    }

    public void setRightButtonContentDescription(String str) {
        rightButton.setContentDescription(str);
    }

    public void setRightButtonEnable(boolean isEnable) {
        rightButton.setEnabled(isEnable);
    }

    public void setRightButtonText(CharSequence text) {
        rightButton.setText(text);
    }

    public void setRightButtonTextAppearance(int resId) {
        rightButton.setTextAppearance(context, resId);
    }

    public void setRightButtonTextColor(int color) {
        ColorStateList colorStateList = VViewUtils.generateStateListColorsByColor(color);
        rightButton.setTextColor(colorStateList);
    }

    public void setRightButtonVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setSecondTitleHorLineAlpha(float alpha) {
        // Arguments outside 0..1 are ignored.
        if (alpha < 0.0f || alpha > 1.0f) {
            return;
        }
        // Scales to 0..lineMaxAlpha and rounds; for example, with lineMaxAlpha 255, an alpha of
        // 0.5 gives round(127.5) = 128.
        int i = Math.round(lineMaxAlpha * alpha);
        // Redraws only when the rounded value actually changes.
        if (lineAlpha == i) {
            return;
        }
        lineAlpha = i;
        invalidate();
    }

    public void setSecondTitleHorLineColor(int i) {
        if (lineColor == i) {
            return;
        }
        lineColor = i;
        invalidate();
    }

    public void setSecondTitleHorLineVisibility(boolean z) {
        if (lineVisible == z) {
            return;
        }
        lineVisible = z;
        invalidate();
    }

    public void setTwoButtonsTextColorStateList(int anInt) {
        // Both buttons share one state list here, unlike the constructor, which builds a separate
        // list for each.
        ColorStateList vPreferencePressColor = VViewUtils.generateStateListColorsByColor(anInt);
        VViewUtils.setTextColor(leftButton, vPreferencePressColor);
        VViewUtils.setTextColor(rightButton, vPreferencePressColor);
    }
}
