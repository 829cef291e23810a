/*
 * Fetches the live weather condition and feeds it to WeatherManager.mapWeather. It clears
 * weatherChanged first, so the flag only reflects this run. With location state 1 it queries the
 * reader. A missing reader, a failed status or an empty bundle ends the run early, leaving the
 * previous weather values in place. With any other location state it maps code 0, so both values
 * become 0. Both the early return and the normal end call postExecuteOnMain, which cancels the
 * manager's timeout.
 */
package daynight;

import android.text.TextUtils;

import util.AppUtils;

import model.WeatherBundle;

import request.CityRequest;

import result.WeatherResult;

import client.WeatherClient;

import weather.data.WeatherDbReader;

import java.util.Map;

/**
 * <p>Filename:
 * - WeatherTask.java
 * <p>Description:
 * - query weather task
 */
public final class WeatherTask implements Runnable {
    private final WeatherManager manager;

    public WeatherTask(WeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.weatherChanged = false;
        WeatherDbReader reader = WeatherClient.getInstance(this.manager.context).reader;
        // 定位服务关闭时不查询天气
        if (reader == null || reader.queryLbsState() != 1) {
            // With location off, no query is made: the weather string is marked failed, so mapping
            // keeps the webInt reset to 0 here instead of parsing an earlier condition.
            this.manager.weatherString = "null";
            this.manager.webInt = 0;
            AppUtils.d(WeatherManager.TAG, "initTask: lb is OFF, query weather is ws=" + this.manager.weatherString +
                    ", wi=" + this.manager.webInt);
        } else {
            WeatherDbReader weatherReader = WeatherClient.getInstance(this.manager.context).reader;
            String weatherString;
            if (weatherReader == null) {
                AppUtils.e("WeatherUtils", "QUERY WEATHER FAIL-0");
                weatherString = "null";
            } else {
                CityRequest request = new CityRequest(1);
                WeatherResult result;
                if (TextUtils.isEmpty(null)) {
                    result = weatherReader.queryCities(new CityRequest(), request);
                } else {
                    result = weatherReader.queryCityById(null, request);
                }
                // Statuses 0 and 4 count as success, as in SunTimeTask.
                int code = result.status;
                String log;
                if (code != 0 && code != 4) {
                    log = "QUERY WEATHER FAIL";
                    weatherString = "null";
                } else {
                    // The first bundle is taken from the map under key 0, and its live condition
                    // becomes the string that mapWeather parses.
                    WeatherBundle bundle = (WeatherBundle) ((Map) result.bundles).get(0);
                    if (bundle != null) {
                        weatherString = bundle.liveInfo.condition;
                        log = "condition = " + weatherString;
                    } else {
                        log = "QUERY WEATHER FAIL-2";
                        weatherString = "null";
                    }
                }
                AppUtils.e("WeatherUtils", log);
            }
            this.manager.weatherString = weatherString;
            AppUtils.d(WeatherManager.TAG, "initTask: lb is ON, query weather is ws=" + this.manager.weatherString +
                    ", wi=" + this.manager.webInt);
            // Skipping mapWeather here keeps webInt, weather and weather2 from the last good query
            // and leaves weatherChanged false.
            if (this.manager.weatherString == "null") {
                this.manager.postExecuteOnMain();
                return;
            }
        }
        // Also reached with location off, where webInt 0 maps to 0 and 0 and flags a change if the
        // stored values differ.
        WeatherManager.mapWeather(this.manager);
        this.manager.postExecuteOnMain();
    }
}
