/*
 * Shows an anchored drop-down menu built on ListPopupWindow. Unless the caller supplies an
 * adapter, show() turns the titles and icons into deduplicated rows for its own MenuAdapter. It
 * then measures those rows to size the popup, derives offsets and an animation from alignMode, the
 * anchor's position and layout direction, and only then calls the platform show. After that it
 * styles the popup's container with background, corner radius, elevation and system colors. It
 * registers itself as a window focus listener so later focus gains can reapply that styling.
 * Dismissal and show events fan out to the caller's listener sets.
 */
package torviria.listpopup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import torviria.selector.ItemSelectorDrawable;

/**
 * Implements the system color callbacks so VThemeIconUtils.setSystemColorOS4 can push theme colors
 * back into the popup. It also implements the focus listener that show() registers on the popup
 * container.
 */
public final class VigourListPopupWindow extends ListPopupWindow implements VThemeIconUtils.ISystemColorRom14, ViewTreeObserver.OnWindowFocusChangeListener {
    public final Context context;
    /**
     * Layout that MenuAdapter.getView inflates into each row's ViewStub when the resource id is
     * valid.
     */
    public final int itemMergeLayout = VListPopupPaddings.torviria_vlistpopupwindow_item_merge_content_rom13_0;
    public final boolean anchorSelectable = true;
    /**
     * Rows produced by the most recent show(); MenuAdapter holds its own copy of them.
     */
    public final ArrayList<DropDownListItem> items = new ArrayList<>();
    /**
     * Being a set, the same listener instance registered twice fires once per dismiss. Iteration
     * order is not defined.
     */
    public final HashSet<PopupWindow.OnDismissListener> dismissListeners = new HashSet<>();

    public final HashSet<PopupStateListener> stateListeners = new HashSet<>();
    /**
     * Forwards pre-show and post-show events to every non-null entry in stateListeners. show()
     * calls it just before and just after the platform show.
     */
    public final PopupStateListener stateCallback = new PopupStateListener() {
        @Override
        public void onPreShow(VigourListPopupWindow listPopupWindow) {
            for (PopupStateListener listener : stateListeners) {
                if (listener == null) {
                    continue;
                }
                listener.onPreShow(listPopupWindow);
            }
        }

        @Override
        public void onPostShow(VigourListPopupWindow listPopupWindow) {
            for (PopupStateListener listener : stateListeners) {
                if (listener == null) {
                    continue;
                }
                listener.onPostShow(listPopupWindow);
            }
        }
    };
    /**
     * Created lazily by the first show() that finds no userAdapter, then reused across later
     * shows.
     */
    public MenuAdapter menuAdapter;
    /**
     * Reset to false by each show(). The first focus gain afterwards only sets it to true, so the
     * styling refresh in onWindowFocusChanged runs only on focus gains after that one.
     */
    public boolean regainingFocus = false;
    /**
     * item 最大宽度
     */
    public int maxItemWidth = -1;
    /**
     * item 最小宽度
     */
    public int minItemWidth = -1;
    /**
     * Caller-supplied adapter recorded by setAdapter. When it is non-null, show() skips building
     * rows from titles and measures this adapter instead.
     */
    public ListAdapter userAdapter;
    /**
     * Pixel height of the measured rows, written by calculatePopupDimensions and read by show() to
     * decide whether the popup fits below or above the anchor.
     */
    public int contentHeight = 0;

    // 切换字体
    public ColorStateList textColors = null;
    /**
     * Assigned the same ColorStateList instance as textColors in the constructor when a global
     * theme is applied, and otherwise left null.
     */
    public ColorStateList iconTints = null;
    public final int titleTextAppearance = -1;
    public final int titleTextSize = -1;
    public final int fontSizeLimit = -1;

    // 上次记录的屏幕方向
    public int lastOrientation = 0;

    /**
     * Runs on every layout change of the popup container once show() attaches it. It looks up two
     * View methods by reflection and applies them with fixed values. If either lookup or call
     * throws, it falls back to the dimension-based elevation and shadow color used on the
     * non-light-source path, and logs the error.
     */
    public final View.OnLayoutChangeListener elevationListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            try {
                Class<?> viewClass = Class.forName("android.view.View");
                Method setLightSourceGeometry = viewClass.getMethod("setLightSourceGeometry", float.class, float.class, float.class, float.class);
                Method setLightSourceAlpha = viewClass.getMethod("setLightSourceAlpha", float.class, float.class);
                v.setElevation(208);
                setLightSourceGeometry.setAccessible(true);
                setLightSourceGeometry.invoke(v, 0.0f, 0.0f, 10000.0f, 2650.0f);
                setLightSourceAlpha.setAccessible(true);
                setLightSourceAlpha.invoke(v, (float) 0, (float) 0.13);
                v.invalidate();
            } catch (Exception e) {
                v.setElevation(VResUtils.getDimensionPixelSize(VigourListPopupWindow.this.context,
                        VListPopupDimens.torviria_vlistpopupwindow_elevation_rom13_5));
                v.setOutlineSpotShadowColor(VigourListPopupWindow.this.context.getResources()
                        .getColor(VListPopupColors.torviria_vlistpopupwindow_popup_background_shadow_color_rom13_0));
                VLogUtils.e(TAG, "setLightSourceGeometry: ", e);
            }
        }
    };

    /**
     * Installed by show() through super.setOnDismissListener. It clears the anchor's selected
     * state, detaches this window's focus listener from the list's parent, and then calls each
     * registered non-null dismiss listener.
     */
    public final PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (anchorSelectable) {
                VViewUtils.setSelected(getAnchorView(), false);
            }
            if (getListView() != null && getListView().getParent() instanceof View) {
                ((View) getListView().getParent()).getViewTreeObserver().removeOnWindowFocusChangeListener(VigourListPopupWindow.this);
            }
            for (PopupWindow.OnDismissListener dismissListener : dismissListeners) {
                if (dismissListener == null) {
                    continue;
                }
                dismissListener.onDismiss();
            }
        }
    };
    /**
     * Holds only the night-mode bits of the configuration, so onWindowFocusChanged can spot a
     * light/dark switch by comparing these bits.
     */
    public int uiMode;

    /**
     * The constructor reads the width bounds from dimensions and records the current night-mode
     * bits. When a global theme is applied, it also derives text and icon colors from theme
     * identifiers.
     */
    public VigourListPopupWindow(Context context) {
        super(context, null, 0, VListPopupStyles.Vigour_Widget_ListPopupWindow);

        this.context = context;
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        maxItemWidth = VResUtils.getDimensionPixelSize(context,
                VListPopupDimens.torviria_vlistpopupwindow_item_maxWidth_rom13_5);
        minItemWidth = VResUtils.getDimensionPixelSize(context,
                VListPopupDimens.torviria_vlistpopupwindow_item_minWidth_rom13_5);
        uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (globalThemeApplied) {
            int customThemeColorId = VListPopupColors.torviria_vlistpopupwindow_item_normal_text_color_light_rom13_0;
            int textColor = VGlobalThemeUtils.getGlobalIdentifierColorValue(context, customThemeColorId, globalThemeApplied, "text_menu_color", 1.0f);
            int backgroundColor = VGlobalThemeUtils.getGlobalIdentifierColorValue(context, customThemeColorId, globalThemeApplied, "vigour_tmbtoast_bground_color_light", 1.0f);
            // Both fields receive one shared state list built from two colors, so titles and icons
            // switch state colors together.
            textColors = iconTints = VViewUtils.generateStateListColors(backgroundColor, textColor, textColor, backgroundColor, textColor);
        }
        // The theme-aware color resource later used to tint the default background in
        // setViewDefaultColor and in day-mode system coloring.
        backgroundColorRes = VGlobalThemeUtils.getGlobalIdentifier(context, VListPopupColors.torviria_vlistpopupwindow_menu_background_rom13_0, globalThemeApplied, "vivo_window_statusbar_bg_color");
    }

    /**
     * Null until setBackgroundDrawable is called. Once it is set, the system color callbacks keep
     * it instead of tinting the theme background.
     */
    public Drawable backgroundDrawable;
    public int backgroundColorRes = 0;//背景色 背景色系统主题id

    /**
     * Re-sets the active adapter only when the configuration orientation differs from
     * lastOrientation, and records the new orientation first. The caller's adapter wins over
     * menuAdapter, and the method does nothing if neither exists.
     */
    public void updateAdapterForOrientation() {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation != lastOrientation) {
            lastOrientation = orientation;
            ListAdapter newAdapter = userAdapter != null ? userAdapter : menuAdapter;
            if (newAdapter == null) {
                return;
            }
            // Goes to super directly because the overridden setAdapter would also record
            // menuAdapter as userAdapter.
            super.setAdapter(newAdapter);
        }
    }

    /**
     * 更新弹窗圆角
     */
    public void updateBackgroundRadius() {
        // Does nothing before show() has captured popupParent. The radius is applied to the
        // container rather than the list so the background set by setListBackground is rounded.
        if (getListView() != null && popupParent != null) {
            // Picks one of four radius dimensions according to the system fillet level, then
            // converts it to pixels.
            int radiusId = VThemeIconUtils.getSystemFilletRadiusResIdByLevel(
                    VListPopupDimens.torviria_vlinearmenu_corner_radius_leve0_rom13_5,
                    VListPopupDimens.torviria_vlinearmenu_corner_radius_leve1_rom13_5,
                    VListPopupDimens.torviria_vlinearmenu_corner_radius_leve2_rom13_5,
                    VListPopupDimens.torviria_vlinearmenu_corner_radius_leve3_rom13_5);
            int cornerRadius = VResUtils.getDimensionPixelSize(context, radiusId);
            // 设置圆角
            VViewUtils.setViewRadius(popupParent, cornerRadius);
        }
    }

    /**
     * Moves the background from the list to its parent container, so only the container draws it.
     * Before show() has set popupParent the call has no effect.
     */
    public void setListBackground(Drawable drawable) {
        if (getListView() != null && popupParent != null) {
            getListView().setBackground(null);
            popupParent.setBackground(drawable);
        }
    }

    /**
     * Removes the focus listener from the container before the platform dismiss, so a closed popup
     * no longer reacts to focus changes.
     */
    @Override
    public void dismiss() {
        if (popupParent != null) {
            ViewTreeObserver viewTreeObserver = popupParent.getViewTreeObserver();
            viewTreeObserver.removeOnWindowFocusChangeListener(this);
        }
        super.dismiss();
    }

    /**
     * Focus losses are ignored. On each gain, spring scrolling is enabled only when the list can
     * scroll in either direction. The first gain after show() stops there.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        VLogUtils.i(TAG, "onWindowFocusChanged: hasFocus = " + hasFocus + ";isPopWindowRegetFocus = " + regainingFocus + "; getListView() = " + (getListView() != null ? getListView().getLastVisiblePosition() : "null"));
        if (!hasFocus)
            return;

        if (getListView() != null) {
            boolean scrollAble = getListView().canScrollVertically(1) || getListView().canScrollVertically(-1);
            VReflectionUtils.invokeMethod(getListView(), "setSpringEffect", new Class[]{boolean.class}, new Object[]{scrollAble});
        }

        // The first gain after show() only arms the flag, because show() has just applied the
        // radius and colors itself.
        if (!regainingFocus) {
            regainingFocus = true;
            return;
        }
        updateBackgroundRadius();
        VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }

        // 深浅色模式切换后重新设置 adapter
        int changeUIMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // On a light/dark switch the menu adapter is set on the list again so rows are rebuilt
        // with the new mode's resources, and the scrollbar thumb is reloaded. A caller adapter is
        // not re-set here.
        if (uiMode != changeUIMode && menuAdapter != null && getListView() != null) {
            uiMode = changeUIMode;
            getListView().setAdapter(menuAdapter);
            getListView().setVerticalScrollbarThumbDrawable(VResUtils.getDrawable(context,
                    VListPopupDrawables.torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0));
        }
        // Also covers a rotation that happened while the popup lacked focus.
        updateAdapterForOrientation();
    }

    /**
     * Records the adapter so show() measures it and skips its own menu rows.
     */
    @Deprecated
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.userAdapter = adapter;
    }

    /**
     * Screen-edge margins, 4dp each, used by the offset calculations in show().
     */
    public final int horizontalMargin = VResUtils.dp2Px(4);
    public final int verticalMargin = VResUtils.dp2Px(4);
    /**
     * Selects placement in show(): 0 and 2 prefer below the anchor, 1 and 3 prefer above it. 0 and
     * 1 align to one anchor side, and 2 and 3 center on the anchor. Any other value leaves the
     * offsets unchanged and the animation style at -1.
     */
    public int alignMode = 0;
    /**
     * Loaded in show() and read by calculatePopupDimensions as a count of rows, possibly
     * fractional, rather than as pixels.
     */
    public float maxHeight;
    /**
     * Source texts for the rows. Index i pairs with iconItems at index i.
     */
    public String[] titles;
    /** The rows' start icons, by row. */
    public final ArrayList<Drawable> iconItems = new ArrayList<>();
    /**
     * When false, show() keeps the horizontal offset set by the caller instead of computing one.
     * adjustVertical does the same for the vertical offset.
     */
    public boolean adjustHorizontal = true;
    public boolean adjustVertical = true;

    /**
     * Remembers the caller's drawable so the system color callbacks use it untinted.
     */
    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        backgroundDrawable = d;
    }

    /**
     * Adds the listener to the set rather than replacing the previous one. Passing null clears
     * every registered listener.
     */
    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        synchronized (this) {
            if (listener != null) {
                dismissListeners.add(listener);
            }
        }

        if (listener == null) {
            dismissListeners.clear();
        }
    }

    /**
     * Width chosen by show(): the widest measured row, clamped to the configured item width
     * bounds.
     */
    public int popupWidth;

    /**
     * Read once at construction and passed to setSystemColorOS4 on each show and each later focus
     * refresh.
     */
    public final boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();

    /**
     * The list's parent view captured after the platform show. It carries the background, radius,
     * elevation and focus listener.
     */
    public View popupParent;

    /**
     * Caches the reflective feature-check method after the first successful lookup so later shows
     * skip the class search.
     */
    public Method featureSupportMethod;
    /**
     * Set in the constructor. It switches text/icon colors, the background color source and the
     * row selector color.
     */
    public boolean globalThemeApplied = false;

    /**
     * Reads the entry at index 12, with 0xFFFFFFFF as the fallback, as the divider tint. Zero
     * aborts the whole update, background included. Otherwise the default background is tinted
     * with backgroundColorRes, unless the caller set a drawable.
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        int colorPrimary = VCollectionUtils.getItem(systemColors, 12, 0xFFFFFFFF);
        if (colorPrimary == 0) {
            return;
        }
        if (menuAdapter != null) {
            menuAdapter.tintList = ColorStateList.valueOf(colorPrimary);
        }

        if (backgroundDrawable == null) {
            int backgroundColor = VResUtils.getColor(context, backgroundColorRes);
            Drawable background = VViewUtils.tintDrawableColor(getBackground(), ColorStateList.valueOf(backgroundColor), PorterDuff.Mode.SRC_IN);
            setListBackground(background);
        }
    }

    /**
     * Unlike day mode, a zero tint entry at index 6 skips only the divider tint. The background
     * uses the entry at index 5, again skipped when zero or when the caller set a drawable.
     */
    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        int colorPrimary = VCollectionUtils.getItem(systemColors, 6, 0xFFFFFFFF);
        if (colorPrimary != 0) {
            if (menuAdapter != null) {
                menuAdapter.tintList = ColorStateList.valueOf(colorPrimary);
            }
        }

        if (backgroundDrawable == null) {
            int backgroundColor = VCollectionUtils.getItem(systemColors, 5, 0xFFFFFFFF);
            if (backgroundColor != 0) {
                Drawable background = VViewUtils.tintDrawableColor(getBackground(), ColorStateList.valueOf(backgroundColor), PorterDuff.Mode.SRC_IN);
                setListBackground(background);
            }
        }
    }

    /**
     * On older system color levels the default colors are used as they are, whatever the alpha.
     */
    @Override
    public void setSystemColorRom13AndLess(float systemAlpha) {
        setViewDefaultColor();
    }

    /**
     * Restores the divider tint from resources. The background is the caller's drawable if one was
     * set, otherwise the theme background tinted with backgroundColorRes.
     */
    @Override
    public void setViewDefaultColor() {
        if (menuAdapter != null) {
            menuAdapter.tintList = VResUtils.getColorStateList(context, VListPopupColors.torviria_vlistpopupwindow_group_divider_color_rom13_0);
        }

        Drawable background = backgroundDrawable != null ? backgroundDrawable :
                VViewUtils.tintDrawableColor(getBackground(),
                        ColorStateList.valueOf(VResUtils.getColor(context, backgroundColorRes)),
                        PorterDuff.Mode.SRC_IN);
        setListBackground(background);
    }

    private static final String TAG = "VListPopupWindow";

    @Override
    public void show() {
        // Captured before any adapter work so a newly created menu adapter is tagged with the
        // current orientation.
        int orientation = context.getResources().getConfiguration().orientation;
        this.maxHeight = VResUtils.getDimensionNoMetrics(context,
                VListPopupDimens.torviria_vlistpopupwindow_maxheight_rom13_5);
        // Modal so the popup takes focus, which the focus-listener refresh relies on.
        this.setModal(true);
        if (userAdapter == null) {
            // 显示 菜单 数据
            if (menuAdapter == null) {
                menuAdapter = new MenuAdapter();
                // Recording the orientation here stops updateAdapterForOrientation below from
                // setting the same adapter a second time.
                lastOrientation = orientation;
                super.setAdapter(menuAdapter);
            }
            String[] finalTitles = this.titles;
            // Rows are rebuilt from titles on every show and replace the rows of earlier shows.
            // The LinkedHashSet then drops duplicates by equals, keeping first-seen order.
            ArrayList<DropDownListItem> newItems = new ArrayList<>();
            // Each title becomes one row with the icon at the same index. The divider and dot
            // flags are read from a null array and passed through safeUnbox.
            for (int i = 0; i < VCollectionUtils.size(finalTitles); i++) {
                DropDownListItem item = new DropDownListItem();
                item.title = VCollectionUtils.getItem(finalTitles, i);
                item.showDivider = VStringUtils.safeUnbox(VCollectionUtils.getItem((Boolean[]) null, i));
                item.leftIcon = VCollectionUtils.getItem(iconItems, i);
                item.showDot = VStringUtils.safeUnbox(VCollectionUtils.getItem((Boolean[]) null, i));
                newItems.add(item);
            }
            VCollectionUtils.clearAndAddAll(items, newItems);
            Set<DropDownListItem> uniqueSet = new LinkedHashSet<>(items);
            items.clear();
            items.addAll(uniqueSet);
            // Copies the deduplicated rows into the adapter's own list. Later edits to titles or
            // iconItems reach the menu only on the next show().
            VCollectionUtils.clearAndAddAll(menuAdapter.items, items);
        }
        // Picks up a rotation since the last show before measuring.
        updateAdapterForOrientation();
        // Measuring also writes contentHeight, which the vertical placement below reads. The
        // height is applied as measured, while the width is clamped next.
        int[] size = calculatePopupDimensions(userAdapter != null ? userAdapter : menuAdapter);
        this.setHeight(size[1]);
        this.popupWidth = size[0];
        // The minimum is applied after the maximum, so when the minimum exceeds the maximum the
        // popup gets the minimum width.
        if (maxItemWidth != -1) {
            this.popupWidth = Math.min(maxItemWidth, this.popupWidth);
        }
        if (minItemWidth != -1) {
            this.popupWidth = Math.max(this.popupWidth, minItemWidth);
        }
        this.setWidth(popupWidth);
        // Without an anchor, offsets and animation keep their previous values.
        if (getAnchorView() != null) {
            int[] anchorLocation = new int[2];
            getAnchorView().getLocationInWindow(anchorLocation);

            // dropDownAnchor stays true when vertical adjustment is off, and the animation choice
            // below then assumes a downward popup.
            boolean dropDownAnchor = true, adjust = false;
            int hOffset = getHorizontalOffset();
            int vOffset = getVerticalOffset();
            int anchorWidth;
            // In right-to-left layouts the side-aligned modes mirror both their offset math and
            // their animation.
            adjust = VDisplayUtils.isRtl(context);
            if (adjustVertical) {
                int dropDownHeight = contentHeight;
                int anchorHeight = getAnchorView().getMeasuredHeight();
                int screenHeight = VDeviceUtils.getScreenHeight(context);
                boolean notEnoughHeight = false;
                if (2 == alignMode || 0 == alignMode) {
                    // Example: anchor at y=1800, content 450 px, margin 12 px, screen 2340 px
                    // gives 2262 < 2340, so the popup opens below with offset 0.
                    dropDownAnchor = anchorLocation[1] + dropDownHeight + verticalMargin < screenHeight;
                    if (dropDownAnchor) {
                        notEnoughHeight = anchorLocation[1] < verticalMargin;
                        if (notEnoughHeight) {
                            vOffset = verticalMargin;
                        } else {
                            vOffset = 0;
                        }
                    } else {
                        // When there is not enough room below, the offset stays 0 unless the
                        // anchor top lies within the margin of the screen bottom.
                        notEnoughHeight = screenHeight - anchorLocation[1] < verticalMargin;
                        if (notEnoughHeight) {
                            vOffset = screenHeight - anchorLocation[1] - verticalMargin;
                        } else {
                            vOffset = 0;
                        }
                    }
                } else if (3 == alignMode || 1 == alignMode) {
                    // Opens above only if the space over the anchor exceeds the content height
                    // plus the margin. The offset lifts the popup by the anchor and content
                    // heights so its bottom meets the anchor's top.
                    dropDownAnchor = anchorLocation[1] > dropDownHeight + verticalMargin;
                    if (dropDownAnchor) {
                        vOffset = -anchorHeight - dropDownHeight;
                    } else {
                        // Because verticalMargin is a positive 4dp, this branch always yields 0
                        // and the popup falls back to the platform's below-anchor position.
                        if (verticalMargin > 0) {
                            vOffset = 0;
                        } else {
                            vOffset = -anchorHeight;
                        }
                    }
                }
                setVerticalOffset(vOffset);
            }

            if (adjustHorizontal) {
                int dropDownWidth = popupWidth;
                int screenWidth = VDeviceUtils.getScreenWidth(context);
                anchorWidth = getAnchorView().getWidth();
                boolean notEnoughWidth = false;
                if (alignMode == 0 || 1 == alignMode) {
                    if (adjust) {
                        // Integer division runs first: an anchor 100 px wide gives 20 * 1.5 = 30
                        // px. The popup starts that far right of the anchor's left edge.
                        int aw = (int) (anchorWidth / 5 * 1.5);
                        int rightSpace = screenWidth - (anchorLocation[0] + dropDownWidth) - aw;
                        if (rightSpace < horizontalMargin) {
                            // If the popup would pass the screen's right margin, its left edge is
                            // pulled back. Example: screen 1080, anchor x 900, width 300, margin
                            // 12 gives 1080 - 300 - 12 - 900 = -132, so the popup spans 768 to
                            // 1068.
                            hOffset = -(anchorLocation[0] - (screenWidth - dropDownWidth - horizontalMargin));
                        } else {
                            hOffset = aw;
                        }
                    } else {
                        // Places the popup's right edge at four fifths of the anchor width.
                        // Example: width 300, anchor 100 gives -220. At anchor x 50 that would
                        // reach -170, so the offset is clamped to keep the left edge at the
                        // margin.
                        hOffset = -dropDownWidth + anchorWidth / 5 * 4;
                        if (anchorLocation[0] + hOffset < horizontalMargin) {
                            hOffset = horizontalMargin - anchorLocation[0];
                        }
                    }
                } else if (alignMode == 2 || alignMode == 3) {
                    // Centering is tried only when the anchor center leaves half the popup plus
                    // the margin on the left. Otherwise the popup starts one margin right of the
                    // anchor.
                    if (anchorLocation[0] + anchorWidth / 2 >= dropDownWidth / 2 + horizontalMargin) {
                        notEnoughWidth = screenWidth - anchorLocation[0] - anchorWidth / 2 < dropDownWidth / 2 + horizontalMargin;
                        if (notEnoughWidth) {
                            // When the right side is too short, the popup's right edge ends one
                            // margin inside the anchor's right edge.
                            hOffset = anchorWidth - dropDownWidth - horizontalMargin;
                        } else {
                            // Centers the popup on the anchor. Example: width 300, anchor 100
                            // gives -100.
                            hOffset = -(dropDownWidth - anchorWidth) / 2;
                        }
                    } else {
                        hOffset = horizontalMargin;
                    }
                }
                setHorizontalOffset(hOffset);
            }

            // The animation depends on alignMode and the final direction. In modes 1 and 3 a true
            // dropDownAnchor means the popup sits above, so the UP and DOWN styles are mapped the
            // other way round from modes 0 and 2.
            int animStyle = -1;
            if (2 == alignMode) {
                animStyle = dropDownAnchor ? VigourListPopupWindow_Animation_DOWN_Center : VigourListPopupWindow_Animation_UP_Center;
            } else if (3 == alignMode) {
                animStyle = dropDownAnchor ? VigourListPopupWindow_Animation_UP_Center : VigourListPopupWindow_Animation_DOWN_Center;
            } else if (0 == alignMode) {
                if (!adjust) {
                    animStyle = dropDownAnchor ? VigourListPopupWindow_Animation_DOWN_LEFT : VigourListPopupWindow_Animation_UP_LEFT;
                } else {
                    animStyle = dropDownAnchor ? VigourListPopupWindow_Animation_DOWN_RIGHT : VigourListPopupWindow_Animation_UP_RIGHT;
                }
            } else if (1 == alignMode) {
                if (!adjust) {
                    animStyle = dropDownAnchor ? VigourListPopupWindow_Animation_UP_LEFT :
                            VigourListPopupWindow_Animation_DOWN_LEFT;
                } else {
                    animStyle = dropDownAnchor ? VigourListPopupWindow_Animation_UP_RIGHT :
                            VigourListPopupWindow_Animation_DOWN_RIGHT;
                }
            }
            this.setAnimationStyle(animStyle);
        }

        stateCallback.onPreShow(this);
        // The list view and its container exist only after the platform show, so all styling below
        // must follow it.
        super.show();
        if (getListView() != null && getListView().getParent() != null) {
            // Removes the list's own divider and selector, since each row draws its own divider
            // and selector background.
            getListView().setDividerHeight(0);
            getListView().setDivider(null);
            getListView().setSelector(new ColorDrawable(0));
            // Captured on every show, because the platform may create a new container each time.
            popupParent = (View) getListView().getParent();

            boolean isSupportLightSource = false;
            // The feature is queried by reflection. Any failure leaves the flag false and falls
            // through to the fixed elevation.
            try {
                if (featureSupportMethod == null) {
                    Class<?> ftFeatureClazz = Class.forName("android.util.FtFeature");
                    Method method = ftFeatureClazz.getDeclaredMethod("isFeatureSupport", String.class);
                    method.setAccessible(true);
                    featureSupportMethod = method;
                }

                isSupportLightSource = ((boolean) featureSupportMethod.invoke(null, "vivo.software.spacesystem"));
            } catch (Exception e) {
                VLogUtils.e(TAG, "isFeatureSupport failed: " + e.toString());
            }
            // Night mode always uses the fixed elevation and shadow color, even on devices with
            // the feature.
            if (isSupportLightSource && !VThemeIconUtils.isNightMode(context)) {
                popupParent.addOnLayoutChangeListener(elevationListener);
            } else {
                popupParent.setElevation(VResUtils.getDimensionPixelSize(context, VListPopupDimens.torviria_vlistpopupwindow_elevation_rom13_5));
                popupParent.setOutlineSpotShadowColor(context.getResources().getColor(VListPopupColors.torviria_vlistpopupwindow_popup_background_shadow_color_rom13_0));
            }
            VReflectionUtils.setNightMode(popupParent, 0);
            // Paired with the removal in dismiss() and in dismissListener.
            popupParent.getViewTreeObserver().addOnWindowFocusChangeListener(this);
            if (getListView() != null) {
                // Clears any selection carried over from an earlier show, and again after the
                // current layout pass through the posted runnable.
                if (getListView().getChoiceMode() != ListView.CHOICE_MODE_NONE) {
                    getListView().clearChoices();
                }
                getListView().post(new ClearChoiceRunnable(this));
            }
            // The anchor stays selected while the popup is open; dismissListener clears it.
            if (anchorSelectable) {
                VViewUtils.setSelected(getAnchorView(), true);
            }
            // Colors go first so setListBackground moves the final background onto the container
            // that the radius call then rounds.
            VThemeIconUtils.setSystemColorOS4(context, followSystemColor, this);
            updateBackgroundRadius();
            getListView().setVerticalScrollbarThumbDrawable(
                    VResUtils.getDrawable(context,
                            VListPopupDrawables.torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0));
            // Arms the skip of the first focus gain, as described at regainingFocus.
            regainingFocus = false;
            // Registered on every show. Callers' listeners live in dismissListeners and are
            // reached through this one.
            super.setOnDismissListener(dismissListener);
            stateCallback.onPostShow(this);
        }
    }

    /**
     * Measures each row unconstrained and re-measures at most maxItemWidth when it is wider.
     * Returns {widest row, visible height}. Height counts whole rows while more than one row of
     * maxHeight remains, then a fraction of the next row, and then stops adding. A null adapter
     * yields {0, 0}.
     */
    private int[] calculatePopupDimensions(ListAdapter adapter) {
        if (adapter == null) {
            return new int[2];
        }

        int maxWidth = 0;
        int totalHeight = 0;
        int count = adapter.getCount();
        // The local copy avoids repeated field reads inside the loop.
        final int maxItemWidth = this.maxItemWidth;
        int height = 0, type = 0, width = 0;
        int measuredCount = 0;
        FrameLayout parent = null;
        View itemView = null;
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            // A converted view is reused only while the view type stays the same. On a type change
            // the next row is inflated fresh, since each type has its own padding layout.
            if (positionType != type) {
                type = positionType;
                itemView = null;
            }
            // A single throwaway parent is created lazily and shared by all rows, only so getView
            // has a parent to inflate against.
            if (parent == null) {
                parent = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, parent);

            ViewGroup.LayoutParams p = itemView.getLayoutParams();
            // Rows inflated with a null parent may have no layout params, and measuring needs
            // some.
            if (p == null) {
                p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            itemView.setLayoutParams(p);
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            if (itemView.getMeasuredWidth() > maxItemWidth) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxItemWidth, View.MeasureSpec.AT_MOST);
                itemView.measure(widthMeasureSpec, heightMeasureSpec);
            }
            width = itemView.getMeasuredWidth();
            height = itemView.getMeasuredHeight();
            // Width counts every row, including those skipped for height below, so hidden rows
            // still widen the popup.
            maxWidth = Math.max(maxWidth, width);
            // maxHeight 以 item 个数计，此处为剩余可显示的 item 数
            float mHeightMargin = this.maxHeight - measuredCount;

            // Example: maxHeight 4.5, six rows of 100 px. Rows 0-3 see 4.5, 3.5, 2.5 and 1.5
            // remaining and add 400. Row 4 sees 0.5 and adds 50, for 450 total. Row 5 sees -0.5
            // and is skipped.
            if (mHeightMargin > 1) {
                totalHeight += height;
            } else if (mHeightMargin > 0) {
                // 最后一项展示部分高度，加上margin和padding的高度修正
                if (i == count - 1) {
                    // Only when the partial row is also the last row are its margins and padding
                    // removed before the fraction is applied. The fraction then scales just the
                    // content height.
                    ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                        height -= marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                    }
                    height -= itemView.getPaddingTop() + itemView.getPaddingBottom();
                }
                totalHeight = (int) (mHeightMargin * height + totalHeight);
            } else {
                // Skipping here also leaves measuredCount unchanged, so every later row is skipped
                // as well.
                continue;
            }
            measuredCount++;
        }

        // Stored for the vertical placement in show(), which runs right after this call.
        this.contentHeight = totalHeight;
        return new int[]{maxWidth, totalHeight};
    }

    /**
     * Six animation styles chosen in show() by alignMode, direction and layout direction.
     */
    private static final int VigourListPopupWindow_Animation_DOWN_LEFT = VListPopupStyles.Vigour_PopupWindow_Animation_DOWN_LEFT;
    private static final int VigourListPopupWindow_Animation_UP_LEFT = VListPopupStyles.Vigour_PopupWindow_Animation_UP_LEFT;
    private static final int VigourListPopupWindow_Animation_DOWN_RIGHT = VListPopupStyles.Vigour_PopupWindow_Animation_DOWN_RIGHT;
    private static final int VigourListPopupWindow_Animation_UP_RIGHT = VListPopupStyles.Vigour_PopupWindow_Animation_UP_RIGHT;
    private static final int VigourListPopupWindow_Animation_UP_Center = VListPopupStyles.Vigour_PopupWindow_Animation_UP_Center;
    private static final int VigourListPopupWindow_Animation_DOWN_Center = VListPopupStyles.Vigour_PopupWindow_Animation_DOWN_Center;

    /**
     * Inner adapter that renders DropDownListItem rows. It reads text, icon and background
     * settings from the enclosing popup at bind time.
     */
    public final class MenuAdapter extends BaseAdapter {
        public final LayoutInflater inflater = LayoutInflater.from(VigourListPopupWindow.this.context);
        public final ArrayList<DropDownListItem> items = new ArrayList<>();
        public ColorStateList tintList;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return VCollectionUtils.getItem(items, position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Matches the four values getItemViewType can return: 0 to 3.
            return 4;
        }

        /**
         * A missing row falls back to the base adapter's answer. Otherwise the row's own
         * itemEnable flag decides.
         */
        @Override
        public boolean isEnabled(int position) {
            DropDownListItem item = VCollectionUtils.getItem(items, position);
            if (item == null) {
                return super.isEnabled(position);
            }
            return item.itemEnable;
        }

        @Override
        public int getItemViewType(int position) {
            final int count = getCount();
            if (position == 0) {
                return count == 1 ? 3 : 0;
            } else if (position == count - 1) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final VigourListPopupWindow listPopupWindow = VigourListPopupWindow.this;
            View view;
            ItemViewHolder holder;
            // 新建
            if (convertView == null) {
                int itemRes, mergeStubId;
                final int itemType = getItemViewType(position);
                // Each type inflates a layout differing in top and bottom padding, so the first
                // and last rows get extra padding.
                switch (itemType) {
                    case 0:
                        itemRes = VListPopupPaddings.torviria_vlistpopupwindow_item_top_padding_rom13_0;
                        break;
                    case 2:
                        itemRes = VListPopupPaddings.torviria_vlistpopupwindow_item_bottom_padding_rom13_0;
                        break;
                    case 3:
                        itemRes = VListPopupPaddings.torviria_vlistpopupwindow_item_top_bottom_padding_rom13_0;
                        break;
                    case 1:
                    default:
                        itemRes = VListPopupPaddings.torviria_vlistpopupwindow_item_no_padding_rom13_0;
                }
                mergeStubId = VListPopupIds.vlistpopupwindow_vs_item_merge_content;
                final int mergeLayoutResId = listPopupWindow.itemMergeLayout;

                View mergeContainer;
                view = inflater.inflate(itemRes, null);
                // The content is inflated from the stub before the holder is built, so
                // findViewById in ItemViewHolder can reach views inside the merged layout. If the
                // stub is missing, the minimum height is set on a null container.
                if (view != null && VResUtils.isAvailableResId(mergeStubId)) {
                    final ViewStub mergeStub = view.findViewById(mergeStubId);
                    if (mergeStub != null) {
                        if (VResUtils.isAvailableResId(mergeLayoutResId)) {
                            mergeStub.setLayoutResource(mergeLayoutResId);
                        }
                        mergeContainer = mergeStub.inflate();
                    } else {
                        mergeContainer = null;
                    }
                } else {
                    mergeContainer = null;
                }
                VViewUtils.setMinimumHeight(mergeContainer, VResUtils.getDimensionPixelSize(listPopupWindow.context,
                        VListPopupDimens.torviria_vlistpopupwindow_item_minHeight_rom13_5));

                holder = new ItemViewHolder(view);
                view.setTag(holder);
            } else {
                // 复用
                view = convertView;
                // Depends on the tag set when the view was created; a convertView from another
                // adapter would not carry an ItemViewHolder.
                holder = (ItemViewHolder) view.getTag();
            }

            // 初始化数据
            DropDownListItem item = VCollectionUtils.getItem(items, position);
            // Assumes a row exists at this position, since item is used without a null check.
            VViewUtils.setText(holder.title, item.title);
            if (listPopupWindow.titleTextAppearance != -1) {
                holder.title.setTextAppearance(listPopupWindow.context, listPopupWindow.titleTextAppearance);
            }

            // 修改字体颜色
            VViewUtils.setTextColor(holder.title, listPopupWindow.textColors);

            // 修改字号
            if (listPopupWindow.titleTextSize != -1) {
                VViewUtils.setTextSize(holder.title, TypedValue.COMPLEX_UNIT_PX, listPopupWindow.titleTextSize);

            }

            // 修改字号限制
            if (listPopupWindow.fontSizeLimit != -1) {
                VFontSizeLimitUtils.resetFontsizeIfneeded(listPopupWindow.context, holder.title, listPopupWindow.fontSizeLimit);

            }

            //修改 text字重
            VTextWeightUtils.setTextWeight60(holder.title);

            // 图标
            holder.leftIcon.setVisibility(item.leftIcon != null ? View.VISIBLE : View.GONE);

            // The tint is applied only when an icon is shown. Hidden icons keep their last
            // drawable and tint.
            if (item.leftIcon != null) {
                holder.leftIcon.setImageDrawable(item.leftIcon);
                VViewUtils.setImageTintList(holder.leftIcon, listPopupWindow.iconTints);
            }
            // 右边 小红点
            holder.dot.setVisibility(item.showDot ? View.VISIBLE : View.GONE);
            // Rows with the dot get a different end margin for their content, taken from its own
            // dimension.
            int marginEnd;
            if (item.showDot) {
                marginEnd = VResUtils.getDimensionPixelSize(listPopupWindow.context,
                        VListPopupDimens.torviria_vlistpopupwindow_item_margin_end_showdot_rom13_5);
            } else {
                marginEnd = VResUtils.getDimensionPixelSize(listPopupWindow.context,
                        VListPopupDimens.torviria_vlistpopupwindow_item_margin_end_rom13_5);
            }
            VViewUtils.setMarginEnd(holder.content, marginEnd);

            // The divider tint is refreshed only while the divider is visible.
            VViewUtils.setVisibility(holder.divider, item.showDivider ? View.VISIBLE : View.GONE);
            if (VViewUtils.isVisibility(holder.divider)) {
                VViewUtils.setBackgroundTintList(holder.divider, tintList);
            }
            final boolean enable = item.itemEnable;
            // Disabled rows are drawn at 30% opacity and marked disabled. Selection is cleared on
            // every bind.
            holder.itemView.setAlpha(enable ? 1.0f : 0.3f);
            holder.itemView.setSelected(false);
            holder.itemView.setEnabled(enable);
            // A new selector drawable is created on every bind. Under a global theme it uses black
            // at alpha 51, otherwise the row selector color from resources.
            ItemSelectorDrawable background;
            if (listPopupWindow.globalThemeApplied) {
                background = new ItemSelectorDrawable(listPopupWindow.context);
                background.setSelectorColor(ColorStateList.valueOf(VResUtils.setAlphaComponent(Color.BLACK, 51)));
            } else {
                background = new ItemSelectorDrawable(listPopupWindow.context,
                        VResUtils.getColor(listPopupWindow.context,
                                VListPopupColors.torviria_vlistpopupwindow_item_background_selector_color_rom13_0)
                );
            }
            VViewUtils.setBackground(holder.contentWithDot, background);
            // Writes the bound view and position back into the row, so each item refers to the
            // view that last displayed it.
            item.menuLeftIcon = holder.leftIcon;
            item.itemPos = position;
            return view;
        }

    }

    /**
     * Both callbacks have empty defaults, so a listener overrides only the events it needs.
     */
    public interface PopupStateListener {
        default void onPreShow(VigourListPopupWindow listPopupWindow) {
        }

        default void onPostShow(VigourListPopupWindow listPopupWindow) {
        }
    }

    /**
     * Caches a row's sub-views, found once per inflated view through the resource ids.
     */
    public static final class ItemViewHolder {
        public final View itemView;
        public final View content;
        public final View contentWithDot;//带有小红点的背景
        public final TextView title;
        public final ImageView leftIcon;
        public final ImageView dot;
        public final View divider;

        public ItemViewHolder(View itemView) {
            this.itemView = itemView;
            this.content = itemView.findViewById(VListPopupIds.item_content);
            this.contentWithDot = itemView.findViewById(VListPopupIds.item_content_with_dot);
            this.title = itemView.findViewById(VListPopupIds.item_title);
            this.leftIcon = itemView.findViewById(VListPopupIds.left_icon);
            this.dot = itemView.findViewById(VListPopupIds.dot);
            this.divider = itemView.findViewById(VListPopupIds.item_divider);
        }
    }
}
