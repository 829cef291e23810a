/*
 * Forwards every SubMenu call to the wrapped SupportSubMenu. Header and icon setters return this
 * wrapper for chaining. The add and addSubMenu methods return the support sub-menu's own items and
 * sub-menus unwrapped, so callers get support objects, not MenuItemWrapper or SubMenuWrapper
 * instances. Group and item operations act directly on the support sub-menu's contents.
 */
package menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import androidx.core.internal.view.SupportSubMenu;

/** A support sub-menu seen as a platform sub-menu: every call goes to the support sub-menu. */
public final class SubMenuWrapper implements SubMenu {
    public final Context context;
    /**
     * All items, groups and header state live in this sub-menu, and the wrapper keeps none of its
     * own.
     */
    public final SupportSubMenu subMenu;

    public SubMenuWrapper(Context context, SupportSubMenu subMenu) {
        this.context = context;
        this.subMenu = subMenu;
    }

    @Override
    public MenuItem add(int titleRes) {
        // The new item comes back unwrapped, exactly as the support sub-menu created it.
        return subMenu.add(titleRes);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        // groupId, itemId and order pass through unchanged; order decides where the item sorts
        // among its siblings.
        return subMenu.add(groupId, itemId, order, titleRes);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return subMenu.add(groupId, itemId, order, title);
    }

    @Override
    public MenuItem add(CharSequence title) {
        return subMenu.add(title);
    }

    @Override
    public MenuItem findItem(int id) {
        // When no item has that id, the support sub-menu's null result passes straight through.
        return subMenu.findItem(id);
    }

    @Override
    public MenuItem getItem() {
        // With no index, this is the item that stands for this sub-menu in its parent menu, not
        // one of its children.
        return subMenu.getItem();
    }

    @Override
    public MenuItem getItem(int index) {
        // A child item by position, from zero up to size() minus one.
        return subMenu.getItem(index);
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        // Nested sub-menus are returned unwrapped too, so calls on them bypass this wrapper.
        return subMenu.addSubMenu(titleRes);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return subMenu.addSubMenu(groupId, itemId, order, titleRes);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        return subMenu.addSubMenu(groupId, itemId, order, title);
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        return subMenu.addSubMenu(title);
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        // Header setters drop the support return value and return this, so chained calls stay on
        // the wrapper.
        subMenu.setHeaderIcon(icon);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        subMenu.setHeaderIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        subMenu.setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        subMenu.setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        subMenu.setHeaderView(view);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        // This icon belongs to the item that stands for this sub-menu in its parent menu, unlike
        // the header icon above.
        subMenu.setIcon(icon);
        return this;
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        subMenu.setIcon(iconRes);
        return this;
    }

    @Override
    public boolean hasVisibleItems() {
        return subMenu.hasVisibleItems();
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        // Shortcut checks and actions run entirely in the support sub-menu, which returns whether
        // it handled them.
        return subMenu.isShortcutKey(keyCode, event);
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        return subMenu.performIdentifierAction(id, flags);
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return subMenu.performShortcut(keyCode, event, flags);
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics,
            Intent intent, int flags, MenuItem[] outSpecificItems) {
        // All eight arguments pass through unchanged; any items written into outSpecificItems are
        // the support sub-menu's own objects.
        return subMenu.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems);
    }

    @Override
    public int size() {
        return subMenu.size();
    }

    @Override
    public void clear() {
        // Removes every child item; the header stays until clearHeader is called.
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
    public void removeGroup(int groupId) {
        subMenu.removeGroup(groupId);
    }

    @Override
    public void removeItem(int id) {
        subMenu.removeItem(id);
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        // With exclusive set to true, the group's items act as a radio group in the support
        // sub-menu.
        subMenu.setGroupCheckable(group, checkable, exclusive);
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        subMenu.setGroupEnabled(group, enabled);
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        subMenu.setGroupVisible(group, visible);
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        // The flag changes only how shortcut keys are matched; the items themselves are untouched.
        subMenu.setQwertyMode(isQwerty);
    }
}
