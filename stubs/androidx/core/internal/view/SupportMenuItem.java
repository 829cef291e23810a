package androidx.core.internal.view;

import android.view.MenuItem;

/** Stand-in for the support library's menu item interface. */
public interface SupportMenuItem extends MenuItem {
}
