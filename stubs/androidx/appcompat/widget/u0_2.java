package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the vendor toolbar's inner bar: navigation button, title and subtitle, and the menu
 * view, in one row.
 */
public class u0_2 extends LinearLayout {
    /** Handles a tap on a menu item. */
    public interface f_2 {
        boolean onMenuItemClick(MenuItem item);
    }

    /** The title block. */
    public final LinearLayout a;
    public final AppCompatTextView b;
    public final AppCompatTextView c;
    public final l_2 d;
    public final n e_4;
    /** The toolbar keeps its icons out of night mode. */
    public boolean r0;
    /** The navigation icon follows the global theme. */
    public boolean s0;

    public u0_2(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        d = new l_2(context);
        addView(d, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        a = new LinearLayout(context);
        a.setOrientation(VERTICAL);
        b = new AppCompatTextView(context);
        b.setTextSize(20);
        c = new AppCompatTextView(context);
        c.setVisibility(GONE);
        a.addView(b);
        a.addView(c);
        addView(a, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        e_4 = new n(context);
        addView(e_4, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return b;
    }

    public void setNavigationIcon(int resId) {
        d.setImageResource(resId);
    }

    /** Tints the navigation icon. */
    public void y(ColorStateList tint, PorterDuff.Mode mode) {
        d.setImageTintList(tint);
        d.setImageTintMode(mode);
    }

    /** The highlight colour: the subtitle's colour. */
    public void x(int color, boolean animate) {
        c.setTextColor(color);
    }
}
