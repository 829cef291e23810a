/*
 * Holds one city's air quality as an immutable value: an int level code beside the level, aqi and
 * pm25 text and a link.
 */
package model;

public class AirInfo {
    public final int levelCode;
    public final String level;
    public final String aqi;
    public final String pm25;
    public final String link;

    public AirInfo(int levelCode, String level, String aqi, String pm25, String link) {
        this.levelCode = levelCode;
        this.level = level;
        this.aqi = aqi;
        this.pm25 = pm25;
        this.link = link;
    }
}
