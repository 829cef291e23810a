/*
 * Static helpers that probe device capabilities and describe the behavior live wallpaper. The
 * fold, AOD and height checks each run their probe once and cache the answer in the public static
 * fields below. Each *Checked flag starts true and is cleared after the first probe, so later
 * calls return the stored value. isSupportAod combines a feature check with an aodSupport value.
 * That value comes from a wallpaper_info.json asset that readAssetsJsonStr loads from the resource
 * package, or from this app if that fails. buildBehaviorJson builds the JSON request for applying
 * the wallpaper, and the screen-size helpers fall back to fixed sizes when a display query fails.
 */
package app.receiver;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.FtBuild;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.FtFeature;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import util.AppUtils;

import app.base.BaseApplication;
import app.livewallpaper.service.LiveWallpaperService;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

public final class BehaviorUtils {
    /**
     * Cache flags: true means the matching support value has not been computed yet, and the getter
     * clears it once it has. Setting one back to true makes the next call probe again.
     */
    public static boolean aodChecked = true;
    public static boolean foldChecked = true;
    public static boolean isFold = false;
    public static boolean supportAod = false;
    public static boolean supportHeight = false;
    public static boolean heightChecked = true;
    /**
     * Product model strings treated as foldable when the device type query does not report
     * "foldable"; matched by exact string equality.
     */
    public static final String[] foldModels = new String[]{"PD2178", "PR2003"};
    /**
     * Builds a two-level JSON object. The outer level names the live wallpaper package and service
     * and sets the lock and AOD flags. It nests behaviorWallpaperApplyData, which holds the target
     * screen, mode and wallpaper ids. behaviorType is written as 4 at both levels, and
     * applyLockRing only sets behaviorWallpaperApplyAod.
     */
    public static String buildBehaviorJson(int screenType, int modeId, int wallpaperId, boolean applyLockRing){
        try{
            JSONObject behaviorWallpaperApplydata = new JSONObject();
            behaviorWallpaperApplydata.put("target", screenType);
            behaviorWallpaperApplydata.put("modeId", modeId);
            behaviorWallpaperApplydata.put("wallpaperId", wallpaperId);
            behaviorWallpaperApplydata.put("behaviorType", 4);
            JSONObject json3 = new JSONObject();
            json3.put("wallpaperPkgName", "com.vivo.livewallpaper.behaviormountain");
            json3.put("wallpaperName", "com.vivo.livewallpaper.behaviormountain.LiveWallpaperService");
            json3.put("isLiveWallpaper", true);
            json3.put("behaviorWallpaper", true);
            json3.put("behaviorWallpaperApplyLock", true);
            json3.put("behaviorWallpaperApplyAod", applyLockRing);
            json3.put("behaviorWallpaperApplyAodStyleId", 350);
            json3.put("behaviorWallpaperId", wallpaperId);
            json3.put("behaviorWallpaperApplyData", behaviorWallpaperApplydata);
            json3.put("behaviorType", 4);
            String objStr = json3.toString();
            AppUtils.d("BehaviorUtils", "[setWallpaper] " + objStr);
            return objStr;
        }catch (Exception e){
            // Any JSON error gives null, so callers must handle a missing request string.
            return null;
        }
    }

    // Reads an asset file into the buffer, from the given package or from this app when packageName is null
    public static String readAssetsJsonStr(String packageName, String fileName, byte[] buffer, Context context) {
        if (context == null) {
            AppUtils.e("BehaviorUtils", "[doReadAssetsJsonStr] context is null");
            return null;
        }
        if (packageName != null) {
            // createResContext reports failure as null rather than throwing, so this check is the
            // only failure path for a foreign package.
            context = ResourceUtils.createResContext(context, packageName);
            if (context == null) {
                AppUtils.i("BehaviorUtils", "[doReadAssetsJsonStr] fail to get package context");
                return null;
            }
        }
        InputStream stream = null;
        try {
            stream = context.getAssets().open(fileName);
            int read = stream.read(buffer);
            if (read >= buffer.length) {
                AppUtils.i("BehaviorUtils", "[doReadAssetsJsonStr] fail to get package context");
                return null;
            }
            // Decodes exactly the bytes read, as UTF-8; the rest of the buffer is ignored.
            return new String(buffer, 0, read, "utf-8");
        } catch (Exception e) {
            AppUtils.i("BehaviorUtils", "[doReadAssetsJsonStr]" + e.getMessage());
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Multiplies by the display density and then truncates toward zero. For example, 1.5 dp at
     * density 3.0 gives 4.5, which becomes 4 px.
     */
    public static int dpToPx(final Context context, final float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
    /**
     * Null gives false, and so does any text other than a case-insensitive "true", such as "yes"
     * or "1".
     */
    public static boolean parseBoolean(String s) {
        if (s == null){
            return false;
        }
        try{
            return Boolean.valueOf(s);
        }catch(Exception e1){
            return false;
        }
    }

    /**
     * Returns {width, height} in pixels. Non-foldable devices get {1080, 2400}. A foldable whose
     * current screen is tablet-like (see isFoldAndScreenAsPad) gets {1080, 2520}. Other foldables
     * get the real metrics of the first display, and any exception also falls back to {1080,
     * 2520}.
     */
    public static int[] getMinorScreenSize(LiveWallpaperService service) {
        try {
            if (!isDeviceFold()) {
                AppUtils.e("BehaviorUtils", "getDisplayMinorScreen, The device is not a folding screen");
                return new int[]{1080, 2400};
            }
            DisplayManager displayManager = (DisplayManager) service.getSystemService(Context.DISPLAY_SERVICE);
            Display[] displays =
                    displayManager.getDisplays("android.hardware.display.category.ALL_INCLUDING_DISABLED");
            displays = displayManager.getDisplays();
            DisplayMetrics outMetrics = new DisplayMetrics();
            if(isFoldAndScreenAsPad(service)) {
                AppUtils.i("BehaviorUtils", "getDisplayMinorScreen,  Current the main screen");
                return new int[] {1080, 2520};
            } else {
                // Reads index 0 of the display list; an empty list throws and lands in the catch,
                // giving the fallback size.
                displays[0].getRealMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                int height = outMetrics.heightPixels;
                int[] screenSize = new int[] {width, height};

                AppUtils.i("BehaviorUtils", "getDisplayMinorScreen,  ,  width = "+ width + ", height ="+ height);
                return screenSize;
            }
        } catch (Exception e) {
            AppUtils.e("BehaviorUtils", "getDisplayMinorScreen,  error =", e);
        }
        AppUtils.e("BehaviorUtils", "getDisplayMinorScreen,  not get Screen Pixels ");
        return new int[] {1080, 2520};
    }
    /**
     * Parses base 10. Null, non-numeric text like "12a", or a value outside the int range returns
     * defValue unchanged.
     */
    public static int parseIntOrDefault(int defValue, String s) {
        if (s == null){
            return defValue;
        }
        try{
            defValue = Integer.valueOf(s, 10);
            return defValue;
        }catch(Exception e1){
            return defValue;
        }
    }

    /**
     * True when the default locale's script is written right to left.
     */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Falls back to the string "12.0" when the platform call throws an Exception.
     */
    public static String getOsVersion(){
        try{
            return FtBuild.getOsVersion();
        }catch (Exception e){
            AppUtils.e("BehaviorUtils", "getOsVersion error: " + e);
        }
        return "12.0";
    }

    /**
     * Uses getRealMetrics, so the result is the full display height in its current orientation
     * rather than the app window height.
     */
    public static int getScreenHeight(Context context)
    {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Width counterpart of getScreenHeight, with the same full-display and current-orientation
     * rule.
     */
    public static int getScreenWidth(Context context)
    {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }



    //若themeapp安装返回true,否则返回false
    public static boolean isThemeAppInstalled(Context context) {
        String packagename = "com.bbk.theme";
        if (TextUtils.isEmpty(packagename)) {
            return false;
        }
        // A NameNotFoundException from getPackageInfo is the only not-installed signal; any result
        // means installed.
        PackageManager pm = context.getPackageManager();
        boolean isInstalled = false;
        try {
            pm.getPackageInfo(packagename, 1);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }
        return isInstalled;
    }

    /**
     * Runs the probe only while foldChecked is true, then caches the result in isFold. A
     * reflective device type of "foldable" wins. Otherwise the product model system property, with
     * "unknown" as its default, is compared with each foldModels entry. If the reflective calls
     * throw, deviceType stays "phone" and the model stays null, so the result is false.
     */
    public static Boolean isDeviceFold() {
        if (!foldChecked) {
            return isFold;
        }
        String deviceType = "phone";
        try {
            deviceType = (String) AppUtils.invokeStatic("android.util.FtDeviceInfo", "getDeviceType");
            AppUtils.i("BehaviorUtils", "deviceType = " + deviceType);
        } catch (Exception e) {
            AppUtils.e("BehaviorUtils", "e : " + e);
        }
        if ("foldable".equals(deviceType)) {
            isFold = true;
        } else {
            for (String model : foldModels) {
                String productModel = null;
                try {
                    productModel = (String) AppUtils.invokeStatic("android.os.SystemProperties", "get", "ro.vivo.product.model", "unknown");
                } catch (Exception e) {
                    AppUtils.e("BehaviorUtils", "getProductModel error : " + e);
                }
                if (model.equals(productModel)) {
                    isFold = true;
                    break;
                } else {
                    isFold = false;
                }
            }
        }
        // From here on the cached isFold is returned without any reflective calls.
        foldChecked = false;
        AppUtils.d("BehaviorUtils", "isDeviceFold: " + isFold);
        return isFold;
    }
    /**
     * Treats a foldable's current display as tablet-like when the long edge divided by the short
     * edge is under 1.8, whatever the rotation. For example, 2200x1916 gives about 1.15, which is
     * true, while 2520x1080 gives 2.33, which is false. Non-foldable devices always return false.
     */
    public static boolean isFoldAndScreenAsPad(Context context) {
        if (!isDeviceFold()) {
            return false;
        }
        float screenHeight = getScreenHeight(context);
        float screenWidth = getScreenWidth(context);
        float maxEdge, minEdge;
        if (screenHeight > screenWidth) {
            maxEdge = screenHeight;
            minEdge = screenWidth;
        } else {
            maxEdge = screenWidth;
            minEdge = screenHeight;
        }
        float ratio = maxEdge / minEdge;
        AppUtils.d("BehaviorUtils", "isDeviceFoldAndScreenAsPad: " + ratio);
        if (ratio < 1.8f) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Feature lookup; any Exception is logged and leaves the result false.
     */
    public static boolean isMultiServicesSupport(){
        boolean issupport = false;
        try{
            issupport = FtFeature.isFeatureSupport("vivo.software.wallpaper.multiservices");
        } catch (Exception e) {
            AppUtils.e("BehaviorUtils", "isMultiServicesSupport Exception:", e);
        }
        AppUtils.d("BehaviorUtils", "isMultiServicesSupport: " + issupport);
        return issupport;
    }

    /**
     * True only when the current live wallpaper component matches the exact package and service
     * class pair that buildBehaviorJson writes. A static wallpaper has null WallpaperInfo and
     * gives false.
     */
    public static boolean isBehaviorWallpaperInUse(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        if (wallpaperManager == null) {
            return false;
        }
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        if (wallpaperInfo != null) {
            ComponentName component = wallpaperInfo.getComponent();
            if ("com.vivo.livewallpaper.behaviormountain".equals(component.getPackageName())
                    && "com.vivo.livewallpaper.behaviormountain.LiveWallpaperService".equals(component.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Looks up a public setNightMode(int) on View by reflection and calls it with 0 on this view.
     * If the method does not exist, the lookup failure is logged and nothing else happens.
     */
    public static void disableNightMode(ImageView view) {
        Method setNightMode;
        try {
            Class viewClazz = Class.forName("android.view.View");
            setNightMode = viewClazz.getMethod("setNightMode", int.class);
        }catch (Exception e){
            AppUtils.e("BehaviorUtils","setNightMode , getMethod fail e: " + e.getMessage());
            setNightMode = null;
        }
        if (setNightMode != null) {
            try {
                setNightMode.invoke(view, 0);
            } catch (Exception e) {
                AppUtils.e("BehaviorUtils", "setNightMode,invoke e: " + e.getMessage());
            }
        }
    }

    /**
     * Returns true only when the JSON's aodSupport value reads as the exact string "true". Missing
     * asset files give false. Malformed JSON, a top level that is not an object, or a missing
     * aodSupport key throw to the caller instead of returning.
     */
    public static boolean readAodSupport(Context context) {
        byte[] buffer = new byte[4096];
        // The fallback read reuses the same 4096-byte buffer, so either file must be under 4096
        // bytes.
        String content = readAssetsJsonStr("com.vivo.livewallpaper.behavior.resources", "custom/4/wallpaper_info.json", buffer, context);
        if(content == null) {
            content = readAssetsJsonStr(null, "wallpaper_info.json", buffer, context);
        }
        String aodSupport = null;
        if(content != null) {
            StringReader beforeReader = new StringReader(content);
            JsonElement jsonElement;
            try {
                // parse leniently, then require the whole document to be consumed
                JsonReader jsonReader = new JsonReader(beforeReader);
                boolean lenient = jsonReader.isLenient();
                jsonReader.setLenient(true);
                try {
                    jsonElement = AppUtils.parseJson(jsonReader);
                } catch (StackOverflowError e) {
                    throw new JsonParseException("Failed parsing JSON source: " + jsonReader + " to Json", e);
                } catch (OutOfMemoryError e) {
                    throw new JsonParseException("Failed parsing JSON source: " + jsonReader + " to Json", e);
                } finally {
                    // Restores the reader's original leniency even when parsing throws.
                    jsonReader.setLenient(lenient);
                }
                // A JsonNull result is exempt; any other value followed by extra tokens is
                // rejected as a syntax error.
                if(!(jsonElement instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            }catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            }catch (IOException e1) {
                throw new JsonSyntaxException(e1);
            }catch(NumberFormatException e2) {
                throw new JsonSyntaxException(e2);
            }

            if(jsonElement instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject)jsonElement;
                aodSupport = jsonObject.get("aodSupport").getAsString();
            }
            else {
                throw new IllegalStateException("Not a JSON Object: " + jsonElement);
            }
        }
        AppUtils.d("BehaviorUtils", "aodSupport: " + aodSupport);
        if(aodSupport == null) {
            return false;
        }
        return aodSupport.equals("true");
    }


    /**
     * True when the feature flag is present and the smart_aod system property is not "1". If the
     * property read throws, state stays "0" and the feature result stands.
     */
    public static boolean isNightPearlSupported() {
        boolean isSpport = FtFeature.isFeatureSupport("vivo.software.nightpearl");
        if(isSpport) {
            String state = "0";
            try {
                state = (String) AppUtils.invokeStatic("android.os.SystemProperties", "get", "persist.vivo.phone.smart_aod", "0");
            } catch (Exception e) {
                AppUtils.e("BehaviorUtils", "e : " + e);
            }
            if("1".equals(state)) {
                isSpport = false;
                return isSpport;
            }
        }
        return isSpport;
    }

    /**
     * Synchronized so that concurrent first callers run the probe only once; the others see
     * aodChecked already cleared and read the cached value.
     */
    public static synchronized boolean isSupportAod(Context context) {
        if (aodChecked) {
            // && short-circuits, so the asset file is read only when the feature check passes.
            supportAod = (isNightPearlSupported() && readAodSupport(context));
            aodChecked = false;
            AppUtils.d("BehaviorUtils", "isSupportAod: " + supportAod);
        }
        return supportAod;
    }

    /**
     * Probes once while heightChecked is true, using BaseApplication.appContext, which must
     * already be set. Support is set when a sensor of the type below exists and the assistant
     * package's height support version metadata equals 1. This method never resets supportHeight
     * to false once it is true.
     */
    public static boolean isSupportHeight() {
        if (heightChecked) {
            SensorManager sensorManager = (SensorManager) BaseApplication.appContext.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
            AppUtils.d("BehaviorUtils", "isSupportElevation sensorList: " + sensorList.size());
            for (Sensor sensor : sensorList) {
                // Vendor sensor type number; each matching sensor repeats the metadata lookup.
                if (sensor.getType() == 66588) {
                    int version = 0;
                    try {
                        ApplicationInfo vEvent = BaseApplication.appContext.getPackageManager().getApplicationInfo("com.vivo.assistant", PackageManager.GET_META_DATA);
                        // metaData is null when the package declares no meta-data; the resulting
                        // exception is caught and leaves version at 0.
                        if(vEvent.metaData.containsKey("jovi_height_support_version")) {
                            version = vEvent.metaData.getInt("jovi_height_support_version");
                        }
                    } catch (Exception e) {
                        AppUtils.e("BehaviorUtils","[isWallpaperSupportHeight] read author fail:" + e.toString());
                    }
                    if(version == 1) {
                        supportHeight = true;
                    }
                }
            }
            heightChecked = false;
        }
        AppUtils.d("BehaviorUtils", "isSupportHeight: " + supportHeight);
        return supportHeight;
    }

    /** The vendor OS can show this activity split across a large screen. */
    public static boolean isActivitySplitSupported() {
        return FtFeature.isFeatureSupport("vivo.software.activitysplit");
    }
}
