package util;

import android.net.Uri;

/** The tables of the weather app's content provider that the weather reader queries. */
public final class WeatherUris {
    public static final String AUTHORITY = "com.vivo.weather.provider";
    /**
     * Built once when the class loads; every table URI below extends it.
     */
    private static final Uri BASE = Uri.parse("content://" + AUTHORITY);

    public static final Uri cityUri = Uri.withAppendedPath(BASE, "city");
    public static final Uri dayUri = Uri.withAppendedPath(BASE, "weather_day");
    public static final Uri hourUri = Uri.withAppendedPath(BASE, "weather_hour");
    public static final Uri airUri = Uri.withAppendedPath(BASE, "air");
    public static final Uri alertUri = Uri.withAppendedPath(BASE, "alert");
    public static final Uri indexUri = Uri.withAppendedPath(BASE, "life_index");
    public static final Uri settingsUri = Uri.withAppendedPath(BASE, "settings");

    private WeatherUris() {
    }
}
