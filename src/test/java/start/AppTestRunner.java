/*
 * Extends RobolectricTestRunner with one hook. beforeTest runs in each test's sandbox before the
 * application is created, writes the app's static fields by reflection and then hands over to
 * Robolectric. The classes are loaded through the sandbox's class loader because the sandbox holds
 * its own copies of them, and fields set on any other copy would not reach the app.
 */
package start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.receiver.FileUtils;

/**
 * Runs each test as a fresh process of the app would: Robolectric makes a new application per
 * test but keeps the classes, so the app's singletons (each a static "instance") and the
 * protocol's listener list, the provider client's helper and the height and AOD support checks are emptied before the application is created.
 * The device's theme folder, where downloaded wallpapers live, starts empty too.
 */
public class AppTestRunner extends RobolectricTestRunner {
    /**
     * Each class listed must declare a static field named exactly instance. A listed class without
     * that field makes getDeclaredField throw NoSuchFieldException, which fails the test.
     */
    private static final String[] SINGLETONS = {
        "app.receiver.MonsterTaskLoader", "app.receiver.WallpaperMetaHandler", "app.receiver.UserIdHolder",
        "app.health.StepRecordManager", "app.health.StepDataManager", "app.health.HeightRecordManager",
        "resource.BitmapHelper", "daynight.WeatherManager", "daynight.LightManager", "client.WeatherClient",
        "com.vivo.livewallpaper.behavior.settings.BehaviorWallpaperClient", "wallpaper.behavior.BehaviorProtocol",
        "wallpaper.behavior.BehaviorStateImp", "wallpaper.behavior.BehaviorStateBuilder",
    };

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        for (String name : SINGLETONS) {
            try {
                setStatic(loader.loadClass(name), "instance", null);
            } catch (ClassNotFoundException e) {
                // not in the build yet
            }
        }
        // Unlike the list above, these classes are loaded outside the try, so a
        // ClassNotFoundException here fails the test. A new empty ArrayList replaces sListeners,
        // so no listener from an earlier test stays registered.
        setStatic(loader.loadClass("wallpaper.behavior.BehaviorProtocolNotification"), "sListeners", new ArrayList<>());
        setStatic(loader.loadClass("com.vivo.livewallpaper.behavior.settings.BehaviorWallpaperClient"), "utils", null);
        Class<?> utils = loader.loadClass("app.receiver.BehaviorUtils");
        // With both checks marked done and both supports false, the app treats height and AOD as
        // unsupported on every test.
        setStatic(utils, "heightChecked", true);
        setStatic(utils, "supportHeight", false);
        setStatic(utils, "aodChecked", true);
        setStatic(utils, "supportAod", false);
        // The theme folder is deleted before super.beforeTest, so the new application finds no
        // wallpaper downloaded by an earlier test.
        FileUtils.delete(new File("/data/bbkcore/bbkthemeres"));
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * setAccessible allows private fields to be written. A null target works here only because the
     * fields are static.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
