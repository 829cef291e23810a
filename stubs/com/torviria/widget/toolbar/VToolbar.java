package com.torviria.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.widget.u0_2;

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

    public final u0_2 m;
    public final EditToolbarLayout N;
    /** Title and highlight flags and the highlight colour, as the vendor bar keeps them. */
    public boolean L;
    public boolean M;
    public int F;
    private final Menu menu;
    private final ImageView popupView;
    private u0_2.f_2 menuItemClickListener;

    public VToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        m = new u0_2(context);
        addView(m, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        N = new EditToolbarLayout(context, null, false);
        addView(N);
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
        m.e_4.addView(popupView, size, size);
    }

    /** The drawable of an icon code or drawable id, as the vendor ROM resolves it. */
    private int icon(int code) {
        return ToolbarIconResolver.getToolbarIcon(getContext(), VRomVersionUtils.getMergedRomVersion(getContext()), code);
    }

    public void setNavigationIcon(int icon) {
        m.setNavigationIcon(icon(icon));
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        m.d.setOnClickListener(listener);
    }

    public void setNavigationContentDescription(CharSequence description) {
        m.d.setContentDescription(description);
    }

    public void setTitle(CharSequence title) {
        m.b.setText(title);
    }

    public void setTitleTextColor(int color) {
        m.b.setTextColor(color);
    }

    public void setTitleContentDescription(CharSequence description) {
        m.b.setContentDescription(description);
    }

    public void setTitleTextViewAplha(float alpha) {
        m.b.setAlpha(alpha);
    }

    public void setHighlightVisibility(boolean visible) {
        m.c.setVisibility(visible && m.c.length() > 0 ? VISIBLE : GONE);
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
    public MenuItem b(int id) {
        return menu.findItem(id);
    }

    public void setMenuItemClickListener(u0_2.f_2 listener) {
        menuItemClickListener = listener;
    }
}
