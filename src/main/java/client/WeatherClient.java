/*
 * A lazy process-wide singleton whose reader is built on the application context.
 */
package client;

import android.content.Context;

import weather.data.WeatherDbReader;

/** The process's one weather reader. */
public final class WeatherClient {
    private static WeatherClient instance;
    public final WeatherDbReader reader;

    private WeatherClient(Context context) {
        // Using the application context keeps the singleton from holding whatever shorter-lived
        // context the first caller passes.
        reader = new WeatherDbReader(context.getApplicationContext());
    }

    /**
     * synchronized, so concurrent first calls build one reader. Contexts passed after the first
     * call are ignored.
     */
    public static synchronized WeatherClient getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherClient(context);
        }
        return instance;
    }
}
