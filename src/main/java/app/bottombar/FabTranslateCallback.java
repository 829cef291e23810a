package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslateCallback extends FloatingActionButton.a_2 {
    public final int offset;
    public final BottomAppBar bottomAppBar;

    public FabTranslateCallback(BottomAppBar bottomAppBar, int offset) {
        this.bottomAppBar = bottomAppBar;
        this.offset = offset;
    }

    /**
     * Sets the button's horizontal translation from the bar's t() for the stored offset before
     * calling k, so the position is in place first.
     */
    @Override
    public void a(FloatingActionButton fab) {
        fab.setTranslationX(bottomAppBar.t(offset));
        fab.k(new FloatingActionButton.a_2() {
            @Override
            public void b() {
                // Nothing to do once the button has been shown again.
            }
        }, true);
    }
}
