/*
 * A checkbox view that draws its box from recolorable vector drawables, or shows the platform's
 * own checkbox drawable when a global theme or an older ROM calls for it. The constructor picks
 * the mode once. In custom mode it resolves background, frame and tick colors from the style and
 * the theme. It then builds the drawables and installs them as an animated state list. Theme
 * callbacks and the color setters change the "current" colors and call updateButtonDrawable, which
 * recolors the cached drawables of the family chosen by typeId through updateVectorDrawables and
 * wraps them with createStateListDrawable. onDraw places the button itself when there is no text,
 * and the accessibility hook adds spoken state and action hints.
 */
package app.radiobutton;

import com.vivo.livewallpaper.behaviormountain.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VThemeIconUtils;

import accessibility.AccessibilityActions;
import accessibility.AccessibilityHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the theme helper's color callback interface, so the helper can push system palette
 * colors into this view through the setSystemColor methods and setViewDefaultColor further down.
 */
public final class VCheckBox extends CheckBox implements VThemeIconUtils.ISystemColorRom14 {
    public Context context;
    /**
     * Base colors, which come from the style, the theme or the public setters. setViewDefaultColor
     * restores the current colors to these, and the callbacks compare against tickColor to decide
     * whether a redraw is needed.
     */
    public int backgroundColor;
    public int frameColor;
    public int tickColor;
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * Colors actually painted into the drawables. The theme callbacks overwrite them while the
     * base colors stay untouched, and updateVectorDrawables reads only these.
     */
    public int currentBackgroundColor;
    public int currentFrameColor;
    public int currentTickColor;
    /**
     * Style resource passed to every getVectorDrawableByStyle and getAnimVectorDrawableByStyle
     * lookup, so all drawable families load from the same style.
     */
    public int defStyleRes;
    public int backgroundResId;
    public int frameResId;
    public int tickResId;
    /**
     * Selects which of the seven drawable families (0 to 6) updateVectorDrawables and
     * updateButtonDrawable work on. Any other value makes both return without building anything.
     */
    public int typeId = 0;
    /**
     * Stays -1 unless the style sets the compat attribute. The constructor decides the mode from
     * its local copy, not from this field.
     */
    public int compatType = -1;

    /**
     * When true, every custom-drawing path is skipped: the setters, the visibility refresh and
     * updateButtonDrawable all return early, and getCurrentTypeId reports -1.
     */
    public boolean useSystemCheckBox = false;
    /**
     * Set by setVButtonDrawable. While true, becoming visible no longer asks the theme helper to
     * recolor, so a caller's drawable is not replaced on the next show.
     */
    public boolean buttonDrawableSetByUser;
    /**
     * Set by setVBackgroundDrawable. While true, updateButtonDrawable leaves the view background
     * alone instead of clearing it.
     */
    public boolean backgroundSetByUser;
    public boolean globalThemeApplied = false;

    /**
     * Family for typeId 0. Each family caches six drawables: checked and unchecked in normal and
     * disabled form, plus the two transition animations. They stay null until
     * updateVectorDrawables first loads them from the style.
     */
    public Drawable onNormalDrawable = null;
    public Drawable offNormalDrawable = null;
    public Drawable onDisabledDrawable = null;
    public Drawable offDisabledDrawable = null;
    public Drawable onAnimDrawable = null;
    public Drawable offAnimDrawable = null;

    /**
     * Family for typeId 1. Its fills also include a second tick path, and its on and off drawables
     * share one color map.
     */
    public Drawable partOnNormalDrawable = null;
    public Drawable partOffNormalDrawable = null;
    public Drawable partOnDisabledDrawable = null;
    public Drawable partOffDisabledDrawable = null;
    public Drawable partOnAnimDrawable = null;
    public Drawable partOffAnimDrawable = null;

    /**
     * Family for typeId 2, recolored with the same path and target keys as family 0 apart from its
     * animation maps.
     */
    public Drawable noneOnNormalDrawable = null;
    public Drawable noneOffNormalDrawable = null;
    public Drawable noneOnDisabledDrawable = null;
    public Drawable noneOffDisabledDrawable = null;
    public Drawable noneOnAnimDrawable = null;
    public Drawable noneOffAnimDrawable = null;

    /**
     * Family for typeId 3. Its unchecked drawables are filled with the background color, not the
     * frame color.
     */
    public Drawable pictureOnNormalDrawable = null;
    public Drawable pictureOffNormalDrawable = null;
    public Drawable pictureOnDisabledDrawable = null;
    public Drawable pictureOffDisabledDrawable = null;
    public Drawable pictureOnAnimDrawable = null;
    public Drawable pictureOffAnimDrawable = null;

    /**
     * Family for typeId 4, recolored like family 1 with both tick paths set.
     */
    public Drawable partPictureOnNormalDrawable = null;
    public Drawable partPictureOffNormalDrawable = null;
    public Drawable partPictureOnDisabledDrawable = null;
    public Drawable partPictureOffDisabledDrawable = null;
    public Drawable partPictureOnAnimDrawable = null;
    public Drawable partPictureOffAnimDrawable = null;

    /**
     * Family for typeId 5, recolored like family 3.
     */
    public Drawable nonePictureOnNormalDrawable = null;
    public Drawable nonePictureOffNormalDrawable = null;
    public Drawable nonePictureOnDisabledDrawable = null;
    public Drawable nonePictureOffDisabledDrawable = null;
    public Drawable nonePictureOnAnimDrawable = null;
    public Drawable nonePictureOffAnimDrawable = null;

    /**
     * Family for typeId 6, recolored with the same keys as family 0.
     */
    public Drawable dialogOnNormalDrawable = null;
    public Drawable dialogOffNormalDrawable = null;
    public Drawable dialogOnDisabledDrawable = null;
    public Drawable dialogOffDisabledDrawable = null;
    public Drawable dialogOnAnimDrawable = null;
    public Drawable dialogOffAnimDrawable = null;

    /**
     * Last drawable installed as the button, either the built state list or the system drawable.
     * It is recorded only when a drawable was actually set.
     */
    public Drawable currentButtonDrawable;

    /**
     * Builds the view with the default style and decides once, from the compat attribute, the
     * global theme flag and the ROM version, whether to draw custom drawables or fall back to the
     * system checkbox drawable.
     */
    public VCheckBox(Context context) {
        super(context, null, 0, R.style.VCheckBox_Default);
        // Attributes are read against the same default style passed to super, so style values and
        // the view's own defaults agree.
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.VCheckBox_Style, 0, R.style.VCheckBox_Default);
        this.context = context;
        this.defStyleRes = R.style.VCheckBox_Default;
        this.typeId = 0;
        // Defaults to the "none" compat type (-1) when the attribute is absent, which routes the
        // decision to the merged ROM version check below.
        int tempCompatType = VCheckBox.Style.checkbox_type_none;
        if (a.hasValue(R.styleable.VCheckBox_Style_checkbox_compat_type)) {
            tempCompatType = a.getInt(R.styleable.VCheckBox_Style_checkbox_compat_type, tempCompatType);
            this.compatType = tempCompatType;
        }

        this.globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(this.context);

        // The chain gives priority to the global theme flag, then the compat type. For -1 or any
        // unknown value the merged ROM version must be at least 13. For 20 the current ROM version
        // must be at least 13. For 10 custom drawing always stays. Example: compat 20 on a ROM
        // reporting 12.5 gives the system checkbox.
        if (this.globalThemeApplied) {
            VLogUtils.d("VCheckBox", "user has set GlobalTheme flag");
            this.useSystemCheckBox = true;
        } else if(tempCompatType != VCheckBox.Style.checkbox_type_to_rom11 && tempCompatType != VCheckBox.Style.checkbox_type_to_latest) {
            if (VRomVersionUtils.getMergedRomVersion(this.context) < 13.0F) {
                VLogUtils.d("VCheckBox", "compat to mergedRom");
                this.useSystemCheckBox = true;
            }
        } else if (tempCompatType == 10) {
            VLogUtils.d("VCheckBox", "user set COMPAT_LATEST");
        } else {
            if (VRomVersionUtils.getCurrentRomVersion() < 13.0F) {
                VLogUtils.d("VCheckBox", "user set COMPAT_TO_ROM11");
                this.useSystemCheckBox = true;
            }
        }

        if (!this.useSystemCheckBox) {
            VLogUtils.d("VCheckBox", "show VCheckBox");
            // The follow-system-color flag starts from the global helper's value and is overridden
            // only when the style sets it explicitly.
            if (a.hasValue(R.styleable.VCheckBox_Style_checkbox_follow_sys_color)) {
                this.followSystemColor = a.getBoolean(R.styleable.VCheckBox_Style_checkbox_follow_sys_color, this.followSystemColor);
            }

            // When the resolved background color equals the library default resource color, the
            // theme lookup below replaces it. The lookup falls back to the theme's main color when
            // no themed background is set.
            int defaultBackgroundColor =  VResUtils.getColor(this.context, R.color.torviria_selection_checkbox_background_color_rom13_5);
            if (a.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Background)) {
                this.backgroundColor = a.getColor(R.styleable.VCheckBox_Style_VCheckBox_Background, defaultBackgroundColor);
                this.backgroundResId = a.getResourceId(R.styleable.VCheckBox_Style_VCheckBox_Background, 0);
            }

            if (this.backgroundColor == defaultBackgroundColor) {
                this.backgroundColor = VThemeIconUtils.getThemeColor(this.context, "torviria.checkbox.background_color", VThemeIconUtils.getThemeMainColor(this.context));
            }
            this.currentBackgroundColor = this.backgroundColor;

            // Frame and tick colors follow the same rule as the background, but when the theme has
            // no value their fallback is their own default resource color.
            int defaultFrameColor = VResUtils.getColor(context, R.color.torviria_selection_checkbox_frame_color_rom13_5);
            if (a.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Frame)) {
                this.frameColor = a.getColor(R.styleable.VCheckBox_Style_VCheckBox_Frame, defaultFrameColor);
                this.frameResId = a.getResourceId(R.styleable.VCheckBox_Style_VCheckBox_Frame, 0);
            }

            if (this.frameColor == defaultFrameColor) {
                this.frameColor = VThemeIconUtils.getThemeColor(this.context, "torviria.checkbox.frame_color", defaultFrameColor);
            }
            this.currentFrameColor = this.frameColor;

            int defaultTickColor = VResUtils.getColor(context, R.color.torviria_selection_checkbox_tick_color_rom13_5);
            if (a.hasValue(R.styleable.VCheckBox_Style_VCheckBox_Tick)) {
                this.tickColor = a.getColor(R.styleable.VCheckBox_Style_VCheckBox_Tick, defaultTickColor);
                this.tickResId = a.getResourceId(R.styleable.VCheckBox_Style_VCheckBox_Tick, 0);
            }

            if (this.tickColor == defaultTickColor) {
                this.tickColor = VThemeIconUtils.getThemeColor(this.context, "torviria.checkbox.tick_color", defaultTickColor);
            }
            this.currentTickColor = this.tickColor;

            // The typed array is recycled before the drawables are built because nothing later
            // reads attributes. Each branch recycles it exactly once.
            a.recycle();
            // This first call loads the type's drawables from the style. updateButtonDrawable then
            // runs it again so the cached drawables are filled with the current colors before
            // being wrapped.
            this.updateVectorDrawables();

            this.updateButtonDrawable();
            // Gives the theme helper the chance to call one of the setSystemColor callbacks on
            // this view, according to the follow flag.
            VThemeIconUtils.setSystemColorOS4(this.context, this.followSystemColor, this);
        } else {
            // System mode: the platform drawable replaces the button, and the tint and background
            // are cleared so the drawable shows unaltered.
            VLogUtils.d("VCheckBox", "ShowSysCheckBox");
            a.recycle();
            Drawable checkDrawable = this.getSysCheckDrawable();
            if (checkDrawable != null) {
                this.setButtonDrawable(checkDrawable);
            }

            // The tint is cleared even when no system drawable was found, in which case the
            // super-class button from the default style remains.
            this.setButtonTintList(null);
            this.setBackground((Drawable) null);
            this.currentButtonDrawable = checkDrawable;
        }

    }

    /**
     * Builds an animated state list from four state drawables, ordered checked-normal,
     * unchecked-normal, checked-disabled, unchecked-disabled, and optional transitions. The list
     * must hold at least four entries when non-empty, and each animation must be an
     * AnimatedVectorDrawable or the cast fails.
     */
    @SuppressLint("RestrictedApi")
    public static AnimatedStateListDrawable createStateListDrawable(ArrayList<Drawable> stateDrawables, ArrayList<Drawable> animDrawables) {
        AnimatedStateListDrawable stateListDrawable = new AnimatedStateListDrawable();
        // An empty list yields a drawable with no states, and the transition block below can still
        // run, but updateButtonDrawable never calls this with an empty list.
        if (!stateDrawables.isEmpty()) {
            // Only the two enabled states get keyframe ids (1 for checked, 2 for unchecked),
            // because transitions can only connect states that have ids. Disabled states therefore
            // switch without animation.
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                    stateDrawables.get(0), 1);
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                    stateDrawables.get(1), 2);
            // A state list picks the first matching entry, so these specific disabled entries come
            // before the two general disabled ones. All disabled entries map to index 2 when
            // checked and index 3 when unchecked.
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked,
                    -android.R.attr.state_window_focused}, stateDrawables.get(2));
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked,
                    -android.R.attr.state_window_focused}, stateDrawables.get(3));
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked,
                    android.R.attr.state_focused}, stateDrawables.get(2));
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked,
                    android.R.attr.state_focused}, stateDrawables.get(3));
            // Catch-all disabled entries for states not matched above, for example disabled with
            // the window focused but the view not focused.
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked},
                    stateDrawables.get(3));
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                    stateDrawables.get(2));
        }

        // Transition 1 to 2 (checked to unchecked) plays animation index 0, and 2 to 1 plays index
        // 1. updateButtonDrawable passes [off, on], so unchecking plays the off animation and
        // checking plays the on animation.
        if (animDrawables != null && !animDrawables.isEmpty()) {
            stateListDrawable.addTransition(1, 2, (AnimatedVectorDrawable)animDrawables.get(0), false);
            stateListDrawable.addTransition(2, 1, (AnimatedVectorDrawable)animDrawables.get(1), false);
        }

        return stateListDrawable;
    }

    /**
     * Returns the drawable for system mode, or null when no themed bitmap could be built and no
     * named platform drawable exists.
     */
    private Drawable getSysCheckDrawable() {
        Drawable checkDrawable = null;
        // Themed bitmaps are tried only for the dialog type. Any exception during decoding or
        // scaling is logged and the named platform drawable is used instead.
        if (this.globalThemeApplied && this.typeId == 6) {
            try {
                checkDrawable = this.createGlobalThemeDrawable();
            } catch (Exception e) {
                VLogUtils.e("VCheckBox", "getSysCheckDrawable error = " + e.toString());
            }
        }

        // getIdentifier returns 0 when a name is not found, so a second name is tried. The
        // drawable is loaded only for a positive id.
        if (checkDrawable == null) {
            int checkboxId = this.context.getResources().getIdentifier("vigour_btn_check_light", "drawable", "vivo");
            if (checkboxId == 0) {
                checkboxId = this.context.getResources().getIdentifier("btn_check", "drawable", "vivo");
            }

            if (checkboxId > 0) {
                checkDrawable = this.context.getDrawable(checkboxId);
            }
        }

        return checkDrawable;
    }

    /**
     * Assembles a state list from four bitmaps in the global theme, scaled to the checkbox size.
     * With no animations, every change switches instantly.
     */
    public final AnimatedStateListDrawable createGlobalThemeDrawable() {
        BitmapDrawable onNormalDrawable = this.createScaledBitmapDrawable(VGlobalThemeUtils.getGlobalIdentifier(this.context, "vigour_btn_check_on_normal_light", "drawable", "vivo"));
        BitmapDrawable offNormalDrawable = this.createScaledBitmapDrawable(VGlobalThemeUtils.getGlobalIdentifier(this.context, "vigour_btn_check_off_normal_light", "drawable", "vivo"));
        BitmapDrawable onDisabledDrawable = this.createScaledBitmapDrawable(VGlobalThemeUtils.getGlobalIdentifier(this.context, "vigour_btn_check_on_disable_light", "drawable", "vivo"));
        BitmapDrawable offDisabledDrawable = this.createScaledBitmapDrawable(VGlobalThemeUtils.getGlobalIdentifier(this.context, "vigour_btn_check_off_disable_light", "drawable", "vivo"));
        ArrayList<Drawable> stateDrawables = new ArrayList();
        stateDrawables.add(onNormalDrawable);
        stateDrawables.add(offNormalDrawable);
        stateDrawables.add(onDisabledDrawable);
        stateDrawables.add(offDisabledDrawable);
        // The bitmaps go in the order createStateListDrawable expects: on-normal, off-normal,
        // on-disabled, off-disabled.
        return createStateListDrawable(stateDrawables, (ArrayList)null);
    }

    /**
     * Decodes a bitmap resource and resizes it to a 24 dp square, stretching both axes on their
     * own so non-square sources lose their aspect ratio.
     */
    public final BitmapDrawable createScaledBitmapDrawable(int drawableId) {
        int dp = VPixelUtils.dp2Px(24.0F);
        Bitmap bp = BitmapFactory.decodeResource(this.context.getResources(), drawableId);
        Matrix matrix = new Matrix();
        // Scale factors are target size over source size on each axis. Example: at a density of 3,
        // dp is 72, so a 96×96 bitmap scales by 0.75 to 72×72. A resource that cannot be decoded
        // gives a null bitmap, so getWidth throws here.
        matrix.postScale(1.0F * (float)dp / (float)bp.getWidth(), 1.0F * (float)dp / (float)bp.getHeight());
        Bitmap scaledBp = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), matrix, true);
        return new BitmapDrawable(this.context.getResources(), scaledBp);
    }

    // Returns true when the current type's drawables were loaded from the style instead of being recolored.
    public final boolean updateVectorDrawables() {
        // Stays true only when the family's on-normal drawable was null on entry, which means this
        // call loaded the drawables fresh from the style and did not recolor them.
        boolean isNeedUpdateVectorDrawableFromXml = true;
        int currentTypeId = this.typeId;
        int defStyleRes = this.defStyleRes;
        // Maps vector path names to fill colors. It is cleared and refilled between drawables
        // because checked and unchecked drawables color different paths.
        HashMap<String, Integer> changeColorInfo = new HashMap();
        switch(currentTypeId) {
            // Checked drawables get background and tick colors, unchecked ones only the frame
            // color. Each disabled drawable is either recolored, when already cached, or copied
            // from the matching normal drawable with reduced alpha.
            case 0:
                if (this.onNormalDrawable != null) {
                    isNeedUpdateVectorDrawableFromXml = false;
                }

                changeColorInfo.put("CHECK_BOX_BACKGROUND", this.currentBackgroundColor);
                changeColorInfo.put("CHECK_BOX_TICK", this.currentTickColor);
                // The first call loads from the style without recoloring. Recoloring happens only
                // on a later call, once the cached drawable exists.
                this.onNormalDrawable = this.onNormalDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.onNormalDrawable, changeColorInfo) : VSvgColorUtils.getVectorDrawableByStyle(this.context, defStyleRes, DrawableRes.torviria_vcheckbox_all_none_on_normal_light_rom13_5);
                // A fresh disabled drawable is a copy of the normal one with alpha 77, about 30%
                // of the full 255. Its colors therefore track the normal drawable from which it
                // was copied.
                this.onDisabledDrawable = this.onDisabledDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.onDisabledDrawable, changeColorInfo) : VSvgColorUtils.copyDrawableAndSetAlpha(this.onNormalDrawable, 77);
                changeColorInfo.clear();
                changeColorInfo.put("CHECK_BOX_FRAME", this.currentFrameColor);
                this.offNormalDrawable = this.offNormalDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.offNormalDrawable, changeColorInfo) : VSvgColorUtils.getVectorDrawableByStyle(this.context, defStyleRes, DrawableRes.torviria_vcheckbox_all_none_off_normal_light_rom13_5);
                this.offDisabledDrawable = this.offDisabledDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.offDisabledDrawable, changeColorInfo) : VSvgColorUtils.copyDrawableAndSetAlpha(this.offNormalDrawable, 77);
                // Animations that already exist are recolored in two passes: fill colors by path
                // name, then color pairs keyed by animation target name, covering the animated
                // frame and tick.
                if (this.onAnimDrawable == null) {
                    this.onAnimDrawable = VSvgColorUtils.getAnimVectorDrawableByStyle(this.context, this.defStyleRes, DrawableRes.torviria_vcheckbox_all_none_anim_on_light_rom13_5);
                } else {
                    changeColorInfo.clear();
                    changeColorInfo.put("CHECK_BOX_TICK", this.currentTickColor);
                    changeColorInfo.put("CHECK_BOX_FRAME", this.currentFrameColor);
                    this.onAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(this.onAnimDrawable, changeColorInfo);
                    // Each target entry holds two colors. For the frame target the pair is frame
                    // then background, and the off animation uses the reverse, background then
                    // frame.
                    HashMap<String, Pair<Integer, Integer>> changeColorTargetMap = new HashMap();
                    changeColorTargetMap.put("CHECK_BOX_FRAME", new Pair(this.currentFrameColor, this.currentBackgroundColor));
                    changeColorTargetMap.put("CHECK_BOX_TICK", new Pair(this.currentTickColor, this.currentTickColor));
                    this.onAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByTargetName(this.onAnimDrawable, changeColorTargetMap);
                }

                if (this.offAnimDrawable == null) {
                    this.offAnimDrawable = VSvgColorUtils.getAnimVectorDrawableByStyle(this.context, this.defStyleRes, DrawableRes.torviria_vcheckbox_all_none_anim_off_light_rom13_5);
                } else {
                    changeColorInfo.clear();
                    changeColorInfo.put("CHECK_BOX_TICK", this.currentTickColor);
                    this.offAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(this.offAnimDrawable, changeColorInfo);
                    HashMap<String, Pair<Integer, Integer>> changeColorTargetMap = new HashMap();
                    changeColorTargetMap.put("CHECK_BOX_BACKGROUND", new Pair(this.currentBackgroundColor, this.currentFrameColor));
                    this.offAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByTargetName(this.offAnimDrawable, changeColorTargetMap);
                }
                break;
            // This family applies one map with background and both tick paths to all four static
            // drawables. The unchecked ones therefore receive the same keys as the checked ones.
            case 1:
                if (this.partOnNormalDrawable != null) {
                    isNeedUpdateVectorDrawableFromXml = false;
                }

                changeColorInfo.put("CHECK_BOX_BACKGROUND", this.currentBackgroundColor);
                changeColorInfo.put("CHECK_BOX_TICK", this.currentTickColor);
                changeColorInfo.put("CHECK_BOX_TICK_1", this.currentTickColor);
                this.partOnNormalDrawable = this.partOnNormalDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.partOnNormalDrawable, changeColorInfo) : VSvgColorUtils.getVectorDrawableByStyle(this.context, defStyleRes, DrawableRes.torviria_vcheckbox_all_part_on_normal_light_rom13_5);
                this.partOnDisabledDrawable = this.partOnDisabledDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.partOnDisabledDrawable, changeColorInfo) : VSvgColorUtils.copyDrawableAndSetAlpha(this.partOnNormalDrawable, 77);
                this.partOffNormalDrawable = this.partOffNormalDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.partOffNormalDrawable, changeColorInfo) : VSvgColorUtils.getVectorDrawableByStyle(this.context, defStyleRes, DrawableRes.torviria_vcheckbox_all_part_off_normal_light_rom13_5);
                this.partOffDisabledDrawable = this.partOffDisabledDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.partOffDisabledDrawable, changeColorInfo) : VSvgColorUtils.copyDrawableAndSetAlpha(this.partOffNormalDrawable, 77);
                // The on animation gets only the path-name fill, while the off animation
                // additionally gets a tick color pair below.
                this.partOnAnimDrawable = this.partOnAnimDrawable == null ? VSvgColorUtils.getAnimVectorDrawableByStyle(this.context, this.defStyleRes, DrawableRes.torviria_vcheckbox_all_part_anim_on_light_rom13_5) : VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(this.partOnAnimDrawable, changeColorInfo);
                if (this.partOffAnimDrawable == null) {
                    this.partOffAnimDrawable = VSvgColorUtils.getAnimVectorDrawableByStyle(this.context, this.defStyleRes, DrawableRes.torviria_vcheckbox_all_part_anim_off_light_rom13_5);
                } else {
                    this.partOffAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(this.partOffAnimDrawable, changeColorInfo);
                    HashMap<String, Pair<Integer, Integer>> changeColorTargetMap = new HashMap();
                    changeColorTargetMap.put("CHECK_BOX_TICK", new Pair(this.currentTickColor, this.currentTickColor));
                    this.partOffAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByTargetName(this.partOffAnimDrawable, changeColorTargetMap);
                }
                break;
            // Same structure as family 0, except the off animation's path fill also sets
            // background and tick before its target pass.
            case 2:
                if (this.noneOnNormalDrawable != null) {
                    isNeedUpdateVectorDrawableFromXml = false;
                }

                changeColorInfo.put("CHECK_BOX_BACKGROUND", this.currentBackgroundColor);
                changeColorInfo.put("CHECK_BOX_TICK", this.currentTickColor);
                this.noneOnNormalDrawable = this.noneOnNormalDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.noneOnNormalDrawable, changeColorInfo) : VSvgColorUtils.getVectorDrawableByStyle(this.context, defStyleRes, DrawableRes.torviria_vcheckbox_part_none_on_normal_light_rom13_5);
                this.noneOnDisabledDrawable = this.noneOnDisabledDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.noneOnDisabledDrawable, changeColorInfo) : VSvgColorUtils.copyDrawableAndSetAlpha(this.noneOnNormalDrawable, 77);
                changeColorInfo.clear();
                changeColorInfo.put("CHECK_BOX_FRAME", this.currentFrameColor);
                this.noneOffNormalDrawable = this.noneOffNormalDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.noneOffNormalDrawable, changeColorInfo) : VSvgColorUtils.getVectorDrawableByStyle(this.context, defStyleRes, DrawableRes.torviria_vcheckbox_part_none_off_normal_light_rom13_5);
                this.noneOffDisabledDrawable = this.noneOffDisabledDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.noneOffDisabledDrawable, changeColorInfo) : VSvgColorUtils.copyDrawableAndSetAlpha(this.noneOffNormalDrawable, 77);
                if (this.noneOnAnimDrawable == null) {
                    this.noneOnAnimDrawable = VSvgColorUtils.getAnimVectorDrawableByStyle(this.context, this.defStyleRes, DrawableRes.torviria_vcheckbox_part_none_anim_on_light_rom13_5);
                } else {
                    changeColorInfo.clear();
                    changeColorInfo.put("CHECK_BOX_TICK", this.currentTickColor);
                    changeColorInfo.put("CHECK_BOX_FRAME", this.currentFrameColor);
                    this.noneOnAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(this.noneOnAnimDrawable, changeColorInfo);
                    HashMap<String, Pair<Integer, Integer>> changeColorTargetMap = new HashMap();
                    changeColorTargetMap.put("CHECK_BOX_FRAME", new Pair(this.currentFrameColor, this.currentBackgroundColor));
                    this.noneOnAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByTargetName(this.noneOnAnimDrawable, changeColorTargetMap);
                }

                if (this.noneOffAnimDrawable == null) {
                    this.noneOffAnimDrawable = VSvgColorUtils.getAnimVectorDrawableByStyle(this.context, this.defStyleRes, DrawableRes.torviria_vcheckbox_part_none_anim_off_light_rom13_5);
                } else {
                    changeColorInfo.clear();
                    changeColorInfo.put("CHECK_BOX_BACKGROUND", this.currentBackgroundColor);
                    changeColorInfo.put("CHECK_BOX_TICK", this.currentTickColor);
                    this.noneOffAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(this.noneOffAnimDrawable, changeColorInfo);
                    HashMap<String, Pair<Integer, Integer>> changeColorTargetMap = new HashMap();
                    changeColorTargetMap.put("CHECK_BOX_BACKGROUND", new Pair(this.currentBackgroundColor, this.currentFrameColor));
                    this.noneOffAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByTargetName(this.noneOffAnimDrawable, changeColorTargetMap);
                }
                break;
            // The picture families fill their unchecked drawables with the background color. Their
            // animations get only the path-name pass with background and tick.
            case 3:
                if (this.pictureOnNormalDrawable != null) {
                    isNeedUpdateVectorDrawableFromXml = false;
                }

                changeColorInfo.put("CHECK_BOX_BACKGROUND", this.currentBackgroundColor);
                changeColorInfo.put("CHECK_BOX_TICK", this.currentTickColor);
                this.pictureOnNormalDrawable = this.pictureOnNormalDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.pictureOnNormalDrawable, changeColorInfo) : VSvgColorUtils.getVectorDrawableByStyle(this.context, defStyleRes, DrawableRes.torviria_vcheckbox_all_none_picture_on_normal_light_rom13_5);
                this.pictureOnDisabledDrawable = this.pictureOnDisabledDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.pictureOnDisabledDrawable, changeColorInfo) : VSvgColorUtils.copyDrawableAndSetAlpha(this.pictureOnNormalDrawable, 77);
                changeColorInfo.clear();
                changeColorInfo.put("CHECK_BOX_BACKGROUND", this.currentBackgroundColor);
                this.pictureOffNormalDrawable = this.pictureOffNormalDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.pictureOffNormalDrawable, changeColorInfo) : VSvgColorUtils.getVectorDrawableByStyle(this.context, defStyleRes, DrawableRes.torviria_vcheckbox_all_none_picture_off_normal_light_rom13_5);
                // Unlike the other families, the off-disabled drawable here is always recopied
                // from the off-normal drawable, never recolored in place.
                this.pictureOffDisabledDrawable = VSvgColorUtils.copyDrawableAndSetAlpha(this.pictureOffNormalDrawable, 77);
                changeColorInfo.clear();
                changeColorInfo.put("CHECK_BOX_BACKGROUND", this.currentBackgroundColor);
                changeColorInfo.put("CHECK_BOX_TICK", this.currentTickColor);
                this.pictureOnAnimDrawable = this.pictureOnAnimDrawable == null ? VSvgColorUtils.getAnimVectorDrawableByStyle(this.context, this.defStyleRes, DrawableRes.torviria_vcheckbox_all_none_picture_anim_on_light_rom13_5) : VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(this.pictureOnAnimDrawable, changeColorInfo);
                this.pictureOffAnimDrawable = this.pictureOffAnimDrawable == null ? VSvgColorUtils.getAnimVectorDrawableByStyle(this.context, this.defStyleRes, DrawableRes.torviria_vcheckbox_all_none_picture_anim_off_light_rom13_5) : VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(this.pictureOffAnimDrawable, changeColorInfo);
                break;
            // Recolored like family 1, with both tick paths set on every drawable, including both
            // animations.
            case 4:
                if (this.partPictureOnNormalDrawable != null) {
                    isNeedUpdateVectorDrawableFromXml = false;
                }

                changeColorInfo.put("CHECK_BOX_BACKGROUND", this.currentBackgroundColor);
                changeColorInfo.put("CHECK_BOX_TICK", this.currentTickColor);
                changeColorInfo.put("CHECK_BOX_TICK_1", this.currentTickColor);
                this.partPictureOnNormalDrawable = this.partPictureOnNormalDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.partPictureOnNormalDrawable, changeColorInfo) : VSvgColorUtils.getVectorDrawableByStyle(this.context, defStyleRes, DrawableRes.torviria_vcheckbox_all_part_picture_on_normal_light_rom13_5);
                this.partPictureOnDisabledDrawable = this.partPictureOnDisabledDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.partPictureOnDisabledDrawable, changeColorInfo) : VSvgColorUtils.copyDrawableAndSetAlpha(this.partPictureOnNormalDrawable, 77);
                this.partPictureOffNormalDrawable = this.partPictureOffNormalDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.partPictureOffNormalDrawable, changeColorInfo) : VSvgColorUtils.getVectorDrawableByStyle(this.context, defStyleRes, DrawableRes.torviria_vcheckbox_all_part_picture_off_normal_light_rom13_5);
                this.partPictureOffDisabledDrawable = this.partPictureOffDisabledDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.partPictureOffDisabledDrawable, changeColorInfo) : VSvgColorUtils.copyDrawableAndSetAlpha(this.partPictureOffNormalDrawable, 77);
                this.partPictureOnAnimDrawable = this.partPictureOnAnimDrawable == null ? VSvgColorUtils.getAnimVectorDrawableByStyle(this.context, this.defStyleRes, DrawableRes.torviria_vcheckbox_all_part_picture_anim_on_light_rom13_5) : VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(this.partPictureOnAnimDrawable, changeColorInfo);
                this.partPictureOffAnimDrawable = this.partPictureOffAnimDrawable == null ? VSvgColorUtils.getAnimVectorDrawableByStyle(this.context, this.defStyleRes, DrawableRes.torviria_vcheckbox_all_part_picture_anim_off_light_rom13_5) : VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(this.partPictureOffAnimDrawable, changeColorInfo);
                break;
            // Recolored like family 3. The off-disabled drawable is likewise always recopied from
            // off-normal.
            case 5:
                if (this.nonePictureOnNormalDrawable != null) {
                    isNeedUpdateVectorDrawableFromXml = false;
                }

                changeColorInfo.put("CHECK_BOX_BACKGROUND", this.currentBackgroundColor);
                changeColorInfo.put("CHECK_BOX_TICK", this.currentTickColor);
                this.nonePictureOnNormalDrawable = this.nonePictureOnNormalDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.nonePictureOnNormalDrawable, changeColorInfo) : VSvgColorUtils.getVectorDrawableByStyle(this.context, defStyleRes, DrawableRes.torviria_vcheckbox_part_none_picture_on_normal_light_rom13_5);
                this.nonePictureOnDisabledDrawable = this.nonePictureOnDisabledDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.nonePictureOnDisabledDrawable, changeColorInfo) : VSvgColorUtils.copyDrawableAndSetAlpha(this.nonePictureOnNormalDrawable, 77);
                changeColorInfo.clear();
                changeColorInfo.put("CHECK_BOX_BACKGROUND", this.currentBackgroundColor);
                this.nonePictureOffNormalDrawable = this.nonePictureOffNormalDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.nonePictureOffNormalDrawable, changeColorInfo) : VSvgColorUtils.getVectorDrawableByStyle(this.context, defStyleRes, DrawableRes.torviria_vcheckbox_part_none_picture_off_normal_light_rom13_5);
                this.nonePictureOffDisabledDrawable = VSvgColorUtils.copyDrawableAndSetAlpha(this.nonePictureOffNormalDrawable, 77);
                changeColorInfo.clear();
                changeColorInfo.put("CHECK_BOX_BACKGROUND", this.currentBackgroundColor);
                changeColorInfo.put("CHECK_BOX_TICK", this.currentTickColor);
                this.nonePictureOnAnimDrawable = this.nonePictureOnAnimDrawable == null ? VSvgColorUtils.getAnimVectorDrawableByStyle(this.context, this.defStyleRes, DrawableRes.torviria_vcheckbox_part_none_picture_anim_on_light_rom13_5) : VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(this.nonePictureOnAnimDrawable, changeColorInfo);
                this.nonePictureOffAnimDrawable = this.nonePictureOffAnimDrawable == null ? VSvgColorUtils.getAnimVectorDrawableByStyle(this.context, this.defStyleRes, DrawableRes.torviria_vcheckbox_part_none_picture_anim_off_light_rom13_5) : VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(this.nonePictureOffAnimDrawable, changeColorInfo);
                break;
            // Same recoloring as family 0. This is also the only type for which
            // getSysCheckDrawable tries the themed bitmaps.
            case 6:
                if (this.dialogOnNormalDrawable != null) {
                    isNeedUpdateVectorDrawableFromXml = false;
                }

                changeColorInfo.put("CHECK_BOX_BACKGROUND", this.currentBackgroundColor);
                changeColorInfo.put("CHECK_BOX_TICK", this.currentTickColor);
                this.dialogOnNormalDrawable = this.dialogOnNormalDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.dialogOnNormalDrawable, changeColorInfo) : VSvgColorUtils.getVectorDrawableByStyle(this.context, defStyleRes, DrawableRes.torviria_vcheckbox_all_none_dialog_on_normal_light_rom13_5);
                this.dialogOnDisabledDrawable = this.dialogOnDisabledDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.dialogOnDisabledDrawable, changeColorInfo) : VSvgColorUtils.copyDrawableAndSetAlpha(this.dialogOnNormalDrawable, 77);
                changeColorInfo.clear();
                changeColorInfo.put("CHECK_BOX_FRAME", this.currentFrameColor);
                this.dialogOffNormalDrawable = this.dialogOffNormalDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.dialogOffNormalDrawable, changeColorInfo) : VSvgColorUtils.getVectorDrawableByStyle(this.context, defStyleRes, DrawableRes.torviria_vcheckbox_all_none_dialog_off_normal_light_rom13_5);
                this.dialogOffDisabledDrawable = this.dialogOffDisabledDrawable != null ? VSvgColorUtils.getVectorDrawableAfterFillColor(this.dialogOffDisabledDrawable, changeColorInfo) : VSvgColorUtils.copyDrawableAndSetAlpha(this.dialogOffNormalDrawable, 77);
                if (this.dialogOnAnimDrawable == null) {
                    this.dialogOnAnimDrawable = VSvgColorUtils.getAnimVectorDrawableByStyle(this.context, this.defStyleRes, DrawableRes.torviria_vcheckbox_all_none_dialog_anim_on_light_rom13_5);
                } else {
                    changeColorInfo.clear();
                    changeColorInfo.put("CHECK_BOX_FRAME", this.currentFrameColor);
                    changeColorInfo.put("CHECK_BOX_TICK", this.currentTickColor);
                    this.dialogOnAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(this.dialogOnAnimDrawable, changeColorInfo);
                    HashMap<String, Pair<Integer, Integer>> changeColorTargetMap = new HashMap();
                    changeColorTargetMap.put("CHECK_BOX_FRAME", new Pair(this.currentFrameColor, this.currentBackgroundColor));
                    changeColorTargetMap.put("CHECK_BOX_TICK", new Pair(this.currentTickColor, this.currentTickColor));
                    this.dialogOnAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByTargetName(this.dialogOnAnimDrawable, changeColorTargetMap);
                }

                if (this.dialogOffAnimDrawable == null) {
                    this.dialogOffAnimDrawable = VSvgColorUtils.getAnimVectorDrawableByStyle(this.context, this.defStyleRes, DrawableRes.torviria_vcheckbox_all_none_dialog_anim_off_light_rom13_5);
                } else {
                    changeColorInfo.clear();
                    changeColorInfo.put("CHECK_BOX_BACKGROUND", this.currentBackgroundColor);
                    changeColorInfo.put("CHECK_BOX_TICK", this.currentTickColor);
                    this.dialogOffAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByPathName(this.dialogOffAnimDrawable, changeColorInfo);
                    HashMap<String, Pair<Integer, Integer>> changeColorTargetMap = new HashMap();
                    changeColorTargetMap.put("CHECK_BOX_BACKGROUND", new Pair(this.currentBackgroundColor, this.currentFrameColor));
                    this.dialogOffAnimDrawable = VSvgColorUtils.getAnimVectorDrawableAfterFillColorByTargetName(this.dialogOffAnimDrawable, changeColorTargetMap);
                }
                break;
            // Unknown type ids return false, so updateButtonDrawable does not repeat the update.
            default:
                return false;
        }

        changeColorInfo.clear();
        return isNeedUpdateVectorDrawableFromXml;
    }

    /**
     * Brings the button drawable in line with typeId and the current colors. It returns at once in
     * system mode or for an unknown type.
     */
    public final void updateButtonDrawable() {
        Drawable checkDrawable;
        if (!this.useSystemCheckBox) {
            // The first call may only load drawables. When it reports a fresh load, the second
            // call recolors them. Example: typeId 0 on first use has a null onNormalDrawable, so
            // call one loads and returns true, and call two fills it with currentBackgroundColor
            // and currentTickColor.
            if (this.updateVectorDrawables()) {
                this.updateVectorDrawables();
            }

            Drawable onNormalDrawable = null;
            Drawable offNormalDrawable = null;
            Drawable onDisabledDrawable = null;
            Drawable offDisabledDrawable = null;
            Drawable onAnimDrawable = null;
            Drawable offAnimDrawable = null;
            // Copies the six drawables of the active family into locals, so building the state
            // list below is the same for every type.
            switch(this.typeId) {
                case 0:
                    // The null check re-runs the whole update for this family before its fields
                    // are read.
                    if (this.onNormalDrawable == null) {
                        this.updateButtonDrawable();
                    }

                    onNormalDrawable = this.onNormalDrawable;
                    offNormalDrawable = this.offNormalDrawable;
                    onDisabledDrawable = this.onDisabledDrawable;
                    offDisabledDrawable = this.offDisabledDrawable;
                    onAnimDrawable = this.onAnimDrawable;
                    offAnimDrawable = this.offAnimDrawable;
                    break;
                case 1:
                    if (this.partOnNormalDrawable == null) {
                        this.updateButtonDrawable();
                    }

                    onNormalDrawable = this.partOnNormalDrawable;
                    offNormalDrawable = this.partOffNormalDrawable;
                    onDisabledDrawable = this.partOnDisabledDrawable;
                    offDisabledDrawable = this.partOffDisabledDrawable;
                    onAnimDrawable = this.partOnAnimDrawable;
                    offAnimDrawable = this.partOffAnimDrawable;
                    break;
                case 2:
                    if (this.noneOnNormalDrawable == null) {
                        this.updateButtonDrawable();
                    }

                    onNormalDrawable = this.noneOnNormalDrawable;
                    offNormalDrawable = this.noneOffNormalDrawable;
                    onDisabledDrawable = this.noneOnDisabledDrawable;
                    offDisabledDrawable = this.noneOffDisabledDrawable;
                    onAnimDrawable = this.noneOnAnimDrawable;
                    offAnimDrawable = this.noneOffAnimDrawable;
                    break;
                case 3:
                    if (this.pictureOnNormalDrawable == null) {
                        this.updateButtonDrawable();
                    }

                    onNormalDrawable = this.pictureOnNormalDrawable;
                    offNormalDrawable = this.pictureOffNormalDrawable;
                    onDisabledDrawable = this.pictureOnDisabledDrawable;
                    offDisabledDrawable = this.pictureOffDisabledDrawable;
                    onAnimDrawable = this.pictureOnAnimDrawable;
                    offAnimDrawable = this.pictureOffAnimDrawable;
                    break;
                case 4:
                    if (this.partPictureOnNormalDrawable == null) {
                        this.updateButtonDrawable();
                    }

                    onNormalDrawable = this.partPictureOnNormalDrawable;
                    offNormalDrawable = this.partPictureOffNormalDrawable;
                    onDisabledDrawable = this.partPictureOnDisabledDrawable;
                    offDisabledDrawable = this.partPictureOffDisabledDrawable;
                    onAnimDrawable = this.partPictureOnAnimDrawable;
                    offAnimDrawable = this.partPictureOffAnimDrawable;
                    break;
                case 5:
                    if (this.nonePictureOnNormalDrawable == null) {
                        this.updateButtonDrawable();
                    }

                    onNormalDrawable = this.nonePictureOnNormalDrawable;
                    offNormalDrawable = this.nonePictureOffNormalDrawable;
                    onDisabledDrawable = this.nonePictureOnDisabledDrawable;
                    offDisabledDrawable = this.nonePictureOffDisabledDrawable;
                    onAnimDrawable = this.nonePictureOnAnimDrawable;
                    offAnimDrawable = this.nonePictureOffAnimDrawable;
                    break;
                case 6:
                    if (this.dialogOnNormalDrawable == null) {
                        this.updateButtonDrawable();
                    }

                    onNormalDrawable = this.dialogOnNormalDrawable;
                    offNormalDrawable = this.dialogOffNormalDrawable;
                    onDisabledDrawable = this.dialogOnDisabledDrawable;
                    offDisabledDrawable = this.dialogOffDisabledDrawable;
                    onAnimDrawable = this.dialogOnAnimDrawable;
                    offAnimDrawable = this.dialogOffAnimDrawable;
                    break;
                default:
                    return;
            }

            ArrayList<Drawable> stateDrawables = new ArrayList();
            ArrayList<Drawable> animDrawables = new ArrayList();
            // Transitions are added only when both animations exist. A family missing one still
            // gets the static state list, without animation.
            if (offAnimDrawable != null && onAnimDrawable != null) {
                animDrawables.add(offAnimDrawable);
                animDrawables.add(onAnimDrawable);
            }

            checkDrawable = null;
            // All four static drawables are required. If any is null, no state list is built and
            // the current button drawable stays in place.
            if (onNormalDrawable != null && offNormalDrawable != null && onDisabledDrawable != null && offDisabledDrawable != null) {
                stateDrawables.add(onNormalDrawable);
                stateDrawables.add(offNormalDrawable);
                stateDrawables.add(onDisabledDrawable);
                stateDrawables.add(offDisabledDrawable);
                if (animDrawables.isEmpty()) {
                    checkDrawable = createStateListDrawable(stateDrawables, (ArrayList)null);
                } else {
                    checkDrawable = createStateListDrawable(stateDrawables, animDrawables);
                }
            }

            // Tint is cleared so the recolored drawables are not tinted again by the widget's
            // button tint.
            if (checkDrawable != null) {
                this.setButtonDrawable(checkDrawable);
                this.setButtonTintList(null);
                // The background is cleared only when the caller has not set one through
                // setVBackgroundDrawable.
                if (!this.backgroundSetByUser) {
                    this.setBackground((Drawable)null);
                }

                this.currentButtonDrawable = checkDrawable;
            }

            stateDrawables.clear();
            animDrawables.clear();
        }
    }

    /**
     * Reports -1 in system mode because typeId then has no effect on what is drawn.
     */
    public int getCurrentTypeId() {
        return this.useSystemCheckBox ? -1 : this.typeId;
    }

    /**
     * With empty text, the button is positioned and drawn by hand from its intrinsic size and the
     * view's gravity, and nothing else is drawn. With text, the normal checkbox drawing runs.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(this.getText())) {
            Drawable button = this.getButtonDrawable();
            if (button != null) {
                // The mask 112 is Gravity.VERTICAL_GRAVITY_MASK, which keeps only the vertical
                // part of the gravity for the switch below.
                int verticalGravity = this.getGravity() & 112; // 垂直方向
                int buttonHeight = button.getIntrinsicHeight();
                int buttonWidth = button.getIntrinsicWidth();
                int top;
                switch (verticalGravity) {
                    case Gravity.CENTER_VERTICAL:
                        // Centers the button vertically. Example: view height 100 and button
                        // height 72 give top 14, bottom 86. Other vertical gravities than center
                        // and bottom draw at the top.
                        top = (this.getHeight() - buttonHeight) / 2;
                        break;
                    case Gravity.BOTTOM:
                        top = this.getHeight() - buttonHeight;
                        break;
                    default:
                        top = 0;
                        break;
                }

                int bottom = top + buttonHeight;
                int left;
                int right;
                // The comparison is exact, so only plain CENTER takes this branch. Here the text
                // is empty, so textWidth is 0. Example: width 200 and button width 72 give left
                // 64, right 136.
                if (this.getGravity() == Gravity.CENTER) { // 如果居中
                    float textWidth = this.getPaint().measureText(getText().toString());
                    left = (int)(this.getWidth() - button.getIntrinsicWidth() - textWidth) / 2;
                    right = buttonWidth + left;
                } else {
                    int direction = this.getLayoutDirection();
                    // Layout direction 1 is right-to-left, which places the button against the
                    // right edge. Otherwise it sits at the left edge.
                    left = direction == 1 ? this.getWidth() - buttonWidth : 0;
                    right = direction == 1 ? this.getWidth() : buttonWidth;
                }

                button.setBounds(left, top, right, bottom);
                // The background is given the same bounds as the button so any background drawn
                // behind it lines up.
                Drawable background = this.getBackground();
                if (background != null) {
                    background.setBounds(left, top, right, bottom);
                }

                button.draw(canvas);
            }
        } else {
            // Text present: the standard checkbox layout and drawing are used.
            super.onDraw(canvas);
        }
    }

    /**
     * Adds a spoken checked or unchecked state and replaces the click action's label with the
     * action a click would perform.
     */
    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // setStateDescription exists only from API 30, so older platforms keep only the default
        // checked announcement.
        if (Build.VERSION.SDK_INT >= 30) {
            info.setStateDescription(VResUtils.getString(this.context, info.isChecked() ? R.string.torviria_selection_select_state : R.string.torviria_selection_unselect_state));
        }

        // The hint describes the opposite of the current state: a checked box offers "unselect"
        // and an unchecked box offers "select". Disabled boxes get no replaced action.
        if (info.isEnabled()) {
            AccessibilityActions.CheckableAction action = AccessibilityActions.CheckableAction.ACTION_CLICK;
            String hintMsg = VResUtils.getString(this.context, info.isChecked() ? R.string.torviria_selection_unselect_action : R.string.torviria_selection_select_action);
            AccessibilityHelper.replaceAccessibilityAction(this, action, hintMsg, null);
        }

    }

    /**
     * Whenever the view becomes visible (0 is View.VISIBLE), system colors are fetched again so
     * the box follows palette changes made while it was hidden.
     */
    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!this.useSystemCheckBox) {
            if (visibility == 0) {
                // Skipped when the caller supplied its own button drawable, so that drawable is
                // not replaced by a rebuilt state list.
                if (this.followSystemColor && !this.buttonDrawableSetByUser) {
                    VThemeIconUtils.setSystemColorOS4(this.context, true, this);
                }
            }
        }

    }

    /**
     * The setters change only the base color, then route through the theme helper. Depending on
     * the follow flag, the helper either applies system colors or calls setViewDefaultColor, which
     * copies the base colors into the current ones.
     */
    public void setCheckBackgroundColor(int backgroundColor) {
        if (!this.useSystemCheckBox) {
            this.backgroundColor = backgroundColor;
            VThemeIconUtils.setSystemColorOS4(this.context, this.followSystemColor, this);
        }
    }

    public void setCheckFrameColor(int frameColor) {
        if (!this.useSystemCheckBox) {
            this.frameColor = frameColor;
            VThemeIconUtils.setSystemColorOS4(this.context, this.followSystemColor, this);
        }
    }

    public void setCheckTickColor(int tickColor) {
        if (!this.useSystemCheckBox) {
            this.tickColor = tickColor;
            VThemeIconUtils.setSystemColorOS4(this.context, this.followSystemColor, this);
        }
    }

    /**
     * Ignored in system mode. Otherwise the new flag is stored and the theme helper is asked again
     * with it.
     */
    public void setFollowSystemColor(boolean follow) {
        if (!this.useSystemCheckBox) {
            this.followSystemColor = follow;
            VThemeIconUtils.setSystemColorOS4(this.context, follow, this);
        }
    }

    /**
     * Day-mode palette callback: takes the background and frame colors from entries 2 and 11 of
     * the supplied list and resets the tick to the default tick resource color.
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] systemColorList) {
        int newBackgroundColor = systemColorList[2];
        int newFrameColor = systemColorList[11];
        this.currentTickColor = VResUtils.getColor(this.context, R.color.torviria_selection_checkbox_tick_color_rom13_5);
        // The redraw runs only when something differs. The tick test compares the freshly reset
        // tick with the base tickColor, so a customized base tick always causes a rebuild.
        if (this.currentBackgroundColor != newBackgroundColor || this.currentFrameColor != newFrameColor || this.currentTickColor != this.tickColor) {
            this.currentBackgroundColor = newBackgroundColor;
            this.currentFrameColor = newFrameColor;
            this.updateButtonDrawable();
        }

    }

    /**
     * Night-mode counterpart using entries 1 and 7. The tick uses a separate night resource color
     * when the helper classifies the list as a black system palette.
     */
    @Override
    public void setSystemColorNightModeRom14(int[] systemColorList) {
        int newBackgroundColor = systemColorList[1];
        int newFrameColor = systemColorList[7];
        this.currentTickColor = VResUtils.getColor(this.context, VThemeIconUtils.isBlackSystemColor(systemColorList) ? R.color.torviria_selection_checkbox_tick_color_night_rom14_0 : R.color.torviria_selection_checkbox_tick_color_rom13_5);
        if (this.currentBackgroundColor != newBackgroundColor || this.currentFrameColor != newFrameColor || this.currentTickColor != this.tickColor) {
            this.currentBackgroundColor = newBackgroundColor;
            this.currentFrameColor = newFrameColor;
            this.updateButtonDrawable();
        }

    }

    /**
     * Path for older ROMs: the background follows the system primary color, while the frame keeps
     * its base value. The alpha argument is not used.
     */
    @Override
    public void setSystemColorRom13AndLess(float alpha) {
        int newBackgroundColor = VThemeIconUtils.getSystemPrimaryColor();
        int newFrameColor = this.frameColor;
        this.currentTickColor = VResUtils.getColor(this.context, R.color.torviria_selection_checkbox_tick_color_rom13_5);
        if (this.currentBackgroundColor != newBackgroundColor || this.currentFrameColor != newFrameColor || this.currentTickColor != this.tickColor) {
            this.currentBackgroundColor = newBackgroundColor;
            this.currentFrameColor = newFrameColor;
            this.updateButtonDrawable();
        }

    }

    /**
     * Records whether a caller-supplied background exists, so updateButtonDrawable stops clearing
     * it. Passing null hands control of the background back to the widget.
     */
    public void setVBackgroundDrawable(Drawable background) {
        this.setBackgroundDrawable(background);
        this.backgroundSetByUser = background != null;
    }

    /**
     * Passing null clears the flag, which lets onVisibilityChanged resume system color refreshes.
     */
    public void setVButtonDrawable(Drawable drawable) {
        this.setButtonDrawable(drawable);
        this.buttonDrawableSetByUser = drawable != null;
    }

    /**
     * Restores the base colors as the current ones and rebuilds only if any of the three actually
     * changed.
     */
    @Override
    public final void setViewDefaultColor() {
        if (this.currentBackgroundColor != this.backgroundColor || this.currentFrameColor != this.frameColor || this.currentTickColor != this.tickColor) {
            this.currentBackgroundColor = this.backgroundColor;
            this.currentFrameColor = this.frameColor;
            this.currentTickColor = this.tickColor;
            this.updateButtonDrawable();
        }

    }

    /**
     * Values of the compat attribute that the constructor compares against: -1 for none, 10 for
     * latest, 20 for the ROM 11 compat mode.
     */
    private static class Style {
        private static final int checkbox_type_none = -1;
        private static final int checkbox_type_to_latest = 10;
        private static final int checkbox_type_to_rom11 = 20;

        private Style() {
        }
    }
}
