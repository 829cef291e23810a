/*
 * Keeps the app-wide wallpaper list in a lazily made singleton and reads each wallpaper's files.
 * loadAll and reload fetch the list from the WallpaperSource, and setData replaces both the
 * ordered list and the id map under the instance lock; addNewItem does the same while reporting
 * the new id. createItem turns a handler bean into an item with its file paths, and loadBitmap,
 * loadVideoData and readResourceFile open those paths from assets or storage, returning null on
 * any IO failure.
 */
package resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import util.AppUtils;

import com.vivo.livewallpaper.behavior.bean.WallpaperMetaDataBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import app.base.BaseApplication;
import app.receiver.WallpaperMetaHandler;
import data.WallpaperSource;

/**
 * The wallpaper catalogue: the items its WallpaperSource reads, by id and in order. Each item's
 * files sit below its folder: behavior/preview/preview.png and desk.png,
 * behavior/background/mountain_0&lt;stage&gt;[_night].png and the json configuration.
 */
public final class BitmapHelper {
    public static final int BEHAVIOR_TYPE = 4;
    /**
     * Built from BEHAVIOR_TYPE, which createItem also passes to buildBehaviorPath.
     */
    public static final String ASSETS_ROOT = "behavior/" + BEHAVIOR_TYPE;
    /** Where built-in item paths start: the app's assets. */
    private static final String ASSETS_PREFIX = "/assets/";
    private static final String TAG = "BitmapHelper";
    private static final int STAGE_COUNT = 8;
    /**
     * Each item holds twice this many paths, day first then night, so night slot n sits at 22 + n.
     */
    private static final int BACKGROUNDS_PER_LIGHT = 22;
    /**
     * Set lazily under the class lock in getInstance.
     */
    private static BitmapHelper instance;

    /**
     * This map and items hold the same entries and are refilled together in setData; change them
     * only under the instance lock.
     */
    public final HashMap<Integer, WallpaperItem> wallpaperItems = new HashMap<>();
    public ArrayList<WallpaperItem> items = new ArrayList<>();
    /**
     * Made when the singleton is first built, so BaseApplication.appContext must already be set by
     * then.
     */
    public final WallpaperSource source = new WallpaperSource(BaseApplication.appContext);

    /**
     * Synchronized on the class so two first callers cannot build two instances.
     */
    public static synchronized BitmapHelper getInstance() {
        if (instance == null) {
            instance = new BitmapHelper();
        }
        return instance;
    }

    /** One entry of the catalogue. */
    public static class WallpaperEntry {
        public int id;
        public boolean builtIn;
    }

    public static class WallpaperItem extends WallpaperEntry {
        public String name;
        /** The item's folder: under /assets/ for built-in items, a file path otherwise. */
        public String filePath;
        /**
         * createItem sets builtIn, isLoadInner and isAssets all from the bean's isSystemRes.
         */
        public boolean isLoadInner;
        public boolean isAssets;
        public String previewPath;
        /** The selector's thumbnail: the preview image. */
        public String thumb;
        public String deskPath;
        /** 22 per light level: index 3 * stage + animation, stage 7 at 21. */
        public String[] backgrounds;
    }

    /** Where a file of an item is read from: type "assets" or "file". */
    public static class ItemType {
        public final String type;
        public final String filePath;

        public ItemType(String type, String filePath) {
            this.type = type;
            this.filePath = filePath;
        }
    }

    /** An asset is named by its path within the assets. */
    public static ItemType resolveType(String path, boolean isAssets) {
        // The prefix is cut by its length, 8, e.g. "/assets/behavior/a.png" becomes
        // "behavior/a.png", so callers pass isAssets only for paths that begin with it.
        return isAssets ? new ItemType("assets", path.substring(ASSETS_PREFIX.length())) : new ItemType("file", path);
    }

    /**
     * Reads the wallpapers again, unless a settings screen watches the source: that screen takes
     * each change itself through its observer, which needs the list as it was to find the
     * wallpaper that was added.
     */
    public void reload() {
        // Checked without the instance lock; loadAll itself locks only inside setData.
        if (source.metaObserver == null) {
            loadAll();
        }
    }

    /** Reads the wallpapers again and keeps them. */
    public void loadAll() {
        // The query runs outside the lock, so only the swap in setData is atomic and readers keep
        // seeing the old list until it finishes.
        setData(source.queryWallpapers());
    }

    public synchronized void setData(ArrayList<WallpaperItem> list) {
        // Both are cleared so removed wallpapers vanish; a duplicate id keeps both entries in
        // items but only the later one in the map.
        items.clear();
        wallpaperItems.clear();
        for (WallpaperItem item : list) {
            items.add(item);
            wallpaperItems.put(item.id, item);
        }
        AppUtils.d(TAG, "[setData] items=" + list.size());
    }

    /** A catalogue item for one of the handler's wallpapers, with the paths of its files. */
    public static WallpaperItem createItem(WallpaperMetaDataBean.DataBean.ListBean bean, int resVersion) {
        WallpaperItem item = new WallpaperItem();
        // The inner id is the catalogue key; a later item with the same id replaces an earlier one
        // in wallpaperItems.
        item.id = bean.getInnerId();
        item.name = bean.getResName();
        item.builtIn = bean.isSystemRes();
        item.isLoadInner = bean.isSystemRes();
        item.isAssets = bean.isSystemRes();
        // The suffixes below are appended with no separator, so the folder from buildBehaviorPath
        // must end with one.
        item.filePath = WallpaperMetaHandler.buildBehaviorPath(BEHAVIOR_TYPE, item.id, resVersion, item.isAssets);
        item.previewPath = item.filePath + "behavior/preview/preview.png";
        item.thumb = item.previewPath;
        item.deskPath = item.filePath + "behavior/preview/desk.png";
        // 44 paths: day in 0 to 21, night in 22 to 43.
        item.backgrounds = new String[2 * BACKGROUNDS_PER_LIGHT];
        for (int light = 0; light < 2; light++) {
            for (int grid = 0; grid < BACKGROUNDS_PER_LIGHT; grid++) {
                // Three slots per stage: grid 7 gives 7 / 3 = 2, so mountain_03; grid 21 gives 7,
                // so mountain_08, and the cap holds any larger grid at 7.
                int stage = Math.min(grid / 3, STAGE_COUNT - 1);
                item.backgrounds[light * BACKGROUNDS_PER_LIGHT + grid] = item.filePath
                        + "behavior/background/mountain_0" + (stage + 1) + (light == 1 ? "_night" : "") + ".png";
            }
        }
        return item;
    }

    /**
     * Keeps the list read again and answers the wallpaper that was not there before, or null.
     */
    public synchronized WallpaperItem addNewItem(ArrayList<WallpaperItem> list) {
        WallpaperItem added = null;
        for (WallpaperItem item : list) {
            if (!wallpaperItems.containsKey(item.id)) {
                // Keeps the last unknown id in list order, so with two new wallpapers only the
                // later one is returned.
                added = item;
            }
        }
        // Must come after the scan, since setData replaces the map the scan compares against.
        setData(list);
        return added;
    }

    /** The id of the first wallpaper, or -1 when there is none. */
    public synchronized int getFirstId() {
        return items.isEmpty() ? -1 : items.get(0).id;
    }

    public synchronized ArrayList<WallpaperItem> getItems() {
        // A copy, so callers can iterate while setData rewrites the list.
        return new ArrayList<>(items);
    }

    /** The item with this id, or null. */
    public static WallpaperItem getItem(int id) {
        BitmapHelper helper = getInstance();
        // Locks the same instance monitor as setData so the lookup never sees the map half
        // refilled.
        synchronized (helper) {
            return helper.wallpaperItems.get(id);
        }
    }

    /** An item file: a path under /assets/ is read from the app's assets, any other from storage. */
    private static InputStream open(String path) throws IOException {
        // The prefix is removed because AssetManager.open takes paths relative to the assets root.
        return path.startsWith(ASSETS_PREFIX) ? BaseApplication.appContext.getAssets().open(path.substring(ASSETS_PREFIX.length()))
                : new FileInputStream(new File(path));
    }

    /** The whole stream, read in chunks. */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        // read returns -1 only at the end of the stream; each chunk is appended as it arrives.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    public Bitmap loadBitmap(String path) {
        InputStream in = null;
        try {
            in = open(path);
            // decodeStream gives null for data it cannot decode, so callers see null both for that
            // and for an IO failure.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            AppUtils.e(TAG, "[loadBitmap] " + path + ": " + e);
            return null;
        } finally {
            // Runs on every path; in is still null here when open threw.
            AppUtils.closeQuietly(in);
        }
    }

    /** The selector thumbnail of an item. */
    public Bitmap decodeThumb(String thumb) {
        // thumb is the preview path set in createItem, so this decodes the full preview image.
        return loadBitmap(thumb);
    }

    /** The item's preview video, behavior/preview/preview.mp4 in its folder; null where absent. */
    public byte[] loadVideoData(int innerId) {
        WallpaperItem item = getItem(innerId);
        // An unknown id returns null before any file is opened.
        if (item == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = open(item.filePath + "behavior/preview/preview.mp4");
            // Loads the whole video into one array, so memory use grows with the file size.
            return readAll(in);
        } catch (IOException e) {
            AppUtils.e(TAG, "[loadVideoData] " + innerId + ": " + e);
            return null;
        } finally {
            AppUtils.closeQuietly(in);
        }
    }

    /** The text of a file in the item's folder; null where the item or file is absent. */
    public String readResourceFile(int innerId, String fileName) {
        WallpaperItem item = getItem(innerId);
        if (item == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = open(item.filePath + fileName);
            // Decoded as UTF-8; unlike the other readers, a failure here is not logged.
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            AppUtils.closeQuietly(in);
        }
    }
}
