package a0;

import android.view.MenuItem;

/** Stand-in for the support library's menu item interface. */
public interface b_2 extends MenuItem {
}
