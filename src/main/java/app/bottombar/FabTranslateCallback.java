package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslateCallback extends FloatingActionButton.OnVisibilityChangedListener {
    public final int offset;
    public final BottomAppBar bottomAppBar;

    public FabTranslateCallback(BottomAppBar bottomAppBar, int offset) {
        this.bottomAppBar = bottomAppBar;
        this.offset = offset;
    }

    /**
     * Sets the button's horizontal translation from the bar's getFabTranslationX for the stored
     * offset before showing it, so the position is in place first.
     */
    @Override
    public void onHidden(FloatingActionButton fab) {
        fab.setTranslationX(bottomAppBar.getFabTranslationX(offset));
        fab.show(new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // Nothing to do once the button has been shown again.
            }
        }, true);
    }
}
