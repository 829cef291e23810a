/*
 * Current state of a behavior wallpaper. Common holds the shared identity and the mode and target
 * values, and other sections cover lock screen, deformer options and animation, screen-off (aod)
 * display, theme and sky light. Most sections start as non-null objects with defaults, while
 * skyLight starts as null and must be checked before use.
 */
package com.vivo.livewallpaper.behavior.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 行为状态Bean类
 */
public class BehaviorStateBean {
    public String resPkgName;
    public boolean onlyCommon = true;
    public Common common = new Common();
    public LockScreen lockScreen = new LockScreen();
    public Deformer deformer = new Deformer();
    public Aod aod = new Aod();
    public Theme theme = new Theme();
    /**
     * Unlike the other sections, this one has no default object.
     */
    public SkyLight skyLight = null;

    /**
     * Shallow copy: the section objects are shared with the source, so a later change such as
     * bean.common.target = 6000 shows through both beans.
     */
    public void copyConstruct(BehaviorStateBean bean) {
        this.common = bean.common;
        this.resPkgName = bean.resPkgName;
        this.onlyCommon = bean.onlyCommon;
        this.aod = bean.aod;
        this.deformer = bean.deformer;
        this.lockScreen = bean.lockScreen;
        this.theme = bean.theme;
        this.skyLight = bean.skyLight;
    }

    /**
     * Identifies the package, authority and inner item, and holds the mode and target values shown
     * to the user.
     */
    public static class Common {
        public String pkgName;
        public String authorities;
        public int behaviorType;
        public String innerName;
        public int innerId = -1; // 内部编号
        public boolean dailyChanged = false;
        public boolean supportGetProgress = false;

        // 当前值，用于动态展示参数
        public int target = 4000;
        /**
         * The default name strings are the numbers in thousands with one decimal: 4000 gives "4.0"
         * and 3405 gives "3.4".
         */
        public int targetProgress = 3405;
        public String targetName = "4.0";
        public String targetProgressName = "3.4";
        public String targetUnit = "step";
        public String targetUnitName = "步";
        public String modeTypeName = "步数";
        public String modeType = "pstep";
        public int modeId = 2;
        public String wallpaperName;
    }

    public static class LockScreen {
        public boolean support = false; //是否支持锁屏时间
    }

    public static class Deformer {
        public boolean supportTargetOption = true; //是否支持设定目标
        public String preview; //预览资源文件名
        public List<TargetOption> targetOptions; //目标选项
        public Images images = new Images(); //动画
        public String title = ""; //标题
        public String description = ""; //描述
    }

    public static class Theme {
    }

    public static class Aod {
        public boolean support = false; //是否支持息屏
        public boolean enable = false; //是否开启息屏
        public int styleId = -1;  //息屏风格
        public Images images = new Images(); //动画
        public Images style = new Images(); //息屏风格
        public String title = ""; //标题
        public String description = ""; //描述
        public int type = 1; //类型
    }

    public static class SkyLight {
        public boolean accompany = false; //是否线条追随
        public Images images = new Images(); //天空背景动画
        public List<TableOption> tableOptions = new ArrayList<TableOption>(); //线条选项
    }

    /**
     * The constructor sets only name and value, so id stays 0 unless assigned.
     */
    public static class TableOption {
        public String name;
        public int value;
        public int id = 0;

        /**
         * 构造函数
         */
        public TableOption(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * An image set, by default 90 webp entries from assets with an empty path.
     */
    public static class Images {
        public String type = "assets";
        public String filePath = "";
        public int count = 90;
        public String format = "webp";
    }

    /**
     * A separate class from BehaviorWallpaperInfoBean.TargetOption with the same fields, so the
     * two are not interchangeable without copying.
     */
    public static class TargetOption {
        public String name;
        public int value;

        /**
         * 构造函数
         */
        public TargetOption(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }
}
