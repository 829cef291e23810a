package start;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.android.internal.view.BaseSurfaceHolder;

import com.vivo.livewallpaper.behaviormountain.LiveWallpaperJobService;
import com.vivo.livewallpaper.behaviormountain.LiveWallpaperService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.base.BaseApplication;
import app.receiver.SettingsHolder;

/**
 * The app's start on its host here: Robolectric creates the application from the manifest, and
 * this class starts each component in the build the way Android does, printing what it gives back.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static final String AUTHORITY = "com.vivo.livewallpaper.behaviormountain.settings.BehaviorProvider";

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static String call(ContentResolver resolver, String method, String param) {
        try (Cursor c = resolver.query(Uri.parse("content://" + AUTHORITY + "/call"), null, method,
                param == null ? null : new String[]{param}, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName()
                + " label=" + app.getString(app.getApplicationInfo().labelRes));
        System.out.println("appContext set: " + (BaseApplication.appContext != null)
                + ", shared holder userId=" + SettingsHolder.instance.cachedValue);

        ContentResolver resolver = app.getContentResolver();
        for (String method : new String[]{"get_selected_wallpaper", "get_mode", "get_current_state"}) {
            System.out.println("provider " + method + " -> " + call(resolver, method, null));
        }

        LiveWallpaperJobService job = Robolectric.buildService(LiveWallpaperJobService.class).create().get();
        job.onStartCommand(null, 0, 1);
        System.out.println("job: da_record date=" + app.getSharedPreferences("da_record", 0).getString("date", ""));

        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        WallpaperService.Engine engine = attachEngine(service.onCreateEngine());
        ShadowLooper.idleMainLooper();
        System.out.println("engine: " + engine);
    }

    /**
     * The host's part of binding a wallpaper: the system attaches the engine (here only what
     * isPreview reads), creates it, then creates its surface and reports its size.
     */
    static WallpaperService.Engine attachEngine(WallpaperService.Engine engine) {
        try {
            Class<?> wrapperClass = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
            java.lang.reflect.Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object wrapper = ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(wrapperClass);
            ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        for (SurfaceHolder.Callback callback : ((BaseSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 2400);
        }
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 2400);
        return engine;
    }
}
