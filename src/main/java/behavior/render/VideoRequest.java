/*
 * Holds the previous and current stage and segment side by side, plus the wallpaper id, time index
 * and file location fields.
 */
package behavior.render;

/** What OS20BehaviorConfigure needs to choose the videos and preview of one screen-on. */
public class VideoRequest {
    public int innerId;
    public int filePathType;
    public String rootPath;
    public int lastStageIndex;
    public int lastSegmentIndex;
    public int stageIndex;
    public int segmentIndex;
    public int timeIndex;
}
