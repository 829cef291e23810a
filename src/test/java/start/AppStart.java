/*
 * Drives the whole app on Robolectric in one test and prints what each part gives back; main runs
 * that test through JUnitCore. start() seeds the weather and height providers and talks to the
 * settings provider. It then runs the daily job, binds the wallpaper engine and moves it through
 * step and screen changes, and opens the debug panel, the search index, the settings screen and
 * the bundled controls. Every step reads state the earlier ones left in the same application, its
 * preferences and Settings.System, so the order of the steps matters. Host plays the system's side
 * of each exchange.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import app.radiobutton.CompatRadioButton;
import app.radiobutton.VCheckBox;
import app.toolbar.EditToolbarLayout;
import com.google.android.material.chip.Chip;
import com.torviria.widget.tabs.VTabLayout;
import com.vivo.vivowidget.ButtomLineTextTab;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.SearchIndexablesContract;
import android.provider.Settings;
import android.view.Display;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.livewallpaper.behaviormountain.LiveWallpaperJobService;
import com.vivo.assistant.sensor.HeightProvider;
import com.vivo.livewallpaper.behavior.unity.UnityMainActivity;
import com.vivo.livewallpaper.behaviormountain.LiveWallpaperService;
import com.vivo.weather.provider.WeatherProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;

import app.dialog.VDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.livewallpaper.behaviormountain.R;
import com.vivo.livewallpaper.behaviormountain.settings.BehaviorSettingsActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import android.widget.ListPopupWindow;
import org.robolectric.shadows.ShadowToast;
import app.receiver.BehaviorUtils;
import java.time.Duration;

import app.base.BaseApplication;
import behavior.render.BehaviorRender;
import gl.texture.VideoRenderer;
import app.receiver.UserIdHolder;
import app.receiver.WallpaperBitmapUtil;
import daynight.WeatherManager;
import util.WeatherUris;

/**
 * The app's start on its host here: Robolectric creates the application from the manifest, and
 * this class starts each component in the build the way Android does, printing what it gives back.
 * Run it with the README's start command.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Lets the class run as a plain Java program. Each failure prints its stack trace, and the
     * exit code is 0 only when every test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        // The application is created from the manifest under AppTestRunner after its static reset.
        // The appContext and UserIdHolder values printed next therefore come from this
        // application's own creation.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName()
                + " label=" + app.getString(app.getApplicationInfo().labelRes));
        System.out.println("appContext set: " + (BaseApplication.appContext != null)
                + ", shared holder userId=" + UserIdHolder.instance.userId);

        ContentResolver resolver = app.getContentResolver();
        // The device's weather app and height sensor provider, as Android resolves their authorities.
        Robolectric.setupContentProvider(WeatherProvider.class, WeatherUris.AUTHORITY);
        Robolectric.setupContentProvider(HeightProvider.class, "com.vivo.assistant.sensor.height");
        // addWeather writes through the same resolver, so WeatherProvider holds a located, rainy
        // city before the engine reads weather.
        addWeather(resolver);
        // Host.call returns the first cell of the provider's answer as text, or null when the
        // cursor is empty.
        System.out.println("provider set_selected_wallpaper 1 -> " + Host.call(resolver, "set_selected_wallpaper", "1"));
        System.out.println("provider set_target {4, 1, mode 2, 20000} -> " + Host.call(resolver, "set_target",
                "{\"behaviorType\":4,\"innerId\":1,\"modeId\":2,\"modeValue\":20000}"));
        // The four getters run with param "1" after the two setters above, so their output shows
        // what the setters stored.
        for (String method : new String[]{"get_selected_wallpaper", "get_mode", "get_target", "get_settings"}) {
            System.out.println("provider " + method + " -> " + Host.call(resolver, method, "1"));
        }
        // The integer path answers with a cursor whose first row's first column is read as an int.
        try (Cursor c = resolver.query(Uri.parse("content://" + Host.AUTHORITY
                + "/integer/selected_wallpaper/selected_wallpaper_and_applied/-111"), null, null, null, null)) {
            c.moveToFirst();
            System.out.println("provider /integer/selected_wallpaper/selected_wallpaper_and_applied/-111 -> " + c.getInt(0));
        }

        // The job service is created directly, and onStartCommand is called with a null intent and
        // start id 1. The date it writes into da_record is read back on the next line.
        LiveWallpaperJobService job = Robolectric.buildService(LiveWallpaperJobService.class).create().get();
        job.onStartCommand(null, 0, 1);
        System.out.println("job service: daily record date=" + app.getSharedPreferences("da_record", 0).getString("date", ""));

        // Steps are read from the realtime steps value in Settings.System. Starting at 2000, the
        // value 12000 is what the label calls 10000 walked (12000 − 2000). The value 23000 gives
        // 21000 walked, which reaches the 20000 modeValue given in set_target above.
        Settings.System.putInt(resolver, "vivo_settings_realtime_steps", 2000);
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        // attachEngine creates the engine and its 1080x2400 surface and idles the looper, so the
        // engine's fields are filled in when printEngine reads them.
        LiveWallpaperService.LiveWallpaperEngine engine = Host.attachEngine(service.onCreateEngine());
        printEngine("engine created on a surface", engine);
        Settings.System.putInt(resolver, "vivo_settings_realtime_steps", 12000);
        // The new step count is put before the screen turns off and on again. screenOffOn first
        // moves the clock 61 s forward.
        screenOffOn();
        printEngine("screen on with 10000 steps walked", engine);
        Settings.System.putInt(resolver, "vivo_settings_realtime_steps", 23000);
        screenOffOn();
        printEngine("screen on with the goal met", engine);
        // The renderer of the engine's behavior manager. The video, unlock, swipe and panel prints
        // below all read its fields.
        BehaviorRender render = engine.behaviorManager.render;
        printVideos("videos chosen on screen on", render);
        // ACTION_USER_PRESENT is the unlock broadcast. Idling the main looper delivers it before
        // unlockPending and the record date are read.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        System.out.println("unlock: zoom animation pending until the first video frame=" + render.unlockPending
                + ", daily record date="
                + app.getSharedPreferences("da_record", 0).getString("date", ""));
        // The swipe command's bundle asks for rotate direction 1 on screen index 1 of 3. After the
        // looper is idled, offsetX2 shows how far the parallax has moved toward swipeStopValue.
        Bundle swipe = new Bundle();
        swipe.putInt("rotate_direction", 1);
        swipe.putInt("total_screen_num", 3);
        swipe.putInt("current_screen_index", 1);
        engine.onCommand("galaxy_action_ACTION_GALAXY_START_ANIMATION", 0, 0, 0, swipe, false);
        ShadowLooper.idleMainLooper();
        System.out.println("swipe: parallax shift " + render.offsetX2 + " toward " + render.swipeStopValue);
        // Printing the background file's byte length shows whether it was written; File.length
        // gives 0 for a missing file.
        String background = WallpaperBitmapUtil.getBackgroundPicturePath("livewallpaper.png");
        System.out.println("background written: " + background + " (" + new File(background).length() + " bytes)");
        System.out.println("state published: " + Settings.System.getString(resolver, "behavior_livewallpaper_state"));

        // setup() takes the debug activity through create, start and resume. The first child of
        // its rootLayout is the column of buttons.
        UnityMainActivity panel = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
        LinearLayout column = (LinearLayout) panel.rootLayout.getChildAt(0);
        System.out.println("debug panel open with " + column.getChildCount() + " buttons");
        // Only these button positions are clicked, in this order. The looper is idled after each
        // click, so the engine's stage, the renderer's light and weather indices and the main
        // video printed reflect that click.
        for (int index : new int[]{1, 3, 6, 8, 9, 10, 11}) {
            Button button = (Button) column.getChildAt(index);
            button.performClick();
            ShadowLooper.idleMainLooper();
            System.out.println("panel button '" + button.getText() + "': stage=" + engine.cityStageIndex
                    + " light=" + render.weatherParam.timeIndex + " weather=" + render.weatherParam.weatherIndex
                    + " video=" + render.stopTask.mainFrame.path);
        }
        SystemClock.sleep(300);
        System.out.println("frames drawn by the GL host: " + engine.renderer.frameCount);

        // The raw indexables path of the search provider answers with the rows a settings search
        // would index. The title and intent action are read by the contract's column indices from
        // the first row.
        try (Cursor row = resolver.query(Uri.parse("content://com.vivo.livewallpaper.behaviormountain.search/"
                + SearchIndexablesContract.INDEXABLES_RAW_PATH), null, null, null, null)) {
            row.moveToFirst();
            System.out.println("settings search index: " + row.getCount() + " row, title="
                    + row.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_TITLE) + ", opens "
                    + row.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_INTENT_ACTION));
        }

        // Both run last, in the same application, after the wallpaper's state has been published
        // and printed.
        settingsScreen(app);
        controls();
    }

    /** The bundled controls in one activity, driven, and drawn to target/controls.png. */
    static void controls() {
        // Every control goes into one white vertical column, which becomes the activity's content.
        // Two of them are clicked and the tab is selected before the picture is drawn.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        EditToolbarLayout bar = new EditToolbarLayout(activity, null, false);
        bar.setVisibility(View.VISIBLE);
        bar.setLeftButtonText("Cancel");
        bar.setCenterTitleText("Edit");
        bar.setRightButtonText("Done");
        bar.setLeftButtonTextColor(Color.BLUE);
        bar.setRightButtonTextColor(Color.BLUE);
        bar.setCenterTitleTextColor(Color.BLACK);
        column.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        VTabLayout tabs = new VTabLayout(activity, null);
        column.addView(tabs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
        tabs.addTextTab("Steps");
        tabs.addTextTab("Height");
        tabs.setMoveType(1);
        ButtomLineTextTab underlined = new ButtomLineTextTab(activity, null);
        underlined.setText("Underlined tab");
        underlined.setLineColor(Color.BLUE);
        underlined.setLineWidth(120);
        column.addView(underlined);
        VCheckBox checked = new VCheckBox(activity);
        checked.setText("Check box, checked");
        VCheckBox unchecked = new VCheckBox(activity);
        unchecked.setText("Check box");
        CompatRadioButton radio = new CompatRadioButton(activity);
        radio.setText("Radio button, checked");
        CompatRadioButton radioOff = new CompatRadioButton(activity);
        radioOff.setText("Radio button");
        Chip chip = new Chip(activity);
        chip.setText("Chip");
        // The second check box and the second radio button stay unclicked, so the picture shows
        // both states side by side.
        for (View view : new View[]{checked, unchecked, radio, radioOff, chip}) {
            column.addView(view);
        }
        activity.setContentView(column);
        checked.performClick();
        radio.performClick();
        underlined.setSelected(true);
        // 300 ms of looper time lets the click and selection animations run before their end
        // states are read.
        Host.later(300);
        // The picture shows where the check animations end.
        column.jumpDrawablesToCurrentState();
        // drawScreen lays out the window if it has no width yet, draws it into an ARGB bitmap and
        // writes it as a PNG.
        File picture = Host.drawScreen(activity, new File("target/controls.png"));
        System.out.println("controls: check box checked=" + checked.isChecked() + ", radio checked=" + radio.isChecked()
                + ", follow-hand tab items=" + tabs.startOverItems.size() + ", underlined tab scale=" + underlined.getScaleX()
                + ", picture " + picture);
    }

    /** Opens the settings screen, writes a picture of it and runs its controls. */
    static void settingsScreen(Application app) {
        // Must run before the activity is built. It sets the OS version property, gives every
        // video a 3 s length, grants the wallpaper permission and binds the theme services that
        // the apply button reaches.
        Host.setUpSettingsHost(app);
        BehaviorSettingsActivity screen = Robolectric.buildActivity(BehaviorSettingsActivity.class,
                new Intent().putExtra("requester", "desk")).setup().get();
        ShadowLooper.idleMainLooper();
        // After the first idle, the latest dialog is the consent dialog. button1 is its positive
        // button, and clicking it stores the step flag that is read next.
        VDialog consent = (VDialog) ShadowDialog.getLatestDialog();
        System.out.println("settings screen: consent dialog shown=" + consent.isShowing());
        consent.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("consent agreed: step flag=" + Settings.System.getInt(app.getContentResolver(), "behavior_step_dialog_state", 0));
        File picture = Host.drawScreen(screen, new File("target/settings-screen.png"));
        System.out.println("settings screen open, picture written: " + picture + " (" + picture.length() + " bytes)");
        TextView count = screen.findViewById(R.id.step_count);
        ViewGroup selector = screen.findViewById(R.id.selector_items_container);
        System.out.println("selector items: " + selector.getChildCount() + ", title: "
                + screen.mTitleView.innerToolbar.getTitleTextView().getText() + ", target: " + count.getText()
                + ", mode tabs shown=" + (screen.findViewById(R.id.select_mode_tabLayout).getVisibility() == View.VISIBLE));

        // Each Host.later advances the main looper by that many ms. The waits let the selector's
        // thumbnails load, the preview start its 3 s video and the hint time out.
        Host.later(300);
        thumb(selector, 2).performClick();
        Host.later(700);
        System.out.println("picked wallpaper 2: preview id=" + screen.mPreviewId + ", target " + count.getText()
                + ", preview video playing=" + screen.mPreview.player.isPlaying());
        thumb(selector, 0).performClick();
        // Index 0 is the daily item. The pop_message hint is read 1.1 s after picking it and again
        // 4.5 s later, which shows whether it hid itself.
        Host.later(1100);
        View hint = screen.findViewById(R.id.pop_message);
        System.out.print("picked the daily item: hint shown=" + (hint.getVisibility() == View.VISIBLE));
        Host.later(4500);
        System.out.println(", 4 s later shown=" + (hint.getVisibility() == View.VISIBLE));

        // A tap on the step count opens the target dialog, which is drawn first. Then list item 2
        // is clicked through the dialog's alertController list, and the count text shows the
        // picked target.
        count.performClick();
        ShadowLooper.idleMainLooper();
        VDialog targetDialog = (VDialog) ShadowDialog.getLatestDialog();
        File dialogPicture = Host.draw(targetDialog.getWindow().getDecorView(), new File("target/target-dialog.png"));
        System.out.println("tap on the target: dialog shown=" + targetDialog.isShowing() + ", picture " + dialogPicture);
        ListView choices = targetDialog.alertController.listView;
        choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);
        ShadowLooper.idleMainLooper();
        System.out.println("target picked: " + count.getText());

        // The reset asks for confirmation in a dialog. Its positive button runs the reset, and the
        // toast that follows is printed.
        screen.findViewById(R.id.step_reset).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("reset: toast '" + ShadowToast.getTextOfLatestToast() + "'");

        // The first tap goes to the content container and the second to desk_view itself, 600 ms
        // apart. The preview's visibility is printed after each.
        Host.later(600);
        Host.tap(screen.findViewById(R.id.layout_content_container));
        View desk = screen.findViewById(R.id.desk_view);
        System.out.print("desk preview: shown=" + (desk.getVisibility() == View.VISIBLE));
        Host.later(600);
        Host.tap(desk);
        System.out.println(", after a tap on it shown=" + (desk.getVisibility() == View.VISIBLE));

        // The theme app downloads wallpaper 3 while the screen is open and tells the provider,
        // which announces it; the user deletes it, and the theme app removes its files.
        System.out.print("selector items: " + selector.getChildCount());
        // The selector's child count is printed before and after the add query, so the two numbers
        // show whether the item arrived.
        Host.downloadWallpaper(app.getContentResolver(), 3);
        System.out.println(", after the theme app added wallpaper 3 through the provider: " + selector.getChildCount());
        Host.later(300);
        // Index 3 is the new wallpaper's thumbnail. Once it is selected, the more menu's first
        // item acts on it, and its confirmation dialog is agreed to.
        thumb(selector, 3).performClick();
        ShadowLooper.idleMainLooper();
        screen.mTitleView.getPopupView().performClick();
        ShadowLooper.idleMainLooper();
        ListView menu = ((ListPopupWindow) ShadowListPopupWindow.getLatestListPopupWindow()).getListView();
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("wallpaper 3 deleted from the more menu: '" + ShadowToast.getTextOfLatestToast() + "', selector items="
                + selector.getChildCount());
        // The theme app's delete query comes after the in-app delete. The printout then tells
        // whether the download folder is still there.
        Host.removeWallpaper(app.getContentResolver(), 3);
        System.out.println("theme app removed wallpaper 3 through the provider: its folder left=" + Host.downloadFolder(3).exists()
                + ", selector items=" + selector.getChildCount());

        // Applying binds to the theme service registered by setUpSettingsHost. waitFor polls until
        // the activity is finishing or 5 s have passed, and the result is printed either way.
        screen.findViewById(R.id.apply).performClick();
        Host.waitFor(screen::isFinishing);
        System.out.println("apply: toast '" + ShadowToast.getTextOfLatestToast() + "', live wallpaper in use="
                + BehaviorUtils.isBehaviorWallpaperInUse(app) + ", screen finished=" + screen.isFinishing());
    }

    /**
     * Each selector child is an item layout whose selector_item_thumb_0 view takes the click. An
     * index past the last child makes getChildAt return null, so the call throws a
     * NullPointerException.
     */
    static View thumb(ViewGroup selector, int index) {
        return selector.getChildAt(index).findViewById(R.id.selector_item_thumb_0);
    }

    /** The weather app's first city: located, raining, sun up from 06:10 to 18:40. */
    static void addWeather(ContentResolver resolver) {
        // Three inserts: a settings row with _id 1 and lbsstate 1, a city row with orderid 0 and
        // its current condition, and a day row. The day row shares the city's area_id, so the
        // sunrise and sunset belong to that city.
        ContentValues settings = new ContentValues();
        settings.put("_id", 1);
        settings.put("lbsstate", 1);
        resolver.insert(WeatherUris.settingsUri, settings);
        ContentValues city = new ContentValues();
        city.put("area_id", "101010100");
        city.put("city", "Beijing");
        city.put("local", "local");
        city.put("orderid", 0);
        city.put("condition_real", "Rain");
        city.put("condition_real_code", "07");
        resolver.insert(WeatherUris.cityUri, city);
        ContentValues day = new ContentValues();
        day.put("area_id", "101010100");
        day.put("sunrise", "06:10");
        day.put("sunset", "18:40");
        resolver.insert(WeatherUris.dayUri, day);
    }

    static void screenOffOn() {
        // 61 s are added to the clock before the off-on pair. setScreen idles the looper after
        // each state, so the engine handles off before on.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        Host.setScreen(Display.STATE_OFF);
        Host.setScreen(Display.STATE_ON);
    }

    static void printVideos(String when, BehaviorRender render) {
        // stopTask holds the renderer's playback: the main video and its start position, the
        // optional second video and the time before it, and the spare still frame. A null second
        // frame prints as "none".
        VideoRenderer.PlaybackState p = render.stopTask;
        System.out.println(when + ": " + p.mainFrame.path + " from " + p.position + " ms, then "
                + (p.secondFrame == null ? "none" : p.secondFrame.path) + " after " + p.durationMs
                + " ms; still " + p.spareFrame.path);
    }

    static void printEngine(String when, LiveWallpaperService.LiveWallpaperEngine engine) {
        // Every value except the weather comes from the engine's fields; the weather comes from
        // the WeatherManager singleton.
        System.out.println(when + ": flower=" + engine.flowerId + " target=" + engine.targetSteps
                + " stage=" + engine.cityStageIndex + " animation=" + engine.animationStageId
                + " light=" + engine.lightLevel + " weather=" + WeatherManager.getInstance().weather
                + " background index=" + engine.backgroundIndex);
    }
}
