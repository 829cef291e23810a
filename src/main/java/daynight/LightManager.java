/*
 * Keeps the wallpaper's day/night state and schedules a broadcast alarm for the next switch.
 * update hands a SunTimeTask to the base executor. That task fills sunTimes, calls
 * updateDaylightState to set light and roll sunRise or sunSet forward, then calls
 * postExecuteOnMain. onPostExecute then runs on the main thread, saves the times and arms one
 * alarm for the next change. When no sun times are known, 05:01 and 18:00 of the current day are
 * used instead. Both update and onPostExecute do nothing unless running is true.
 */
package daynight;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import util.AppUtils;

import app.base.BaseApplication;

import java.util.Calendar;
import java.util.HashSet;

import vivo.util.VLog;

/**
 * <p>Filename:
 * - LightManager.java
 * <p>Description:
 * - computes the day/night state from sunrise and sunset times and sets the day/night alarm.
 */
@SuppressLint("SecDev_Quality_DR_43")
public final class LightManager extends BaseManager {
    static final String TAG = "LightManager";
    public static volatile LightManager instance;
    // 0:day, 1:night
    public int light = 0;
    /**
     * Index 0 holds the sunrise and index 1 the sunset as time strings, or empty strings when they
     * are unknown.
     */
    public String[] sunTimes = new String[2];
    public boolean running = false;
    // 日出时间
    public Calendar sunRise;
    // 日落时间
    public Calendar sunSet;
    // 默认的白天、夜晚时间，没有日出日落数据时使用
    public Calendar standardDay = AppUtils.todayAt("05:01");
    /**
     * Built once here and rebuilt for the current day on each updateDaylightState call, so they do
     * not stay on an earlier date.
     */
    public Calendar standardNight = AppUtils.todayAt("18:00");

    public LightManager() {
        super(BaseApplication.appContext);
    }

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a half-built
     * manager.
     */
    public static LightManager getInstance() {
        if (instance == null) {
            synchronized (LightManager.class) {
                if (instance == null) {
                    instance = new LightManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onPostError() {
        // Nothing is done on timeout; any alarm set by an earlier run stays scheduled.
        return;
    }

    @Override
    public void onPostExecute() {
        if (!this.running) {
            return;
        }
        VLog.d(TAG, "onPostExecute!");

        // The times are written before the alarm is armed, once for each run that completes while
        // running is true.
        final HashSet<String> sunTimeSet = new HashSet<>();
        sunTimeSet.add(sunTimes[0]);
        sunTimeSet.add(sunTimes[1]);
        BaseApplication.appContext.getSharedPreferences("main_value", Context.MODE_PRIVATE)
                .edit().putStringSet("light_sun_time", sunTimeSet).apply();

        final Context context = this.context;
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final Intent intent = new Intent("livewallpaper.action.DAY_NIGHT_ALARM");
        intent.setPackage(context.getPackageName());
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so cancel only runs
        // when an earlier alarm was set; on API 31 and later an explicit mutability flag is
        // required.
        final PendingIntent oldPIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_NO_CREATE | flag);
        if (oldPIntent != null) {
            alarmManager.cancel(oldPIntent);
        }

        flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
        // FLAG_CANCEL_CURRENT drops any remaining PendingIntent for this intent and request code 0
        // and builds a fresh one.
        final PendingIntent pIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT | flag);

        long alarmTime;
        // 当前状态为白天时，设置晚上的广播，为晚上时，设置白天的广播
        if (this.light == 0) {
            // During the day the alarm targets sunset, e.g. today's 18:30, or 18:00 when the times
            // are missing.
            alarmTime = isSunTimeEmpty() || sunSet == null
                    ? standardNight.getTimeInMillis() : sunSet.getTimeInMillis();
        } else {
            // At night the alarm targets sunrise, which updateDaylightState has already moved to
            // tomorrow when the sunset has passed.
            alarmTime = isSunTimeEmpty() || sunRise == null
                    ? standardDay.getTimeInMillis() : sunRise.getTimeInMillis();
        }

        VLog.i(TAG, (this.light == 0
                ? new StringBuilder("setDayNightAlarm : To night => ")
                : new StringBuilder("setDayNightAlarm : To day => ")).append("alarm time:")
                .append(alarmTime).toString());

        // RTC does not wake the device; setAndAllowWhileIdle still lets the alarm fire during
        // Doze, and if the device is asleep it is delivered at the next wake.
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC, alarmTime, pIntent);
    }

    public final boolean isSunTimeEmpty() {
        return TextUtils.isEmpty(sunTimes[0]) || TextUtils.isEmpty(sunTimes[1]);
    }

    public final void updateDaylightState() {
        Calendar curr = Calendar.getInstance();
        standardDay = AppUtils.todayAt("05:01");
        standardNight = AppUtils.todayAt("18:00");
        int lastLight = light;
        VLog.d(TAG, "now:" + curr.getTime()
                + ",mStandardDay:" + standardDay.getTime()
                + ",mStandardNight:" + standardNight.getTime()
                + ",oldLight:" + lastLight);

        boolean daytime;
        boolean nextDay;
        boolean nextNight;
        try {
            // Empty times jump to the catch block, as does any exception raised while parsing
            // them, so both cases use the standard times.
            if (isSunTimeEmpty()) {
                throw new Exception();
            }
            sunRise = AppUtils.todayAt(sunTimes[0]);
            sunSet = AppUtils.todayAt(sunTimes[1]);

            // 极端情况下容错处理，系统输入日出要小日落
            if (sunRise.after(sunSet)) {
                Calendar temp = sunRise;
                sunRise = sunSet;
                sunSet = temp;
            }

            // 日出之后，日落之前为白天
            daytime = AppUtils.isWithin(curr, sunRise, sunSet);
            // 当前时间在日出前，则是早上
            nextDay = curr.before(sunRise);
            // 当前时间在日落之后，则是夜晚
            nextNight = curr.after(sunSet);

            VLog.d(TAG, "mSunRise:" + sunRise.getTime() + ",mSunSet:" + sunSet.getTime());
        } catch (Exception e) {
            daytime = AppUtils.isWithin(curr, standardDay, standardNight);
            nextDay = curr.before(standardDay);
            nextNight = curr.after(standardNight);
            // Past the standard night, the next standard morning is tomorrow's.
            if (nextNight) {
                // Calendar is lenient by default, so day 31 plus one rolls over to the first of
                // the next month.
                standardDay.set(Calendar.DAY_OF_MONTH, standardDay.get(Calendar.DAY_OF_MONTH) + 1);
            }
        }
        VLog.d(TAG, "setLight daytime=" + daytime
                + " , beforeRise=" + nextDay + " , afterSet=" + nextNight);
        // light 0 means day and 1 means night; e.g. with sunrise 06:00, sunset 18:30 and now
        // 20:00, daytime is false and nextNight is true, so light becomes 1.
        light = daytime ? 0 : 1;

        // 夜晚时把日落时间推到下一天；已过日落时把日出时间推到下一天，使下次闹钟时间正确
        if (!daytime && sunSet != null) {
            sunSet.set(Calendar.DAY_OF_MONTH, sunSet.get(Calendar.DAY_OF_MONTH) + 1);
        }
        // Continuing the example, sunRise moves to tomorrow 06:00, which onPostExecute uses for
        // the night alarm; at 04:00 only sunSet moves, and the alarm stays at today's 06:00.
        if (nextNight && sunRise != null) {
            sunRise.set(Calendar.DAY_OF_MONTH, sunRise.get(Calendar.DAY_OF_MONTH) + 1);
        }
    }

    public final void update(){
        VLog.i(TAG, "update isRunning=" + this.running);
        if (!this.running) {
            return;
        }
        VLog.d(TAG, "update");
        // Any earlier lookup still pending is dropped by executeTask before this one starts.
        this.executeTask(new SunTimeTask(this));
    }
}
