/*
 * Mutable public fields with no logic, so any code holding the object may change them.
 */
package behavior.render;

/**
 * The wallpaper's place in its scene: wallpaper, stage and segment, time of day and weather.
 * stageIndex starts at -1 and weatherIndex at 3.
 */
public final class BehaviorParam {
    public int stageIndex = -1;
    public int segmentIndex = 0;
    public int weatherIndex = 3;
    public int timeIndex = 0;
    public int innerId = 1;
}
