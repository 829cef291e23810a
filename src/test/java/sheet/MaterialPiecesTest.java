package sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Outline;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.bottombar.BottomAppBarMenuListener;
import app.bottombar.BottomAppBarResetListener;
import app.bottombar.FabTranslateCallback;
import app.chip.ChipOutlineProvider;
import shape.ShapeStateDrawable;
import start.AppTestRunner;

/** The bundled listeners of the sheet, bottom bar and chip, driven on their widgets. */
@RunWith(AppTestRunner.class)
public class MaterialPiecesTest {
    @Test
    public void sheetCornersFollowTheAnimationAndAClickSetsItsState() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        behavior.i = new ShapeStateDrawable(Color.WHITE, 24f);
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.25f);
        animator.addUpdateListener(new SheetAnimationListener(behavior));
        animator.setCurrentFraction(1f);
        assertEquals(0.25f, behavior.i.drawableState.interpolation, 0f);
        assertTrue(behavior.i.dirty);
        new SheetStateClickListener(behavior, BottomSheetBehavior.STATE_EXPANDED).perform(null);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state);
    }

    @Test
    public void bottomBarMovesItsMenuAndButtonAndForgetsEndedAnimations() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomAppBar bar = new BottomAppBar(activity);
        bar.fabOffsetEnd = 60;
        bar.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(112, View.MeasureSpec.EXACTLY));
        ActionMenuView menu = new ActionMenuView(activity);
        menu.layout(500, 0, 700, 112);
        new BottomAppBarMenuListener(bar, menu, BottomAppBar.FAB_ALIGNMENT_MODE_END, true).onAnimationEnd(null);
        assertEquals(-500f, menu.getTranslationX(), 0f);

        FloatingActionButton fab = new FloatingActionButton(activity);
        fab.setVisibility(View.INVISIBLE);
        new FabTranslateCallback(bar, BottomAppBar.FAB_ALIGNMENT_MODE_END).a(fab);
        assertEquals(300f, fab.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, fab.getVisibility());

        bar.L = ValueAnimator.ofFloat(0f, 1f);
        new BottomAppBarResetListener(bar).onAnimationEnd(bar.L);
        assertNull(bar.L);
    }

    @Test
    public void chipOutlineIsItsDrawablesShape() {
        Chip chip = new Chip(Robolectric.buildActivity(Activity.class).setup().get());
        chip.d.setBounds(0, 0, 200, 64);
        Outline outline = new Outline();
        new ChipOutlineProvider(chip).getOutline(chip, outline);
        assertTrue(!outline.isEmpty());
        chip.d = null;
        Outline none = new Outline();
        new ChipOutlineProvider(chip).getOutline(chip, none);
        assertEquals(0f, none.getAlpha(), 0f);
    }
}
