package c;

/** Stand-in for the support library's styleable table: the action bar layout's attributes. */
public final class j_2 {
    public static final int[] ActionBarLayout = {android.R.attr.layout_gravity};
    public static final int ActionBarLayout_android_layout_gravity = 0;

    private j_2() {
    }
}
