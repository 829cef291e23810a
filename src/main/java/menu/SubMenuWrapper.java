package menu;

import android.content.Context;
import android.view.SubMenu;

/** A support sub-menu seen as a platform sub-menu: every call goes to the support sub-menu. */
public final class SubMenuWrapper implements SubMenu {
    public final Context context;
    public final a0.c_2 subMenu;

    public SubMenuWrapper(Context context, a0.c_2 subMenu) {
        this.context = context;
        this.subMenu = subMenu;
    }

    @Override
    public android.view.MenuItem add(int p0) {
        return subMenu.add(p0);
    }

    @Override
    public android.view.MenuItem add(int p0, int p1, int p2, int p3) {
        return subMenu.add(p0, p1, p2, p3);
    }

    @Override
    public android.view.MenuItem add(int p0, int p1, int p2, java.lang.CharSequence p3) {
        return subMenu.add(p0, p1, p2, p3);
    }

    @Override
    public android.view.MenuItem add(java.lang.CharSequence p0) {
        return subMenu.add(p0);
    }

    @Override
    public android.view.MenuItem findItem(int p0) {
        return subMenu.findItem(p0);
    }

    @Override
    public android.view.MenuItem getItem() {
        return subMenu.getItem();
    }

    @Override
    public android.view.MenuItem getItem(int p0) {
        return subMenu.getItem(p0);
    }

    @Override
    public android.view.SubMenu addSubMenu(int p0) {
        subMenu.addSubMenu(p0);
        return this;
    }

    @Override
    public android.view.SubMenu addSubMenu(int p0, int p1, int p2, int p3) {
        subMenu.addSubMenu(p0, p1, p2, p3);
        return this;
    }

    @Override
    public android.view.SubMenu addSubMenu(int p0, int p1, int p2, java.lang.CharSequence p3) {
        subMenu.addSubMenu(p0, p1, p2, p3);
        return this;
    }

    @Override
    public android.view.SubMenu addSubMenu(java.lang.CharSequence p0) {
        subMenu.addSubMenu(p0);
        return this;
    }

    @Override
    public android.view.SubMenu setHeaderIcon(android.graphics.drawable.Drawable p0) {
        subMenu.setHeaderIcon(p0);
        return this;
    }

    @Override
    public android.view.SubMenu setHeaderIcon(int p0) {
        subMenu.setHeaderIcon(p0);
        return this;
    }

    @Override
    public android.view.SubMenu setHeaderTitle(int p0) {
        subMenu.setHeaderTitle(p0);
        return this;
    }

    @Override
    public android.view.SubMenu setHeaderTitle(java.lang.CharSequence p0) {
        subMenu.setHeaderTitle(p0);
        return this;
    }

    @Override
    public android.view.SubMenu setHeaderView(android.view.View p0) {
        subMenu.setHeaderView(p0);
        return this;
    }

    @Override
    public android.view.SubMenu setIcon(android.graphics.drawable.Drawable p0) {
        subMenu.setIcon(p0);
        return this;
    }

    @Override
    public android.view.SubMenu setIcon(int p0) {
        subMenu.setIcon(p0);
        return this;
    }

    @Override
    public boolean hasVisibleItems() {
        return subMenu.hasVisibleItems();
    }

    @Override
    public boolean isShortcutKey(int p0, android.view.KeyEvent p1) {
        return subMenu.isShortcutKey(p0, p1);
    }

    @Override
    public boolean performIdentifierAction(int p0, int p1) {
        return subMenu.performIdentifierAction(p0, p1);
    }

    @Override
    public boolean performShortcut(int p0, android.view.KeyEvent p1, int p2) {
        return subMenu.performShortcut(p0, p1, p2);
    }

    @Override
    public int addIntentOptions(int p0, int p1, int p2, android.content.ComponentName p3, android.content.Intent[] p4, android.content.Intent p5, int p6, android.view.MenuItem[] p7) {
        return subMenu.addIntentOptions(p0, p1, p2, p3, p4, p5, p6, p7);
    }

    @Override
    public int size() {
        return subMenu.size();
    }

    @Override
    public void clear() {
        subMenu.clear();
    }

    @Override
    public void clearHeader() {
        subMenu.clearHeader();
    }

    @Override
    public void close() {
        subMenu.close();
    }

    @Override
    public void removeGroup(int p0) {
        subMenu.removeGroup(p0);
    }

    @Override
    public void removeItem(int p0) {
        subMenu.removeItem(p0);
    }

    @Override
    public void setGroupCheckable(int p0, boolean p1, boolean p2) {
        subMenu.setGroupCheckable(p0, p1, p2);
    }

    @Override
    public void setGroupEnabled(int p0, boolean p1) {
        subMenu.setGroupEnabled(p0, p1);
    }

    @Override
    public void setGroupVisible(int p0, boolean p1) {
        subMenu.setGroupVisible(p0, p1);
    }

    @Override
    public void setQwertyMode(boolean p0) {
        subMenu.setQwertyMode(p0);
    }
}
