/*
 * Maps each support menu item and sub-menu to a single wrapper, so repeated wrap calls for the
 * same support object return the same wrapper instance. Both caches are created lazily on first
 * use and keyed by the support object, and arguments that are not support types pass through
 * unchanged.
 */
package menu;

import android.content.Context;
import android.util.ArrayMap;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

public abstract class MenuWrapperBase {
    public final Context context;
    /**
     * Stays null until wrapMenuItem first receives a SupportMenuItem; the same holds for subMenus
     * and wrapSubMenu.
     */
    public ArrayMap<SupportMenuItem, MenuItem> menuItems;
    public ArrayMap<SupportSubMenu, SubMenu> subMenus;

    public MenuWrapperBase(Context context) {
        this.context = context;
    }

    /**
     * Lookup relies on the key's equals and hashCode, and nothing here removes entries, so the
     * cache keeps every distinct item it has wrapped.
     */
    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            if (this.menuItems == null) {
                this.menuItems = new ArrayMap<>();
            }

            menuItem = this.menuItems.getOrDefault(supportMenuItem, null);
            if (menuItem == null) {
                menuItem = new MenuItemWrapper(this.context, supportMenuItem);
                this.menuItems.put(supportMenuItem, menuItem);
            }
        }

        return menuItem;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
            if (this.subMenus == null) {
                this.subMenus = new ArrayMap<>();
            }

            SubMenu superSubMenu = this.subMenus.getOrDefault(supportSubMenu, null);
            if (superSubMenu == null) {
                superSubMenu = new SubMenuWrapper(this.context, supportSubMenu);
                this.subMenus.put(supportSubMenu, superSubMenu);
            }

            return superSubMenu;
        } else {
            return subMenu;
        }
    }
}
