/*
 * Keeps per-city height progress in SharedPreferences files named "height_data" plus the city
 * index, through a lazily created singleton whose heightProvider supplies today's height reading
 * and the switch state. refreshCityData folds the day's accumulated height into the running total
 * and sets a new daily baseline. It then records the city as the active one in
 * "city_pub_data_height". queryCurrentHeight adds the stored total to today's part, while
 * queryTargetHeight and setTargetHeight read and write the goal. Every write uses commit, so each
 * change is on disk before the method returns.
 */
package app.health;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import util.AppUtils;

import app.base.BaseApplication;

import com.vivo.datashare.height.HeightManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This class is used for recording height in SharedPreferences
 */

@SuppressLint("SecDev_Quality_DR_43")
public final class HeightRecordManager extends HeightProviderHolder {

    /**
     * Volatile so that the double-checked locking in getInstance cannot hand another thread a
     * half-built instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile HeightRecordManager instance;

    /**
     * Every preference file in this class is opened through this context, taken from
     * BaseApplication.appContext.
     */
    public final Context context;
    public long lastTime = 0L;

    public HeightRecordManager() {
        super();
        context = BaseApplication.appContext;
        heightProvider = new HeightManager(context);
    }

    /**
     * The first check keeps later calls free of the lock. The second check, inside the lock, stops
     * two racing threads from each building an instance.
     */
    public static HeightRecordManager getInstance() {
        if (instance == null) {
            synchronized (HeightRecordManager.class) {
                if (instance == null) {
                    instance = new HeightRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * refresh city data.
     */
    public final void refreshCityData(int cityIndex) {
        // Closes out the day's counting for one city. today_height is added into total_height and
        // vCode_today_time into vCode_total_time, and then both today values go back to 0.
        // Example: total_height 500 and today_height 40 become 540 and 0.
        String cityName = "height_data" + cityIndex;
        SharedPreferences mPrefsMur = context.getSharedPreferences(cityName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefsMur.edit();
        final String dateOld = mPrefsMur.getString("start_date", "");
        // The pattern stops at the day, so two refreshes on the same calendar day give equal
        // strings and take the same-day branch below.
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat yearDateFormat =
                new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", Locale.ENGLISH);
        final String dateCurrent =
                yearDateFormat.format(new Date(System.currentTimeMillis()));

        boolean assistantEnable = heightProvider.checkSwitch();
        AppUtils.d("HeightStepUtils", "assistantEnable = " + assistantEnable);
        final int currentTodayHeight;
        if (heightProvider != null) {
            currentTodayHeight = (int) heightProvider.queryTodayHeight();
        } else {
            currentTodayHeight = 0;
        }
        // A negative reading is treated as 0, so the baseline stored below is never negative.
        final int currentTodayStep = currentTodayHeight < 0 ? 0 : currentTodayHeight;
        final long curtime = System.currentTimeMillis();
        final int height = mPrefsMur.getInt("total_height", 0);
        final int today_height = mPrefsMur.getInt("today_height", 0);
        final long totalTime = mPrefsMur.getLong("vCode_total_time", 0);
        final long todayTime = mPrefsMur.getLong("vCode_today_time", 0);
        editor.putInt("total_height", today_height + height);
        editor.putString("start_date", dateCurrent);
        editor.putLong("vCode_total_time", totalTime + todayTime);
        // On the same day with the switch on, the baseline only rises: a stored 30 with a reading
        // of 25 stays 30, while a reading of 45 stores 45. With the switch off, neither the
        // baseline nor its start time changes. On a new day, the baseline restarts at the reading,
        // or at 0 when the switch is off.
        if (dateCurrent.equals(dateOld)) {
            if (assistantEnable) {
                if (currentTodayStep > mPrefsMur.getInt("today_start_height", 0)) {
                    editor.putInt("today_start_height", currentTodayStep);
                }
                editor.putLong("vCode_today_start_time", curtime);
            }
        } else {
            if (!assistantEnable) {
                editor.putInt("today_start_height", 0);
            } else {
                editor.putInt("today_start_height", currentTodayStep);
            }
            editor.putLong("vCode_today_start_time", curtime);
        }
        editor.putInt("today_height", 0);
        editor.putLong("vCode_today_time", 0);
        editor.commit();
        // StepDataManager.resetData compares its city against the cityIndex written here to decide
        // whether to refresh right away.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "city_pub_data_height",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sharedPreferences.edit();
        mEditor.putString("applyDate", dateCurrent);
        mEditor.putInt("cityIndex", cityIndex);
        mEditor.commit();
    }

    /**
     * Query current height.
     */
    public final int queryCurrentHeight(int cityIndex) {
        String cityName = "height_data" + cityIndex;
        SharedPreferences mPrefsMur = context.getSharedPreferences(cityName,
                Context.MODE_PRIVATE);
        final int height = mPrefsMur.getInt("total_height", 0);
        final int today_height = mPrefsMur.getInt("today_height", 0);
        // Right after refreshCityData, today_height is 0, so this equals total_height.
        final int CURRENT_HEIGHT = height + today_height;
        AppUtils.d("HeightStepUtils", "[queryCurrentStepByCityIndex:]CURRENT HEIGHT = " + CURRENT_HEIGHT +
                ", height: " + height + ", todayHeight: " + today_height);
        return CURRENT_HEIGHT;
    }

    /**
     * Query target height.
     */
    public final int queryTargetHeight(int cityIndex) {
        String cityName = "height_data" + cityIndex;
        SharedPreferences mPrefsMur = context.getSharedPreferences(cityName,
                Context.MODE_PRIVATE);
        // -1 marks an unset goal and maps to a default of 100. A goal explicitly stored as -1 also
        // reads back as 100.
        final int TARGET_STEP = mPrefsMur.getInt("target_height", -1);
        if (TARGET_STEP == -1) {
            return 100;
        }
        return TARGET_STEP;
    }

    /**
     * Change target height.
     */
    public final void setTargetHeight(int cityIndex, int targetHeight) {
        String cityName = "height_data" + cityIndex;
        SharedPreferences mPrefsMur = context.getSharedPreferences(cityName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefsMur.edit();
        // Only target_height is written, so the progress keys in the same file keep their values.
        mEditor.putInt("target_height", targetHeight);
        mEditor.commit();
    }
}
