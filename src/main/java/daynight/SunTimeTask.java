/*
 * Loads today's sunrise and sunset from the weather reader into the manager's sunTimes, trimmed to
 * the time part, on the executor thread. When the location state is not 1, or the query yields
 * nothing, both entries become empty strings so the manager falls back to its standard times. It
 * then recomputes the day/night state and posts to the main thread, in that order, so
 * onPostExecute sees the new light value and calendars.
 */
package daynight;

import android.content.Context;
import android.text.TextUtils;

import util.AppUtils;

import model.DetailInfo;
import model.WeatherBundle;

import request.CityRequest;

import result.WeatherResult;

import client.WeatherClient;

import weather.data.WeatherDbReader;

import java.util.Map;

import vivo.util.VLog;

/**
 * <p>Filename:
 * - SunTimeTask.java
 * <p>Description:
 * - daylight time task
 */
public final class SunTimeTask implements Runnable {
    private final LightManager manager;

    public SunTimeTask(LightManager manager) {
        this.manager = manager;

    }

    @Override
    public void run() {
        Context context = manager.context;
        WeatherDbReader reader = WeatherClient.getInstance(context).reader;
        // 定位服务关闭时，清空日出日落时间，使用默认时间
        if (reader == null || reader.queryLbsState() != 1) {
            manager.sunTimes[0] = "";
            manager.sunTimes[1] = "";
        } else {
            WeatherDbReader weatherReader = WeatherClient.getInstance(context).reader;
            String[] sunTimes = null;
            if (weatherReader != null) {
                CityRequest request = new CityRequest(8);
                WeatherResult result;
                if (TextUtils.isEmpty(null)) {
                    result = weatherReader.queryCities(new CityRequest(), request);
                } else {
                    result = weatherReader.queryCityById(null, request);
                }
                sunTimes = new String[2];
                int code = result.status;
                // Statuses 0 and 4 count as success; any other status leaves both entries null,
                // and the empty check below turns them into empty strings.
                if (code != 0 && code != 4) {
                    AppUtils.e("WeatherUtils", "QUERY WEATHER FAIL");
                } else {
                    // The bundles are looked up as a map keyed by the integer 0.
                    WeatherBundle bundle = (WeatherBundle) ((Map) result.bundles).get(0);
                    if (bundle != null) {
                        DetailInfo detail = bundle.detailInfo;
                        sunTimes[0] = detail.sunRise;
                        sunTimes[1] = detail.sunSet;
                        AppUtils.e("WeatherUtils", "sunRise = " + sunTimes[0] + " , sunSet = " + sunTimes[1]);
                    }
                }
            }
            // This replaces the manager's array rather than filling the existing one.
            manager.sunTimes = sunTimes;

            if (manager.isSunTimeEmpty()) {
                manager.sunTimes[0] = "";
                manager.sunTimes[1] = "";
            } else {
                // Keeps the second space-separated token, e.g. "X 06:12" becomes "06:12"; a value
                // with no space is kept whole.
                String[] temp = manager.sunTimes[0].split(" ");
                manager.sunTimes[0] = temp.length >= 2 ? temp[1] : manager.sunTimes[0];
                temp = manager.sunTimes[1].split(" ");
                manager.sunTimes[1] = temp.length >= 2 ? temp[1] : manager.sunTimes[1];
                VLog.d(LightManager.TAG, "sunRise=" + manager.sunTimes[0]
                        + " , sunSet=" + manager.sunTimes[1]);
            }
        }
        manager.updateDaylightState();
        manager.postExecuteOnMain();
    }
}
