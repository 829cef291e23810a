package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.Toolbar;

import androidx.appcompat.widget.ActionMenuView;

/**
 * Stand-in for the material library's bottom bar: a toolbar whose menu moves aside for the
 * floating button. {@link #pendingMenuResId} is a menu waiting to replace the current one, {@link #modeAnimator} and
 * {@link #menuAnimator} the running button and menu animations.
 */
public class BottomAppBar extends Toolbar {
    public static final int FAB_ALIGNMENT_MODE_END = 1;
    public int pendingMenuResId;
    public Animator modeAnimator;
    public Animator menuAnimator;

    public BottomAppBar(Context context) {
        super(context);
    }

    /** Replaces the menu with the menu resource. */
    public void replaceMenu(int menuRes) {
        // Material's replaceMenu also skips a zero id and clears pendingMenuResId; here neither
        // happens.
        getMenu().clear();
        inflateMenu(menuRes);
    }

    /** The button's shift from the centre for the alignment mode. */
    public float getFabTranslationX(int fabAlignmentMode) {
        if (fabAlignmentMode != FAB_ALIGNMENT_MODE_END) {
            return 0f;
        }
        // Half the width only; material's bar also subtracts the button's end offset and the
        // window inset.
        float shift = getMeasuredWidth() / 2f;
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -shift : shift;
    }

    /**
     * Places the menu view: at its start, out of the end-aligned button's way, when the button is
     * attached at the end; otherwise where it stands.
     */
    public void translateActionMenuView(ActionMenuView menuView, int fabAlignmentMode, boolean fabAttached, boolean hideOverflow) {
        float translation = 0f;
        if (fabAlignmentMode == FAB_ALIGNMENT_MODE_END && fabAttached) {
            translation = -menuView.getLeft();
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                translation = getMeasuredWidth() - menuView.getRight();
            }
        }
        menuView.setTranslationX(translation);
    }
}
