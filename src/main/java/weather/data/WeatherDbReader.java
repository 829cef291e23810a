/*
 * Reads saved cities and their weather from content provider tables and packs them into a
 * WeatherResult keyed by slot number. A city lookup runs first, by id in queryCityById or by row
 * order in queryCities, and builds a CityInfo from a cursor. fillWeatherInfo then runs one query
 * per requested bit (live, hourly, daily, detail, air, alert, index) and stores each part on a
 * WeatherBundle. Every query catches and logs its own exception and closes its cursor, so a
 * failing table leaves that part null rather than aborting the whole result.
 */
package weather.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import util.AppUtils;

import model.AirInfo;
import model.AlertInfo;
import model.CityInfo;
import model.DayForecast;
import model.DetailInfo;
import model.HourForecast;
import model.IndexInfo;
import model.LiveInfo;
import model.WeatherBundle;

import request.CityRequest;

import util.DeviceChecks;
import util.WeatherUris;

import result.WeatherResult;

import java.util.ArrayList;
import java.util.HashMap;

public final class WeatherDbReader {

    public final Context context;
    public final ContentResolver resolver;

    /**
     * Columns are read by position, not name, so the order here is a contract with readCity and
     * queryCityById: 0 area_id, 1 city, 2 timezone, 3 local, 4 recommend.
     */
    public final String[] basicColumns = new String[]{"area_id", "city", "timezone", "local", "recommend"};
    /**
     * Same first five positions as basicColumns, so position 3 ("local") and the readCity layout
     * work with either array; positions 5 to 9 are read only when
     * DeviceChecks.supportsExtendedCity is true.
     */
    public final String[] extendedColumns = new String[]{"area_id", "city", "timezone", "local", "recommend",
            "noticemark", "widgt_selected", "countrycode", "parent_id", "parent_city"};

    public WeatherDbReader(Context context) {
        this.context = context;
        // The resolver comes from the application context, so holding it in this object does not
        // keep a shorter-lived context reachable through it.
        this.resolver = context.getApplicationContext().getContentResolver();
    }

    /**
     * Returns status 1 for an empty id, 3 when no city row matches or the city query throws, and 0
     * with the city in slot 0 otherwise; request.flags picks which weather parts fillWeatherInfo
     * adds.
     */
    public WeatherResult queryCityById(String cityId, CityRequest request) {
        WeatherResult result = new WeatherResult();
        // Without a city id there is nothing to look up: status 1.
        if (TextUtils.isEmpty(cityId)) {
            result.status = 1;
            return result;
        }
        CityInfo city = null;
        Cursor cursor = null;
        try {
            // The column set chosen here must match the number of indexes read below; the extended
            // branch reads up to index 9, which basicColumns does not have.
            if (DeviceChecks.supportsExtendedCity(context)) {
                cursor = resolver.query(WeatherUris.cityUri, extendedColumns, "area_id=?", new String[]{cityId}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String name = cursor.getString(1);
                    String timezone = cursor.getString(2);
                    String local = cursor.getString(3);
                    String recommendation = cursor.getString(4);
                    String notice = cursor.getString(5);
                    String widget = cursor.getString(6);
                    String countryCode = cursor.getString(7);
                    String parentId = cursor.getString(8);
                    String parentCity = cursor.getString(9);
                    // Here "local" is true for any value other than the empty string, including
                    // null, unlike readCity, which needs the exact text "local"; recommendation is
                    // compared with "recommend_auto" in this branch and with "recommend" in the
                    // basic one.
                    city = new CityInfo(cityId, name, timezone,
                            !"".equals(local), "recommend_auto".equals(recommendation),
                            "1".equals(notice), "widgt_selected".equals(widget),
                            countryCode, parentId, parentCity);
                }
            } else {
                cursor = resolver.query(WeatherUris.cityUri, basicColumns, "area_id=?", new String[]{cityId}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String name = cursor.getString(1);
                    String timezone = cursor.getString(2);
                    String local = cursor.getString(3);
                    String recommendation = cursor.getString(4);
                    // Without extended columns the notice and widget flags default to false and
                    // the country and parent fields to empty strings.
                    city = new CityInfo(cityId, name, timezone,
                            !"".equals(local), "recommend".equals(recommendation), false, false, "", "", "");
                }
            }
            if (city != null) {
                AppUtils.i("WeatherBaseImpl", "getCityInfoById:" + city.toString());
            }
        } catch (Exception e) {
            AppUtils.e("WeatherBaseImpl", "getCityInfoById exception:" + e.getMessage());
        } finally {
            // The cursor is closed before any weather query runs, so at most one cursor from this
            // reader is open at a time.
            if (cursor != null) cursor.close();
        }
        if (city == null) {
            result.status = 3;
            return result;
        }
        // A fresh map each call; slot 0 is the only key this method fills.
        HashMap<Integer, WeatherBundle> bundles = new HashMap<>();
        WeatherBundle bundle = new WeatherBundle();
        bundle.cityInfo = city;
        fillWeatherInfo(bundle, cityId, request.flags);
        bundles.put(0, bundle);
        result.status = 0;
        result.bundles = bundles;
        return result;
    }

    /**
     * primary.flags picks the cities (bit 1 the first slot, bit 2 the second) and secondary.flags
     * picks the weather parts for each; rows are taken in "orderid" order. With both bits set and
     * only one city found, status ends as 4, e.g. city0 found and city1 missing gives 0, then 3,
     * then 4.
     */
    public WeatherResult queryCities(CityRequest primary, CityRequest secondary) {
        WeatherResult result = new WeatherResult();
        HashMap<Integer, WeatherBundle> bundles = new HashMap<>();
        // Used only for picking rows; it is reassigned to secondary.flags after the cursor is
        // closed.
        int flags = primary.flags;
        CityInfo city0 = null;
        CityInfo city1 = null;
        Cursor cursor = null;
        try {
            if (DeviceChecks.supportsExtendedCity(context)) {
                cursor = resolver.query(WeatherUris.cityUri, extendedColumns, null, null, "orderid");
            } else {
                cursor = resolver.query(WeatherUris.cityUri, basicColumns, null, null, "orderid");
            }
            if (cursor != null) {
                // Queried before the cursor is read; -1 on failure counts as "not 0", so the plain
                // positions 0 and 1 are used.
                int lbsState = queryLbsState();
                // True when the table is empty or its first row's position-3 column is exactly
                // "local"; position 3 holds "local" in both column sets. This call also leaves the
                // cursor on row 0, and each branch below repositions with moveToPosition.
                boolean locationEnabled = !cursor.moveToFirst() || "local".equals(cursor.getString(3));
                if (lbsState == 0) {
                    // Location state 0: a located city in the first row is skipped
                    if (locationEnabled) {
                        // Example: rows [located A, B, C] with state 0 and flags 3 give city0 = B
                        // and city1 = C. A missing row makes moveToPosition return false and
                        // leaves that city null.
                        if ((flags & 1) == 1 && cursor.moveToPosition(1)) {
                            city0 = readCity(cursor);
                        }
                        if ((flags & 2) == 2 && cursor.moveToPosition(2)) {
                            city1 = readCity(cursor);
                        }
                    } else {
                        if ((flags & 1) == 1 && cursor.moveToPosition(0)) {
                            city0 = readCity(cursor);
                        }
                        if ((flags & 2) == 2 && cursor.moveToPosition(1)) {
                            city1 = readCity(cursor);
                        }
                    }
                } else {
                    // Any state other than 0 takes the first two rows as they are, even when row 0
                    // is the located city.
                    if ((flags & 1) == 1 && cursor.moveToPosition(0)) {
                        city0 = readCity(cursor);
                    }
                    if ((flags & 2) == 2 && cursor.moveToPosition(1)) {
                        city1 = readCity(cursor);
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.e("WeatherBaseImpl", "getCityInfoById exception:" + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }

        flags = secondary.flags;
        // Each requested slot overwrites status in turn, so with both bits set the second slot
        // decides it (0 or 3) before the mismatch check below. result.bundles is set only when a
        // city is found, so if none is found it stays as WeatherResult left it.
        if ((primary.flags & 1) == 1) {
            CityInfo info = city0;
            if (info != null) {
                WeatherBundle bundle = new WeatherBundle();
                bundle.cityInfo = info;
                // flags now holds secondary.flags, the same value passed directly for slot 1
                // below.
                fillWeatherInfo(bundle, info.areaId, flags);
                bundles.put(0, bundle);
                result.status = 0;
                result.bundles = bundles;
            } else {
                result.status = 3;
            }
        }
        if ((primary.flags & 2) == 2) {
            if (city1 != null) {
                WeatherBundle bundle = new WeatherBundle();
                bundle.cityInfo = city1;
                fillWeatherInfo(bundle, city1.areaId, secondary.flags);
                bundles.put(1, bundle);
                result.status = 0;
                result.bundles = bundles;
            } else {
                result.status = 3;
            }
        }
        // Status 4 replaces the slot results only for a mixed outcome; both found stays 0 and both
        // missing stays 3.
        if ((primary.flags & 1) == 1 && (primary.flags & 2) == 2) {
            // Only one of the two requested cities was found
            if ((city0 == null) != (city1 == null)) {
                result.status = 4;
            }
        }
        return result;
    }

    /**
     * Each bit of flags fills one field of bundle: 1 live, 2 hourly, 4 daily, 8 detail, 16 air, 32
     * alert, 64 index; fields whose bit is clear are left untouched. Example: flags 13 (1 + 4 + 8)
     * fills live, daily and detail only. Parts run in this order with separate queries, so one
     * failing query leaves only its own field null.
     */
    public void fillWeatherInfo(WeatherBundle bundle, String cityId, int flags) {
        AppUtils.i("WeatherBaseImpl", "getWeatherInfoById() cityId: " + cityId + ", infoFlag:" + flags);
        if ((flags & 1) == 1) {
            bundle.liveInfo = queryLive(cityId);
        }
        if ((flags & 2) == 2) {
            bundle.hourInfo = queryHourly(cityId);
        }
        if ((flags & 4) == 4) {
            bundle.dayInfo = queryDaily(cityId);
        }
        if ((flags & 8) == 8) {
            AppUtils.i("WeatherBaseImpl", "getDetailInfo cityId:" + cityId);
            DetailInfo detail = null;
            Cursor cursor = null;
            try {
                // Only the first matching day row is used for detail, so sunrise, feels-like,
                // humidity and wind come from whichever row the provider returns first for this
                // area.
                cursor = resolver.query(WeatherUris.dayUri, new String[]{"sunrise", "sunset", "feelslike",
                        "humidity", "direction", "wind", "wind_power_code"}, "area_id=?", new String[]{cityId}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String sunrise = cursor.getString(0);
                    String sunset = cursor.getString(1);
                    String feelsLike = cursor.getString(2);
                    String humidity = cursor.getString(3);
                    String direction = cursor.getString(4);
                    String wind = cursor.getString(5);
                    int windCode = cursor.getInt(6);
                    // Pressure is filled with "" here and set from the city table by the second
                    // query below.
                    detail = new DetailInfo(sunrise, sunset, feelsLike, humidity, direction, wind, "", windCode);
                }
            } catch (Exception e) {
                AppUtils.e("WeatherBaseImpl", "getLiveBean exception:" + e.getMessage());
            } finally {
                if (cursor != null) cursor.close();
            }
            // Reset so the finally block of the second query cannot close the already-closed day
            // cursor a second time.
            cursor = null;
            try {
                cursor = resolver.query(WeatherUris.cityUri, new String[]{"pressure"}, "area_id=?", new String[]{cityId}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String pressure = cursor.getString(0);
                    if (detail != null) {
                        detail.pressure = pressure;
                    } else {
                        // With no day row but a pressure value, a detail object is still made,
                        // with empty strings and wind code -1 to show the day fields are missing.
                        detail = new DetailInfo("", "", "", "", "", "", pressure, -1);
                    }
                }
            } catch (Exception e) {
                AppUtils.e("WeatherBaseImpl", "getLiveBean exception:" + e.getMessage());
            } finally {
                if (cursor != null) cursor.close();
            }
            // Null when neither query found a row or both threw.
            bundle.detailInfo = detail;
        }
        if ((flags & 16) == 16) {
            AppUtils.i("WeatherBaseImpl", "getAirInfo cityId:" + cityId);
            AirInfo air = null;
            Cursor cursor = null;
            try {
                cursor = resolver.query(WeatherUris.airUri, new String[]{"level_code", "level", "aqi", "pm25", "mobilelink"},
                        "area_id=?", new String[]{cityId}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int levelCode = cursor.getInt(0);
                    String level = cursor.getString(1);
                    String aqi = cursor.getString(2);
                    String pm25 = cursor.getString(3);
                    String link = cursor.getString(4);
                    // Only the first air row for the area is used; with no row the bundle's
                    // airInfo is set to null.
                    air = new AirInfo(levelCode, level, aqi, pm25, link);
                }
            } catch (Exception e) {
                AppUtils.e("WeatherBaseImpl", "getLiveBean exception:" + e.getMessage());
            } finally {
                if (cursor != null) cursor.close();
            }
            bundle.airInfo = air;
        }
        if ((flags & 32) == 32) {
            bundle.alertInfo = queryAlert(cityId);
        }
        if ((flags & 64) == 64) {
            bundle.indexInfo = queryIndex(cityId);
        }
    }

    /**
     * Builds one LiveInfo from the first city row matching the id, or returns null when there is
     * no row or the query throws.
     */
    private LiveInfo queryLive(String cityId) {
        AppUtils.i("WeatherBaseImpl", "getLiveInfo cityId:" + cityId);
        LiveInfo live = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(WeatherUris.cityUri, new String[]{"condition_real", "temp", "icon",
                    "background", "releasetime", "mobilelink", "condition_real_code", "uvindex"},
                    "area_id=?", new String[]{cityId}, null);
            if (cursor != null && cursor.moveToFirst()) {
                String conditionReal = cursor.getString(0);
                String temp = cursor.getString(1);
                int icon = cursor.getInt(2);
                int background = cursor.getInt(3);
                String releaseTime = cursor.getString(4);
                String link = cursor.getString(5);
                String conditionCode = cursor.getString(6);
                int uvIndex = cursor.getInt(7);
                live = new LiveInfo(conditionReal, temp, icon, background, releaseTime, link, conditionCode, uvIndex);
            }
        } catch (Exception e) {
            AppUtils.e("WeatherBaseImpl", "getLiveBean exception:" + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return live;
    }

    /**
     * Builds one HourForecast per matching row in provider order; returns null, not an empty list,
     * when no row matches. If reading throws partway, the rows already added are still returned.
     */
    private ArrayList queryHourly(String cityId) {
        AppUtils.i("WeatherBaseImpl", "getHourInfo cityId:" + cityId);
        ArrayList list = null;
        Cursor cursor = null;
        try {
            // Devices without probability support get a projection without "prob", so index 5
            // would not exist; their forecasts carry "" for it instead.
            if (DeviceChecks.supportsProbability(context)) {
                cursor = resolver.query(WeatherUris.hourUri, new String[]{"time", "temp", "pic", "count",
                        "mobilelink", "prob"}, "area_id=?", new String[]{cityId}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    list = new ArrayList();
                    do {
                        String time = cursor.getString(0);
                        String temp = cursor.getString(1);
                        int icon = cursor.getInt(2);
                        int position = cursor.getInt(3);
                        String link = cursor.getString(4);
                        String prob = cursor.getString(5);
                        HourForecast forecast = new HourForecast(time, temp, icon, position, link, prob);
                        list.add(forecast);
                    } while (cursor.moveToNext());
                }
            } else {
                cursor = resolver.query(WeatherUris.hourUri, new String[]{"time", "temp", "pic", "count",
                        "mobilelink"}, "area_id=?", new String[]{cityId}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    list = new ArrayList();
                    do {
                        String time = cursor.getString(0);
                        String temp = cursor.getString(1);
                        int icon = cursor.getInt(2);
                        int position = cursor.getInt(3);
                        String link = cursor.getString(4);
                        HourForecast forecast = new HourForecast(time, temp, icon, position, link, "");
                        list.add(forecast);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            AppUtils.e("WeatherBaseImpl", "getHourInfo exception:" + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * Same shape as queryHourly: one DayForecast per row, null when there are no rows, and a
     * partly filled list if a read throws midway.
     */
    private ArrayList queryDaily(String cityId) {
        AppUtils.i("WeatherBaseImpl", "getDayInfo cityId:" + cityId);
        ArrayList list = null;
        Cursor cursor = null;
        try {
            // The "prob" column sits at index 4 only in this projection, which is why the later
            // indexes shift by one between the two branches.
            if (DeviceChecks.supportsProbability(context)) {
                cursor = resolver.query(WeatherUris.dayUri, new String[]{"date", "week", "high", "low",
                        "prob", "mobilelink", "condition", "icon"}, "area_id=?", new String[]{cityId}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    list = new ArrayList();
                    do {
                        String date = cursor.getString(0);
                        String week = cursor.getString(1);
                        String high = cursor.getString(2);
                        String low = cursor.getString(3);
                        String prob = cursor.getString(4);
                        String link = cursor.getString(5);
                        String condition = cursor.getString(6);
                        int icon = cursor.getInt(7);
                        DayForecast forecast = new DayForecast(date, week, high, low, prob, link, condition, icon);
                        list.add(forecast);
                    } while (cursor.moveToNext());
                }
            } else {
                cursor = resolver.query(WeatherUris.dayUri, new String[]{"date", "week", "high", "low",
                        "mobilelink", "condition", "icon"}, "area_id=?", new String[]{cityId}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    list = new ArrayList();
                    do {
                        String date = cursor.getString(0);
                        String week = cursor.getString(1);
                        String high = cursor.getString(2);
                        String low = cursor.getString(3);
                        String link = cursor.getString(4);
                        String condition = cursor.getString(5);
                        int icon = cursor.getInt(6);
                        DayForecast forecast = new DayForecast(date, week, high, low, "", link, condition, icon);
                        list.add(forecast);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            AppUtils.e("WeatherBaseImpl", "getDayInfo exception:" + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * Reads only the first alert row for the area, so when several alerts exist for one city the
     * rest are not returned.
     */
    public AlertInfo queryAlert(String cityId) {
        AppUtils.i("WeatherBaseImpl", "getAlertInfo cityId:" + cityId);
        AlertInfo alert = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(WeatherUris.alertUri, new String[]{"type", "level", "description",
                    "content", "publisher"}, "area_id=?", new String[]{cityId}, null);
            if (cursor != null && cursor.moveToFirst()) {
                String type = cursor.getString(0);
                String level = cursor.getString(1);
                String description = cursor.getString(2);
                String content = cursor.getString(3);
                String publisher = cursor.getString(4);
                alert = new AlertInfo(type, level, description, content, publisher);
            }
        } catch (Exception e) {
            AppUtils.e("WeatherBaseImpl", "getLiveBean exception:" + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return alert;
    }

    /**
     * Splits one index row into three IndexInfo entries always added in this order with type
     * numbers 1 (dress), 2 (comfort) and 3 (spf); returns null when there is no row.
     */
    public ArrayList queryIndex(String cityId) {
        AppUtils.i("WeatherBaseImpl", "getIndexInfo cityId:" + cityId);
        ArrayList list = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(WeatherUris.indexUri, new String[]{"dress_index", "dress_category",
                    "dress_details", "comfort_index", "comfort_category", "comfort_details",
                    "spf_index", "spf_category", "spf_details"}, "area_id=?", new String[]{cityId}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int dressIndex = cursor.getInt(0);
                String dressCategory = cursor.getString(1);
                String dressDetails = cursor.getString(2);
                int comfortIndex = cursor.getInt(3);
                String comfortCategory = cursor.getString(4);
                String comfortDetails = cursor.getString(5);
                int spfIndex = cursor.getInt(6);
                String spfCategory = cursor.getString(7);
                String spfDetails = cursor.getString(8);
                list = new ArrayList();
                IndexInfo dress = new IndexInfo(1, dressIndex, dressCategory, dressDetails);
                IndexInfo comfort = new IndexInfo(2, comfortIndex, comfortCategory, comfortDetails);
                IndexInfo spf = new IndexInfo(3, spfIndex, spfCategory, spfDetails);
                list.add(dress);
                list.add(comfort);
                list.add(spf);
            }
        } catch (Exception e) {
            AppUtils.e("WeatherBaseImpl", "getLiveBean exception:" + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * Reads the single settings row with _id 1; -1 means that row was missing or the query failed,
     * and callers treat -1 like any value other than 0.
     */
    public int queryLbsState() {
        int state = -1;
        Cursor cursor = null;
        try {
            cursor = resolver.query(WeatherUris.settingsUri, new String[]{"lbsstate"}, "_id=1", null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Looked up by name rather than by position, unlike the other readers in this
                // class; a missing column gives -1 here, which makes getInt throw and hits the
                // catch.
                int col = cursor.getColumnIndex("lbsstate");
                state = cursor.getInt(col);
            }
        } catch (Exception e) {
            AppUtils.e("WeatherBaseImpl", "isLbStateOn exception " + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        AppUtils.i("WeatherBaseImpl", "isLbStateOn:" + state);
        return state;
    }

    /**
     * Reads the row the cursor is on now and does not move it; the cursor must come from a query
     * using extendedColumns when supportsExtendedCity is true and basicColumns otherwise, since
     * the same check picks which indexes are read here. Unlike queryCityById, the id comes from
     * position 0 of the row rather than from a parameter.
     */
    public CityInfo readCity(Cursor cursor) {
        CityInfo city = null;
        if (DeviceChecks.supportsExtendedCity(context)) {
            String id = cursor.getString(0);
            String name = cursor.getString(1);
            String timezone = cursor.getString(2);
            String local = cursor.getString(3);
            String recommendation = cursor.getString(4);
            String notice = cursor.getString(5);
            String widget = cursor.getString(6);
            String countryCode = cursor.getString(7);
            String parentId = cursor.getString(8);
            String parentCity = cursor.getString(9);
            // Here local is true only for the exact text "local", so a null or any other value
            // gives false.
            city = new CityInfo(id, name, timezone, "local".equals(local), "recommend_auto".equals(recommendation),
                    "1".equals(notice), "widgt_selected".equals(widget), countryCode, parentId, parentCity);
        } else {
            String id = cursor.getString(0);
            String name = cursor.getString(1);
            String timezone = cursor.getString(2);
            String local = cursor.getString(3);
            String recommendation = cursor.getString(4);
            city = new CityInfo(id, name, timezone, "local".equals(local), "recommend".equals(recommendation),
                    false, false, "", "", "");
        }
        return city;
    }
}
