/*
 * Keeps per-city step progress in SharedPreferences files named "step_data" plus the city index,
 * through a lazily created singleton whose StepQueryManager supplies today's step count and the
 * assistant switch state. refreshCityData folds the day's steps into the running total, resets the
 * daily values, moves the daily baseline and records the city in "city_pub_data". queryCurrentStep
 * adds the total to today's part. queryTargetStep and setTargetStep handle the goal, which
 * defaults to 30000. Every write is committed synchronously.
 */
package app.health;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import util.AppUtils;

import app.base.BaseApplication;

import com.vivo.datashare.sport.query.StepQueryManager;
import com.vivo.datashare.sport.query.stepImpl.IStepProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This class is used for recording step in SharedPreferences
 */

@SuppressLint("SecDev_Quality_DR_43")
public final class StepRecordManager extends StepQueryBase {

    /**
     * Volatile so that the double-checked locking in getInstance cannot publish a half-built
     * instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile StepRecordManager instance;

    public long lastTime = 0L;

    /**
     * Sets context and queryManager again after super() has set them, leaving
     * BaseApplication.appContext and a new StepQueryManager in place.
     */
    public StepRecordManager() {
        super();
        context = BaseApplication.appContext;
        queryManager = new StepQueryManager(context);
    }

    public static StepRecordManager getInstance() {
        if (instance == null) {
            synchronized (StepRecordManager.class) {
                if (instance == null) {
                    instance = new StepRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * refresh city data.
     */
    public final void refreshCityData(int cityIndex) {
        // Example: total_step 8000 and today_step 1200 become 9200 and 0. vCode_today_time is
        // likewise added into vCode_total_time and then zeroed.
        String cityName = "step_data" + cityIndex;
        SharedPreferences mPrefsMur = context.getSharedPreferences(cityName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefsMur.edit();
        final String dateOld = mPrefsMur.getString("start_date", "");
        // The pattern stops at the day, so refreshes within one calendar day compare equal to
        // start_date.
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat yearDateFormat =
                new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", Locale.ENGLISH);
        final String dateCurrent = yearDateFormat.format(new Date(System.currentTimeMillis()));

        boolean assistantEnable = queryManager.isAssistantEnable();
        AppUtils.d("StepUtils", "assistantEnable = " + assistantEnable);
        // The daily count is read through the IStepProvider interface that StepQueryManager
        // implements.
        IStepProvider provider = queryManager;
        final int queryTodayStep;
        if (provider != null) {
            queryTodayStep = provider.queryTodayStep();
        } else {
            queryTodayStep = 0;
        }
        // A negative count is treated as 0, so the stored baseline is never negative.
        final int currentTodayStep = queryTodayStep < 0 ? 0 : queryTodayStep;
        final long curtime = System.currentTimeMillis();
        final int step = mPrefsMur.getInt("total_step", 0);
        final int today_step = mPrefsMur.getInt("today_step", 0);
        final long totalTime = mPrefsMur.getLong("vCode_total_time", 0);
        final long todayTime = mPrefsMur.getLong("vCode_today_time", 0);
        editor.putInt("total_step", today_step + step);
        editor.putString("start_date", dateCurrent);
        editor.putLong("vCode_total_time", totalTime + todayTime);
        AppUtils.d("StepUtils", "totalTime: " + totalTime + ", todayTime: " + todayTime);
        // On the same day with the assistant on, the baseline only rises: a stored 3000 with a
        // reading of 2500 stays 3000. With the assistant off, neither the baseline nor its time
        // moves. On a new day, the baseline restarts at the reading, or at 0.
        if (dateCurrent.equals(dateOld)) {
            AppUtils.d("StepUtils",
                    "applyRefreshCityData:dateCurrent.equals(dateOld)dateCurrent=" + dateCurrent + "dateOld" + dateOld);
            if (assistantEnable) {
                if (currentTodayStep > mPrefsMur.getInt("today_start_step", 0)) {
                    editor.putInt("today_start_step", currentTodayStep);
                }
                editor.putLong("vCode_today_start_time", curtime);
            }
        } else {
            AppUtils.d("StepUtils", "applyRefreshCityData:dateCurrent.not equals(dateOld)" + " assistantEnable=" + assistantEnable);
            if (!assistantEnable) {
                editor.putInt("today_start_step", 0);
            } else {
                editor.putInt("today_start_step", currentTodayStep);
            }
            editor.putLong("vCode_today_start_time", curtime);
        }
        editor.putInt("today_step", 0);
        editor.putLong("vCode_today_time", 0);
        editor.commit();
        // Marks this city as the one last refreshed. resetData checks this value before refreshing
        // a cleared city.
        SharedPreferences sharedPreferences = context.getSharedPreferences("city_pub_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sharedPreferences.edit();
        mEditor.putString("applyDate", dateCurrent);
        mEditor.putInt("cityIndex", cityIndex);
        mEditor.commit();
    }

    public final int queryCurrentStep(int cityIndex) {
        String cityName = "step_data" + cityIndex;
        SharedPreferences mPrefsMur = context.getSharedPreferences(cityName, Context.MODE_PRIVATE);
        final int step = mPrefsMur.getInt("total_step", 0);
        final int today_step = mPrefsMur.getInt("today_step", 0);
        // Adds the folded total to the not-yet-folded daily part. Both default to 0 when the file
        // is empty.
        final int CURRENT_STEP = step + today_step;
        AppUtils.d("StepUtils", "[queryCurrentStepByCityIndex:]CURRENT STEP = "
                + CURRENT_STEP);
        return CURRENT_STEP;
    }


    public final int queryTargetStep(int cityIndex) {
        String cityName = "step_data" + cityIndex;
        SharedPreferences mPrefsMur = context.getSharedPreferences(cityName, Context.MODE_PRIVATE);
        // -1 marks an unset goal, which maps to 30000. An explicitly stored -1 also reads back as
        // 30000.
        final int TARGET_STEP = mPrefsMur.getInt("target_step", -1);
        if (TARGET_STEP == -1) {
            return 30000;
        }
        return TARGET_STEP;
    }

    /**
     * Change target step.
     */
    public final void setTargetStep(int cityIndex, int targetStep) {
        String cityName = "step_data" + cityIndex;
        SharedPreferences mPrefsMur = context.getSharedPreferences(cityName, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefsMur.edit();
        // Only target_step changes, so progress keys in the same file are kept.
        mEditor.putInt("target_step", targetStep);
        mEditor.commit();
    }
}
