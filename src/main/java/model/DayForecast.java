/*
 * Holds one day of the daily forecast as an immutable value: date, week, high, low, prob, link and
 * condition as strings, and an int icon.
 */
package model;

public class DayForecast {
    public final String date;
    public final String week;
    public final String high;
    public final String low;
    public final String prob;
    public final String link;
    public final String condition;
    public final int icon;

    public DayForecast(String date, String week, String high, String low, String prob, String link,
            String condition, int icon) {
        this.date = date;
        this.week = week;
        this.high = high;
        this.low = low;
        this.prob = prob;
        this.link = link;
        this.condition = condition;
        this.icon = icon;
    }
}
