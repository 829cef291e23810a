/*
 * Describes an installed package that supplies behavior wallpaper content, built from its manifest
 * meta-data. createModule fills a static package-to-weight table once, then createModuleInfo reads
 * the package's application info and copies meta-data keys into fields. Weights from the table
 * take precedence over the package's own weight key. Pre-installed inner ids and wallpaper info
 * are fetched through BehaviorWallpaperUtilsV20 on first request and kept on the instance once
 * non-null.
 */
package com.vivo.livewallpaper.behavior.protocol;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行为Module类
 */
public class BehaviorModule {
    private static final String TAG = "BehaviorModule";
    private static final boolean DEBUG = true;
    /**
     * Static and shared by every module. initWeightMap fills it only while it is empty, so later
     * calls reuse the first result.
     */
    private static HashMap<String, Integer> mResWeightMap = new HashMap<String, Integer>();

    private String pkgName; // 包名
    private String authorities; // 授权包
    private int behaviorType;
    private String wallpaperName;
    private String settingAction; // 设置操作
    private int supportOnline; // 是否支持在线显示
    private int weight; // 权重
    private ArrayList<Integer> preInstallInners;
    private ArrayList<Integer> downloadedInners; // 下载内容
    private String preInstallInnersPrefix; // 前安装内部前缀
    private BehaviorWallpaperInfoBean info;
    /**
     * Kept at 1000 unless the package declares behavior_support_online_res_version.
     */
    private int supportOnlineResVersion = 1000;
    private ArrayList<Integer> unDownloadedInners;
    private String wallpaperCodeName; // 壁纸代码名称

    /**
     * 行为Module构造类
     */
    public BehaviorModule() {
    }

    /**
     * pkgName must be non-null because contains is called on it first. Only names containing the
     * behavior package prefix are examined; any other name yields null without a package manager
     * lookup. The weight table is filled beforehand so createModuleInfo can read it.
     */
    public static BehaviorModule createModule(Context context, String pkgName) {
        initWeightMap();
        LogUtils.d(TAG, "[createModule] START:" + pkgName);
        BehaviorModule info = null;
        if (pkgName.contains("com.vivo.livewallpaper.behavior")) {
            info = createModuleInfo(context, pkgName);
        }
        LogUtils.d(TAG, "[createModule] END:" + pkgName);
        return info;
    }

    /**
     * Returns null for an empty name, a non-system app, or an app missing behavior_wallpaper or
     * behavior_type meta-data. If anything in the try throws, such as a package without any
     * meta-data, the error is logged and null is returned.
     */
    public static BehaviorModule createModuleInfo(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        BehaviorModule info = new BehaviorModule();
        info.pkgName = pkgName;
        // Stays 0 unless the package declares behavior_wallpaper_support.
        info.supportOnline = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkgName,
                    PackageManager.GET_META_DATA);
            // Packages without the system flag are rejected before any meta-data is read.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                return null;
            } else {
                if (appInfo.metaData.containsKey("behavior_wallpaper")) {
                    info.authorities = appInfo.metaData.getString("behavior_wallpaper");
                } else {
                    return null;
                }
                if (appInfo.metaData.containsKey("behavior_type")) {
                    info.behaviorType = appInfo.metaData.getInt("behavior_type");
                } else {
                    return null;
                }
                // A table entry overrides the package's behavior_wallpaper_weight. For example,
                // the city package gets 3 from the built-in defaults unless weight_config.json
                // replaced it, and its meta-data weight is ignored. An unlisted package uses its
                // meta-data weight, or 0 if none is declared.
                if (mResWeightMap.containsKey(pkgName)) {
                    info.weight = mResWeightMap.get(pkgName);
                } else if (appInfo.metaData.containsKey("behavior_wallpaper_weight")) {
                    info.weight = appInfo.metaData.getInt("behavior_wallpaper_weight");
                } else {
                    info.weight = 0;
                }
                // The remaining keys are optional. If absent, the fields keep their defaults: null
                // strings, 0 support and version 1000.
                if (appInfo.metaData.containsKey("behavior_wallpaper_support")) {
                    info.supportOnline = appInfo.metaData.getInt("behavior_wallpaper_support");
                }
                if (appInfo.metaData.containsKey("behavior_pre_install_inners_prefix")) {
                    info.preInstallInnersPrefix =
                            appInfo.metaData.getString("behavior_pre_install_inners_prefix");
                }
                if (appInfo.metaData.containsKey("behavior_support_online_res_version")) {
                    info.supportOnlineResVersion =
                            appInfo.metaData.getInt("behavior_support_online_res_version");
                }
                if (appInfo.metaData.containsKey("behavior_setting_action")) {
                    info.settingAction = appInfo.metaData.getString("behavior_setting_action");
                }
                if (appInfo.metaData.containsKey("behavior_wallpaper_code_name")) {
                    info.wallpaperCodeName =
                            appInfo.metaData.getString("behavior_wallpaper_code_name");
                }
            }
        } catch (Exception e) {
            // This also covers a package that is not installed, because getApplicationInfo throws
            // NameNotFoundException.
            LogUtils.e(TAG, "read author fail:" + e.getMessage());
            return null;
        }
        return info;
    }

    /**
     * The body runs only while the table is empty, so it fills the table once per process unless
     * the table is emptied.
     */
    private static void initWeightMap() {
        if (mResWeightMap.isEmpty()) { // 内置资源包的默认权重，可被资源包中的配置覆盖
            // Built-in defaults are written first, so entries from weight_config.json with the
            // same key replace them.
            mResWeightMap.put("com.vivo.livewallpaper.behavior", 1);
            mResWeightMap.put("com.vivo.livewallpaper.behavioriqoo", 2);
            mResWeightMap.put("com.vivo.livewallpaper.behaviorcity", 3);
            mResWeightMap.put("com.vivo.livewallpaper.behaviormountain", 4);
            mResWeightMap.put("com.vivo.livewallpaper.behaviorskylight", 5);
            BehaviorWallpaperUtilsV20 behaviorWallpaperUtilsV20 =
                    BehaviorWallpaperUtilsV20.getInstance();
            byte[] data = new byte[4096];
            // Reads custom/weight_config.json from the resources package's assets. A null result
            // leaves only the built-in defaults.
            String jsonStr = behaviorWallpaperUtilsV20.readAssetsJsonStr(
                    "com.vivo.livewallpaper.behavior.resources", "custom/weight_config.json", data);
            if (jsonStr != null) {
                try {
                    // Expects an array of objects such as {"key": packageName, "value": weight}. A
                    // bad element stops the loop, but entries put before it remain.
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        mResWeightMap.put(jsonObject.getString("key"),
                                jsonObject.getInt("value"));
                    }
                } catch (Exception e) {
                    if (DEBUG) {
                        LogUtils.i(TAG, "[initWeightMap] fail to parse json");
                    }
                }
            }
            Set<String> keys = mResWeightMap.keySet();
            for (String key : keys) {
                if (DEBUG) {
                    LogUtils.i(TAG, "[initWeightMap] key: "
                            + key + ", value="
                            + String.valueOf(mResWeightMap.get(key)));
                }
            }
        }
    }

    /**
     * Always returns true. The module must be non-null.
     */
    public static boolean updateWallpaperName(BehaviorModule module,String name){
        module.wallpaperName = name;
        return true;
    }
    /**
     * 获取授权
     */
    public String getAuthorities() {
        return authorities;
    }

    public int getBehaviorType() {
        return behaviorType;
    }

    /**
     * 获取包名
     */
    public String getPackageName() {
        return pkgName;
    }

    /**
     * 获取预设置Inners
     */
    public ArrayList<Integer> getPreInstallInners() {
        // Fetched on the first call from behaviorType and preInstallInnersPrefix. A null result is
        // not kept, so the next call fetches again.
        if (preInstallInners == null) {
            preInstallInners = BehaviorWallpaperUtilsV20.getInstance()
                    .getPreInstallInners(behaviorType, preInstallInnersPrefix);
            if (DEBUG) {
                LogUtils.d(TAG, "[getPreInstallInners]"
                        + preInstallInnersPrefix
                        + ", ["
                        + TextUtils.join(",", preInstallInners)
                        + "]");
            }
        }
        return preInstallInners;
    }

    /**
     * 获取设置操作
     */
    public String getSettingAction() {
        return settingAction;
    }

    public int getSupportOnline() {
        return supportOnline;
    }

    public int getSupportOnlineResVersion() {
        return supportOnlineResVersion;
    }

    /**
     * 获取壁纸代码名称
     */
    public String getWallpaperCodeName() {
        return wallpaperCodeName;
    }

    /**
     * 获取壁纸信息
     */
    public BehaviorWallpaperInfoBean getWallpaperInfo() {
        // The lookup uses authorities, pkgName and behaviorType, which createModuleInfo sets. Call
        // it only on a module built there, otherwise these fields are still null or 0.
        if (info == null) {
            info = BehaviorWallpaperUtilsV20.getInstance()
                    .getWallpaperInfo(authorities, pkgName, behaviorType);
            if (DEBUG) {
                LogUtils.d(TAG, "[getWallpaperInfo]" + pkgName);
            }
        }
        return info;
    }

    /**
     * 获取权重
     */
    public int getWeight() {
        return weight;
    }
}
