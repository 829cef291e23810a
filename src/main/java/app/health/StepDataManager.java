/*
 * Routes per-city goal and progress queries to the step singleton (mode 2) or the height singleton
 * (mode 6), and resets a city's stored progress while keeping its goal. Each city's mode is read
 * from its own "mode_mountain" preference file. updateDataAndNotify rebuilds behavior state
 * through BehaviorStateBuilder. It then asks BehaviorStateRegistry to refresh, but only when the
 * behavior wallpaper is in use.
 */
package app.health;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import util.AppUtils;

import app.base.BaseApplication;
import wallpaper.behavior.BehaviorStateBuilder;
import state.BehaviorStateRegistry;
import app.receiver.BehaviorUtils;

/**
 * Dispatches step and height data queries by mode and notifies behavior state changes.
 */

@SuppressLint("SecDev_Quality_DR_43")
public final class StepDataManager {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile StepDataManager instance;

    public final Context context;

    public StepDataManager() {
        context = BaseApplication.appContext;
    }

    public static StepDataManager getInstance() {
        if (instance == null) {
            synchronized (StepDataManager.class) {
                if (instance == null) {
                    instance = new StepDataManager();
                }
            }
        }
        return instance;
    }


    /**
     * The state is populated on every call. The refresh that pushes it out is skipped, with only a
     * log line, when BehaviorUtils reports the wallpaper is not in use.
     */
    public final void updateDataAndNotify() {
        AppUtils.d("StepDataCal", "updateDataAndNotify");
        //数据设置
        BehaviorStateBuilder.getInstance().populateState(context);
        //通知外部
        AppUtils.d("BehaviorState", "[updateChange]:HIT");
        if (BehaviorUtils.isBehaviorWallpaperInUse(context)) {
            BehaviorStateRegistry.refresh(context);
        } else {
            AppUtils.i("BehaviorState",
                    "[updateChange]" + " this wallpaper is not using state");
        }
        AppUtils.d("StepDataCal", "[updateDataAndNotify]:" + "END");
    }


    public final int queryMode(int cityIndex) {
        String cityName = "mode_mountain" + cityIndex;
        SharedPreferences mPrefsMur = context.getSharedPreferences(cityName,
                Context.MODE_PRIVATE);
        // A missing or unknown mode falls back to 2, the step mode. For example, a stored 5 yields
        // 2 and a stored 6 yields 6.
        int mode = mPrefsMur.getInt("mode", 2);
        if (mode != 2 && mode != 6) {
            return 2;
        }
        return mode;
    }

    /**
     * Any mode other than 2 or 6 yields 0 rather than an exception.
     */
    public static int queryTargetValue(int cityIndex, int mode) {
        switch (mode) {
            case 2:
                return StepRecordManager.getInstance().queryTargetStep(cityIndex);
            case 6:
                return HeightRecordManager.getInstance().queryTargetHeight(cityIndex);
            default:
                return 0;
        }
    }

    /**
     * Uses the same mode mapping as queryTargetValue, but returns stored progress instead of the
     * goal.
     */
    public static int queryCurrentValue(int cityIndex, int mode) {
        switch (mode) {
            case 2:
                return StepRecordManager.getInstance().queryCurrentStep(cityIndex);
            case 6:
                return HeightRecordManager.getInstance().queryCurrentHeight(cityIndex);
            default:
                return 0;
        }
    }

    /**
     * Clears the stored data of a city while keeping its target value.
     */
    public static boolean resetData(int cityIndex, int mode) {
        // Any mode other than 2 or 6 returns false without touching storage.
        switch (mode) {
            case 2: {
                StepRecordManager stepManager = StepRecordManager.getInstance();
                if (mode != 2 && mode != 6) {
                    return false;
                }
                String cityName = "step_data" + cityIndex;
                SharedPreferences mPrefsMur = stepManager.context.getSharedPreferences(cityName,
                        Context.MODE_PRIVATE);
                // The goal must be read before clear(), because clear() wipes target_step along
                // with the progress keys. It is written back right after the clear.
                int targetStep = stepManager.queryTargetStep(cityIndex);
                SharedPreferences.Editor editor = mPrefsMur.edit();
                editor.clear();
                editor.commit();
                stepManager.setTargetStep(cityIndex, targetStep);
                // Only the city recorded in city_pub_data gets a fresh baseline at once. A missing
                // entry reads as 0, so city 0 counts as active when nothing has been recorded.
                if (stepManager.context.getSharedPreferences("city_pub_data", Context.MODE_PRIVATE)
                        .getInt("cityIndex", 0) == cityIndex) {
                    stepManager.refreshCityData(cityIndex);
                }
                return true;
            }
            case 6: {
                HeightRecordManager heightManager = HeightRecordManager.getInstance();
                if (mode != 2 && mode != 6) {
                    return false;
                }
                String cityName = "height_data" + cityIndex;
                Context heightContext = heightManager.context;
                SharedPreferences mPrefsMur = heightContext.getSharedPreferences(cityName,
                        Context.MODE_PRIVATE);
                // Follows the same order as the step case: save the goal, clear, restore it, then
                // refresh only if this city matches the one in city_pub_data_height.
                int targetHeight = heightManager.queryTargetHeight(cityIndex);
                SharedPreferences.Editor editor = mPrefsMur.edit();
                editor.clear();
                editor.commit();
                heightManager.setTargetHeight(cityIndex, targetHeight);
                if (heightContext.getSharedPreferences("city_pub_data_height", Context.MODE_PRIVATE)
                        .getInt("cityIndex", 0) == cityIndex) {
                    heightManager.refreshCityData(cityIndex);
                }
                return true;
            }
            default:
                return false;
        }
    }

}
