/*
 * Covers three toolbar pieces. ToolbarIconResolver maps icon codes to drawable ids.
 * EditToolbarLayout places its two buttons and its centre title inside its padding and wires their
 * clicks. SizeRules chooses the large layout from a size, a mode and a flag; the test name reads
 * mode 2 as landscape and mode 1 as portrait.
 */
package app.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;

import start.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ToolbarTest {
    @Test
    public void iconCodesResolveToTheirDrawablesAndResolvedIdsStay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Codes 3856 and 3859 resolve to the save and back icons. An id that is already resolved
        // comes back unchanged, and an unknown code such as 1 gives 0.
        int save = ToolbarIconResolver.getToolbarIcon(activity, 14f, 3856);
        assertEquals(DrawableRes.torviria_vtoolbar_icon_save_rom13_5, save);
        assertEquals(save, ToolbarIconResolver.getToolbarIcon(activity, 14f, save));
        assertTrue(activity.getDrawable(save) != null);
        assertEquals(DrawableRes.torviria_toolbar_icon_back_rom13_5, ToolbarIconResolver.getToolbarIcon(activity, 14f, 3859));
        assertEquals(0, ToolbarIconResolver.getToolbarIcon(activity, 14f, 1));
    }

    @Test
    public void editBarLaysOutItsButtonsAroundTheTitleAndCallsTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditToolbarLayout bar = new EditToolbarLayout(activity, null, false);
        bar.setVisibility(View.VISIBLE);
        // 20 px of padding on each side of a 720 px bar puts the left button's left edge at 20 and
        // the right button's right edge at 700.
        bar.setPadding(20, 0, 20, 0);
        bar.setLeftButtonText("Cancel");
        bar.setCenterTitleText("2 selected");
        bar.setRightButtonText("Done");
        AtomicInteger clicks = new AtomicInteger();
        bar.setLeftButtonClickListener(v -> clicks.incrementAndGet());
        // Left adds 1 and right adds 10, so a total of 11 proves that each listener ran exactly
        // once.
        bar.setRightButtonClickListener(v -> clicks.addAndGet(10));
        activity.setContentView(bar, new ViewGroup.LayoutParams(720, 120));
        bar.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 720, 120);
        assertEquals(20, bar.getLeftButton().getLeft());
        assertEquals(700, bar.getRightButton().getRight());
        // The title lies between the buttons, inside the padding.
        assertEquals(bar.getLeftButton().getRight(), bar.getCenterTitle().getLeft());
        assertTrue(bar.getCenterTitle().getRight() <= bar.getRightButton().getLeft());
        bar.getLeftButton().performClick();
        bar.getRightButton().performClick();
        assertEquals(11, clicks.get());
        // The bar's content description follows the centre title's text.
        assertEquals("2 selected", bar.getContentDescription());
    }

    @Test
    public void theLargeLayoutIsForSizes11To13InLandscapeAndUpTo4AndAHalfInPortrait() {
        // With mode 2, 11 is inside the range and 13.2 is outside, and the true flag refuses even
        // 12. With mode 1, 4.5 is still inside and 5 is outside.
        assertTrue(SizeRules.shouldUseLargeLayout(11f, 2, false));
        assertFalse(SizeRules.shouldUseLargeLayout(13.2f, 2, false));
        assertFalse(SizeRules.shouldUseLargeLayout(12f, 2, true));
        assertTrue(SizeRules.shouldUseLargeLayout(4.5f, 1, false));
        assertFalse(SizeRules.shouldUseLargeLayout(5f, 1, false));
    }
}
