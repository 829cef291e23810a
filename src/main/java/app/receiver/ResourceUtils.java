/*
 * Locates the behavior wallpaper's resources. createResContext opens another package's context.
 * getInnerResourceItems uses that context to read the resource package's string array and strip a
 * fixed-length prefix from each entry. getResourceLoadingPath looks the item up through
 * BitmapHelper and returns either a path inside the resource APK or a per-user directory under a
 * fixed theme resource root.
 */
package app.receiver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Pair;

import util.AppUtils;

import app.base.BaseApplication;
import resource.BitmapHelper;

public final class ResourceUtils {
    /**
     * Returns a context for resourcePackage. A null package or any failure, such as the package
     * not being installed, gives null.
     */
    public static Context createResContext(Context context, String resourcePackage) {
        if(resourcePackage != null){
            try {
                context = context.createPackageContext(resourcePackage, 3);
                return context;
            }catch(Exception e){
                AppUtils.e("ResUtils", " getResContext fail: " + e);
            }
        }
        return null;
    }


    /**
     * The argument serves only to create the resource package context. Returns null when that
     * context or the array cannot be loaded. Otherwise each array entry loses its first nine
     * characters, so a 12-character entry yields its last 3. An entry shorter than nine characters
     * throws out of this method.
     */
    public static String[] getInnerResourceItems(Context resContext) {
        String[] items = null;
        AppUtils.d("ResUtils", "[getInnerResourceItems]");
        long start = SystemClock.elapsedRealtime();
        Context context = createResContext(resContext, "com.vivo.livewallpaper.behavior.resources");
        String [] array = null;
        if(context != null){
            try {
                // getIdentifier returns 0 when no such array exists, and getStringArray then
                // throws, which is caught as a failure.
                int videoArrayRes = context.getResources().getIdentifier("mountain_config", "array", "com.vivo.livewallpaper.behavior.resources");
                array = context.getResources().getStringArray(videoArrayRes);
                int size = array.length;
                items = new String[size];
                AppUtils.d("ResUtils", "getVideoArrayFromRes: items size: " + array.length);
            }catch(Exception e){
                AppUtils.e("ResUtils", " getVideoArrayFromRes fail: " + e);
                array = null;
            }
        }
        if(array == null) {
            AppUtils.e("ResUtils", "[getInnerResourceItems] itemNames is null");
            return null;
        }
        for (int i = 0; i < items.length; i++) {
            items[i] = array[i].substring(9);
        }

        long end = SystemClock.elapsedRealtime();
        AppUtils.d("ResUtils", "[getInnerResourceItems] T=" + (end - start));
        return items;
    }


    /**
     * Returns type 0 with a path inside the resource APK, e.g. sourceDir + "!assets/behavior/3",
     * for inner items. Other items get type 1 with a directory under the theme resource root keyed
     * by the user id that UserIdHolder holds. If the resource package lookup fails, the result is
     * type 0 with an empty path.
     */
    public static Pair<Integer, String> getResourceLoadingPath(int wallpaperIndex, int fileFd) {
        int resType = 0;
        String resRootPathStr = "";
        long timeStart = SystemClock.elapsedRealtime();
        BitmapHelper.WallpaperItem item = BitmapHelper.getItem(fileFd);
        // A null item counts as non-inner and takes the per-user directory branch.
        boolean isLoadInner = item != null && item.isLoadInner;
        if(isLoadInner) {
            try{
                Context context = BaseApplication.appContext;
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.vivo.livewallpaper.behavior.resources", 0);
                // Joins the APK file path, a "!" separator and the asset folder for this index
                // into one string. A failed lookup leaves the empty path with type 0.
                resRootPathStr = applicationInfo.sourceDir + "!assets/behavior/" + wallpaperIndex;
            }catch(Exception e){
                AppUtils.e("ResUtils", "[getResourceLoadingPath], error=" + e);
            }
        } else {
            resType = 1;
            // UserIdHolder.instance must already be created before non-inner items are resolved.
            int userId = UserIdHolder.instance.userId;
            // For example, user 0 and wallpaperIndex 3 give the root directory for user 0 followed
            // by "3".
            String rootPath = "/data/bbkcore/bbkthemeres/behavior/" + userId + "/";
            resRootPathStr = rootPath + wallpaperIndex;
        }
        long timeEnd = SystemClock.elapsedRealtime();
        AppUtils.d("ResUtils", "[getResourceLoadingPath]: " + "time:" + (timeEnd - timeStart) + " resType=" + resType + " resRootPath=" + resRootPathStr);
        return new Pair<>(resType, resRootPathStr);
    }

}
