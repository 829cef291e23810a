package com.vivo.livewallpaper.behavior.protocol;

import android.annotation.SuppressLint;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;


import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * @Description: 动态壁纸和设置通信接口
 * @Function: 1、提供设置界面查询动态壁纸全局及每种壁纸当前状态的接口；
 *            2、提供设置界面设置动态壁纸对应场景的壁纸的接口
 *            3、提供设置界面查询当前动态壁纸自带的内置壁纸资源接口
 */

@SuppressLint({"SecDev_Quality_DR_43", "SecDev_Quality_DR_25"})
public class BehaviorWallpaperUtilsV20 {
    // Log tag; LogUtils adds its own prefix in front of it.
    private static final String TAG = "BehaviorWallpaperUtilsV2";
    // 调用标识定义
    // 1、接口KEY
    public static final String KEY_GET_CURRENT_STATE            = "get_current_state";
    // These keys travel as the selection string of the provider query in call() and name the
    // remote operation; get_current_state, above, is used the same way.
    public static final String KEY_WALLPAPER_INFO               = "wallpaper_info";
    public static final String KEY_PREPARE_APPLY_PARAM          = "prepare_apply_param";
    public static final String KEY_SET_TARGET                   = "set_target";
    public static final String KEY_SET                          = "set";
    // 2、调用PKG_NAME所用常量定义
    public static final String RES_PACKAGE_NAME                 = "com.vivo.livewallpaper.behavior.resources";
    // Resource type given to getIdentifier when looking up the '<authorities>_config' string array
    // in the resource package.
    private static final String ARRAY_TYPE                      = "array";
    // 3、SP相关定义
    public static final String CALL = "call";
    // Column read from the first cursor row in call(); it is public and non-final, so any caller
    // can change it for all later calls.
    public static String COLUMNNAME = "SPCOLUMNNAME";
    // 4、变量定义区域
    private static volatile BehaviorWallpaperUtilsV20 mInstance;
    // Guards only instance creation in getInstance; no other field is read or written under this
    // lock.
    private static final Object mLock = new Object();
    // Set by init and cleared by destroy; while null, most public methods log and return null or
    // false.
    private Context mAppContext = null;
    // Package name of the host app, captured in init and used only in log text.
    private String mCallPkgName;
    private Callback mCallback;
    // True between a registering startListener and stopListener or destroy; it stops double
    // registration and skips unregistering an observer that was never registered.
    private boolean mIsListening = false;
    // 获取全局状态变化监听器
    private ContentObserver mGlobeObserver = new ContentObserver(
            new Handler()) {
        // The Handler is built with no Looper argument, so it binds to the thread that first calls
        // getInstance, and that thread must have a Looper.
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Only signals that something changed; the callback has to call getCurrentState itself
            // to learn the new state.
            if (mCallback != null) {
                mCallback.onBehaviorWallpaperStateChanged();
            }
        }
    };
    // Caches package contexts by package name so that repeated resource and asset reads reuse one
    // context; cleared on init and destroy.
    private HashMap<String, Context> mPkgContextMap = new HashMap<>();
    // Shared 4096-byte buffer for readWallpaperInfo, so a wallpaper_info.json of 4096 bytes or
    // more counts as unreadable.
    private byte[] readWallpaperInfoBuffer = new byte[4096];

    // Invoked from the observer when the behavior_livewallpaper_state_notify setting changes.
    public interface Callback {
        void onBehaviorWallpaperStateChanged();
    }

    // Double-checked locking: the volatile field lets the unlocked first check see a fully built
    // instance, and the second check inside the lock stops two threads from both creating one.
    public static BehaviorWallpaperUtilsV20 getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new BehaviorWallpaperUtilsV20();
                }
            }
        }
        return mInstance;
    }

    private BehaviorWallpaperUtilsV20() {

    }

    /**
     * @Description : 初始化资源，特别注意，涉及资源访问的，禁止在此函数中进行
     * @Param : [context]
     * @return : void
     */
    public void init(Context context) {
        LogUtils.d(TAG, "[init]:");
        // 避免重复初始化
        if (mAppContext != null) {
            LogUtils.i(TAG, "[init]: app context is not null, don't need to init");
            return;
        }
        // A null context leaves the singleton uninitialized, so later calls keep failing their
        // context checks.
        if (context == null) {
            return;
        }
        // The context is stored as given, with no conversion to the application context.
        mAppContext = context;
        mCallPkgName = mAppContext.getPackageName();
        // Drops package contexts cached during an earlier init/destroy cycle.
        mPkgContextMap.clear();
    }

    public void destroy() {
        LogUtils.d(TAG, "[destroy]:");
        if (mAppContext == null) {
            return;
        }
        // Unregistering must happen before mAppContext is nulled, since the resolver is reached
        // through it.
        if (mIsListening) {
            mAppContext.getContentResolver().unregisterContentObserver(mGlobeObserver);
        }
        mAppContext = null;
        mIsListening = false;
        mCallback = null;
        mPkgContextMap.clear();
    }

    /**
     * @Description : 获取动态壁纸当前状态，可以是通用图片资源、场景变化资源图片、手工选取壁纸
     * @comment: state为null表示动态壁纸没有要显示的状态
     */
    public BehaviorStateBean getCurrentState(boolean onlyCommonIfNeiced, HashMap<String, Object> param) {
        LogUtils.d(TAG, "[getCurrentState]START: call name is "+mCallPkgName);
        if (mAppContext == null) {
            LogUtils.e(TAG, "[getCurrentState] context is null");
            return null;
        }
        // 获取当前动态壁纸
        String currentWallpaperPkgName = getCurrentLiveWallpaperName(mAppContext);
        // An empty name covers both a missing WallpaperManager and no live wallpaper being set, so
        // there is no state to return.
        if (TextUtils.isEmpty(currentWallpaperPkgName)) {
            LogUtils.i(TAG, "[getCurrentState]fail to get live wallpaper name");
            return null;
        }
        // A cached state is first read as JSON from this system setting, which saves a provider
        // round trip.
        String stateStr = Settings.System.getString(mAppContext.getContentResolver(), "behavior_livewallpaper_state");
        if (TextUtils.isEmpty(stateStr)) {
            LogUtils.i(TAG, "[getCurrentState]fail to get behavior live wallpaper state string");
        } else {
            LogUtils.i(TAG, "[getCurrentState] state is :" + stateStr);
            BehaviorStateBean stateBean = getStateBeanFromJsonString(stateStr);
            if (stateBean == null) {
                LogUtils.i(TAG, "[getCurrentState]fail to get behavior live wallpaper state bean");
            } else {
                // The setting counts only if it names the wallpaper now active; a stale entry left
                // by another wallpaper falls through to the provider query below.
                if (currentWallpaperPkgName.equals(stateBean.common.pkgName)) {
                    // onlyCommon marks a state holding only its common part. Such a state is
                    // returned as-is only when the caller passes onlyCommonIfNeiced true;
                    // otherwise the full state is fetched from the provider.
                    if (!stateBean.onlyCommon) {
                        return stateBean;
                    } else if (onlyCommonIfNeiced) {
                        LogUtils.i(TAG, "[getCurrentState] only common");
                        return stateBean;
                    } else {
                        return getCurrentStateFromProvider(currentWallpaperPkgName, param);
                    }
                } else { // 当前动态壁纸和state值中的不一致
                    LogUtils.i(TAG, "[getCurrentState]" +
                            "fail to check current behavior live wallpaper state: " +
                            "current wallpaper is "+currentWallpaperPkgName +
                            ", state is "+stateBean.common.pkgName);
                }
            }
        }
        // Reached when the setting is empty, cannot be parsed or belongs to another package.
        return getCurrentStateFromProvider(currentWallpaperPkgName, param);
    }

    @SuppressLint("Range")
    private String call(String authorities, String method, String arg) {
        String result = null;
        if (mAppContext == null) {
            LogUtils.e(TAG, "[call] context is null");
            return result;
        }
        Cursor cursor = null;
        try {
            Uri builder = Uri.parse("content://"
                    + authorities
                    + "/"
                    + CALL);
            if (arg != null) {
                cursor = mAppContext.getContentResolver().query(builder, null, method, new String[]{arg}, null);
            } else {
                cursor = mAppContext.getContentResolver().query(builder, null, method, null, null);
            }
            // Only the first row is read; any further rows are ignored.
            if (cursor != null && cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(COLUMNNAME));
                LogUtils.i(TAG, "[call]"+result);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Call fail:" + e.getMessage());
        } finally {
            // Closed in finally, so the cursor is released on every path, including exceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * @Description : 设置指定场景下的目标壁纸
     * @Param : [authorities, behaviorType, innerId, type, value]
     * @return : boolean
     */
    public boolean setTarget(String authorities, int behaviorType, int innerId, int type, int value) {
        LogUtils.d(TAG, "[setTarget]:");
        if (mAppContext == null) {
            LogUtils.e(TAG, "[setTarget] context is null!"+mCallPkgName);
            return false;
        }
        try {
            // The type and value arguments go into the JSON under the keys modeId and modeValue.
            JSONObject obj = new JSONObject();
            obj.put("callPkgName", mAppContext.getPackageName());
            obj.put("authorities", authorities);
            obj.put("behaviorType", behaviorType);
            obj.put("innerId", innerId);
            obj.put("modeId", type);
            obj.put("modeValue", value);
            String ret = call(authorities, KEY_SET_TARGET, obj.toString());
            // Success only on the exact string "true"; null, "false" or any other reply, including
            // a failed call, gives false.
            if ("true".equals(ret)) {
                return true;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, ""+e.getMessage());
        }
        return false;
    }

    /**
     * @Description : 设置动态壁纸一些信息
     * @Param : [authorities, subKey, param]
     * @return : boolean
     */
    public boolean set(String authorities, String subKey, Object param) {
        LogUtils.d(TAG, "[set]:");
        if (mAppContext == null) {
            LogUtils.e(TAG, "[set] context is null");
            return false;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("callPkgName", mAppContext.getPackageName());
            obj.put("subKey", subKey);
            // JSONObject.put with a null param removes the key, so the payload then carries only
            // callPkgName and subKey.
            obj.put("param", param);
            String ret = call(authorities, KEY_SET, obj.toString());
            if ("true".equals(ret)) {
                return true;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, ""+e.getMessage());
        }
        return false;
    }

    /**
     * @Description : 获取预置的所有动态壁纸选项资源
     * @return : java.util.ArrayList<java.lang.Integer>
     */
    public ArrayList<Integer> getPreInstallInners(int behaviorType, String authorities) {
        LogUtils.d(TAG, "[getPreInstallInners]");
        long startTime = SystemClock.elapsedRealtime();
        // Items are named '<authorities>_<id>' inside the array '<authorities>_config' of the
        // resource package; for example, authorities 'abc' and item 'abc_12' yield 12.
        String keyPrefix = authorities + "_";
        ArrayList<Integer> preIdList = new ArrayList<Integer>(32);
        // Before init, this lookup fails inside its own catch and returns null, which leads to an
        // empty list.
        Context context = getContextFromPackageName(mAppContext, RES_PACKAGE_NAME);
        String[] itemNames = getInnersArrayFromRes(context,
                RES_PACKAGE_NAME,
                keyPrefix);
        if (itemNames == null) {
            LogUtils.e(TAG,"[getPreInstallInners] itemNames is null");
            return preIdList;
        }
        try {
            int preIdLen = itemNames.length;
            for (int i = 0; i < preIdLen; i++) {
                // substring drops the prefix. A non-numeric remainder throws, and the catch keeps
                // the IDs parsed so far, so the list can be partial.
                preIdList.add(Integer.parseInt(itemNames[i].substring(keyPrefix.length())));
            }
        } catch (Exception e) {
            LogUtils.w(TAG,"[getPreInstallInners] get pre-install inner items, but get id failed");
        }
        // Elapsed milliseconds measured with elapsedRealtime, which is unaffected by wall-clock
        // changes.
        LogUtils.d(TAG,"[getPreInstallItems] T="+(SystemClock.elapsedRealtime()-startTime));
        return preIdList;
    }

    /**
     * @Desc: 读取assets文件夹下的Json文件
     * @Param: [packageName, fileName, buffer]
     * @return: java.lang.String
     */
    public String readAssetsJsonStr(String packageName,
                                    String fileName,
                                    byte[] buffer) {
        // The caller's buffer caps the readable file size at buffer.length minus one byte.
        LogUtils.d(TAG, "[readAssetsJsonStr]:");
        return doReadAssetsJsonStr(packageName,
                fileName,
                buffer);
    }

    public void setListener(Callback listener) {
        LogUtils.d(TAG, "[addListener]:");
        // The registered observer reads this field on every change, so a new callback takes effect
        // at once; null silences notifications without unregistering.
        mCallback = listener;
    }

    public boolean startListener() {
        LogUtils.d(TAG, "[startListener]");
        if (mAppContext == null) {
            LogUtils.e(TAG, "[startListener] context is null");
            return false;
        }
        // Already registered, so it returns true without registering twice.
        if (mIsListening) {
            LogUtils.i(TAG, "[startListener] context is null");
            return true;
        }
        // notifyForDescendants is true, so changes to URIs under this setting's URI also trigger
        // onChange.
        mAppContext.getContentResolver().registerContentObserver(
                Settings.System.getUriFor("behavior_livewallpaper_state_notify"), true,
                mGlobeObserver);
        mIsListening = true;
        return true;
    }

    public void stopListener() {
        LogUtils.d(TAG, "[stopListener]:");
        if (mAppContext == null) {
            LogUtils.e(TAG, "[stopListener] context is null");
        }
        if (mIsListening) {
            mAppContext.getContentResolver().unregisterContentObserver(mGlobeObserver);
        }
        // Clearing the flag lets a later startListener register again.
        mIsListening = false;

    }

    // Fetches state straight from the wallpaper's provider. Only packages whose name contains the
    // behavior wallpaper prefix are asked, the authority comes from their behavior_wallpaper
    // meta-data, and the caller's params are merged into the JSON request. Each failed step
    // returns null.
    private BehaviorStateBean getCurrentStateFromProvider(String pkgName, HashMap<String, Object> param) {
        String authorities = null;
        try {
            // 获取动态壁纸的Authorities
            if (!pkgName.contains("com.vivo.livewallpaper.behavior")) {
                LogUtils.i(TAG, "[getCurrentStateFromProvider] " + pkgName + " is not behavior wallpaper");
                return null;
            }
            // GET_META_DATA makes metaData get filled. A missing package throws
            // NameNotFoundException, and a package without meta-data leaves metaData null so
            // containsKey throws; the empty catch swallows both, leaving authorities null.
            ApplicationInfo info = mAppContext.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if (!info.metaData.containsKey("behavior_wallpaper")) {
                LogUtils.i(TAG, "[getCurrentStateFromProvider]fail to get behavior live wallpaper authorities");
                return null;
            } else {
                authorities = info.metaData.getString("behavior_wallpaper");
            }
        } catch (Exception e) {
        }
        LogUtils.i(TAG, "[getCurrentStateFromProvider] pkgName is " + pkgName + ", authorities is " + authorities);
        if (authorities == null) {
            return null;
        }
        String stateStr = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("callPkgName", mAppContext.getPackageName());
            // 带入之前客户端的参数
            if (param != null) {
                Set<String> keys = param.keySet();
                for (String key : keys) {
                    // Caller keys are put after callPkgName, so a param key named callPkgName
                    // replaces it.
                    obj.put(key, param.get(key));
                }
            }
            stateStr = call(authorities, KEY_GET_CURRENT_STATE, obj.toString());
        } catch (Exception e) {
            LogUtils.e(TAG, "" + e.getMessage());
        }
        if (TextUtils.isEmpty(stateStr)) {
            LogUtils.i(TAG, "[getCurrentStateFromProvider]fail to get behavior live wallpaper state string -2");
            return null;
        } else {
            BehaviorStateBean stateBean = getStateBeanFromJsonString(stateStr);
            if (stateBean == null) {
                LogUtils.i(TAG, "[getCurrentStateFromProvider]fail to get behavior live wallpaper state bean -2");
                return null;
            }
            LogUtils.d(TAG, "[getCurrentStateFromProvider]END");
            return stateBean;
        }
    }

    private String getCurrentLiveWallpaperName(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        if (wallpaperManager == null) {
            return "";
        }
        // getWallpaperInfo returns null when a static image wallpaper is set, and that path yields
        // the empty string.
        WallpaperInfo info = wallpaperManager.getWallpaperInfo();
        if (info != null) {
            ComponentName componentName = info.getComponent();
            if (componentName != null) {
                return componentName.getPackageName();
            }
        }
        return "";
    }

    private BehaviorStateBean getStateBeanFromJsonString(String stateStr) {
        BehaviorStateBean stateBean = null;
        Gson jsonParser = new Gson();
        try {
            // Malformed JSON is caught and gives null; valid JSON that lacks fields gives a bean
            // with those fields left at their defaults.
            stateBean = jsonParser.fromJson(stateStr, BehaviorStateBean.class);
        } catch (Exception e) {
            LogUtils.w("BehaviorState", "get behavior state bean fail");
        }
        return stateBean;
    }

    /**
     * @Description : 获取动态的提供的所有图片资源的说明
     * @Param : [authorities, lwPkgName, useId]
     * @return : BehaviorWallpaperInfoBean
     */
    public BehaviorWallpaperInfoBean getWallpaperInfo(String authorities, String lwPkgName, int useId) {
        LogUtils.d(TAG, "[getWallpaperInfo]:");
        if (mAppContext == null) {
            LogUtils.e(TAG, "[getWallpaperInfo] context is null");
            return null;
        }
        // Local asset files are tried first; the provider is asked only when none can be read or
        // parsed.
        BehaviorWallpaperInfoBean wallpaperInfoBean = readWallpaperInfo(lwPkgName, useId);
        if (wallpaperInfoBean != null) {
            return wallpaperInfoBean;
        }
        // No argument is sent, so lwPkgName and useId steer only the asset lookup, never the
        // provider call.
        String stateStr = call(authorities, KEY_WALLPAPER_INFO, null);
        if (TextUtils.isEmpty(stateStr)) {
            return null;
        }
        return getWallpaperInfoBeanFromJsonString(stateStr);
    }

    private BehaviorWallpaperInfoBean getWallpaperInfoBeanFromJsonString(String stateStr) {
        BehaviorWallpaperInfoBean wallpaperInfoBean = null;
        Gson jsonParser = new Gson();
        try {
            wallpaperInfoBean = jsonParser.fromJson(stateStr, BehaviorWallpaperInfoBean.class);
        } catch (Exception e) {
            LogUtils.w(TAG, "fail to get behavior wallpaper info");
        }
        return wallpaperInfoBean;
    }

    private String doReadAssetsJsonStr(String packageName,
                                       String fileName,
                                       byte[] buffer) {
        if (mAppContext == null) {
            LogUtils.e(TAG, "[doReadAssetsJsonStr] context is null");
            return null;
        }
        Context context = getContextFromPackageName(mAppContext, packageName);
        if (context == null) {
            LogUtils.i(TAG, "[doReadAssetsJsonStr] fail to get package context");
            return null;
        }
        String resultStr = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            // A single read fills at most buffer.length bytes. An empty file returns -1, the
            // String constructor below then throws, and the catch leaves the result null.
            int availableRead = is.read(buffer);
            // 文件内容填满缓冲区时视为读取不完整
            if (availableRead >= buffer.length) {
                LogUtils.i(TAG, "[doReadAssetsJsonStr] fail to get package context");
                return null;
            }
            resultStr = new String(buffer, 0, availableRead, "utf-8");
        } catch (Exception e) {
            LogUtils.i(TAG, "[doReadAssetsJsonStr]" + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                }
            }
        }
        return resultStr;
    }

    /*
     * @Desc: 获取指定动态壁纸的内置资源
     * @Param: [context, packageName, key]
     * @return: java.lang.String[]
     */
    private static String[] getInnersArrayFromRes(Context context,
                                                String packageName,
                                                String key ) {
        if (context == null || packageName == null) {
            return null;
        }
        String[] icons = null;
        try {
            LogUtils.d(TAG, "key is "+key+"config");
            // getIdentifier returns 0 when the array is absent, and getStringArray(0) then throws,
            // which is caught as null; for example, key 'abc_' looks up the array 'abc_config'.
            int itemsId = context.getResources().getIdentifier(
                    key +"config", ARRAY_TYPE, packageName);
            icons = context.getResources().getStringArray(itemsId);
        } catch (Exception e) {
            LogUtils.e(TAG, " getInnersArrayFromRes fail: " + e);
            return null;
        }
        int num = icons == null ? 0 : icons.length;
        LogUtils.d(TAG, "getInnersArrayFromRes: items size: " + num);
        return icons;
    }

    private BehaviorWallpaperInfoBean readWallpaperInfo(String pkgName,
                                                        int category) {
        // The per-category file in the resource package wins; for example, category 3 reads
        // custom/3/wallpaper_info.json. The wallpaper package's own root wallpaper_info.json is
        // the fallback.
        final String fileResWallpaperInfoSubPath = "custom/" +
                category +"/" + "wallpaper_info.json";
        String wpInfoStr = doReadAssetsJsonStr(BehaviorWallpaperUtilsV20.RES_PACKAGE_NAME,
                fileResWallpaperInfoSubPath,
                readWallpaperInfoBuffer);
        if (wpInfoStr == null) {
            // 根据pkgName读取分类壁纸信息
            final String fileWallpaperInfoSubPath =
                    "wallpaper_info.json";
            wpInfoStr = doReadAssetsJsonStr(pkgName,
                    fileWallpaperInfoSubPath,
                    readWallpaperInfoBuffer);
        }
        if (wpInfoStr == null) {
            LogUtils.i(TAG, "[readWallpaperInfo] fail to read json str");
            return null;
        }
        Gson jsonParser = new Gson();
        try {
            return jsonParser.fromJson(wpInfoStr, BehaviorWallpaperInfoBean.class);
        } catch (Exception e) {
            LogUtils.i(TAG, "[readWallpaperInfo] fail to parse json bean");
            return null;
        }
    }

    private Context getContextFromPackageName(Context srcContext,
                                              String pkgName) {
        if (pkgName == null) {
            return null;
        }
        Context findContext = null;
        try {
            findContext = mPkgContextMap.get(pkgName);
            if (findContext == null) {
                // These flags load the other package's code and resources. A missing package
                // throws and is logged, and null is returned without caching, so the next call
                // tries again.
                findContext = srcContext.createPackageContext(
                        pkgName, Context.CONTEXT_INCLUDE_CODE |	Context.CONTEXT_IGNORE_SECURITY);
                if (findContext != null) {
                    mPkgContextMap.put(pkgName, findContext);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, " getContextFromPackageName fail: " + e);
        }
        return findContext;
    }

    // Sends behaviorType, wallpaperId and applyAod under the prepare_apply_param key and returns
    // the provider's reply string as-is, or null on no context or failure; unlike set and
    // setTarget, it does not test for "true".
    public String prepareApplyParam(String authorities, int type, int current, boolean isAod) {
        LogUtils.d(TAG, "[prepareApplyParam]:");
        if (mAppContext == null) {
            LogUtils.e(TAG, "[prepareApplyParam] context is null");
            return null;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("callPkgName", mAppContext.getPackageName());
            obj.put("behaviorType", type);
            obj.put("wallpaperId", current);
            obj.put("applyAod", isAod);
            return call(authorities, KEY_PREPARE_APPLY_PARAM, obj.toString());
        } catch (Exception e) {
            LogUtils.e(TAG, "" + e.getMessage());
        }
        return null;
    }
}
