/*
 * Plain holder for values parsed from a wallpaper item's description.xml.
 */
package app.receiver;

public final class WallpaperDescription {

    public int behaviorType;

    public int behaviorVersion;

    public int edition;

    public int innerId;

    public String name;

    public int uid;
}
