package androidx.core.internal.view;

import android.view.SubMenu;

/** Stand-in for the support library's sub-menu interface. */
public interface SupportSubMenu extends SubMenu {
}
