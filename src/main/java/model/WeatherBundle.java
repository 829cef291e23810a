/*
 * Collects one city's weather sections in public mutable fields, each null until some caller sets
 * it; WeatherResult keys these bundles by city.
 */
package model;

import java.util.ArrayList;

/** The weather sections read for one city. */
public class WeatherBundle {
    public CityInfo cityInfo;
    public LiveInfo liveInfo;
    public ArrayList<HourForecast> hourInfo;
    public ArrayList<DayForecast> dayInfo;
    public DetailInfo detailInfo;
    public AirInfo airInfo;
    public AlertInfo alertInfo;
    public ArrayList<IndexInfo> indexInfo;
}
