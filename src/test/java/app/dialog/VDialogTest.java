/*
 * Robolectric tests of VDialog built through AlertDialogCompat inside a real Activity, covering
 * button and list clicks, back press, swipe-down dismissal and relayout on rotation. Each helper
 * builds the dialog, shows it and idles the main looper, so it is laid out before the test acts.
 * Every listener call lands in the shared clicks list, which keeps growing within one test.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.livewallpaper.behaviormountain.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import start.AppTestRunner;

@RunWith(AppTestRunner.class)
public class VDialogTest {
    private Activity activity;
    private final List<Integer> clicks = new ArrayList<>();
    /**
     * Records the which argument of every click, from buttons and rows alike.
     */
    private final DialogInterface.OnClickListener record = (dialog, which) -> clicks.add(which);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private VDialog alert(boolean withPositiveListener) {
        AlertDialogCompat builder = new AlertDialogCompat(activity, -3);
        builder.setTitleText("Reset progress");
        builder.setMessage("Today's progress starts again from zero.");
        // Both buttons use app_name as their label; the tests find them by id, not by text.
        builder.setPositiveButton(R.string.app_name, withPositiveListener ? record : null);
        builder.setNegativeButton(R.string.app_name, record);
        VDialog dialog = (VDialog) builder.buildDialog();
        dialog.show();
        // Runs the work posted by show, so the dialog is laid out before the test inspects it.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void alertButtonsCallTheirListenerThenDismiss() {
        VDialog dialog = alert(true);
        assertEquals("Reset progress", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // button1 is the platform id of the positive button.
        dialog.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        assertFalse(dialog.isShowing());

        VDialog noListener = alert(false);
        noListener.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        // Without a listener the click does not dismiss at once; the dialog is gone only after the
        // looper runs 300 ms on.
        assertTrue(noListener.isShowing());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(noListener.isShowing());

        VDialog cancelled = alert(true);
        // Back press alone closes the dialog.
        cancelled.onBackPressed();
        assertFalse(cancelled.isShowing());
    }

    private VDialog list(boolean singleChoice) {
        AlertDialogCompat compat = new AlertDialogCompat(activity, -4);
        // Params are set directly on the builder; clicks records row positions, not these texts.
        compat.builder.params.items = new CharSequence[]{"20000", "30000", "40000"};
        compat.builder.params.onClickListener = record;
        compat.builder.params.isSingleChoice = singleChoice;
        compat.builder.params.checkedItem = 0;
        VDialog dialog = (VDialog) compat.buildDialog();
        dialog.show();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void listRowsCallTheListenerAndOnlyPlainListsDismiss() {
        VDialog single = list(true);
        ListView rows = single.alertController.listView;
        assertEquals(3, rows.getAdapter().getCount());
        // Clicks row 2 with position 2 and id 2, as a tap would.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        assertEquals(List.of(2), clicks);
        // A single-choice list checks the clicked row and stays open.
        assertTrue(rows.isItemChecked(2));
        assertTrue(single.isShowing());

        VDialog plain = list(false);
        ListView plainRows = plain.alertController.listView;
        plainRows.performItemClick(plainRows.getAdapter().getView(1, null, plainRows), 1, 1);
        // clicks still holds the 2 from the single-choice dialog, so the plain row adds 1 after
        // it. A plain list dismisses on click.
        assertEquals(List.of(2, 1), clicks);
        assertFalse(plain.isShowing());
    }

    /** A touch at screen height y, 10 px into the dialog. */
    private static void touch(VDialog dialog, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        // offsetLocation moves only the view-relative position, so getRawY stays y while getY
        // becomes 10.
        event.offsetLocation(0, 10 - y);
        dialog.onTouchEvent(event);
        event.recycle();
    }

    /** Drags the dialog down by distance, checks that it followed, and lets it go. */
    private VDialog swipe(float distance) {
        VDialog dialog = alert(true);
        dialog.setCanceledOnTouchOutside(true);
        // A press held past 600 ms lets the dialog follow the finger down.
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Window y before the drag; the move is checked against it.
        int restingY = dialog.getWindow().getAttributes().y;
        touch(dialog, MotionEvent.ACTION_DOWN, 1000);
        touch(dialog, MotionEvent.ACTION_MOVE, 1000 + distance);
        // The window follows the finger, so a 150 px move lowers attributes.y by 150 from
        // restingY.
        assertEquals(restingY - (int) distance, dialog.getWindow().getAttributes().y);
        touch(dialog, MotionEvent.ACTION_UP, 1000 + distance);
        // Three seconds of looper time let the release animation finish.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return dialog;
    }

    @Test
    public void swipeFarDownDismissesAndShortSwipeSpringsBack() {
        // A 300 px drag dismisses, while 150 px springs back to y 0 and the dialog stays shown.
        assertFalse(swipe(300).isShowing());
        VDialog kept = swipe(150);
        assertTrue(kept.isShowing());
        assertEquals(0, kept.getWindow().getAttributes().y);
    }

    @Test
    public void shownDialogRelaysOutOnRotation() {
        VDialog dialog = alert(true);
        // Checked in portrait first, so the change below comes from the rotation.
        assertFalse(dialog.alertController.titleScrollable);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // After the landscape change reaches the activity, the shown dialog's title is scrollable.
        activity.onConfigurationChanged(landscape);
        assertTrue(dialog.alertController.titleScrollable);
    }
}
