/*
 * Plays the system's and other apps' side of each exchange so AppStart and the tests can drive the
 * app: provider queries, binding a wallpaper engine, display changes, the theme services and
 * downloads, touches and drawing. Most helpers idle the main looper after acting, so callers read
 * state only after posted work has run. later and waitFor are the two ways to let time pass.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bbk.theme.StandInThemeService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.android.internal.view.BaseSurfaceHolder;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.livewallpaper.service.LiveWallpaperService;
import app.receiver.WallpaperMetaHandler;

/** The parts Android itself plays for the app, done on Robolectric for the start and the tests. */
public final class Host {
    /**
     * Authority of the app's settings provider. call, the integer path query and the download and
     * remove helpers all build their content URIs on it.
     */
    public static final String AUTHORITY = "com.vivo.livewallpaper.behaviormountain.settings.BehaviorProvider";

    private Host() {
    }

    /** A /call query to the settings provider, as the launcher or theme app makes it. */
    public static String call(ContentResolver resolver, String method, String param) {
        // The method goes in the selection and the param as its only selection argument. A null
        // cursor or an empty one gives null.
        try (Cursor c = resolver.query(Uri.parse("content://" + AUTHORITY + "/call"), null, method,
                param == null ? null : new String[]{param}, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Binding a wallpaper: the system attaches the engine (here only what isPreview reads),
     * creates it, then creates its 1080x2400 surface.
     */
    public static LiveWallpaperService.LiveWallpaperEngine attachEngine(WallpaperService.Engine engine) {
        try {
            // allocateInstance from sun.misc.Unsafe makes an IWallpaperEngineWrapper without
            // running any constructor. The object is put into mIWallpaperEngine so that isPreview
            // has an object to read.
            Class<?> wrapperClass = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
            java.lang.reflect.Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object wrapper = ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(wrapperClass);
            ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Steps in the order the system follows: onCreate, onSurfaceCreated, then the holder's
        // callbacks are created and changed to 1080x2400 RGBA_8888, then the engine's own
        // onSurfaceChanged. The final idle runs whatever those steps posted.
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        for (SurfaceHolder.Callback callback : ((BaseSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 2400);
        }
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 2400);
        ShadowLooper.idleMainLooper();
        // Throws ClassCastException if the engine came from a different service.
        return (LiveWallpaperService.LiveWallpaperEngine) engine;
    }

    /** The display's state changes, and the display manager tells its listeners, the engine among them. */
    public static void setScreen(int state) {
        // Setting the state on the display's shadow notifies display listeners. Idling delivers
        // the change on the main looper before the method returns.
        Shadows.shadowOf(ShadowDisplay.getDefaultDisplay()).setState(state);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The settings screen's host: a device on OS 14, whose media player plays any video for 3 s,
     * and the theme app's stand-in service answers the apply request's bind, as Android binds it.
     */
    public static void setUpSettingsHost(Application app) {
        ShadowSystemProperties.override("ro.vivo.os.version", "14.0");
        // Every media source reports a 3000 ms duration and a 0 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The theme app's permission, which its stand-in runs with in this process.
        Shadows.shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        StandInThemeService theme = Robolectric.buildService(StandInThemeService.class).create().get();
        // Both theme packages map the same intent action to the one service's binder, so a bind to
        // either package reaches it.
        for (String pkg : new String[]{"com.bbk.theme", "com.bbk.lite.theme"}) {
            Intent intent = new Intent("com.bbk.theme.aidl").setPackage(pkg);
            Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(pkg, StandInThemeService.class.getName()), theme.onBind(intent));
        }
    }

    /** Runs the main looper in 20 ms steps, letting background threads run, until done holds or 5 s pass. */
    public static void waitFor(BooleanSupplier done) {
        // At most 250 rounds, each of 20 ms looper time plus a 20 ms real sleep: 250 × 20 = 5000
        // ms of looper time. The real sleep lets other threads progress. done is checked before
        // each round, so if it already holds nothing is idled; an interrupt stops the wait and
        // restores the flag.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            later(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** A finger's tap on the view. */
    public static void tap(View view) {
        // Down and up events at (10,10) in the view's own coordinates, with the up event timed 50
        // ms later. They are dispatched straight to the view, and then the looper is idled so a
        // posted click runs.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Draws the activity's window into a PNG file. */
    public static File drawScreen(Activity activity, File file) {
        return draw(activity.getWindow().getDecorView(), file);
    }

    /** Draws a window's root view into a PNG file, laying it out on the display first if needed. */
    public static File draw(View root, File file) {
        // Zero width means the view was never laid out, as with a dialog's decor view. It is
        // measured at exactly the display width and at most the display height, so the height
        // wraps the content.
        if (root.getWidth() == 0) {
            int width = root.getResources().getDisplayMetrics().widthPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // createBitmap throws for a zero width or height, so a root that measures to nothing fails
        // here.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The parent folder is made first, so target/ need not exist beforehand.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** Lets ms of time pass on the main looper, running what falls due. */
    public static void later(long ms) {
        // Advances the looper's clock by ms and runs every task that falls due within that time.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The folder the theme app downloads wallpaper innerId into, where the app scans for it. */
    public static File downloadFolder(int innerId) {
        // The behavior folder for type 4 at the current resVersion, with innerId added to its path
        // text.
        return new File(WallpaperMetaHandler.getBehaviorDir(4, WallpaperMetaHandler.getInstance().resVersion) + innerId);
    }

    /**
     * The theme app downloads wallpaper innerId: its folder with the description the app reads,
     * then a query of the settings provider's add path.
     */
    public static void downloadWallpaper(ContentResolver resolver, int innerId) {
        // The folder and a description.xml holding innerid, behaviortype 4 and the name
        // "Downloaded n" are written before the add query is sent.
        File folder = downloadFolder(innerId);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "description.xml"))) {
            out.write(("<description><innerid>" + innerId + "</innerid><behaviortype>4</behaviortype>"
                    + "<name>Downloaded " + innerId + "</name></description>").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        wallpaperQuery(resolver, "add_wallpaper", innerId);
    }

    /** The theme app removes wallpaper innerId through the settings provider's delete path. */
    public static void removeWallpaper(ContentResolver resolver, int innerId) {
        wallpaperQuery(resolver, "delete_wallpaper", innerId);
    }

    private static void wallpaperQuery(ContentResolver resolver, String path, int innerId) {
        // The JSON selection carries behaviorType 4 and the behaviorId. The cursor is closed
        // unread because only the provider's side effects matter, and the looper then runs what
        // the provider posted.
        Cursor c = resolver.query(Uri.parse("content://" + AUTHORITY + "/" + path), null,
                "{\"behaviorType\":4,\"behaviorId\":" + innerId + "}", null, null);
        if (c != null) {
            c.close();
        }
        ShadowLooper.idleMainLooper();
    }
}
