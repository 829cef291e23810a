/*
 * Holds the current-conditions section as an immutable value set once in the constructor; the text
 * fields keep the strings given, while icon, background and uvIndex are ints.
 */
package model;

/** Current conditions; condition is the condition code (column condition_real_code). */
public class LiveInfo {
    public final String conditionText;
    public final String temp;
    public final int icon;
    public final int background;
    public final String releaseTime;
    public final String link;
    public final String condition;
    public final int uvIndex;

    public LiveInfo(String conditionText, String temp, int icon, int background, String releaseTime,
            String link, String condition, int uvIndex) {
        this.conditionText = conditionText;
        this.temp = temp;
        this.icon = icon;
        this.background = background;
        this.releaseTime = releaseTime;
        this.link = link;
        this.condition = condition;
        this.uvIndex = uvIndex;
    }
}
