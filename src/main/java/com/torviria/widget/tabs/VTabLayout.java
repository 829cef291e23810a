/*
 * Extends a base tab strip with two indicator modes chosen by moveType. In mode 0 the base layout
 * draws the indicator and text colors itself. In mode 1 each tab gets an inflated
 * VTabItemStartOverImpl custom view, kept in startOverItems, that draws its own indicator. Most
 * setters check moveType and either update inherited fields or forward the value to every tracked
 * item. The constructor reads sizes and weight from styled attributes, and rom 14+ title-type
 * layouts (type 10) override them; night-mode flips and window visibility refresh system-following
 * colors.
 */
package com.torviria.widget.tabs;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.util.ArrayList;

import tabsupport.ColorRes;
import tabsupport.DimenRes;
import tabsupport.LayoutRes;
import tabsupport.StyleableRes;
import tabsupport.SystemColorCallback;
import tabsupport.TabGlobalLayoutListener;
import tabsupport.TabTextSizeUpdateListener;

import tabbase.BaseTabLayout;

import materialres.AttrRes;

public class VTabLayout extends BaseTabLayout {
    /**
     * Most setters test 0 against any other value: 0 routes a value to the base layout, other
     * values route it to startOverItems.
     */
    public int moveType = 0; // 0原有，1 随手
    /**
     * When false, onTouchEvent swallows every touch; both setEnabled and setScroll write it.
     */
    public boolean scrollEnabled = true;
    /**
     * Holds the custom views created by setMoveType(1). It is cleared on resetTabs and pruned item
     * by item when the mode leaves 1.
     */
    public final ArrayList<VTabItemStartOverImpl> startOverItems = new ArrayList<>();
    /**
     * Passed to VFontSizeLimitUtils for each text tab added afterwards; changing it does not touch
     * tabs that already exist.
     */
    public int fontScaleLevel = 7;

    public final Context context;
    /**
     * Keeps only the night-mode bits, so onConfigurationChanged reacts only when day/night
     * actually flips.
     */
    public int uiMode;
    public boolean followSystemColor;
    /**
     * Last requested animation type, copied into each item that setMoveType(1) inflates.
     */
    public int animType = 0;
    /**
     * Stays -1 unless the attribute or the rom 14 title rule sets it, and is handed to
     * VTextWeightUtils for each added text tab.
     */
    public int textWeight = -1;

    /**
     * One easing curve shared by the text color and text size animations.
     */
    public final static PathInterpolator INDICATOR_INTERPOLATOR = new PathInterpolator(.33f, 0, .67f, 1);

    public VTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, AttrRes.tabStyle);
        followSystemColor = VThemeIconUtils.getFollowSystemColor();
        this.context = context;
        uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.VTabLayout, 0, 0);
        // 10 is both the default and the value that triggers the rom 14+ title size and weight
        // overrides below.
        tabLayoutType = a.getInt(StyleableRes.VTabLayout_tabLayoutType, 10);
        a.getDimensionPixelSize(StyleableRes.VTabLayout_customIndicatorOffset,
                VResUtils.getDimensionPixelSize(context, DimenRes.torviria_vtablayout_item_indicator_offset)); // 未使用属性
        normalTextSize = a.getDimensionPixelSize(StyleableRes.VTabLayout_tabNormalTextSize,
                VResUtils.getDimensionPixelSize(context, DimenRes.torviria_vtablayout_item_normal_text_size));
        selectTextSize = a.getDimensionPixelSize(StyleableRes.VTabLayout_tabSelectedTextSize,
                VResUtils.getDimensionPixelSize(context, DimenRes.torviria_vtablayout_item_select_text_size));
        boolean isRom14 = VRomVersionUtils.getMergedRomVersion(context) >= 14;
        if (isRom14 && tabLayoutType == 10) { // rom14+ 标题型Tab字号
            // Applied after the attributes are read, so sizes given in XML are replaced in this
            // case.
            selectTextSize = VResUtils.getDimensionPixelSize(context, DimenRes.torviria_vtablayout_item_title_select_text_size_rom14_0);
            normalTextSize = VResUtils.getDimensionPixelSize(context, DimenRes.torviria_vtablayout_item_title_normal_text_size_rom14_0);
        }
        textWeight = a.getInt(StyleableRes.VTabLayout_tabTextWeight, textWeight);
        if (isRom14 && tabLayoutType == 10) { // rom14+ 标题型Tab字重为70
            textWeight = 70;
        }
        // Stays -1 when the attribute is absent, and is passed to setContentInsetEnd unchanged
        // either way.
        int contentEndSize = a.getDimensionPixelSize(StyleableRes.VTabLayout_tabContentEnd, -1);
        setContentInsetEnd(contentEndSize);

        // Read as a plain int, not a dimension; -1 keeps the base layout's default height.
        int layoutHeight = a.getInt(StyleableRes.VTabLayout_layoutHeight, -1);
        a.recycle();
        if(layoutHeight != -1){
            setDefaultHeight(layoutHeight);
        }
    }

    @Override
    public final void resetTabs() {
        super.resetTabs();
        startOverItems.clear();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int tempUiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode != tempUiMode) {
            uiMode = tempUiMode;
            // Only colors that follow the system are refreshed, and colors set by the caller are
            // left alone. The resources are resolved again, so the variant for the new night mode
            // is picked up.
            if (!customColorSet && followSystemColor) {
                selectedColor = getContext().getColor(ColorRes.torviria_vtablayout_item_select_color_rom13_0);
                normalColor = getContext().getColor(ColorRes.torviria_vtablayout_item_normal_color_rom13_0);
                // Going through setTabItemColors recolors the mode-1 items as well as the cached
                // colors.
                setTabItemColors(BaseTabLayout.createColorStateList(normalColor, selectedColor));
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnabled) {
            // Returning true consumes the event without passing it to the scroll view, so a drag
            // cannot scroll the strip.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            // Registers the system color callback again each time the window becomes visible.
            VThemeIconUtils.setSystemColorOS4(context, followSystemColor, new SystemColorCallback(this));//打开或关闭跟随系统功能
        }
    }

    /**
     * 设置动画时间
     */
    public void setAnimationDuration(int animationTime) {
        // Mode 0 stores the duration on the base layout. Mode 1 updates only existing items, so
        // the base field keeps its old value.
        if (moveType == 0) {
            animationDuration = animationTime;
        } else {
            for (VTabItemStartOverImpl item : startOverItems) {
                item.setAnimationDuration(animationTime);
            }
        }
    }

    public void setAnimationType(int animationType) {
        if (moveType != 0) {
            for (VTabItemStartOverImpl item : startOverItems) {
                item.setAnimType(animationType);
            }
        }
        // Unlike the duration, the type is stored in every mode, so items inflated later by
        // setMoveType inherit it.
        animType = animationType;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        int tabCount = getTabCount();
        for(int i = 0; i < tabCount; i++){
            Tab tabAt = getTabAt(i);
            if(tabAt == null){
                // The loop stops at the first missing tab, which also skips the scrollEnabled and
                // alpha updates below.
                return;
            }
            tabAt.tabView.setEnabled(enabled);
        }
        scrollEnabled = enabled;
        // A disabled strip dims to 0.3 alpha, or 0.4 at night; for example, setEnabled(false) in
        // night mode gives 0.4.
        float alpha = enabled ? 1.0f : 0.3f;
        if (VThemeIconUtils.isNightMode(context)) {
            alpha = enabled ? 1.0f : 0.4f;
        }
        setAlpha(alpha);
    }

    public void setFollowSystemColor(boolean followSystemColor) {
        // Registers only on an actual change, so repeating the same value does not register the
        // callback again.
        if (this.followSystemColor != followSystemColor) {
            this.followSystemColor = followSystemColor;
            VThemeIconUtils.setSystemColorOS4(context, followSystemColor,new SystemColorCallback(this));//打开或关闭跟随系统功能
        }
    }

    public void setFontScaleLevel(int level) {
        fontScaleLevel = level;
    }

    /**
     * 设置指示器颜色
     *
     * @param selectIndicatorColor 指示器颜色
     */
    public void setIndicatorColor(int selectIndicatorColor) {
        this.indicatorColor = selectIndicatorColor;
        // The base indicator always takes the color; items take it only in mode 1.
        applyIndicatorColor(selectIndicatorColor);
    }

    /**
     * 获取指示器高度
     */
    public int getIndicatorHeight() {
        return this.indicatorHeight;
    }

    /**
     * 设置指示器高度
     *
     * @param indicatorHeight 指示器高度
     */
    public void setIndicatorHeight(int indicatorHeight) {
        if (moveType == 0) {
            // Mode 0 sets the base indicator height; mode 1 updates only items that already exist.
            setSelectedTabIndicatorHeight(indicatorHeight);
        } else {
            for (VTabItemStartOverImpl item : startOverItems) {
                item.setIndicatorHeight(indicatorHeight);
            }
        }
    }

    /**
     * 设置指示器偏移量
     *
     * @param indicatorOffsetY 指示器偏移量
     */
    public void setIndicatorOffsetY(int indicatorOffsetY) {
        if (moveType == 0) {
            // Stores the offset and requests a layout so the base indicator is placed again.
            this.indicatorOffsetY = indicatorOffsetY;
            requestLayout();
        } else {
            for (VTabItemStartOverImpl item : startOverItems) {
                item.setIndicatorOffsetY(indicatorOffsetY);
            }
        }
    }

    /**
     * 设置目前状态类型
     *
     * @param type 0原有，1 随手
     */
    public void setMoveType(int type) {
        // Asking for the current type is a no-op, so repeated calls never inflate duplicate items.
        if (moveType != type) {
            moveType = type;
        } else {
            return;
        }
        int tabCount = getTabCount();
        if (moveType == 1) {
            // The follow-hand items draw their own indicators, so the layout's own one is hidden.
            setSelectedTabIndicatorHeight(0);
            for (int i = 0; i < tabCount; i++) {
                Tab tabAt = getTabAt(i);
                if (tabAt != null) {
                    // Each tab gets a fresh item that carries its current text and animType.
                    // Colors, indicator height and offset must be set after the switch to reach
                    // it.
                    VTabItemStartOverImpl view = (VTabItemStartOverImpl) LayoutInflater.from(context).inflate(LayoutRes.torviria_tab_layout_item_rom13_5, null);
                    view.setText(tabAt.text);
                    view.setAnimType(animType);
                    tabAt.customView = view;
                    if (tabAt.tabView != null) {
                        tabAt.tabView.refreshView();
                    }
                    startOverItems.add(view);
                }
            }
        } else {
            for (int i = 0; i < tabCount; i++) {
                Tab tabAt = getTabAt(i);
                if (tabAt != null) {
                    View customView = tabAt.customView;
                    // Only tabs whose custom view is a start-over item are restored; other custom
                    // views stay as they are.
                    if (customView instanceof VTabItemStartOverImpl) {
                        VTabItemStartOverImpl item = (VTabItemStartOverImpl) customView;
                        TextView tabAtView = item.getTextView();
                        CharSequence text = tabAtView.getText();
                        // The item's text becomes the tab text again, and also the content
                        // description when the tab had none.
                        if (TextUtils.isEmpty(tabAt.contentDescription) && !TextUtils.isEmpty(text)) {
                            tabAt.tabView.setContentDescription(text);
                        }
                        tabAt.text = text;
                        if (tabAt.tabView != null) {
                            tabAt.tabView.refreshView();
                        }
                        // Clearing customView and refreshing once more brings back the plain text
                        // tab.
                        tabAt.customView = null;
                        if (tabAt.tabView != null) {
                            tabAt.tabView.refreshView();
                        }
                        // Removes by identity, so items of tabs skipped by this loop stay tracked.
                        startOverItems.remove(item);
                    }
                }
            }
        }
    }

    /**
     * 设置是否可滑动
     */
    public void setScroll(boolean enable) {
        scrollEnabled = enable;
    }

    /**
     * 设置默认选中的Tab
     */
    public void setSelectTab(int position) {
        int tabCount = getTabCount();
        // Positions outside 0 to tabCount-1 are ignored without error.
        if (position >= 0 && position < tabCount) {
            Tab tabAt = getTabAt(position);
            if (tabAt != null) {
                selectTab(tabAt, true);
                // Position 0 also registers a global layout listener bound to this tab.
                if (position == 0) {
                    getViewTreeObserver().addOnGlobalLayoutListener(new TabGlobalLayoutListener(this, tabAt));
                }
            }
        }
    }

    public void setTabItemColors(ColorStateList colors) {
        if (moveType == 0) {
            setTabTextColors(colors);
        } else {
            for (VTabItemStartOverImpl item : startOverItems) {
                item.setColors(colors);
            }
        }
        // Caches the selected and normal colors for animateTextColor. When the list has no entry
        // for a state, getColorForState falls back to the rom13 resource color.
        selectedColor = colors.getColorForState(HorizontalScrollView.ENABLED_SELECTED_STATE_SET, context.getColor(ColorRes.torviria_vtablayout_item_select_color_rom13_0));
        normalColor = colors.getColorForState(HorizontalScrollView.ENABLED_STATE_SET, context.getColor(ColorRes.torviria_vtablayout_item_normal_color_rom13_0));
    }

    @Override
    public void setTabLayoutPaddingEnd(int contentInsetEnd) {
        super.setTabLayoutPaddingEnd(contentInsetEnd);
    }

    public final void applyIndicatorColor(int indicatorColor) {
        // The base indicator is always updated; items receive the color only in mode 1.
        setSelectedTabIndicatorColor(indicatorColor);
        if (moveType == 1) {
            for (VTabItemStartOverImpl item : startOverItems) {
                item.setIndicatorColor(indicatorColor);
            }
        }
    }

    public final void addTextTab(String text) {
        Tab tab = createTab();
        // The text becomes the content description only when the new tab has none.
        if (TextUtils.isEmpty(tab.contentDescription) && !TextUtils.isEmpty(text)) {
            tab.tabView.setContentDescription(text);
        }
        tab.text = text;
        if (tab.tabView != null) {
            tab.tabView.refreshView();
        }
        // Weight and font-size limits are applied before the tab is added.
        setTextWeightAndFontScaleLevel(tab.tabView.getTextView());
        // Only the first tab added is selected on insertion.
        addTab(tab, getTabCount() == 0);
        setFontScaleLevel(fontScaleLevel);
    }

    public final void animateTextColor(View view, long animationDuration) {
        // When both colors are equal there is nothing to animate, so no animator is created.
        if (normalColor == selectedColor) {
            return;
        }
        if (view instanceof TextView) {
            // Animates the textColor property from normal to selected. ArgbEvaluator blends each
            // channel, so the middle frames are true color mixes and not integer steps between
            // packed values.
            ValueAnimator valueAnimator = ObjectAnimator.ofInt(((TextView) view), "textColor", new int[]{normalColor, selectedColor});
            valueAnimator.setEvaluator(new ArgbEvaluator());
            valueAnimator.setDuration(animationDuration);
            valueAnimator.setInterpolator(INDICATOR_INTERPOLATOR);
            valueAnimator.start();
        }
    }

    public final void animateTextSize(View view, long animationDuration) {
        if (view instanceof TextView) {
            // The flag is raised even when the sizes are equal and no animator runs.
            animating = true;
            TextView textView = (TextView) view;
            if (normalTextSize != selectTextSize) {
                // Precomputed size steps go to the listener, which is driven by a 0-to-1 fraction
                // over the duration.
                float[] textSizes = createTextSizeSteps(textView, normalTextSize, selectTextSize);
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                valueAnimator.setDuration(animationDuration);
                valueAnimator.setInterpolator(INDICATOR_INTERPOLATOR);
                valueAnimator.addUpdateListener(new TabTextSizeUpdateListener(this, textView, textSizes));
                valueAnimator.start();
            } else {
                // Equal sizes are applied directly in pixel units.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
        }
    }

    /**
     * OS Textview 设置字重后 强制设置化原字号
     */
    private void setTextWeightAndFontScaleLevel(TextView textView) {
        // Matches the constructor's rom 14 title rule, where textWeight was forced to 70.
        if (VRomVersionUtils.getMergedRomVersion(context) >= 14 && tabLayoutType == 10) {
            VTextWeightUtils.setTextWeightRom14(textView, textWeight);
        } else {
            VTextWeightUtils.setTextWeightCustom(textView, textWeight);
        }
        // Uses the fontScaleLevel in effect when the tab is added.
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, textView, fontScaleLevel);
    }
}
