/*
 * Mutable result holder; callers set status and fill the bundle map, which starts empty.
 */
package result;

import java.util.HashMap;

import model.WeatherBundle;

/** status 0 found, 1 not supported, 3 none, 4 one of two; bundles keyed 0 and 1 by city. */
public class WeatherResult {
    public int status;
    public HashMap<Integer, WeatherBundle> bundles = new HashMap<>();
}
