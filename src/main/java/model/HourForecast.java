/*
 * Holds one hour of the hourly forecast as an immutable value: time, temp, link and prob as text,
 * with int icon and position.
 */
package model;

public class HourForecast {
    public final String time;
    public final String temp;
    public final int icon;
    public final int position;
    public final String link;
    public final String prob;

    public HourForecast(String time, String temp, int icon, int position, String link, String prob) {
        this.time = time;
        this.temp = temp;
        this.icon = icon;
        this.position = position;
        this.link = link;
        this.prob = prob;
    }
}
