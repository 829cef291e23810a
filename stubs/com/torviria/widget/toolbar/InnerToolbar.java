package com.torviria.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the vendor toolbar's inner bar: navigation button, title and subtitle, and the menu
 * view, in one row.
 */
public class InnerToolbar extends LinearLayout {
    /** Handles a tap on a menu item. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    /** The title block. */
    public final LinearLayout titleLayout;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final NavigationButton navigationButton;
    public final MenuView menuView;
    /** The toolbar keeps its icons out of night mode. */
    public boolean iconsOutOfNightMode;
    /** The navigation icon follows the global theme. */
    public boolean navigationIconFollowsTheme;

    public InnerToolbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        navigationButton = new NavigationButton(context);
        addView(navigationButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(VERTICAL);
        titleView = new AppCompatTextView(context);
        titleView.setTextSize(20);
        subtitleView = new AppCompatTextView(context);
        subtitleView.setVisibility(GONE);
        titleLayout.addView(titleView);
        titleLayout.addView(subtitleView);
        addView(titleLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        menuView = new MenuView(context);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public void setNavigationIcon(int resId) {
        navigationButton.setImageResource(resId);
    }

    /** Tints the navigation icon. */
    public void setNavigationIconTint(ColorStateList tint, PorterDuff.Mode mode) {
        navigationButton.setImageTintList(tint);
        navigationButton.setImageTintMode(mode);
    }

    /** The highlight colour: the subtitle's colour. */
    public void setHighlightColor(int color, boolean animate) {
        subtitleView.setTextColor(color);
    }
}
