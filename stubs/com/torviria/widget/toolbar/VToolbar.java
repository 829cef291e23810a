package com.torviria.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.torviria.core.utils.VRomVersionUtils;

import app.toolbar.EditToolbarLayout;
import app.toolbar.ToolbarIconResolver;

/**
 * Stand-in for the vendor UI library's title bar: the inner bar (back button, title, menu view),
 * the edit-mode bar of app.toolbar, and one "more" menu item (id 65521) whose icon is the popup's
 * anchor. Icons come by code through app.toolbar's resolver.
 */
public class VToolbar extends FrameLayout {
    private static final int MENU_MORE = 65521;
    private static final int ICON_MORE = 3861;

    public final InnerToolbar innerToolbar;
    public final EditToolbarLayout editLayout;
    /** Title and highlight flags and the highlight colour, as the vendor bar keeps them. */
    public boolean L;
    public boolean M;
    public int highlightColor;
    private final Menu menu;
    private final ImageView popupView;
    private InnerToolbar.OnMenuItemClickListener menuItemClickListener;

    public VToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerToolbar = new InnerToolbar(context);
        addView(innerToolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editLayout = new EditToolbarLayout(context, null, false);
        addView(editLayout);
        menu = new PopupMenu(context, this).getMenu();
        final MenuItem more = menu.add(Menu.NONE, MENU_MORE, Menu.NONE, "");
        more.setIcon(icon(ICON_MORE));
        popupView = new ImageView(context);
        popupView.setImageDrawable(more.getIcon());
        popupView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuItemClickListener != null) {
                    menuItemClickListener.onMenuItemClick(more);
                }
            }
        });
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        innerToolbar.menuView.addView(popupView, size, size);
    }

    /** The drawable of an icon code or drawable id, as the vendor ROM resolves it. */
    private int icon(int code) {
        return ToolbarIconResolver.getToolbarIcon(getContext(), VRomVersionUtils.getMergedRomVersion(getContext()), code);
    }

    public void setNavigationIcon(int icon) {
        innerToolbar.setNavigationIcon(icon(icon));
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        innerToolbar.navigationButton.setOnClickListener(listener);
    }

    public void setNavigationContentDescription(CharSequence description) {
        innerToolbar.navigationButton.setContentDescription(description);
    }

    public void setTitle(CharSequence title) {
        innerToolbar.titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        innerToolbar.titleView.setTextColor(color);
    }

    public void setTitleContentDescription(CharSequence description) {
        innerToolbar.titleView.setContentDescription(description);
    }

    public void setTitleTextViewAplha(float alpha) {
        innerToolbar.titleView.setAlpha(alpha);
    }

    public void setHighlightVisibility(boolean visible) {
        innerToolbar.subtitleView.setVisibility(visible && innerToolbar.subtitleView.length() > 0 ? VISIBLE : GONE);
    }

    public void setPopupViewVisibility(boolean visible) {
        popupView.setVisibility(visible ? VISIBLE : GONE);
        MenuItem more = menu.findItem(MENU_MORE);
        more.setVisible(visible);
    }

    public View getPopupView() {
        return popupView;
    }

    /** The menu item with this id, or null. */
    public MenuItem findMenuItem(int id) {
        return menu.findItem(id);
    }

    public void setMenuItemClickListener(InnerToolbar.OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }
}
