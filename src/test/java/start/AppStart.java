package start;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.BaseApplication;
import app.receiver.SettingsHolder;

/**
 * The app's start on its host here: Robolectric creates the application from the manifest, and
 * this class starts each component in the build the way Android does, printing what it gives back.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName()
                + " label=" + app.getString(app.getApplicationInfo().labelRes));
        System.out.println("appContext set: " + (BaseApplication.appContext != null)
                + ", shared holder userId=" + SettingsHolder.instance.cachedValue);
    }
}
