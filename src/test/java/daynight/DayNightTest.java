package daynight;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.vivo.weather.provider.WeatherProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import java.util.Calendar;
import java.util.Locale;

import start.AppTestRunner;
import util.WeatherUris;

@RunWith(AppTestRunner.class)
public class DayNightTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(WeatherProvider.class, WeatherUris.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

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
        assertEquals(1, manager.weather);
        manager.weatherString = "15";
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
        new WeatherTask(manager).run();
        assertEquals(0, manager.weather);
    }

    /** The clock time minutes from now, as the weather app writes it. */
    private static String inMinutes(int minutes) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        return String.format(Locale.ENGLISH, "%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }

    @Test
    public void lightFollowsTheCitySunTimesElseTheStandardTimes() {
        LightManager manager = LightManager.getInstance();
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        manager.updateDaylightState();
        assertEquals(minute >= 5 * 60 + 1 && minute < 18 * 60 ? 0 : 1, manager.light);

        // City times that disagree with the standard ones now: night if they say day, else day.
        boolean standardDay = manager.light == 0;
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
}
