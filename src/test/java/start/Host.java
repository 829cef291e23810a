package start;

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

/** The parts Android itself plays for the app, done on Robolectric for the start and the tests. */
public final class Host {
    public static final String AUTHORITY = "com.vivo.livewallpaper.behaviormountain.settings.BehaviorProvider";

    private Host() {
    }

    /** A /call query to the settings provider, as the launcher or theme app makes it. */
    public static String call(ContentResolver resolver, String method, String param) {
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
        ShadowLooper.idleMainLooper();
        return (LiveWallpaperService.LiveWallpaperEngine) engine;
    }

    /** The display's state changes, and the display manager tells its listeners. */
    public static void setScreen(LiveWallpaperService.LiveWallpaperEngine engine, int state) {
        Shadows.shadowOf(ShadowDisplay.getDefaultDisplay()).setState(state);
        engine.onDisplayChanged(android.view.Display.DEFAULT_DISPLAY);
        ShadowLooper.idleMainLooper();
    }
}
