/*
 * Checks the check box and the compat radio button under a system version override of 14.0. It
 * covers the drawable they build, how clicks change their checked state, and the accessibility
 * state description and click-action label they publish. clickLabel scans a node's action list for
 * the click action and returns its label as a string, or null when the node offers no click
 * action.
 */
package app.radiobutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.Drawable;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import com.vivo.livewallpaper.behaviormountain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemProperties;

import start.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SelectionControlsTest {
    private static String clickLabel(AccessibilityNodeInfo info) {
        for (AccessibilityNodeInfo.AccessibilityAction action : info.getActionList()) {
            if (action.getId() == AccessibilityNodeInfo.ACTION_CLICK) {
                return String.valueOf(action.getLabel());
            }
        }
        return null;
    }

    @Test
    public void checkBoxTogglesDrawsItsStatesAndSaysWhatATapWillDo() {
        // The override is set before the views are built so they see this version. Under it, the
        // box is expected to use an animated state list drawable.
        ShadowSystemProperties.override("ro.vivo.os.version", "14.0");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VCheckBox box = new VCheckBox(activity);
        LinearLayout column = new LinearLayout(activity);
        column.addView(box);
        activity.setContentView(column);
        assertTrue(box.currentButtonDrawable instanceof AnimatedStateListDrawable);

        box.performClick();
        assertTrue(box.isChecked());
        // After every state change, one node info is created and discarded before the one whose
        // contents are asserted.
        box.createAccessibilityNodeInfo();
        AccessibilityNodeInfo checked = box.createAccessibilityNodeInfo();
        assertEquals(activity.getString(R.string.torviria_selection_select_state), checked.getStateDescription().toString());
        // While checked, the click label offers the unselect action. Once unchecked, it offers the
        // select action.
        assertEquals(activity.getString(R.string.torviria_selection_unselect_action), clickLabel(checked));
        box.setChecked(false);
        box.createAccessibilityNodeInfo();
        assertEquals(activity.getString(R.string.torviria_selection_select_action), clickLabel(box.createAccessibilityNodeInfo()));

        Drawable before = box.currentButtonDrawable;
        // Changing the check background colour must build a new drawable instance rather than
        // change the old one.
        box.setCheckBackgroundColor(Color.RED);
        assertNotSame(before, box.currentButtonDrawable);
    }

    @Test
    public void radioButtonChecksOnceAndThenOffersNoAction() {
        ShadowSystemProperties.override("ro.vivo.os.version", "14.0");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompatRadioButton radio = new CompatRadioButton(activity);
        activity.setContentView(radio);
        radio.createAccessibilityNodeInfo();
        assertEquals(activity.getString(R.string.torviria_selection_select_action), clickLabel(radio.createAccessibilityNodeInfo()));
        // Two clicks leave the radio checked. Unlike the check box, a second tap does not uncheck
        // it.
        radio.performClick();
        radio.performClick();
        assertTrue(radio.isChecked());
        AccessibilityNodeInfo info = radio.createAccessibilityNodeInfo();
        assertEquals(activity.getString(R.string.torviria_selection_select_state), info.getStateDescription().toString());
        // Once checked, the radio's node is no longer clickable, so it offers no action at all.
        assertFalse(info.isClickable());
    }
}
