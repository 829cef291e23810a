/*
 * Checks that the daily job records the day's status once. The first start writes today's date
 * into the da_record preferences and logs one recordStatus() line; a second start on the same day
 * must add no line.
 */
package job;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.livewallpaper.behaviormountain.LiveWallpaperJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.receiver.DateUtil;
import start.AppTestRunner;
import start.Host;

@RunWith(AppTestRunner.class)
public class BaseJobServiceTest {
    /**
     * Counts the DataAnalyticsManager log lines that begin with recordStatus(). The second start
     * is judged by this count staying the same.
     */
    private static long recordsLogged() {
        return ShadowLog.getLogsForTag("DataAnalyticsManager").stream()
                .filter(l -> l.msg.startsWith("recordStatus()")).count();
    }

    @Test
    public void dailyJobRecordsTodaysStatusOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Host.call(app.getContentResolver(), "set_selected_wallpaper", "1");
        LiveWallpaperJobService job = Robolectric.buildService(LiveWallpaperJobService.class).create().get();

        job.onStartJob(null);
        assertEquals(DateUtil.getTodayDateString(), app.getSharedPreferences("da_record", 0).getString("date", ""));
        assertEquals(1, recordsLogged());

        // Same day and same preferences as the first start, so the test expects the count to stay
        // at 1.
        job.onStartJob(null);
        assertEquals(1, recordsLogged());
    }
}
