/*
 * Drives BehaviorSettingsActivity in Robolectric the way a user would, then reads its views, its
 * dialogs, its toasts and the provider's answers. setUp prepares the host and records 5000 steps
 * for wallpaper 1 before any screen opens. open builds the activity to resumed and idles the main
 * looper, so work posted during start-up, such as the consent dialog, has already run. Host.later
 * lets time pass for the screen's timed guards, and Host.waitFor lets asynchronous apply work
 * finish. item, latestDialog, texts and press find thumbnails and dialog contents and then click
 * them.
 */
package com.vivo.livewallpaper.behaviormountain.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.livewallpaper.behavior.settings.ui.BehaviorHorizontalScrollView;
import com.vivo.livewallpaper.behaviormountain.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;


import android.widget.ListPopupWindow;


import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowSensor;

import com.torviria.widget.tabs.VTabLayout;

import app.dialog.VDialog;
import app.receiver.WallpaperMetaHandler;
import app.receiver.BehaviorUtils;
import start.AppTestRunner;
import start.Host;

@RunWith(AppTestRunner.class)
public class BehaviorSettingsActivityTest {
    /**
     * Set by open or by the launch-extras test. Each test gets its own instance.
     */
    private BehaviorSettingsActivity screen;

    @Before
    public void setUp() {
        // Must run before any open, because the activity reads the host state while it starts.
        Host.setUpSettingsHost(RuntimeEnvironment.getApplication());
        // 5000 steps walked today on wallpaper 1, as the wallpaper service records them.
        RuntimeEnvironment.getApplication().getSharedPreferences("step_data1", 0).edit().putInt("today_step", 5000).commit();
    }

    private void open() {
        screen = Robolectric.buildActivity(BehaviorSettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** The selector's thumbnail of the wallpaper with this id; 0 is the daily item. */
    private View item(int id) {
        // Walks the selector's holders and returns the thumbnail, because the thumbnail is the
        // view that takes clicks. An unknown id throws an AssertionError, so the test fails at
        // once instead of clicking null.
        BehaviorHorizontalScrollView selector = screen.findViewById(R.id.flower_list);
        for (BehaviorHorizontalScrollView.ItemHolder holder : selector.items) {
            if (holder.itemId == id) {
                return holder.thumbView;
            }
        }
        throw new AssertionError("no item " + id);
    }


    private static VDialog latestDialog() {
        // Every dialog this screen shows is a VDialog, so the cast holds for all of them.
        return (VDialog) ShadowDialog.getLatestDialog();
    }

    /** Every text the dialog shows. */
    private static String texts(VDialog dialog) {
        StringBuilder out = new StringBuilder();
        // Collects depth-first from the decor view, one text per line. Button labels are
        // TextViews, so they are included too.
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void press(VDialog dialog, int button) {
        // Idles the looper after the click, so the dialog's result has been handled before the
        // caller checks anything.
        dialog.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void openShowsEveryPart() {
        open();
        // The title comes from the app_name string of a different R class from the one imported.
        assertEquals(screen.getString(com.vivo.datashare.permission.R.string.app_name),
                screen.mTitleView.innerToolbar.getTitleTextView().getText().toString());
        // Three thumbnails: the daily item 0 and the built-in wallpapers 1 and 2.
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.selector_items_container)).getChildCount());
        // The step field shows the target of 30000, not the 5000 steps walked.
        assertEquals("30000", ((TextView) screen.findViewById(R.id.step_count)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progressBar_view).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.apply).getVisibility());
        // With no height support on the device, there is one mode and the tabs stay hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.select_mode_tabLayout).getVisibility());
        screen.mTitleView.innerToolbar.navigationButton.performClick();
        // The toolbar's navigation button finishes the activity.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pickingAWallpaperPreviewsItAndItemZeroShowsTheHintOnce() {
        open();
        Host.later(300);
        item(2).performClick();
        // A second tap inside the 260 ms of the selection animation is dropped.
        item(0).performClick();
        // The preview is still 2, which shows that the tap on item 0 was dropped.
        assertEquals(2, screen.mPreviewId);
        // The preview video follows the still.
        Host.later(700);
        // By 700 ms after the tap, the player has moved on to the video.
        assertTrue(screen.mPreview.player.isPlaying());
        item(0).performClick();
        Host.later(1100);
        // Once the animation window has passed, the same tap on item 0 is taken.
        assertEquals(0, screen.mPreviewId);
        View hint = screen.findViewById(R.id.pop_message);
        assertEquals(View.VISIBLE, hint.getVisibility());
        Host.later(4500);
        // The hint hides itself; by 4500 ms later it is gone.
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void editingTheTargetShowsThePickedValueAndApplyKeepsIt() {
        open();
        // Tapping the target opens a list dialog of targets.
        screen.findViewById(R.id.step_count).performClick();
        VDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        ListView rows = dialog.alertController.listView;
        assertTrue(rows.isShown());
        // The row at position 2 is the 40000 target, and the screen shows it as soon as it is
        // picked.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("40000", ((TextView) screen.findViewById(R.id.step_count)).getText().toString());
        screen.findViewById(R.id.apply).performClick();
        // apply runs asynchronously and finishes the activity at the end, so the provider is
        // checked only after that.
        Host.waitFor(screen::isFinishing);
        assertEquals("40000", Host.call(screen.getContentResolver(), "get_target", null));
    }

    @Test
    public void resetClearsTheProgressThroughTheProvider() {
        open();
        View reset = screen.findViewById(R.id.step_reset);
        // Shown while there is progress to clear, here the 5000 steps from setUp.
        assertEquals(View.VISIBLE, reset.getVisibility());
        reset.performClick();
        // button1 is the confirm button of the reset dialog.
        latestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
        // After the reset there is no progress left, so the reset control hides.
        assertEquals(View.GONE, screen.findViewById(R.id.step_reset).getVisibility());
    }

    @Test
    public void applyMakesTheWallpaperCurrentAndFinishes() {
        open();
        screen.findViewById(R.id.apply).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        // The apply both selects the wallpaper and makes the app's service the wallpaper in use.
        assertTrue(BehaviorUtils.isBehaviorWallpaperInUse(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void applyIsRefusedByTheUserRestrictionAndBelowOs13() {
        open();
        UserManager users = screen.getSystemService(UserManager.class);
        // With the restriction set, apply is refused at once with a toast and no asynchronous
        // work.
        Shadows.shadowOf(users).setUserRestriction(UserHandle.of(UserHandle.myUserId()), "no_set_wallpaper", true);
        screen.findViewById(R.id.apply).performClick();
        assertEquals(screen.getString(R.string.wallpaper_setting_forbidden), ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(users).setUserRestriction(UserHandle.of(UserHandle.myUserId()), "no_set_wallpaper", false);
        // Once the restriction is lifted, an OS version below 13 makes the apply itself fail.
        ShadowSystemProperties.override("ro.vivo.os.version", "12.0");
        screen.findViewById(R.id.apply).performClick();
        // The condition never holds, so the whole wait passes and the failed apply has time to
        // post its toast.
        Host.waitFor(() -> false);
        assertEquals(screen.getString(R.string.set_wallpaper_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(BehaviorUtils.isBehaviorWallpaperInUse(screen));
    }

    @Test
    public void deskPreviewEntersOnATapAndLeavesOnTheNextAfter500ms() {
        open();
        View content = screen.findViewById(R.id.layout_content_container);
        View desk = screen.findViewById(R.id.desk_view);
        Host.later(600);
        // A tap on the content enters the desk preview. The desk tap right after it falls inside
        // 500 ms and is ignored, so the preview stays.
        Host.tap(content);
        // A tap within 500 ms of the last switch is ignored.
        Host.tap(desk);
        Host.later(300);
        assertEquals(View.VISIBLE, desk.getVisibility());
        // While the desk preview is on, the selection area is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.selected_container).getVisibility());
        Host.later(600);
        // 600 ms after the last switch, the next tap on the desk leaves the preview.
        Host.tap(desk);
        Host.later(300);
        assertEquals(View.GONE, desk.getVisibility());
    }

    /** Opens the screen with a downloaded wallpaper 3 beside the built-in ones. */
    private void openWithDownloadedWallpaper() {
        // The wallpaper is downloaded before the screen opens, so the selector lists it from the
        // start.
        Host.downloadWallpaper(RuntimeEnvironment.getApplication().getContentResolver(), 3);
        open();
        Host.later(300);
    }

    private void deleteFromTheMenu() {
        // The title's popup view opens a ListPopupWindow, whose first row is the delete action.
        screen.mTitleView.getPopupView().performClick();
        ShadowLooper.idleMainLooper();
        ListView menu = ((ListPopupWindow) ShadowListPopupWindow.getLatestListPopupWindow()).getListView();
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deletingADownloadedWallpaperRemovesItUnlessItIsInUse() throws Exception {
        openWithDownloadedWallpaper();
        ViewGroup selector = screen.findViewById(R.id.selector_items_container);
        assertEquals(4, selector.getChildCount());
        item(1).performClick();
        Host.later(300);
        // The delete menu is hidden for a built-in wallpaper and shown for a downloaded one.
        assertEquals(View.GONE, screen.mTitleView.getPopupView().getVisibility());
        item(3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.mTitleView.getPopupView().getVisibility());

        // In use: the info dialog, and nothing is removed.
        Host.call(screen.getContentResolver(), "set_selected_wallpaper", "3");
        // A wallpaper counts as in use only when it is selected and the current component is the
        // app's service. Both are set here.
        WallpaperManager.class.getMethod("setWallpaperComponent", ComponentName.class).invoke(WallpaperManager.getInstance(screen),
                new ComponentName(screen.getPackageName(), "com.vivo.livewallpaper.behaviormountain.LiveWallpaperService"));
        deleteFromTheMenu();
        VDialog info = latestDialog();
        // Deleting the wallpaper in use brings up an information dialog and removes nothing.
        assertEquals(screen.getString(R.string.delete_dialog_description), ((TextView) info.findViewById(android.R.id.message)).getText().toString());
        info.dismiss();
        assertEquals(4, selector.getChildCount());

        // Selecting wallpaper 1 means 3 is no longer in use, even though the component stays the
        // same.
        Host.call(screen.getContentResolver(), "set_selected_wallpaper", "1");
        deleteFromTheMenu();
        // Confirming the delete removes the thumbnail, removes the metadata entry under
        // behaviorType 4, and shows a success toast.
        latestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, selector.getChildCount());
        assertNull(WallpaperMetaHandler.findItemByInnerId(WallpaperMetaHandler.getInstance().findBehavior(4), 3));
        assertEquals(screen.getString(R.string.delete_wallpaper_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modeTabsSwitchBetweenStepsAndHeightOnAMultiModeDevice() {
        // The device has the height sensor, and the assistant app supports height version 1.
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // The added sensor and the assistant package metadata together make the screen offer two
        // modes.
        Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(66588));
        ApplicationInfo assistant = new ApplicationInfo();
        assistant.packageName = "com.vivo.assistant";
        assistant.metaData = new Bundle();
        assistant.metaData.putInt("jovi_height_support_version", 1);
        PackageInfo info = new PackageInfo();
        info.packageName = assistant.packageName;
        info.applicationInfo = assistant;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        open();

        VTabLayout tabs = screen.findViewById(R.id.select_mode_tabLayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // Selecting the second tab switches the description to the elevation text.
        assertEquals(screen.getString(R.string.target_settings_description_elevation),
                ((TextView) screen.findViewById(R.id.target_description)).getText().toString());
        tabs.getTabAt(0).select();
        // No looper idle is needed here: switching back to the first tab updates the description
        // at once.
        assertEquals(screen.getString(R.string.target_settings_description_nex),
                ((TextView) screen.findViewById(R.id.target_description)).getText().toString());
    }

    @Test
    public void aWallpaperAddedWhileOpenJoinsTheSelector() {
        open();
        // The screen picks up a wallpaper added while it is open, without reopening.
        Host.downloadWallpaper(screen.getContentResolver(), 3);
        assertEquals(4, ((ViewGroup) screen.findViewById(R.id.selector_items_container)).getChildCount());
    }

    @Test
    public void theConsentDialogAsksOnceAgreedAndItsCancelFinishes() {
        open();
        // On the first open, the consent dialog is shown at once.
        VDialog consent = latestDialog();
        assertTrue(texts(consent).contains(screen.getString(R.string.step_dialog_description)));
        press(consent, android.R.id.button1);
        // Agreeing records consent for both the step mode and the height mode.
        assertEquals(1, Settings.System.getInt(screen.getContentResolver(), "behavior_step_dialog_state", 0));
        assertEquals(1, Settings.System.getInt(screen.getContentResolver(), "behavior_height_dialog_state", 0));
        open();
        // On a second open no new dialog appears, so the latest dialog is still the old one.
        assertEquals(consent, latestDialog());

        // Clearing only the step state is enough to bring the dialog back.
        Settings.System.putInt(screen.getContentResolver(), "behavior_step_dialog_state", 0);
        open();
        // Cancelling the consent dialog finishes the screen soon after.
        press(latestDialog(), android.R.id.button2);
        Host.later(300);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void applyWithAStepErrorPromptsForTheAssistantGuideOrFinishes() {
        // The step counter answers -3, an error of the assistant; below OS 13 the apply itself
        // is refused, so only the prompt decides whether the screen stays.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "vivo_settings_realtime_steps", -3);
        ShadowSystemProperties.override("ro.vivo.os.version", "12.0");
        open();
        screen.findViewById(R.id.apply).performClick();
        press(latestDialog(), android.R.id.button1);
        // Confirming the prompt opens the guide through an intent whose data uses the assistant
        // scheme, and the screen stays open.
        Intent guide = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("assistant", guide.getData().getScheme());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.apply).performClick();
        // Declining the prompt finishes the screen instead.
        press(latestDialog(), android.R.id.button2);
        Host.later(300);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onAnAodDeviceApplyAsksWhereToShowTheWallpaperFirst() {
        // With this system feature, apply first asks where the wallpaper should be shown.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("vivo.software.nightpearl", true);
        open();
        screen.findViewById(R.id.apply).performClick();
        VDialog choice = latestDialog();
        ListView rows = choice.alertController.listView;
        assertEquals(screen.getString(R.string.apply_choice_dialog_aod), rows.getAdapter().getItem(1));
        // Row 1 is the AOD choice, and picking it continues with the apply.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Host.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        // The choice is kept where the state publishes it from.
        try (Cursor aod = screen.getContentResolver().query(
                Uri.parse("content://" + Host.AUTHORITY + "/boolean/aod_enable/aod_enable/false"), null, null, null, null)) {
            aod.moveToFirst();
            assertEquals("true", aod.getString(0));
        }
    }

    @Test
    public void theThemeAppChoosesThePreviewThroughTheLaunchExtras() {
        ActivityController<BehaviorSettingsActivity> controller = Robolectric.buildActivity(BehaviorSettingsActivity.class,
                new Intent().putExtra("requester", "itheme").putExtra("innerId", 2)).setup();
        screen = controller.get();
        assertEquals(2, screen.mPreviewId);
        // A later request reaches the open screen.
        controller.newIntent(new Intent().putExtra("requester", "itheme").putExtra("innerId", 1)).pause().resume();
        assertEquals(1, screen.mPreviewId);
    }

    @Test
    public void theTaskbarShownByTheLauncherLiftsTheApplyButton() {
        open();
        // The launcher's taskbar height and its show flag are both needed. The screen watches
        // them, so idling the looper applies the change.
        Settings.System.putInt(screen.getContentResolver(), "pref_task_bar_height", 100);
        Settings.System.putInt(screen.getContentResolver(), "pref_task_bar_show_for_others", 1);
        ShadowLooper.idleMainLooper();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) screen.findViewById(R.id.layout_apply).getLayoutParams();
        // The bottom margin becomes the taskbar height plus the usual margin; for example 100 plus
        // a 24 px dimension gives 124.
        assertEquals(100 + (int) screen.getResources().getDimension(R.dimen.apply_margin_bottom), params.bottomMargin);
    }
}
