package a0;

import android.view.SubMenu;

/** Stand-in for the support library's sub-menu interface. */
public interface c_2 extends SubMenu {
}
