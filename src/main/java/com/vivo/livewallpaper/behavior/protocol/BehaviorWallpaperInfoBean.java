/*
 * Description of a behavior wallpaper: its modes with target choices, weight, aod support, preview
 * animation, desktop icons and settings activity. The defaults describe a wallpaper named "flower"
 * whose content comes from the default resources package.
 */
package com.vivo.livewallpaper.behavior.protocol;

import java.util.ArrayList;

/**
 * 行为壁纸信息Bean类
 */
public class BehaviorWallpaperInfoBean {
    public ArrayList<ModeOptions> mode = new ArrayList<>(); // 模式
    public String name = "flower"; // 名称
    public int weight = 0; // 权重
    public boolean aodSupport = false;
    public int aodStyleId = -1;
    public Images previewAnim = new Images();
    public ArrayList<Image> deskIcon = new ArrayList<>();
    public Image itemDefaultIcon = new Image();
    public String resPkgName = "com.vivo.livewallpaper.behavior.resources";
    public String settingsActivity; // 配置界面

    /**
     * A mode pairs a type string and id with the target choices it offers. targetOptions has no
     * default and stays null until set.
     */
    public static class ModeOptions {
        public ArrayList<TargetOption> targetOptions; // 目标选项
        public String type; //模式类型
        public int id; //模式ID
    }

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

    /**
     * The defaults give 91 entries under preview_anim/image1, one more than
     * BehaviorStateBean.Images, and this class has no format field.
     */
    public static class Images {
        public int id = 1;
        public String type = "assets";
        public String filePath = "preview_anim/image1";
        public int count = 91;
    }

    public static class Image {
        public int id;
        public String type = "assets";
        public String filePath = "desk_image/desk_icon.png";
    }
}
