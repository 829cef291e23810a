/*
 * Shows a radio button that either draws its own recolourable check-mark drawables with check and
 * uncheck animations, or falls back to a radio drawable supplied by the platform. The constructor
 * picks the mode once and stores it in useSystemRadio. In own-drawable mode it resolves the
 * background and frame colours from the style and the theme, then updateDrawables and
 * applyStateDrawable build four state drawables and two transitions and join them through
 * createStateDrawable. The ISystemColorRom14 callbacks and setViewDefaultColor overwrite
 * resolvedBackgroundColor and resolvedFrameColor, and they rebuild the drawable only when a value
 * actually changes. onDraw draws just the button image when there is no text, and the
 * accessibility node of a checked button loses its click action.
 */
package app.radiobutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;

import accessibility.AccessibilityHelper;
import accessibility.AccessibilityActions;

import java.util.ArrayList;
import java.util.HashMap;

public final class CompatRadioButton extends RadioButton implements VThemeIconUtils.ISystemColorRom14 {
    /**
     * Set by setVBackgroundDrawable. While true, applyStateDrawable leaves the background alone
     * instead of clearing it.
     */
    public boolean hasBackgroundDrawable;
    /**
     * Set by setVButtonDrawable. While true, onVisibilityChanged does not reapply the system
     * colour when the view becomes visible.
     */
    public boolean hasButtonDrawable;
    /**
     * Resource id read from the frame style attribute. It stays 0 when the attribute is absent or
     * is not a resource reference.
     */
    public int frameResId;
    /**
     * Resource id read from the background style attribute. It stays 0 when the attribute is
     * absent or is not a resource reference.
     */
    public int backgroundResId;
    // 是否适配系统色
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    // 全局主题背景色
    public int backgroundColor;
    // 全局主题框色
    public int frameColor;
    // RomOs4以上点击展示的对勾
    public Drawable checkedDrawable = null;
    // RomOs4以上未点击展示的空心圆框
    public Drawable uncheckedDrawable = null;
    // RomOs4以上禁用状态下选中展示的对勾
    public Drawable checkedDisabledDrawable = null;
    // RomOs4以上禁用状态下未选中展示的空心圆框
    public Drawable uncheckedDisabledDrawable = null;
    // RomOs4以上点击时展示的动画
    public Drawable checkedAnimDrawable = null;
    // RomOs4以上取消点击（还原）时展示的动画
    public Drawable uncheckedAnimDrawable = null;
    /**
     * Style resource passed to the super constructor. It is also reused as the style for every
     * drawable lookup in updateDrawables.
     */
    public int defaultStyle = 0;
    // RomOS4以上实际使用的颜色（最终效果色）
    public int resolvedFrameColor;
    /**
     * Colour actually painted into the drawables. It starts as backgroundColor, the colour
     * callbacks replace it, and setViewDefaultColor restores it.
     */
    public int resolvedBackgroundColor;
    /**
     * When true, the constructor installs the platform drawable, and applyStateDrawable and all
     * three colour setters do nothing.
     */
    public boolean useSystemRadio = false;
    /**
     * Kept so that later callbacks and accessibility code can resolve resources and strings.
     */
    public Context context;
    // 当前设置的按钮图片
    public Drawable systemDrawable;
    //兼容配置类型
    public int compatType = -1;

    public CompatRadioButton(Context context) {
        super(context, null, 0, RadioButtonStyles.VRadioButton_Default);
        defaultStyle = RadioButtonStyles.VRadioButton_Default;
        // Attributes are null, so only values from defaultStyle are read. Both branches below
        // recycle this array before leaving.
        TypedArray customTypedArray = context.obtainStyledAttributes(null, StyleableRes.VRadioButton_Style, 0, defaultStyle);
        this.context = context;
        if (customTypedArray.hasValue(StyleableRes.VRadioButton_Style_radio_compat_type)) {
            // A value of -1 means no compat type was configured.
            compatType = customTypedArray.getInt(StyleableRes.VRadioButton_Style_radio_compat_type, -1);
        }

        // The cases are checked in order. A global theme always selects the platform drawable.
        // compatType 10 always selects own drawables. compatType 20 selects the platform drawable
        // only when the current ROM version is below 13. Otherwise the merged ROM version decides.
        // For example, compatType 20 on ROM 12.0 gives the platform drawable, and on ROM 13.0 it
        // gives own drawables.
        if (VGlobalThemeUtils.isApplyGlobalTheme(this.context)) {
            VLogUtils.d("VRadioButton", "user has set GlobalTheme flag");
            useSystemRadio = true;
        } else if (compatType == 10 || compatType == 20) {
            // 用户设置了兼容性为最新模式或兼容ROM11模式
            useSystemRadio = false;
            if (compatType == 10) {
                VLogUtils.d("VRadioButton", "user set COMPAT_LATEST");
            } else if (VRomVersionUtils.getCurrentRomVersion() < 13.0f) {
                useSystemRadio = true;
                VLogUtils.d("VRadioButton", "user set COMPAT_TO_ROM11");
            }
        } else if (VRomVersionUtils.getMergedRomVersion(this.context) < 13.0f) {
            // 未设置兼容类型且版本低于13
            useSystemRadio = true;
            VLogUtils.d("VRadioButton", "user set torviria.version.limit");
        }

        if (!useSystemRadio) {
            VLogUtils.d("VRadioButton", "show VRadioButton");
            if (customTypedArray.hasValue(StyleableRes.VRadioButton_Style_radio_follow_sys_color)) {
                followSystemColor = customTypedArray.getBoolean(StyleableRes.VRadioButton_Style_radio_follow_sys_color, followSystemColor);
            }
            // The library's default colour acts as a sentinel. When the styled colour equals it, a
            // theme key may override it, falling back to the theme's main colour.
            int styledValueDefault = VResUtils.getColor(this.context, ColorRes.torviria_selection_radio_background_color_rom13_5);
            if (customTypedArray.hasValue(StyleableRes.VRadioButton_Style_VRadioButton_Background)) {
                backgroundColor = customTypedArray.getColor(StyleableRes.VRadioButton_Style_VRadioButton_Background, styledValueDefault);
                backgroundResId = customTypedArray.getResourceId(StyleableRes.VRadioButton_Style_VRadioButton_Background, 0);
            }
            if (backgroundColor == styledValueDefault) {
                backgroundColor = VThemeIconUtils.getThemeColor(this.context, "torviria.radiobutton.background_color", VThemeIconUtils.getThemeMainColor(this.context));
            }
            resolvedBackgroundColor = backgroundColor;
            // Same resolution as for the background, except that the theme fallback is the default
            // frame colour itself.
            int frameColorDefault = VResUtils.getColor(context, ColorRes.torviria_selection_radio_frame_color_rom13_5);
            if (customTypedArray.hasValue(StyleableRes.VRadioButton_Style_VRadioButton_Frame)) {
                frameColor = customTypedArray.getColor(StyleableRes.VRadioButton_Style_VRadioButton_Frame, frameColorDefault);
                frameResId = customTypedArray.getResourceId(StyleableRes.VRadioButton_Style_VRadioButton_Frame, 0);
            }
            if (frameColor == frameColorDefault) {
                frameColor = VThemeIconUtils.getThemeColor(this.context, "torviria.radiobutton.frame_color", frameColorDefault);
            }
            resolvedFrameColor = frameColor;
            // Recycled before the drawables are built, since no further attributes are read.
            customTypedArray.recycle();
            // This first call loads the base drawables. applyStateDrawable then calls
            // updateDrawables again, which recolours them with the resolved colours.
            updateDrawables(context, defaultStyle);
            applyStateDrawable();
            // Passes this as the ISystemColorRom14 callback, whose methods may replace the
            // resolved colours.
            VThemeIconUtils.setSystemColorOS4(this.context, followSystemColor, this);
        } else {
            VLogUtils.d("VRadioButton", "show SysRadioButton");
            customTypedArray.recycle();
            // May return null. In that case the button keeps whatever drawable the style gave it,
            // but tint and background are still cleared.
            Drawable drawable = getSysRadioDrawable();
            if (drawable != null) {
                setButtonDrawable(drawable);
            }
            setButtonTintList(null);
            setBackground(null);
            this.systemDrawable = drawable;
        }
    }

    //设置渐变变色的selector
    @SuppressLint("RestrictedApi")
    public static AnimatedStateListDrawable createStateDrawable(ArrayList<Drawable> normalDrawState, ArrayList<Drawable> animDrawableState) {
        // Expects normalDrawState to hold exactly the order checked, unchecked, checked-disabled,
        // unchecked-disabled; fewer than four non-empty entries would fail on get.
        // animDrawableState must hold two AnimatedVectorDrawables: index 0 plays from id 1 to id 2
        // (checked to unchecked) and index 1 plays the reverse. Ids 1 and 2 mark only the enabled
        // states, so transitions run only while the button is enabled.
        AnimatedStateListDrawable stateDrawable = new AnimatedStateListDrawable();
        if (!normalDrawState.isEmpty()) {
            stateDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, normalDrawState.get(0), 1);
            stateDrawable.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, normalDrawState.get(1), 2);
            // The disabled entries with window-focus and focus conditions come first. Because the
            // first matching state wins, the last two plain disabled entries catch every remaining
            // disabled case with the same drawables.
            stateDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, -android.R.attr.state_window_focused}, normalDrawState.get(2));
            stateDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, -android.R.attr.state_window_focused}, normalDrawState.get(3));
            stateDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked, android.R.attr.state_focused}, normalDrawState.get(2));
            stateDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked, android.R.attr.state_focused}, normalDrawState.get(3));
            stateDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}, normalDrawState.get(3));
            stateDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, normalDrawState.get(2));
        }
        // Without animations the drawable swaps between states with no transition.
        if (animDrawableState != null && !animDrawableState.isEmpty()) {
            stateDrawable.addTransition(1, 2, (AnimatedVectorDrawable) animDrawableState.get(0), false);
            stateDrawable.addTransition(2, 1, (AnimatedVectorDrawable) animDrawableState.get(1), false);
        }
        return stateDrawable;
    }

    private Drawable getSysRadioDrawable() {
        // 获取系统单选按钮图片
        Drawable drawable = null;
        // getIdentifier returns 0 when the name is not found. The light variant is tried first,
        // then the generic name, and a drawable is loaded only for a positive id.
        int vigour_btn_radio = context.getResources().getIdentifier("vigour_btn_radio_light", "drawable", "vivo");
        if (vigour_btn_radio == 0) {
            vigour_btn_radio = context.getResources().getIdentifier("btn_radio", "drawable", "vivo");
        }
        if (vigour_btn_radio > 0) {
            drawable = context.getDrawable(vigour_btn_radio);
        }
        return drawable;
    }

    //修改图片颜色
    @SuppressLint("RestrictedApi")
    public final void updateDrawables(Context context, int defaultStyle) {
        //刷新选中的图片资源
        HashMap<String, Integer> fillColors = new HashMap<>();
        // On the first call every drawable field is null, so fresh drawables load from the style
        // without a fill step. On later calls the existing drawables are refilled with the
        // resolved colours. Checked parts take the background colour under "RADIO_BOX_BACKGROUND",
        // and unchecked parts take the frame colour under "RADIO_BOX_FRAME".
        fillColors.put("RADIO_BOX_BACKGROUND", resolvedBackgroundColor);
        this.checkedDrawable = this.checkedDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.checkedDrawable, fillColors) : VSvgColorUtils.getVectorDrawableByStyle(context, defaultStyle, DrawableRes.torviria_vradiobutton_on_normal_light_rom13_5);
        // The fallback copies checkedDrawable, which was just assigned, at alpha 77 out of 255.
        // This is why checkedDrawable must be resolved first.
        this.checkedDisabledDrawable = this.checkedDisabledDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.checkedDisabledDrawable, fillColors) : VSvgColorUtils.copyDrawableAndSetAlpha(this.checkedDrawable, 77);
        //刷新没有选中的图片资源
        fillColors.clear();
        fillColors.put("RADIO_BOX_FRAME", resolvedFrameColor);
        this.uncheckedDrawable = this.uncheckedDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.uncheckedDrawable, fillColors) : VSvgColorUtils.getVectorDrawableByStyle(context, defaultStyle, DrawableRes.torviria_vradiobutton_off_normal_light_rom13_5);
        // Same ordering rule: the disabled copy is taken from the uncheckedDrawable that was set
        // on the line above.
        this.uncheckedDisabledDrawable = this.uncheckedDisabledDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.uncheckedDisabledDrawable, fillColors) : VSvgColorUtils.copyDrawableAndSetAlpha(this.uncheckedDrawable, 77);

        if (this.checkedAnimDrawable == null) {
            this.checkedAnimDrawable = VSvgColorUtils.getAnimVectorDrawableByStyle(context, defaultStyle, DrawableRes.torviria_vradiobutton_light_anim_on_rom13_5);
        } else {
            //对色标"RADIO_BOX_FRAME"对应的path部分填充色值
            this.checkedAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(checkedAnimDrawable, fillColors);
            //对色标"RADIO_BOX_FRAME"的目标名称对应的动画部分填充色值
            HashMap<String, Pair<Integer, Integer>> fillColorIndex = new HashMap<>();
            fillColorIndex.put("RADIO_BOX_FRAME", new Pair<>(resolvedFrameColor, resolvedBackgroundColor));
            this.checkedAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByTargetName(checkedAnimDrawable, fillColorIndex);
        }
        if (this.uncheckedAnimDrawable == null) {
            this.uncheckedAnimDrawable = VSvgColorUtils.getAnimVectorDrawableByStyle(context, defaultStyle, DrawableRes.torviria_vradiobutton_light_anim_off_rom13_5);
        } else {
            //对色标"RADIO_BOX_BACKGROUND"对应的path部分填充色值
            fillColors.clear();
            fillColors.put("RADIO_BOX_BACKGROUND", resolvedBackgroundColor);
            this.uncheckedAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(uncheckedAnimDrawable, fillColors);
            //对色标"RADIO_BOX_BACKGROUND"的目标名称对应的动画部分填充色值
            HashMap<String, Pair<Integer, Integer>> fillColorIndex = new HashMap<>();
            fillColorIndex.put("RADIO_BOX_BACKGROUND", new Pair<>(resolvedBackgroundColor, resolvedFrameColor));
            this.uncheckedAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByTargetName(uncheckedAnimDrawable, fillColorIndex);
        }
    }

    //根据不同状态设置按钮样式
    public final void applyStateDrawable() {
        // Each call rebuilds a new state drawable from the current fields. Its own updateDrawables
        // call is what applies the latest resolved colours.
        if (!useSystemRadio) {
            updateDrawables(context, defaultStyle);
            ArrayList<Drawable> normalDraw = new ArrayList<>();
            ArrayList<Drawable> animDraw = new ArrayList<>();
            //取消选中动画在前，选中动画在后
            if (uncheckedAnimDrawable != null && checkedAnimDrawable != null) {
                animDraw.add(uncheckedAnimDrawable);
                animDraw.add(checkedAnimDrawable);
            }
            AnimatedStateListDrawable dd = null;
            // The state drawable is built and installed only when all four static drawables exist.
            if (checkedDrawable != null && uncheckedDrawable != null && checkedDisabledDrawable != null && uncheckedDisabledDrawable != null) {
                normalDraw.add(checkedDrawable);
                normalDraw.add(uncheckedDrawable);
                normalDraw.add(checkedDisabledDrawable);
                normalDraw.add(uncheckedDisabledDrawable);
                if (animDraw.isEmpty()) {
                    dd = createStateDrawable(normalDraw, null);
                } else {
                    dd = createStateDrawable(normalDraw, animDraw);
                }
            }
            if (dd != null) {
                setButtonDrawable(dd);
                setButtonTintList(null);
                // A background set through setVBackgroundDrawable is kept. Otherwise the
                // background is removed.
                if (!this.hasBackgroundDrawable) {
                    setBackground(null);
                }
                // systemDrawable records whichever drawable is currently installed as the button.
                this.systemDrawable = dd;
            }
            normalDraw.clear();
            animDraw.clear();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // 有文字时使用默认绘制，否则只绘制按钮图片
        if (!TextUtils.isEmpty(getText())) {
            super.onDraw(canvas);
            return;
        }
        Drawable originButtonDrawable = getButtonDrawable();
        if (originButtonDrawable != null) {
            // Gravity values other than BOTTOM and CENTER_VERTICAL keep top at 0. For example,
            // height 48 with drawable height 32 gives top 8 and bottom 40 under CENTER_VERTICAL,
            // or top 16 and bottom 48 under BOTTOM.
            final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            final int drawableHeight = originButtonDrawable.getIntrinsicHeight();
            final int drawableWidth = originButtonDrawable.getIntrinsicWidth();
            int top = 0;
            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    top = getHeight() - drawableHeight;
                    break;
                case Gravity.CENTER_VERTICAL:
                    top = (getHeight() - drawableHeight) / 2;
                    break;
            }
            int bottom = top + drawableHeight;
            int left = 0;
            int right = 0;
            // Text is empty here, so measureText gives 0 and the drawable is
            // centred horizontally. For example, width 100 and drawable 40 give left = 30, right =
            // 70.
            if (getGravity() == Gravity.CENTER) {
                left = (int) (getWidth() - originButtonDrawable.getIntrinsicWidth() - getPaint().measureText(getText().toString())) / 2;
                right = left + originButtonDrawable.getIntrinsicWidth();
            } else {
                // For gravity other than exact CENTER, the drawable sits on the start edge. With
                // width 100 and drawable width 40, RTL gives left 60 and right 100, while LTR
                // gives left 0 and right 40.
                final int keyHorizontal = getLayoutDirection();
                switch (keyHorizontal) {
                    case View.LAYOUT_DIRECTION_RTL: {
                        left = getWidth() - drawableWidth;
                        break;
                    }
                    default:
                    case View.LAYOUT_DIRECTION_LTR: {
                        break;
                    }
                }
                switch (keyHorizontal) {
                    case View.LAYOUT_DIRECTION_RTL: {
                        right = getWidth();
                        break;
                    }
                    default:
                    case View.LAYOUT_DIRECTION_LTR: {
                        right = drawableWidth;
                        break;
                    }
                }
            }
            originButtonDrawable.setBounds(left, top, right, bottom);
            // The background gets the same rectangle as the button image.
            Drawable background = getBackground();
            if (background != null) {
                background.setBounds(left, top, right, bottom);
            }
            // super.onDraw is skipped on this path, so only the button image is drawn.
            originButtonDrawable.draw(canvas);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        // Clearing the collection item info removes any position details set by the superclass.
        super.onInitializeAccessibilityNodeInfo(info);
        // 清除集合项信息
        info.setCollectionItemInfo(null);

        //设置状态描述
        if (Build.VERSION.SDK_INT >= 30) {
            // setStateDescription exists only from API 30, so older versions keep the default
            // description.
            if (info.isChecked()) {
                info.setStateDescription(VResUtils.getString(context, StringRes.torviria_selection_select_state));
            } else {
                info.setStateDescription(VResUtils.getString(context, StringRes.torviria_selection_unselect_state));
            }
        }

        // An enabled checked radio button is reported as neither clickable nor checkable, and it
        // loses both select and click. An enabled unchecked one keeps a click action relabelled
        // with the select string. Disabled buttons keep the superclass info.
        if (info.isEnabled()) {
            if (info.isChecked()) {
                info.setClickable(false);
                info.setCheckable(false);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SELECT);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            } else {
                // 未选择状态添加辅助功能 选择
                AccessibilityHelper.replaceAccessibilityAction(CompatRadioButton.this, AccessibilityActions.CheckableAction.ACTION_CLICK, VResUtils.getString(context, StringRes.torviria_selection_select_action), null);
            }
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // 控件可见时重新应用系统色
        if (!useSystemRadio && visibility == View.VISIBLE) {
            if (followSystemColor && !hasButtonDrawable) {
                VThemeIconUtils.setSystemColorOS4(context, true, this);
            }
        }
    }

    // 是否开启系统色，true：开启，false：关闭
    public void setFollowSystemColor(boolean followSystemColor) {
        // Stores the flag and reruns the system-colour resolution with this view as the callback.
        if (!useSystemRadio) {
            this.followSystemColor = followSystemColor;
            VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
        }
    }

    public void setRadioBackgroundColor(int color) {
        // Only the base colour changes here. The painted colour follows through
        // setViewDefaultColor, which copies backgroundColor into resolvedBackgroundColor.
        if (!useSystemRadio) {
            this.backgroundColor = color;
            VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
        }
    }

    public void setRadioFrameColor(int frameColor) {
        // The base frame colour is picked up by setViewDefaultColor and
        // setSystemColorRom13AndLess.
        if (!useSystemRadio) {
            this.frameColor = frameColor;
            VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
        }
    }

    // ******以下是响应系统主题色变化的相关实现******
    @Override
    public void setSystemColorByDayModeRom14(int[] rom14ColorArray) {
        // Day mode reads array indices 2 and 11 for background and frame. The drawable is rebuilt
        // only if either value differs from the current resolved pair.
        int rom14BgColorLevel6 = rom14ColorArray[2];
        int rom14FrameColorLevel6 = rom14ColorArray[11];
        if (resolvedBackgroundColor != rom14BgColorLevel6 || resolvedFrameColor != rom14FrameColorLevel6) {
            resolvedBackgroundColor = rom14BgColorLevel6;
            resolvedFrameColor = rom14FrameColorLevel6;
            applyStateDrawable();
        }
    }

    @Override
    public void setSystemColorNightModeRom14(int[] rom14ColorArray) {
        // Night mode reads array indices 1 and 7. Unchanged colours skip the rebuild.
        int rom14BgColorLevel6 = rom14ColorArray[1];
        int rom14FrameColorLevel6 = rom14ColorArray[7];
        if (resolvedBackgroundColor != rom14BgColorLevel6 || resolvedFrameColor != rom14FrameColorLevel6) {
            resolvedBackgroundColor = rom14BgColorLevel6;
            resolvedFrameColor = rom14FrameColorLevel6;
            applyStateDrawable();
        }
    }

    @Override
    public void setSystemColorRom13AndLess(float versionCode) {
        // On ROM 13 and older, only the background follows the system primary colour, and the
        // frame returns to the base frameColor.
        int color = VThemeIconUtils.getSystemPrimaryColor();
        if (resolvedBackgroundColor != color || resolvedFrameColor != frameColor) {
            resolvedBackgroundColor = color;
            resolvedFrameColor = frameColor;
            applyStateDrawable();
        }
    }

    public void setVBackgroundDrawable(Drawable drawable) {
        setBackgroundDrawable(drawable);
        // The flag records whether a caller-supplied background is present, so a null drawable
        // clears it.
        this.hasBackgroundDrawable = drawable != null;
    }

    public void setVButtonDrawable(Drawable drawable) {
        // The flag records whether a caller-supplied button drawable is present.
        setButtonDrawable(drawable);
        this.hasButtonDrawable = drawable != null;
    }

    @Override
    public final void setViewDefaultColor() {
        // Restores the colours resolved in the constructor or set through the setters. It rebuilds
        // only when the values differ.
        if (resolvedBackgroundColor != backgroundColor || resolvedFrameColor != frameColor) {
            resolvedBackgroundColor = backgroundColor;
            resolvedFrameColor = frameColor;
            applyStateDrawable();
        }
    }
}
