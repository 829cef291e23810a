/*
 * Both entry points, the scheduled job and a plain service start, run doDailyWork synchronously on
 * the main thread and finish at once. doDailyWork finds the wallpaper id, writes today's status
 * record only when the stored date differs, and always refreshes the step data.
 */
package job;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;

import util.AppUtils;

import app.health.StepDataManager;
import app.receiver.DateUtil;
import wallpaper.behavior.BehaviorProtocol;

/**
 * The wallpaper's daily job (job 8080, scheduled by the engine every 24 h): today's status record,
 * once a day as on unlock, then the step data refreshed and published. It also runs when started
 * as a service.
 */
public class BaseJobService extends JobService {
    private static final String TAG = "BaseJobService";

    @Override
    public boolean onStartJob(JobParameters params) {
        doDailyWork(this);
        // Returning false means all work is done inside this call, so the job is over and needs no
        // jobFinished call.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a job stopped early is not rescheduled.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        doDailyWork(this);
        // stopSelf(startId) stops the service only if no later start has arrived, so overlapping
        // starts do not cut each other short. START_NOT_STICKY keeps a killed service from being
        // restarted.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** The day's status record of the wallpaper in use, unless da_record holds today already. */
    public static void doDailyWork(Context context) {
        BehaviorProtocol.getInstance();
        int id = BehaviorProtocol.getWallpaperId();
        // When the main id is 0, the sub wallpaper id is used instead.
        if (id == 0) {
            id = BehaviorProtocol.getSubWallpaperId();
        }
        String today = DateUtil.getTodayDateString();
        AppUtils.d(TAG, "[doDailyWork] id=" + id + ", today=" + today);
        // This only reads the date in da_record; the step refresh below runs on every call,
        // whatever the date.
        if (!today.equals(context.getSharedPreferences("da_record", Context.MODE_PRIVATE).getString("date", ""))) {
            StepDataManager data = StepDataManager.getInstance();
            int target = StepDataManager.queryTargetValue(id, data.queryMode(id));
            BehaviorProtocol.recordStatus2(context, today, id, target);
        }
        StepDataManager.getInstance().updateDataAndNotify();
    }
}
