/*
 * Tests how weather and daylight are worked out from the weather provider's tables, which are
 * registered fresh for each test. addCity writes a settings row, a city row and a day row, joined
 * by area_id "101". The tests call run on WeatherTask and SunTimeTask directly on the test thread,
 * then read the WeatherManager and LightManager singletons. Those singletons keep their fields
 * between calls, so tests set fields such as weatherString and sunTimes directly to reach a case.
 */
package daynight;

import static org.junit.Assert.assertEquals;

import android.app.AlarmManager;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.vivo.weather.provider.WeatherProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import model.WeatherBundle;
import request.CityRequest;
import result.WeatherResult;

import start.AppTestRunner;
import util.WeatherUris;
import weather.data.WeatherDbReader;

@RunWith(AppTestRunner.class)
public class DayNightTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(WeatherProvider.class, WeatherUris.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * lbsState 1 means location is on and 0 means it is off. orderid 0 makes this the first city,
     * whose condition code and sun times the tasks use.
     */
    private void addCity(int lbsState, String conditionCode, String sunrise, String sunset) {
        ContentValues settings = new ContentValues();
        settings.put("_id", 1);
        settings.put("lbsstate", lbsState);
        resolver.insert(WeatherUris.settingsUri, settings);
        ContentValues city = new ContentValues();
        city.put("area_id", "101");
        city.put("city", "Town");
        city.put("local", "local");
        city.put("orderid", 0);
        city.put("condition_real_code", conditionCode);
        resolver.insert(WeatherUris.cityUri, city);
        ContentValues day = new ContentValues();
        day.put("area_id", "101");
        day.put("sunrise", sunrise);
        day.put("sunset", sunset);
        resolver.insert(WeatherUris.dayUri, day);
    }

    @Test
    public void firstCityConditionCodeMapsToTheWeatherEffect() {
        addCity(1, "07", "06:00", "19:00");
        WeatherManager manager = WeatherManager.getInstance();
        new WeatherTask(manager).run();
        // Condition code "07" maps to weather 1.
        assertEquals(1, manager.weather);
        manager.weatherString = "15";
        // mapWeather reads weatherString again on every call: "15" gives 2, "0" gives 0 and "1"
        // gives 3.
        WeatherManager.mapWeather(manager);
        assertEquals(2, manager.weather);
        manager.weatherString = "0";
        WeatherManager.mapWeather(manager);
        assertEquals(0, manager.weather);
        manager.weatherString = "1";
        WeatherManager.mapWeather(manager);
        assertEquals(3, manager.weather);
    }

    @Test
    public void locationOffQueriesNoWeather() {
        addCity(0, "07", "06:00", "19:00");
        WeatherManager manager = WeatherManager.getInstance();
        // The condition an earlier query found, while location was on.
        manager.weatherString = "07";
        new WeatherTask(manager).run();
        assertEquals(0, manager.weather);
    }

    @Test
    public void aCityIsLookedUpByItsId() {
        addCity(1, "07", "06:00", "19:00");
        WeatherDbReader reader = new WeatherDbReader(RuntimeEnvironment.getApplication());
        WeatherResult result = reader.queryCityById("101", new CityRequest(1));
        assertEquals(0, result.status);
        // The bundles are keyed by position, and the only city found is at 0.
        WeatherBundle town = ((Map<Integer, WeatherBundle>) result.bundles).get(0);
        assertEquals("Town", town.cityInfo.name);
        assertEquals("07", town.liveInfo.condition);
        // An id with no city gives status 3 instead of status 0.
        assertEquals(3, reader.queryCityById("102", new CityRequest(1)).status);
    }

    /** The clock time minutes from now, as the weather app writes it. */
    private static String inMinutes(int minutes) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        // Gives 24-hour "HH:mm" with leading zeros. Locale.ENGLISH keeps ASCII digits, and
        // crossing midnight wraps, so 23:59 plus 2 minutes gives "00:01".
        return String.format(Locale.ENGLISH, "%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }

    @Test
    public void lightFollowsTheCitySunTimesElseTheStandardTimes() {
        LightManager manager = LightManager.getInstance();
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        manager.updateDaylightState();
        // The standard times count as day from 05:01 up to but not including 18:00. For example
        // 05:00 is minute 300, which is below 301, so light is 1.
        assertEquals(minute >= 5 * 60 + 1 && minute < 18 * 60 ? 0 : 1, manager.light);

        // City times that disagree with the standard ones now: night if they say day, else day.
        boolean standardDay = manager.light == 0;
        // If the standard times say day, the city's sunrise is in 2 minutes, so it is night now.
        // Otherwise sunrise was a minute ago and sunset is in 2 minutes, so it is day now.
        addCity(1, "00", inMinutes(standardDay ? 2 : -1), inMinutes(standardDay ? 3 : 2));
        new SunTimeTask(manager).run();
        manager.updateDaylightState();
        assertEquals(standardDay ? 1 : 0, manager.light);
        // Times written the wrong way round are taken the right way round.
        manager.sunTimes[0] = inMinutes(2);
        manager.sunTimes[1] = inMinutes(-1);
        manager.updateDaylightState();
        assertEquals(0, manager.light);
    }

    @Test
    public void withoutSunTimesTheEveningAlarmIsForTomorrowMorning() {
        // In a zone where it is now 19:00.
        long now = Calendar.getInstance().getTimeInMillis();
        long day = Duration.ofDays(1).toMillis();
        // Finds the zone offset that makes the local time 19:00. If now is 10:00 UTC, floorMod of
        // 19h minus now gives 9h. If now is 22:00 UTC it gives 21h, which is folded below to -3h
        // so it stays within half a day.
        long offset = Math.floorMod(Duration.ofHours(19).toMillis() - now, day);
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "evening"));
        try {
            LightManager manager = LightManager.getInstance();
            // Empty sun times make updateDaylightState fall back to the standard times, and 19:00
            // is night.
            manager.running = true;
            manager.sunTimes[0] = "";
            manager.sunTimes[1] = "";
            manager.updateDaylightState();
            assertEquals(1, manager.light);
            // onPostExecute schedules the next switch; from 19:00 the next one is 05:01, 10 hours
            // and 1 minute later.
            manager.onPostExecute();
            AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
            long alarm = Shadows.shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime;
            // At 05:01 tomorrow.
            assertEquals(Duration.ofHours(10).plusMinutes(1).toMinutes(), Duration.ofMillis(alarm - now).toMinutes());
        } finally {
            // The default zone is restored so later tests run in the original time zone.
            TimeZone.setDefault(zone);
        }
    }
}
