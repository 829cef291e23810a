package androidx.appcompat;

/** Stand-in for the support library's resource table: the action bar layout's styleable. */
public final class R {
    public static final class styleable {
        public static final int[] ActionBarLayout = {android.R.attr.layout_gravity};
        public static final int ActionBarLayout_android_layout_gravity = 0;

        private styleable() {
        }
    }

    private R() {
    }
}
