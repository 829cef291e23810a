/*
 * Holds today's detail section as a value set once in the constructor; every field is final except
 * pressure, which code holding the object may overwrite.
 */
package model;

/** Today's details: sunrise and sunset as "HH:mm", and the rest as the provider gives them. */
public class DetailInfo {
    public final String sunRise;
    public final String sunSet;
    public final String feelsLike;
    public final String humidity;
    public final String direction;
    public final String wind;
    /**
     * Not final, unlike the other fields, so a holder can replace it after construction.
     */
    public String pressure;
    public final int windCode;

    public DetailInfo(String sunRise, String sunSet, String feelsLike, String humidity, String direction,
            String wind, String pressure, int windCode) {
        this.sunRise = sunRise;
        this.sunSet = sunSet;
        this.feelsLike = feelsLike;
        this.humidity = humidity;
        this.direction = direction;
        this.wind = wind;
        this.pressure = pressure;
        this.windCode = windCode;
    }
}
