/*
 * Turns the current weather condition string into two small integers, weather and weather2, and
 * records when they change. WeatherTask fills weatherString on the executor thread and calls
 * mapWeather. mapWeather parses the first number into webInt and looks it up in an overseas or a
 * domestic code table. It writes both values to shared preferences only when they differ from the
 * stored ones, and then raises weatherChanged. onPostExecute then runs on the main thread and logs
 * the values when running is set and a change was flagged.
 */
package daynight;

import android.annotation.SuppressLint;
import android.content.Context;

import util.AppUtils;

import app.base.BaseApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vivo.util.VLog;

/**
 * <p>Filename:
 * - WeatherManager.java
 * <p>Description:
 * - query weather condition and map it to weather values.
 */
@SuppressLint("SecDev_Quality_DR_43")
public final class WeatherManager extends BaseManager {
    static final String TAG = "WeatherManager";
    public static volatile WeatherManager instance;
    /**
     * Both mapped values lie in 0..3, and any code the tables do not list gives 0.
     */
    public int weather = 0;
    public int weather2 = 0;
    public String weatherString = "null";
    /**
     * Starts at -1 and keeps its last value when a condition string holds no usable number, so a
     * failed parse reuses the previous code.
     */
    public int webInt = -1;
    /**
     * Volatile because it is written on the executor thread and read by onPostExecute on the main
     * thread.
     */
    public volatile boolean weatherChanged = false;
    public long lastUpdate = 0;
    public boolean running = false;

    public WeatherManager() {
        super(BaseApplication.appContext);
    }

    public static void mapWeather(WeatherManager manager) {
        if (manager.weatherString != "null") {
            // Matches the first positive number: digits starting with 1-9 with an optional decimal
            // part, or a fraction such as 0.5.
            Pattern pattern = Pattern.compile("([1-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])");
            Matcher matcher = pattern.matcher(manager.weatherString);
            if (matcher.find()) {
                // For "07" the first alternative skips the leading zero and matches "7", so webInt
                // becomes 7.
                manager.webInt = Integer.valueOf(matcher.group(0));
                VLog.d(TAG, "weatherString2Int: default, webInt=" + manager.webInt);
            } else {
                // Zero matches neither alternative, so "0" and "00" are set to code 0 here; any
                // other text leaves webInt as it was.
                if ("0".equals(manager.weatherString) || "00".equals(manager.weatherString)) {
                    manager.webInt = 0;
                }
                VLog.d(TAG, "weatherString2Int: extend, webInt=" + manager.webInt);
            }
        }
        if (manager.webInt == 0) {
            manager.weather = 0;
            manager.weather2 = 0;
        }

        // 将天气编码映射为 weather、weather2，海外与国内的编码不同
        if (manager.overseas) {
            // The same code means different things in each table: overseas 7 gives 3 and 3, while
            // domestic 7 gives 1 and 1.
            switch (manager.webInt) {
                case 4:
                case 6:
                case 7:
                case 8:
                case 11:
                case 35:
                case 36:
                case 38:
                    manager.weather = 3;
                    manager.weather2 = 3;
                    break;
                case 29:
                    manager.weather = 1;
                    manager.weather2 = 2;
                    break;
                case 12:
                case 14:
                case 15:
                case 17:
                case 18:
                case 26:
                    manager.weather = 1;
                    manager.weather2 = 1;
                    break;
                case 13:
                case 16:
                case 39:
                case 40:
                case 41:
                case 42:
                    manager.weather = 3;
                    manager.weather2 = 1;
                    break;
                case 19:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    manager.weather = 2;
                    manager.weather2 = 2;
                    break;
                case 20:
                case 43:
                case 44:
                    manager.weather = 3;
                    manager.weather2 = 2;
                    break;
                default:
                    manager.weather = 0;
                    manager.weather2 = 0;
                    break;
            }
        } else {
            // Domestic example: code 5 yields weather 1 and weather2 2; codes 0 and -1 fall to the
            // default and yield 0 and 0.
            switch (manager.webInt) {
                case 1:
                case 2:
                case 18:
                    manager.weather = 3;
                    manager.weather2 = 3;
                    break;
                case 3:
                case 4:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 19:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    manager.weather = 1;
                    manager.weather2 = 1;
                    break;
                case 5:
                case 6:
                    manager.weather = 1;
                    manager.weather2 = 2;
                    break;
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 26:
                case 27:
                case 28:
                    manager.weather = 2;
                    manager.weather2 = 2;
                    break;
                default:
                    manager.weather = 0;
                    manager.weather2 = 0;
                    break;
            }
        }
        VLog.d(TAG, "weatherMapping mWeather=" + manager.weather
                + " , mWeather2=" + manager.weather2);

        // 如果天气改变，则更新sp变量并标记天气已改变
        int weatherFromSP1 = (int) (BaseApplication.appContext.getSharedPreferences(
                "main_value", Context.MODE_PRIVATE).getFloat(
                "weather_condition_1", 0));
        int weatherFromSP2 = (int) (BaseApplication.appContext.getSharedPreferences(
                "main_value", Context.MODE_PRIVATE).getFloat(
                "weather_condition_2", 0));
        if (weatherFromSP1 != manager.weather || weatherFromSP2 != manager.weather2) {
            // Both keys are rewritten even if only one value differs; WeatherTask clears the flag
            // again at the start of each run.
            BaseApplication.appContext.getSharedPreferences(
                    "main_value", Context.MODE_PRIVATE).edit().putFloat(
                    "weather_condition_1", manager.weather).apply();
            BaseApplication.appContext.getSharedPreferences(
                    "main_value", Context.MODE_PRIVATE).edit().putFloat(
                    "weather_condition_2", manager.weather2).apply();
            manager.weatherChanged = true;
        }
    }

    public static WeatherManager getInstance() {
        if (instance == null) {
            synchronized (WeatherManager.class) {
                if (instance == null) {
                    instance = new WeatherManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onPostError() {
        VLog.d(TAG, "onPostError!");
    }

    @Override
    public void onPostExecute() {
        // Does nothing when stopped, even if a change was flagged.
        if (!this.running) {
            return;
        }
        VLog.d(TAG, "onPostExecute!");
        if (this.weatherChanged ){
            VLog.i(TAG, "onPostExecute: WeatherEnvironment");
            AppUtils.d("EnvironmentUtils", "WeatherEnvironment：weather1 = " + this.weather + "weather2 = " + this.weather2);
        }
    }
}
