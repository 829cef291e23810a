/*
 * Reads and clears per-wallpaper behavior data. Target, current progress and mode come from
 * StepDataManager, and removeRes wipes the step, height and mode preference files kept for one
 * wallpaper id. Each query and removal checks the id first and answers -1 or false for a
 * non-positive id.
 */
package wallpaper.behavior;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import util.AppUtils;

import app.base.BaseApplication;
import app.health.HeightRecordManager;
import app.health.StepDataManager;
import app.health.StepRecordManager;

@SuppressLint("SecDev_Quality_DR_43")
public final class BehaviorStateImp {
    private static final String TAG = "BehaviorStateImp";

    public static volatile BehaviorStateImp instance;
    public static final Object lock = new Object();
    public final Context context = BaseApplication.appContext;

    public static BehaviorStateImp getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BehaviorStateImp();
                }
            }
        }
        return instance;
    }

    /**
     * Both known modes use the same StepDataManager query, told apart by modeId; any other
     * positive mode gives -1.
     */
    public static int getTarget(int innerId, int modeId) {
        if (innerId <= 0) {
            AppUtils.e(TAG, "[getTarget] innerId is invalid： "+innerId);
            return -1;
        }
        if (modeId <= 0) {
            AppUtils.e(TAG, "[getTarget] modeId is invalid： "+modeId);
            return -1;
        }

        if (modeId == BehaviorProtocol.MODE_PSTEP) {
            return StepDataManager.getInstance().queryTargetValue(innerId, modeId);
        } else if (modeId == BehaviorProtocol.MODE_ELEVATION) {
            return StepDataManager.getInstance().queryTargetValue(innerId, modeId);
        }

        return -1;
    }

    /**
     * Routes by mode the same way getTarget does, returning -1 for invalid ids or unknown modes.
     */
    public static int getTargetProgress(int innerId, int modeId) {
        if (innerId <= 0) {
            AppUtils.e(TAG, "[getMode] innerId is invalid： "+innerId);
            return -1;
        }
        if (modeId <= 0) {
            AppUtils.e(TAG, "[getMode] modeId is invalid： "+modeId);
            return -1;
        }

        if (modeId == BehaviorProtocol.MODE_PSTEP) {
            return StepDataManager.getInstance().queryCurrentValue(innerId, modeId);
        } else if (modeId == BehaviorProtocol.MODE_ELEVATION) {
            return StepDataManager.getInstance().queryCurrentValue(innerId, modeId);
        }
        return -1;
    }

    /**
     * Returns the mode straight from StepDataManager, without checking that it is 2 or 6.
     */
    public static int getMode(int innerId) {
        if (innerId <= 0) {
            AppUtils.e(TAG, "[getMode] innerId is invalid： "+innerId);
            return -1;
        }
        return StepDataManager.getInstance().queryMode(innerId);
    }

    /**
     * Clears progress through StepDataManager.resetData and returns its result.
     */
    public static boolean resetProgress(int innerId, int modeId) {
        if (innerId <= 0) {
            AppUtils.e(TAG, "[resetProgress] innerId is invalid： "+innerId);
            return false;
        }
        if (modeId <= 0) {
            AppUtils.e(TAG, "[resetProgress] modeId is invalid： "+modeId);
            return false;
        }
        AppUtils.i(TAG, "[resetProgress] reset progress innerId ： "+innerId);
        return StepDataManager.getInstance().resetData(innerId, modeId);
    }

    /**
     * Clears all three files for the id whatever mode is stored, and returns true for any positive
     * id without checking the commits. The file names match those used by getDataKey and saveMode,
     * so they must stay in step.
     */
    public static boolean removeRes(int innerId) {
        if (innerId <= 0) {
            AppUtils.e(TAG, "[removeRes] innerId is invalid： "+innerId);
            return false;
        }
        AppUtils.i(TAG, "[removeRes] remove innerId ： "+innerId);

        StepDataManager stepDataManager = StepDataManager.getInstance();

        // clear the step records of this wallpaper
        StepRecordManager stepRecorder = StepRecordManager.getInstance();
        SharedPreferences.Editor stepEditor = stepRecorder.context
                .getSharedPreferences("step_data" + innerId, Context.MODE_PRIVATE).edit();
        stepEditor.clear();
        stepEditor.commit();

        // clear the height records of this wallpaper
        HeightRecordManager heightRecordManager = HeightRecordManager.getInstance();
        SharedPreferences.Editor heightEditor = heightRecordManager.context
                .getSharedPreferences("height_data" + innerId, Context.MODE_PRIVATE).edit();
        heightEditor.clear();
        heightEditor.commit();

        // clear the saved mode of this wallpaper
        SharedPreferences.Editor modeEditor = stepDataManager.context
                .getSharedPreferences("mode_mountain" + innerId, Context.MODE_PRIVATE).edit();
        modeEditor.clear();
        modeEditor.commit();
        return true;
    }
}
