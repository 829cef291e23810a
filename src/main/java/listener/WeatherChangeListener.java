package listener;

import android.app.Activity;

/** Moves to the next weather. */
public class WeatherChangeListener extends UnityCommandListener {
    public WeatherChangeListener(Activity activity) {
        super(activity, "weather", 0);
    }
}
