/*
 * Checks that starting the app under the test runner sets BaseApplication.appContext to the
 * application and creates the shared UserIdHolder instance.
 */
package app.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.vivo.livewallpaper.behaviormountain.WallpaperApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.receiver.UserIdHolder;

@RunWith(AppTestRunner.class)
public class WallpaperApplicationTest {
    @Test
    public void startSetsContextAndCreatesTheSharedHolder() {
        WallpaperApplication app = (WallpaperApplication) RuntimeEnvironment.getApplication();
        // assertSame checks identity, so this must be the very application object, not an equal
        // one.
        assertSame(app, BaseApplication.appContext.getApplicationContext());
        assertNotNull(UserIdHolder.instance);
    }
}
