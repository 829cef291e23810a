/*
 * Holds the behavior configuration for one live wallpaper: a table of per-stage effect settings,
 * three animation curves with their duration limits, and the rules that turn a last/current stage
 * position into video playback state. The stage table is filled by resetStages, either from
 * stages_config.json for an inner id via BitmapHelper, or from built-in defaults for behavior
 * types 3 and 4. Fill it before asking for weather parameters, since those index stages directly.
 * Until it is filled stageCount is 0, so getVideoParam treats every request as the last stage.
 * Both public path methods pack BehaviorParam pairs into a VideoRequest and share one private
 * builder, which caches per inner id whether preview_config.json exists.
 */
package com.vivo.livewallpaper.render;

import android.content.Context;
import android.text.TextUtils;

import util.AppUtils;

import animation.AnimationCurve;
import app.analytics.DataAnalytics;
import app.receiver.WallpaperMetaHandler;
import behavior.render.BehaviorParam;
import behavior.render.VideoRequest;
import gl.texture.VideoRenderer;
import com.google.gson.Gson;
import dalnoza.DalnoZaRenderer;
import dalnoza.RainEffect;
import dalnoza.Range;
import dalnoza.ResetParams;
import dalnoza.SnowEffect;
import dalnoza.Vector3;

import image.ImageSource;

import resource.BitmapHelper;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * OS2.0 特效策略配置类
 */
public class OS20BehaviorConfigure {
    /** 滑动的长度 */
    public static final float SWIPE_LENGTH = 13.0f;
    /** Log 的 Tag */
    public static final String TAG = "OS20BehaviorConfigure";
    /**
     * Used only to report an analytics event when the behavior data folder exists but cannot be
     * read.
     */
    private final Context mContext;
    /** 每个阶段的详细参数 */
    private BehaviorStage[] stages;
    /** 阶段的总数 */
    private int stageCount;

    /** 分段 */
    private Segment segment;
    /** 亮屏动画的最长时长 */
    private int screenOnAnimationMaxDuration;
    /**
     * These limits and the three curves are set only in the constructor and are read back through
     * getters.
     */
    private int swipeAnimationMaxDuration;
    private int unlockAnimationMaxDuration;
    private int weatherAnimationMaxDuration;
    /** 跟随解锁动画 */
    private AnimationCurve swipeAnimation;
    /** 解锁动画 */
    private AnimationCurve unlockAnimation;
    /** 天气动画 */
    private AnimationCurve weatherAnimation;
    /** 玩法类型 */
    private int behaviorType = 0;
    /** 视频路径 */
    private String name;
    /** 保存壁纸 innerid 是否是新资源（能获取到preview_config.json文件） */
    private HashMap<Integer, Boolean> mNewResourceMap = new HashMap<>();

    /**
     * 构造函数
     */
    public OS20BehaviorConfigure(Context context, int yBehaviorType, String yName) {
        // Supplies the fixed file name prefixes, night suffix, start positions and switch times
        // used by the private getVideoParam.
        segment = new Segment();
        // Starts with room for 16 stages; resetStages swaps in a new array only when a longer list
        // arrives, so the array never shrinks.
        stages = new BehaviorStage[16];
        // Zero until resetStages runs; the last-stage test in getVideoParam (stageCount <=
        // stageIndex + 1) is then true for every non-negative stage index.
        stageCount = 0;

        /** 默认值 */
        screenOnAnimationMaxDuration = 70 * 100;
        // 40 * 30 = 1200, the same value the unlock limit gets on the next line.
        swipeAnimationMaxDuration = 40 * 30;
        unlockAnimationMaxDuration = 40 * 30;
        weatherAnimationMaxDuration = 3000;
        // The second argument equals SWIPE_LENGTH, and the 31 samples descend from 1 to 0.
        swipeAnimation = new AnimationCurve(0.0f, 13.0f, new float[] {
                1f,           0.9942163f,   0.9819467f,   0.9622952f,
                0.9343656f,   0.8972619f,   0.8500878f,   0.7919474f,
                0.723142f,   0.6552321f,   0.5912634f,   0.5311452f,
                0.474787f,   0.4220981f,   0.372988f,   0.3273661f,
                0.2851416f,   0.2462241f,   0.2105229f,   0.1779474f,
                0.148407f,   0.1218112f,   0.09806913f,   0.07709038f,
                0.05878437f,   0.04306030f,   0.2982777e-1f,   0.1899612e-1f,
                0.1047462e-1f,   0.4172800e-2f,   0f
              });
        // Mirror of the swipe curve in direction: 31 samples rising from 0 to 1, built with the
        // bounds 1.0 and 1.039.
        unlockAnimation = new AnimationCurve(1.0f, 1.039f, new float[] {
                0f,   0.8462451e-2f,   0.3221318e-1f,   0.6879725e-1f,
                0.1157597f,   0.1706457f,   0.2310001f,   0.2943682f,
                0.3582950f,   0.4203255f,   0.4780048f,   0.5292591f,
                0.5769041f,   0.6220713f,   0.6647496f,   0.7049277f,
                0.7425947f,   0.7777392f,   0.8103502f,   0.8404163f,
                0.8679267f,   0.8928699f,   0.9152349f,   0.9350106f,
                0.9521858f,   0.9667491f,   0.9786897f,   0.9879962f,
                0.9946576f,   0.9986626f,   1.0f
              });
        // Built with the no-argument constructor, unlike the two curves above, which get explicit
        // sample tables.
        weatherAnimation = new AnimationCurve();
        this.mContext = context;
        behaviorType = yBehaviorType;
        // Used as the file name stem in every video and preview path, followed by "_0" and the
        // one-based stage number.
        name = yName;
    }

    /**
     * 将配置从Json解析
     */
    public static OS20BehaviorConfigure fromJsonString(String ySource) {
        // Gson fills the fields by reflection. Any exception while parsing is logged and turned
        // into null, so callers must check for null; a null source string also yields null from
        // Gson.
        Gson jsonParser = new Gson();
            try {
                return jsonParser.fromJson(ySource,
                        OS20BehaviorConfigure.class);
            } catch (Exception e) {
                AppUtils.e(TAG, "get behavior state bean fail");
                return null;
            }
    }

    /**
     * 获得光晕参数。
     * @param yIndex 当前的阶段索引
     * @return 参数
     */
    private DalnoZaRenderer.FlareState getDalnoZaParam(int yIndex) {
        // Copies the stage's start position, direction and distance into the flare state, with
        // brightness fixed at 0.6. yIndex must point at a filled slot of stages, or the lookup
        // throws.
        DalnoZaRenderer.FlareState result = new DalnoZaRenderer.FlareState();

        SettingsHolder holder = stages[yIndex].settings;
        result.startPos = holder.startPos;
        result.direction = holder.direction;
        result.distance = holder.distance;
        result.brightness = 0.6f;

        return result;
    }

    /**
     * 获得雨参数
     * @param yIndex 当前的阶段索引
     * @return 参数
     */
    private RainEffect.RainParams getRainParam(int yIndex) {
        RainEffect.RainParams result = new RainEffect.RainParams();
        SettingsHolder holder = stages[yIndex].settings;
        // Tilt is 32 only for rainStyle 2; the SettingsHolder default of 1 gives 0. Tint is the
        // stage's tintRange.
        result.tilt = ((holder.rainStyle == 2) ? 32f : 0f);
        result.tint = holder.tintRange;
        Vector3 rainVelocity = holder.rainVelocity;

        return result;
    }

    /**
     * 获得雪参数
     * @param yIndex 当前的阶段索引
     * @return 参数
     */
    private SnowEffect.SnowParams getSnowParam(int yIndex) {
        SnowEffect.SnowParams result = new SnowEffect.SnowParams();
        SettingsHolder holder = stages[yIndex].settings;
        // Sway follows the same rule as rain tilt: 32 when snowStyle is 2, otherwise 0.
        result.sway = ((holder.snowStyle == 2) ? 32f : 0f);
        Vector3 snowVelocity = holder.snowVelocity;
        return result;
    }

    /**
     * 是否是新资源
     */
    private boolean isNewResource(int filePathType, String rootPath, int innerId) {
        // The answer is cached per inner id in mNewResourceMap, so preview_config.json is read at
        // most once per id for the lifetime of this object. filePathType and rootPath only go into
        // the log.
        boolean needUpdate;
        if (mNewResourceMap.containsKey(innerId)) {
            needUpdate = mNewResourceMap.get(innerId);
            AppUtils.i("OS20BehaviorConfigure", "isNewResource():" + needUpdate);
            return needUpdate;
        }
        String itemJson = BitmapHelper.getInstance().readResourceFile(innerId,
                "preview_config.json");
        AppUtils.i("OS20BehaviorConfigure", "isNewResource():" + itemJson + ", filePathType=" + filePathType + ", rootPath=" + rootPath);
        // Any non-empty preview_config.json content marks the resource as new; missing or empty
        // content marks it as old.
        needUpdate = !TextUtils.isEmpty(itemJson);
        mNewResourceMap.put(innerId, needUpdate);
        return needUpdate;
    }

    /**
     * Reads stages_config.json for the inner id and parses it into a list of BehaviorStage, using
     * StageListType to carry the generic type to Gson. A read or parse exception is logged and
     * gives null, which resetStages(int) answers by falling back to the defaults.
     */
    private ArrayList<BehaviorStage> readFromJson(int yInnerId) {
        Gson jsonParser = new Gson();
        try {
            return (ArrayList<BehaviorStage>)jsonParser.fromJson(
                    BitmapHelper.getInstance().readResourceFile(yInnerId,
                            "stages_config.json"),
                    new StageListType().type);
        } catch (Exception e) {
            AppUtils.e(TAG, "readFromJson(): get behavior state bean fail");
            return null;
        }
    }

    public int getBehaviorType() {
        return behaviorType;
    }

    /**
     * 从起始阶段到终止阶段
     */
    public VideoRenderer.PlaybackState getVideoParam(int filePathType, String rootPath, BehaviorParam last,
            BehaviorParam current) {
        // Logs both positions, then copies into the request only the inner id, stage, segment and
        // time indices it needs. The weather indices and last.timeIndex are only logged.
        AppUtils.d(TAG, "getVideoParam()START: "
                + "rootPath=" + rootPath + ", "
                + "current.mInnerId=" + current.innerId + ", "
                + "current.mStageIndex=" + current.stageIndex + ", "
                + "current.mSegmentIndex=" + current.segmentIndex + ", "
                + "current.mTimeIndex=" + current.timeIndex + ", "
                + "current.mWeatherIndex=" + current.weatherIndex + ", "
                + "last.mInnerId=" + last.innerId + ", "
                + "last.mStageIndex=" + last.stageIndex + ", "
                + "last.mSegmentIndex=" + last.segmentIndex + ", "
                + "last.mTimeIndex=" + last.timeIndex + ", "
                + "last.mWeatherIndex=" + last.weatherIndex);
        VideoRequest param = new VideoRequest();
        param.innerId = current.innerId;
        param.filePathType = filePathType;
        param.rootPath = rootPath;
        param.lastStageIndex = last.stageIndex;
        param.lastSegmentIndex = last.segmentIndex;
        param.stageIndex = current.stageIndex;
        param.segmentIndex = current.segmentIndex;
        param.timeIndex = current.timeIndex;
        VideoRenderer.PlaybackState outParam = getVideoParam(param);
        // Every branch of the private overload sets mainFrame and spareFrame, so only secondFrame
        // needs the null check in this log line.
        String tag = "getVideoParam()END: "
                 + "rootPath=" + rootPath + ", "
                 + "outParam.mFilePreviewImage=" + outParam.spareFrame.path + ", "
                 + "outParam.mFileVideo1=" + outParam.mainFrame.path + ", "
                 + "outParam.mFileVideo2=" + (outParam.secondFrame == null ? null : outParam.secondFrame.path) + ", "
                 + "outParam.mStartTime=" + outParam.position + ", "
                 + "outParam.mSwitchTime=" + outParam.durationMs;
        AppUtils.d(TAG, tag);
        return outParam;
    }

    /**
     * Unpacks the request and builds the video directory as rootPath + innerId +
     * "/behavior/unity_res/" + name + "_0" + (stageIndex + 1) + "_video/". For example, rootPath
     * "/r/", innerId 7, name "x" and stageIndex 0 give "/r/7/behavior/unity_res/x_01_video/".
     */
    private VideoRenderer.PlaybackState getVideoParam(VideoRequest param) {
        int innerId = param.innerId;
        int filePathType = param.filePathType;
        String rootPath = param.rootPath;
        int lastStageIndex = param.lastStageIndex;
        int lastSegmentIndex = param.lastSegmentIndex;
        int stageIndex = param.stageIndex;
        int segmentIndex = param.segmentIndex;
        int timeIndex = param.timeIndex;

        VideoRenderer.PlaybackState outParam = new VideoRenderer.PlaybackState();
        String pathWithoutPreview =
                rootPath + innerId + "/behavior/unity_res/" + name + "_0" + (stageIndex + 1) + "_video" + "/";
        // 检查 data 目录是否可读
        synchronized (WallpaperMetaHandler.instanceLock) {
            File dirFolderFile = new File("/data/bbkcore/bbkthemeres/behavior/");
            if (dirFolderFile.exists() && dirFolderFile.isDirectory()) {
                if (!dirFolderFile.canRead()) {
                    AppUtils.d(TAG, "folder can not read");
                    DataAnalytics.reportClickEvent(mContext, 2);
                }
            } else {
                AppUtils.d(TAG, "folder is not exists or is not Directory");
            }
        }
        // Preview images for new resources sit beside the videos under rootPath, in
        // behavior/preview/<name>_0<stage>/.
        String pathWithPreview = rootPath + innerId + "/behavior/preview/" + name + "_0" + (stageIndex + 1) + "/";
        // 预览图的路径类型，旧资源使用内置的预览图
        int previewPathType = filePathType;
        boolean isNewResource = isNewResource(filePathType, rootPath, innerId);
        // Old resources take their preview from path type 1 and a relative path keyed by
        // behaviorType, with no rootPath. Videos still use the caller's filePathType.
        if (!isNewResource) {
            previewPathType = 1;
            pathWithPreview = "behavior/" + behaviorType + "/" + innerId
                    + "/behavior/preview/" + name + "_0" + (stageIndex + 1) + "/";
        }
        // The night suffix goes on every video and preview file name only when timeIndex is 1.
        String night = (timeIndex == 1) ? segment.NIGHT_SUFFIX : "";
        // 视频
        outParam.mainFrame = new ImageSource(filePathType,
                pathWithoutPreview + segment.PREFIX_FIRST_SEG1 + night + ".mp4");

        // Last stage: with 5 stages, stageIndex 4 gives 5 <= 5. Playback starts at TIME_LAST_SEG1
        // (0) with the seg1 preview, switches after SWITCH_TIME_END (3000) and has no second
        // video.
        if (stageCount <= stageIndex + 1) {
            // 2.1 最后一个阶段
            AppUtils.i(TAG, "getVideoParam(): Last Video Param");
            outParam.position = segment.TIME_LAST_SEG1;
            // 预览图
            outParam.spareFrame = new ImageSource(previewPathType,
                    pathWithPreview + name + "_0" + (stageIndex + 1) + "_seg1" + night + ".astc");
            outParam.durationMs = segment.SWITCH_TIME_END;
            outParam.secondFrame = null;
            return outParam;
        }
        // 2.2 从第i个阶段的第j段到第i个阶段的第j段
        if (segmentIndex == 0) {
            outParam.position = segment.TIME_FIRST_SEG1;

            outParam.spareFrame = new ImageSource(previewPathType,
                    pathWithPreview + name + "_0" + (stageIndex + 1) + "_seg1" + night + ".astc");
            outParam.durationMs = segment.SWITCH_TIME_FIRST_SEG1;
            outParam.secondFrame = new ImageSource(filePathType,
                    pathWithoutPreview + segment.PREFIX_FIRST_SEG2 + night + ".mp4");
            return outParam;
        }
        if (segmentIndex == 1) {
            // Segment 1 defaults to 2000 with the seg2 preview, then switches after 3500 to the
            // seg2_enter clip.
            outParam.position = segment.TIME_FIRST_SEG2;

            outParam.spareFrame = new ImageSource(previewPathType,
                    pathWithPreview + name + "_0" + (stageIndex + 1) + "_seg2" + night + ".astc");
            // 判断是从哪一阶段、哪一段进入的，是否需要更改预览图的跳转时间
            if (lastStageIndex != stageIndex) {
                outParam.position = segment.TIME_FIRST_SEG1;
                outParam.spareFrame = new ImageSource(previewPathType,
                        pathWithPreview + name + "_0" + (stageIndex + 1) + "_seg1" + night + ".astc");
            } else if (lastSegmentIndex == 0) {
                outParam.position = segment.TIME_FIRST_SEG1;
                outParam.spareFrame = new ImageSource(previewPathType,
                        pathWithPreview + name + "_0" + (stageIndex + 1) + "_seg1" + night + ".astc");
            }
            outParam.durationMs = segment.SWITCH_TIME_FIRST_SEG2;
            outParam.secondFrame = new ImageSource(filePathType,
                    pathWithoutPreview + segment.PREFIX_FIRST_SEG3 + night + ".mp4");
            return outParam;
        }
        // Any segment index other than 0 or 1 lands here. It defaults to 4000 with the seg3
        // preview, switches after 6500 and has no second video.
        outParam.position = segment.TIME_FIRST_SEG3;
        outParam.spareFrame = new ImageSource(previewPathType,
                pathWithPreview + name + "_0" + (stageIndex + 1) + "_seg3" + night + ".astc");
        // 判断是第几阶段进入第三阶段的，是否需要更改预览图的跳转时间
        if (lastStageIndex != stageIndex) {
            outParam.position = segment.TIME_FIRST_SEG1;
            outParam.spareFrame = new ImageSource(previewPathType,
                    pathWithPreview + name + "_0" + (stageIndex + 1) + "_seg1" + night + ".astc");
        } else if (lastSegmentIndex == 0) {
            outParam.position = segment.TIME_FIRST_SEG1;
            outParam.spareFrame = new ImageSource(previewPathType,
                    pathWithPreview + name + "_0" + (stageIndex + 1) + "_seg1" + night + ".astc");
        } else if (lastSegmentIndex == 1) {
            outParam.position = segment.TIME_FIRST_SEG2;
            outParam.spareFrame = new ImageSource(previewPathType,
                    pathWithPreview + name + "_0" + (stageIndex + 1) + "_seg2" + night + ".astc");
        }
        outParam.durationMs = segment.SWITCH_TIME_FIRST_SEG3;
        outParam.secondFrame = null;
        return outParam;
    }

    /**
     * @return 亮屏动画的最长时长
     */
    public int getScreenOnAnimationMaxDuration() {
        return screenOnAnimationMaxDuration;
    }

    /**
     * 获得跟随解锁动画
     * @return 跟随解锁动画
     */
    public AnimationCurve getSwipeAnimation() {
        return swipeAnimation;
    }

    public int getSwipeAnimationMaxDuration() {
        return swipeAnimationMaxDuration;
    }

    /**
     * 获得解锁动画
     * @return 解锁动画
     */
    public AnimationCurve getUnlockAnimation() {
        return unlockAnimation;
    }

    public int getUnlockAnimationMaxDuration() {
        return unlockAnimationMaxDuration;
    }

    /**
     * 获得动态天气动画
     * @return 动态天气动画
     */
    public AnimationCurve getWeatherAnimation() {
        return weatherAnimation;
    }

    public int getWeatherAnimationMaxDuration() {
        return weatherAnimationMaxDuration;
    }

    /**
     * 获得动态天气动画的参数
     * @param effectType 天气种类
     * @return 对应天气动画的参数
     */
    public ResetParams getWeatherParameter(int yStageIndex, int effectType) {
        // 0 builds flare, 1 rain and 2 snow parameters, each read from stages[yStageIndex]; any
        // other effect type returns null.
        ResetParams params = null;
        switch (effectType) {
        case 0:
            params = getDalnoZaParam(yStageIndex);
            break;
        case 1:
            params = getRainParam(yStageIndex);
            break;
        case 2:
            params = getSnowParam(yStageIndex);
            break;
        default:
            break;
        }

        return params;
    }

    /**
     * Follows the same path as the public getVideoParam, with version passed through as the root
     * path, but keeps only the preview image. Its log tags read APISetCurrentStage.
     */
    public ImageSource getLiteImageParam(int filePathType, String version, BehaviorParam last,
            BehaviorParam current) {
        AppUtils.d(TAG, "APISetCurrentStage()START: "
                + "rootPath=" + version + ", "
                + "current.mInnerId=" + current.innerId + ", "
                + "current.mStageIndex=" + current.stageIndex + ", "
                + "current.mSegmentIndex=" + current.segmentIndex + ", "
                + "current.mTimeIndex=" + current.timeIndex + ", "
                + "current.mWeatherIndex=" + current.weatherIndex + ", "
                + "last.mInnerId=" + last.innerId + ", "
                + "last.mStageIndex=" + last.stageIndex + ", "
                + "last.mSegmentIndex=" + last.segmentIndex + ", "
                + "last.mTimeIndex=" + last.timeIndex + ", "
                + "last.mWeatherIndex=" + last.weatherIndex);
        VideoRequest param = new VideoRequest();
        param.innerId = current.innerId;
        param.filePathType = filePathType;
        param.rootPath = version;
        param.lastStageIndex = last.stageIndex;
        param.lastSegmentIndex = last.segmentIndex;
        param.stageIndex = current.stageIndex;
        param.segmentIndex = current.segmentIndex;
        param.timeIndex = current.timeIndex;
        VideoRenderer.PlaybackState outParam = getVideoParam(param);
        String tag = "APISetCurrentStage()END: "
                + "rootPath=" + version + ", "
                + "outParam.mFilePreviewImage=" + outParam.spareFrame.path + ", "
                + "outParam.mFileVideo1=" + outParam.mainFrame.path + ", "
                + "outParam.mFileVideo2=" + (outParam.secondFrame == null ? null : outParam.secondFrame.path) + ", "
                + "outParam.mStartTime=" + outParam.position + ", "
                + "outParam.mSwitchTime=" + outParam.durationMs;
        AppUtils.d(TAG, tag);
        return outParam.spareFrame;
    }

    public void resetStages(int yinnerId) {
        // Non-positive ids are rejected before any file is read, and the current stage table is
        // left as it was.
        if (yinnerId <= 0) {
            AppUtils.e(TAG, "resetStages(): inner id is invalid.");
            return;
        }

        ArrayList<BehaviorStage> lst = readFromJson(yinnerId);
        if (lst == null) {
            AppUtils.w(TAG, "resetStages(): fail to read json configure");
            // The defaults fill stages only for behavior types 3 and 4. For any other type a
            // failed read leaves the previous table and stageCount in place.
            resetStagesDefault();
            return;
        }
        resetStages(yinnerId, lst, lst.size());
    }

    /**
     * 重设 stages
     */
    public void resetStages(int innerId, ArrayList<BehaviorStage> yStages, int yStageCount) {
        // Copies the list's stage references into the array. stageCount comes from yStageCount,
        // not from the list size.
        if (yStages.size() > stages.length) {
            stages = new BehaviorStage[yStages.size()];
        }
        for (int index = 0; index < yStages.size(); ++index) {
            stages[index] = yStages.get(index);
        }
        stageCount = yStageCount;
    }

    /**
     * 设置默认的 stages
     */
    public boolean resetStagesDefault() {
        // True only for behavior types 3 and 4, the two types for which a default table is built.
        boolean result = false;

        if (behaviorType == 3) {
            ArrayList<BehaviorStage> lst = new ArrayList<BehaviorStage>(8);
            // Each stage starts from the SettingsHolder defaults; the lines below override only
            // selected fields.
            for (int i = 0; i < 5; ++i) {
                BehaviorStage stage = new BehaviorStage();
                lst.add(stage);
            }

            // Stage 0 keeps the default flare and only narrows its tint to 0.65–0.75.
            lst.get(0).settings.tintRange = new Range(0.65f, 0.75f);

            SettingsHolder settings = lst.get(1).settings;
            settings.startPos = new Vector3(+4.0f, 9.0f, 30.0f);
            settings.direction = new Vector3(0.3f, 0.0f, -1.0f);

            // This assignment of stage 2 is replaced by stage 3 on the next line, so stage 2 keeps
            // every default.
            settings = lst.get(2).settings;
            settings = lst.get(3).settings;
            // Stage 3 also gets a tint of 0.6–0.9 and upward velocity vectors for snow and rain.
            settings.startPos = new Vector3(+4.0f, 9.0f, 30.0f);
            settings.direction = new Vector3(0.3f, 0.0f, -1.0f);
            settings.snowVelocity = new Vector3(0.0f, 0.2f, 0.0f);
            settings.rainVelocity = new Vector3(0.0f, 0.2f, 0.0f);
            settings.tintRange = new Range(0.6f, 0.9f);

            settings = lst.get(4).settings;
            settings.startPos = new Vector3(+4.0f, 9.0f, 30.0f);
            // Stage 4 mirrors stage 1's flare direction on x, with x -0.3 instead of +0.3.
            settings.direction = new Vector3(-0.3f, 0.0f, -1.0f);
            settings.tintRange = new Range(0.65f, 0.75f);

            resetStages(1, lst, 5);
            result = true;
        } else if (behaviorType == 4) {
            ArrayList<BehaviorStage> lst = new ArrayList<BehaviorStage>(8);
            // Type 4 uses eight stages. Most keep the default start position and override
            // direction, with tint fixed at 0.9–0.9.
            for (int i = 0; i < 8; ++i) {
                BehaviorStage stage = new BehaviorStage();
                lst.add(stage);
            }

            SettingsHolder settings = lst.get(0).settings;
            settings.direction = new Vector3(-0.2f, 0.0f, -1.0f);
            settings.distance = 8.0f;
            settings.tintRange = new Range(0.9f, 0.9f);

            settings = lst.get(1).settings;
            settings.direction = new Vector3(-0.2f, 0.0f, -1.0f);
            settings.tintRange = new Range(0.9f, 0.9f);

            settings = lst.get(2).settings;
            settings.direction = new Vector3(-0.2f, 0.0f, -1.0f);
            settings.tintRange = new Range(0.9f, 0.9f);

            settings = lst.get(3).settings;
            settings.direction = new Vector3(0.2f, 0.0f, -1.0f);
            settings.tintRange = new Range(0.9f, 0.9f);

            settings = lst.get(4).settings;
            settings.direction = new Vector3(-0.2f, 0.0f, -1.0f);
            settings.tintRange = new Range(0.9f, 0.9f);

            settings = lst.get(5).settings;
            settings.startPos = new Vector3(-4.0f, 9.0f, 30.0f);
            settings.direction = new Vector3(-0.5f, 0.0f, -1.0f);
            // Stage 5 moves the flare start to x = -4 and shortens its distance to 3.
            settings.distance = 3.0f;
            settings.tintRange = new Range(0.9f, 0.9f);

            settings = lst.get(6).settings;
            settings.startPos = new Vector3(-0.5f, 10.5f, 30.0f);
            settings.direction = new Vector3(-0.2f, 0.0f, -0.2f);
            settings.tintRange = new Range(0.9f, 0.9f);
            // Style 2 on stages 6 and 7 makes getRainParam return tilt 32 and getSnowParam return
            // sway 32 for those stages.
            settings.rainStyle = 2;
            settings.snowStyle = 2;

            settings = lst.get(7).settings;
            settings.startPos = new Vector3(-0.5f, 10.5f, 30.0f);
            settings.direction = new Vector3(-0.2f, 0.0f, -0.2f);
            settings.distance = 5.0f;
            settings.tintRange = new Range(0.9f, 0.9f);
            settings.rainStyle = 2;
            settings.snowStyle = 2;

            // Stage count 8 matches the number of stages built above.
            resetStages(1, lst, 8);
            result = true;
        }

        return result;
    }

    /**
     * Its fields are private, but the enclosing class reads them because Segment is nested in it.
     * TIME_* values are start positions and SWITCH_TIME_* values go into durationMs.
     */
    public static final class Segment {
        // 视频路径相关
        /** 各个视频的文件名前缀 */
        private final String PREFIX_FIRST_SEG1 = "move";
        /**
         * Appended only when timeIndex is 1.
         */
        private final String NIGHT_SUFFIX = "_night";
        private final String PREFIX_FIRST_SEG2 = "seg1_enter";
        private final String PREFIX_FIRST_SEG3 = "seg2_enter";
        /** 定义是哪一段,首次切换时从4000的位置开始播放 */
        private final int TIME_FIRST_SEG3 = 4000;
        /** 定义是哪一段,首次切换时从2000的位置开始播放 */
        private final int TIME_FIRST_SEG2 = 2000;
        /** 定义是哪一段,首次切换时从0的位置开始播放 */
        private final int TIME_FIRST_SEG1 = 0;
        /** 本段视频生效时间 */
        private final int SWITCH_TIME_FIRST_SEG3 = 6500;
        private final int SWITCH_TIME_FIRST_SEG2 = 3500;
        private final int SWITCH_TIME_FIRST_SEG1 = 1500;
        /**
         * Used only for the last stage, in place of the per-segment switch times above.
         */
        private final int SWITCH_TIME_END = 3000;
        /** 定义是哪一段,首次切换时从0的位置开始播放 */
        private final int TIME_LAST_SEG1 = 0;

    }

    /**
     * 阶段设置的存放位置
     */
    public static final class SettingsHolder {
        /* 光晕配置信息 */

        /** 起始位置 */
        public Vector3 startPos;
        /** 方向 */
        public Vector3 direction;
        /** 距离 */
        public float distance;

        /* 雨雪配置信息 */

        /** 雨的样式，2 时雨倾斜 */
        public int rainStyle;
        public Vector3 rainVelocity;
        /**
         * Copied as-is into RainParams.tint by getRainParam.
         */
        public Range tintRange;

        /* 雪的配置 */

        /** 雪的样式，2 时雪摆动 */
        public int snowStyle;
        public Vector3 snowVelocity;

        /**
         * 实例化 SettingsHolder
         */
        public SettingsHolder() {
            // Default flare settings, which getDalnoZaParam copies into FlareState: start (-4, 9,
            // 30), direction straight along -z, distance 5.
            startPos = new Vector3(-4.0f, 9.0f, 30.0f);
            direction = new Vector3(0.0f, 0.0f, -1.0f);
            distance = 5.0f;

            // Style 1 means no rain tilt and no snow sway; only 2 changes them.
            rainStyle = 1;
            rainVelocity = new Vector3(0.0f, 0.0f, 0.0f);
            tintRange = new Range(0.8f, 0.9f);

            snowStyle = 1;
            snowVelocity = new Vector3(0.0f, 0.0f, 0.0f);
        }
    }

    /**
     * 单个阶段的存放位置
     */
    public static final class BehaviorStage {
        /**
         * Final and created in the constructor, so a newly built stage always has settings to
         * override.
         */
        public final SettingsHolder settings;

        /**
         * 实例化 BehaviorStage
         */
        public BehaviorStage() {
            settings = new SettingsHolder();
        }
    }

}
