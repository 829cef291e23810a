package menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

public abstract class MenuWrapperBase {
    public final Context context;
    public m.f_2<a0.b_2, MenuItem> menuItems;
    public m.f_2<a0.c_2, SubMenu> subMenus;

    public MenuWrapperBase(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof a0.b_2) {
            a0.b_2 supportMenuItem = (a0.b_2) menuItem;
            if (this.menuItems == null) {
                this.menuItems = new m.f_2<>();
            }

            menuItem = this.menuItems.getOrDefault((Object) supportMenuItem, null);
            if (menuItem == null) {
                menuItem = new MenuItemWrapper(this.context, supportMenuItem);
                this.menuItems.put(supportMenuItem, menuItem);
            }
        }

        return menuItem;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof a0.c_2) {
            a0.c_2 supportSubMenu = (a0.c_2) subMenu;
            if (this.subMenus == null) {
                this.subMenus = new m.f_2<>();
            }

            SubMenu superSubMenu = this.subMenus.getOrDefault((Object) supportSubMenu, null);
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
