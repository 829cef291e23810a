/*
 * queryWallpapers first registers every numeric asset folder with the shared WallpaperMetaHandler.
 * It then copies the handler's list for this behavior type into WallpaperItems while holding the
 * handler's metaLock. removeWallpaper edits that same list under the same lock and then saves it.
 * The singleton handler and its lock are the only state these methods share.
 */
package data;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.text.TextUtils;

import util.AppUtils;

import com.vivo.livewallpaper.behavior.bean.WallpaperMetaDataBean;

import java.util.ArrayList;
import java.util.List;

import app.receiver.WallpaperMetaHandler;
import resource.BitmapHelper;

/**
 * Reads the installed wallpapers: the items WallpaperMetaHandler lists for behavior type 4.
 * Built-in items live in this app's assets under behavior/4/&lt;id&gt;/ and are registered with the
 * handler; downloaded ones live in the theme folder the handler scans.
 */
public class WallpaperSource {
    private static final String TAG = "WallpaperSource";
    public final Context context;
    public ContentObserver observer;
    public ContentObserver metaObserver;

    public WallpaperSource(Context context) {
        this.context = context;
    }

    /** Watches the settings provider, which tells when wallpapers are added or removed. */
    public void registerObserver(ContentObserver observer) {
        metaObserver = observer;
        // With notifyForDescendants set to true, a change to any URI under the provider's
        // authority also reaches the observer.
        context.getContentResolver().registerContentObserver(
                Uri.parse("content://com.vivo.livewallpaper.behaviormountain.settings.BehaviorProvider"), true, observer);
    }

    /** Drops the wallpaper from the installed list. */
    public void removeWallpaper(int innerId) {
        WallpaperMetaHandler handler = WallpaperMetaHandler.getInstance();
        synchronized (handler.metaLock) {
            // findBehavior can return null when no list of this type exists; in that case nothing
            // is removed or saved.
            WallpaperMetaDataBean.DataBean behavior = handler.findBehavior(BitmapHelper.BEHAVIOR_TYPE);
            WallpaperMetaDataBean.DataBean.ListBean bean = behavior == null ? null
                    : WallpaperMetaHandler.findItemByInnerId(behavior, innerId);
            // An unknown innerId is ignored, and saveMetaData runs only when an item was actually
            // removed.
            if (bean != null) {
                behavior.getList().remove(bean);
                handler.saveMetaData();
            }
        }
    }

    public ArrayList<BitmapHelper.WallpaperItem> queryWallpapers() {
        WallpaperMetaHandler handler = WallpaperMetaHandler.getInstance();
        try {
            // If listing the assets throws, the error is logged and the handler's stored list is
            // still read below, so downloaded items are returned anyway.
            String[] entries = context.getAssets().list(BitmapHelper.ASSETS_ROOT);
            if (entries != null) {
                for (String entry : entries) {
                    // The item's folder name; some asset managers list the files below it too.
                    String id = entry.split("/")[0];
                    // Only all-digit names become ids, and the isEmpty check keeps parseInt off a
                    // blank name. For example, "12" and "12/preview.png" both register 12, while
                    // "readme" is skipped.
                    if (TextUtils.isDigitsOnly(id) && !id.isEmpty()) {
                        handler.addItem(BitmapHelper.BEHAVIOR_TYPE, Integer.parseInt(id), true);
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.e(TAG, "[queryWallpapers] assets", e);
        }
        ArrayList<BitmapHelper.WallpaperItem> list = new ArrayList<>();
        // Copying under metaLock means a concurrent removeWallpaper cannot change the list while
        // it is iterated. The returned list is a separate snapshot.
        synchronized (handler.metaLock) {
            WallpaperMetaDataBean.DataBean behavior = handler.findBehavior(BitmapHelper.BEHAVIOR_TYPE);
            List<WallpaperMetaDataBean.DataBean.ListBean> beans = behavior != null ? behavior.getList() : null;
            if (beans != null) {
                for (WallpaperMetaDataBean.DataBean.ListBean bean : beans) {
                    list.add(BitmapHelper.createItem(bean, handler.resVersion));
                }
            }
        }
        return list;
    }
}
