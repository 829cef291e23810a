/*
 * Exposes style resource ids from R.style for the popup window, its text appearances and its enter
 * and exit animations as constants.
 */
package torviria.listpopup;

import com.vivo.livewallpaper.behaviormountain.R;

public final class VListPopupStyles {
    public static final int VListPopupWindow = R.style.VListPopupWindow;
    public static final int Vigour = R.style.Vigour;
    public static final int Vigour_PopupWindow = R.style.Vigour_PopupWindow;
    /**
     * Animation style ids are the kind of value PopupWindow.setAnimationStyle accepts, not
     * animator or attribute values.
     */
    public static final int Vigour_PopupWindow_Animation = R.style.Vigour_PopupWindow_Animation;
    /**
     * The animation styles form UP and DOWN families, each with a base plus Center, LEFT and RIGHT
     * variants; this class only exposes the ids and chooses none of them.
     */
    public static final int Vigour_PopupWindow_Animation_DOWN = R.style.Vigour_PopupWindow_Animation_DOWN;
    public static final int Vigour_PopupWindow_Animation_DOWN_Center = R.style.Vigour_PopupWindow_Animation_DOWN_Center;
    public static final int Vigour_PopupWindow_Animation_DOWN_LEFT = R.style.Vigour_PopupWindow_Animation_DOWN_LEFT;
    public static final int Vigour_PopupWindow_Animation_DOWN_RIGHT = R.style.Vigour_PopupWindow_Animation_DOWN_RIGHT;
    public static final int Vigour_PopupWindow_Animation_UP = R.style.Vigour_PopupWindow_Animation_UP;
    public static final int Vigour_PopupWindow_Animation_UP_Center = R.style.Vigour_PopupWindow_Animation_UP_Center;
    public static final int Vigour_PopupWindow_Animation_UP_LEFT = R.style.Vigour_PopupWindow_Animation_UP_LEFT;
    public static final int Vigour_PopupWindow_Animation_UP_RIGHT = R.style.Vigour_PopupWindow_Animation_UP_RIGHT;
    /**
     * The text appearance ids, a base and a popup-menu one, are resolved as styles, not as colors
     * or sizes.
     */
    public static final int Vigour_TextAppearance = R.style.Vigour_TextAppearance;
    public static final int Vigour_TextAppearance_PopupMenu = R.style.Vigour_TextAppearance_PopupMenu;
    public static final int Vigour_Widget_ListPopupWindow = R.style.Vigour_Widget_ListPopupWindow;
}
