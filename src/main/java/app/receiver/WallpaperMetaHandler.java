/*
 * Keeps a JSON catalogue of behavior-wallpaper items in shared preferences, built from built-in
 * resource ids and numbered directories on disk. The singleton constructor reads the stored JSON
 * and reuses it when compareInnerWallpaper reports that it still matches the built-in ids;
 * otherwise buildMetaData rebuilds the catalogue from scratch. Rebuilding registers each id
 * through addItem, which finds or creates the behavior group, ignores duplicates, builds the entry
 * with createListBean (reading description.xml for on-disk items) and saves. All additions and
 * saves work on the shared metaData field, so buildMetaData assigns it before it starts scanning.
 */
package app.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import util.AppUtils;

import app.base.BaseApplication;
import base.PrefsUtil;
import com.vivo.livewallpaper.behavior.bean.WallpaperMetaDataBean;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@SuppressLint("SecDev_Quality_DR_43")
public final class WallpaperMetaHandler {
    /**
     * Guards the lazy creation of the singleton in getInstance.
     */
    public static final Object instanceLock = new Object();
    @SuppressLint("StaticFieldLeak")
    public static volatile WallpaperMetaHandler instance;
    /**
     * Held by addItem while it reads and changes the group and item lists, so concurrent additions
     * cannot interleave.
     */
    public final Object metaLock = new Object();
    public final Context context;
    /**
     * Used as a directory segment in getBehaviorDir, so it selects which on-disk tree is scanned
     * and read.
     */
    public int resVersion = 0;
    public WallpaperMetaDataBean metaData;
    /**
     * Ids registered as inner resources during the current group's scan; the directory scan skips
     * these ids so an id is not registered twice.
     */
    public ArrayList<Integer> scannedIds;

    public WallpaperMetaHandler() {
        AppUtils.d("WallpaperMetaDateHandlerUtil", "[WallpaperMetaDateHandlerUtil]");
        context = BaseApplication.appContext;
        // If the lookup throws, resVersion falls back to 0, and the on-disk scan then reads the
        // tree with segment 0.
        try {
            resVersion = (Integer) AppUtils.userId(context);
        } catch (Exception e) {
            AppUtils.e("WallpaperMetaDateHandlerUtil", "e:" + e);
            resVersion = 0;
        }
        new Handler(context.getMainLooper());

        // An empty result means nothing was stored yet, which falls through to a full rebuild
        // below.
        String metaDataString = PrefsUtil.getString(context, "wallpaper_info", "wallpaper_metadata", "");
        boolean isNeedScan = true;
        if (metaDataString != null && !metaDataString.equals("")) {
            // True means the stored built-in entries differ from the current built-in ids, so the
            // stored JSON is discarded and rebuilt.
            isNeedScan = compareInnerWallpaper(metaDataString);
            AppUtils.d("WallpaperMetaDateHandlerUtil", "[WallpaperMetaDateHandlerUtil]: isNeedScan: " + isNeedScan);
            if (!isNeedScan) {
                Gson parser = new Gson();
                try {
                    metaData = parser.fromJson(metaDataString, WallpaperMetaDataBean.class);
                } catch (Exception e) {
                    AppUtils.w("WallpaperMetaDateHandlerUtil", "get mateData bean fail");
                    metaData = buildMetaData();
                }
                // Guards against JSON that parses to null or has no data list; buildMetaData
                // already stores its own result, and this branch still stamps and saves it below.
                if (metaData == null || metaData.getData() == null) {
                    metaData = buildMetaData();
                }

                // Every group's support version is forced to 1000 before saving, whatever value
                // the stored JSON held.
                for (int i = 0; i < metaData.getData().size(); i++) {
                    metaData.getData().get(i).setSupportVersion(1000);
                }

                // Returning here skips the rebuild at the end, so a matching stored catalogue is
                // never rescanned.
                saveMetaData();
                return;
            }
        }

        // Reached when no JSON was stored or a rescan is needed; buildMetaData sets metaData
        // itself and saves it.
        metaData = buildMetaData();
    }

    /**
     * Linear search of one group's list; returns the first entry with that inner id, or null when
     * none matches.
     */
    public static WallpaperMetaDataBean.DataBean.ListBean findItemByInnerId(WallpaperMetaDataBean.DataBean behavior, int innerId) {
        for (int i = 0; i < behavior.getList().size(); i++) {
            if (behavior.getList().get(i).getInnerId() == innerId) {
                return behavior.getList().get(i);
            }
        }

        return null;
    }

    /**
     * isInnerRes is unboxed, so it must not be null. Example: type 4, id 7, inner gives
     * "/assets/behavior/4/7/"; not inner with resVersion 0 gives
     * "/data/bbkcore/bbkthemeres/behavior/0/4/7/".
     */
    public static String buildBehaviorPath(int behaviorType, int behaviorId, int resVersion, Boolean isInnerRes) {
        String behaviorPath;
        if (isInnerRes) {
            String prefix = "/assets/behavior/";
            String tails = "/";
            behaviorPath = prefix + behaviorType + "/" + behaviorId + tails;
        } else {
            behaviorPath = getBehaviorDir(behaviorType, resVersion) + behaviorId + "/";
        }
        return behaviorPath;
    }

    /**
     * Path layout is prefix, then resVersion, then behavior type, each followed by a slash; type 4
     * with resVersion 2 gives ".../behavior/2/4/".
     */
    public static String getBehaviorDir(int behaviorType, int resVersion) {
        String prefix = "/data/bbkcore/bbkthemeres/behavior/";
        String tails = "/";
        String behaviorDir = prefix + resVersion + tails;
        return behaviorDir + behaviorType + "/";
    }

    /**
     * The whole check-and-create runs under instanceLock, so only one handler is built even when
     * several threads call this first.
     */
    public static WallpaperMetaHandler getInstance() {
        synchronized (instanceLock) {
            if (instance != null) {
                return instance;
            } else {
                instance = new WallpaperMetaHandler();
                return instance;
            }
        }
    }

    /**
     * Registers one item under its behavior group and saves the whole catalogue when something was
     * added; duplicates and unreadable items leave it unchanged.
     */
    public final void addItem(int behaviorType, int innerId, boolean isInnerRes) {

        AppUtils.d("WallpaperMetaDateHandlerUtil", "addWallpaperItem behaviorType = " + behaviorType
                + " innerId = " + innerId + " mMetaData = " + metaData);
        synchronized (metaLock) {
            WallpaperMetaDataBean.DataBean rootItem = findBehavior(behaviorType);
            // A missing group is created with the same fixed name, settings action and support
            // version that buildMetaData uses, but with the requested behavior type.
            boolean rootItemIsNull = (rootItem == null);
            if (rootItemIsNull) {
                AppUtils.d("WallpaperMetaDateHandlerUtil", "addWallpaperItem but find behavior failed");
                rootItem = new WallpaperMetaDataBean.DataBean();
                rootItem.setBehaviorType(behaviorType);
                rootItem.setName("mountain");
                rootItem.setSettingAction("com.vivo.livewallpaper.behaviormountain.BEHAVIOR_WALLPAPER_SETTINGS");
                rootItem.setSupportVersion(1000);
                rootItem.setList(new ArrayList<>());
                // The new group is attached before the item lookup, so it stays in the catalogue
                // even when the item below turns out null.
                metaData.getData().add(rootItem);
            }
            WallpaperMetaDataBean.DataBean.ListBean item = findItemByInnerId(rootItem, innerId);
            boolean isItemNotNull = (item != null);
            // An inner id already present in the group is a duplicate; nothing is added and
            // nothing is saved.
            if (isItemNotNull) {
                AppUtils.d("WallpaperMetaDateHandlerUtil", "addWallpaperItem but it is already exist");
                return;
            }

            item = createListBean(behaviorType, innerId, isInnerRes);
            // A null item means the description could not be read or did not match, so neither the
            // list nor the stored JSON changes.
            boolean isNeedSave = item != null;
            if (isNeedSave) {
                rootItem.getList().add(item);
                saveMetaData();
            }

        }
    }

    /**
     * Built-in items get -1 placeholders for version, edition and resource id because no
     * description file is read for them.
     */
    public final WallpaperMetaDataBean.DataBean.ListBean createListBean(int behaviorType, int behaviorId, boolean isInnerRes) {
        if (isInnerRes) {
            WallpaperMetaDataBean.DataBean.ListBean item = new WallpaperMetaDataBean.DataBean.ListBean();
            item.setInnerId(behaviorId);
            item.setSystemRes(true);
            item.setBehaviorVersion(-1);
            item.setEdition(-1);
            item.setResId(-1);
            item.setResName("mountain");
            return item;
        }
        // On-disk items need a description.xml inside their numbered folder, e.g. type 4, id 7,
        // resVersion 0 reads ".../behavior/0/4/7/description.xml".
        String path = getBehaviorDir(behaviorType, resVersion) + behaviorId + "/" + "description.xml";

        WallpaperDescription description = parseDescription(path);
        if (description != null) {
            // The file must name the same id and type as the folder it sits in; a folder 7 whose
            // file says innerid 8 yields null.
            if (behaviorId != description.innerId || behaviorType != description.behaviorType) {
                AppUtils.d("WallpaperMetaDateHandlerUtil", "innerid or behaviortype is't consistent");
                return null;
            }
            WallpaperMetaDataBean.DataBean.ListBean item = new WallpaperMetaDataBean.DataBean.ListBean();
            item.setInnerId(behaviorId);
            item.setSystemRes(false);
            item.setBehaviorVersion(description.behaviorVersion);
            item.setEdition(description.edition);
            item.setResId(description.uid);
            item.setResName(description.name);
            return item;
        }
        return null;
    }

    // Reads the item's description.xml; returns null when it can't be read or parsed.
    private static WallpaperDescription parseDescription(String path) {
        // Numeric fields left unmatched in the file stay 0 and name stays null.
        WallpaperDescription description = new WallpaperDescription();
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(path);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(stream, "UTF-8");
            // Holds the most recent start tag; each text node is attributed to it.
            String tagName = "";
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    tagName = parser.getName();
                } else if (eventType == XmlPullParser.TEXT) {
                    String text = parser.getText();
                    // Whitespace-only text, such as indentation between tags, is skipped.
                    if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                        continue;
                    }
                    if (TextUtils.equals(tagName, "innerid")) {
                        // Non-digit text leaves the field unchanged; a digit string too large for
                        // int throws in parseInt, and the catch below then turns the whole result
                        // into null.
                        if (TextUtils.isDigitsOnly(text)) {
                            description.innerId = Integer.parseInt(text);
                        }
                    } else if (TextUtils.equals(tagName, "behaviortype")) {
                        if (TextUtils.isDigitsOnly(text)) {
                            description.behaviorType = Integer.parseInt(text);
                        }
                    } else if (TextUtils.equals(tagName, "behaviorversion")) {
                        if (TextUtils.isDigitsOnly(text)) {
                            description.behaviorVersion = Integer.parseInt(text);
                        }
                    } else if (TextUtils.equals(tagName, "uid")) {
                        if (TextUtils.isDigitsOnly(text)) {
                            description.uid = Integer.parseInt(text);
                        }
                    } else if (TextUtils.equals(tagName, "name") || TextUtils.equals(tagName, "title")) {
                        description.name = text;
                    } else if (TextUtils.equals(tagName, "edition") && TextUtils.isDigitsOnly(text)) {
                        description.edition = Integer.parseInt(text);
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.d("WallpaperXmlParseUtils", "parse ex:" + e.getMessage());
            description = null;
        } finally {
            AppUtils.closeQuietly(stream);
        }
        return description;
    }

    /**
     * Replaces the catalogue with one type-4 group and fills it from built-in ids and on-disk
     * folders, saving as items are added.
     */
    public final WallpaperMetaDataBean buildMetaData() {
        WallpaperMetaDataBean bean = new WallpaperMetaDataBean();
        bean.setData(new ArrayList<>());

        WallpaperMetaDataBean.DataBean rootItem = new WallpaperMetaDataBean.DataBean();
        rootItem.setBehaviorType(4);
        rootItem.setName("mountain");
        rootItem.setSettingAction("com.vivo.livewallpaper.behaviormountain.BEHAVIOR_WALLPAPER_SETTINGS");
        rootItem.setSupportVersion(1000);
        rootItem.setList(new ArrayList<>());
        bean.getData().add(rootItem);

        // metaData must be set before scanning because addItem and findBehavior read it; the empty
        // catalogue is saved first so stored state is reset even if no item is found.
        metaData = bean;
        saveMetaData();
        long start = SystemClock.elapsedRealtime();
        // addItem may append groups, but every id here is added under an existing group's type, so
        // the loop runs over the single group created above.
        for (int k = 0; k < metaData.getData().size(); k++) {
            int behaviorType;
            behaviorType = metaData.getData().get(k).getBehaviorType();
            try {
                // Reset per group, so the skip list only holds ids seen for the current behavior
                // type.
                scannedIds = new ArrayList<>();
                String[] innerResourceIds = ResourceUtils.getInnerResourceItems(context);
                if (innerResourceIds != null && innerResourceIds.length != 0) {
                    AppUtils.d("WallpaperMetaDateHandlerUtil", "getInnerResourceItems: " + Arrays.toString(innerResourceIds));
                    for (String innerIds : innerResourceIds) {
                        if (TextUtils.isDigitsOnly(innerIds)) {
                            int innerId = -1;
                            try {
                                innerId = Integer.parseInt(innerIds);
                            } catch (Exception e) {
                                AppUtils.w("WallpaperMetaDateHandlerUtil", "scan wallpaper directory, but get id failed");
                            }
                            // Ids that fail to parse keep -1 and, like 0, are dropped by this
                            // check.
                            if (innerId > 0) {
                                scannedIds.add(innerId);
                                addItem(behaviorType, innerId, true);
                            }
                        } else {
                            AppUtils.w("WallpaperMetaDateHandlerUtil", "scan wallpaper directory, but not digital");
                        }
                    }
                }
            } catch (Exception e) {
                AppUtils.e("WallpaperMetaDateHandlerUtil", " error");
            }
            // Only direct child folders with all-digit names are considered; plain files are
            // ignored.
            String path = getBehaviorDir(behaviorType, resVersion);
            File file = new File(path);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    AppUtils.d("WallpaperMetaDateHandlerUtil", "mScanBehaviorItemRunnable, file length = " + files.length);
                    for (int i = 0; i < files.length; i++) {
                        File behaviorItem = files[i];
                        boolean itemIsDirectory = behaviorItem.isDirectory();
                        if (itemIsDirectory) {
                            if (TextUtils.isDigitsOnly(files[i].getName())) {
                                // If parsing fails, the id falls back to 1 and that folder is
                                // registered as id 1.
                                int behaviorId = 1;
                                try {
                                    behaviorId = Integer.parseInt(files[i].getName());
                                } catch (Exception e) {
                                    AppUtils.w("WallpaperMetaDateHandlerUtil", "scan wallpaper directory, but get id failed");
                                }
                                boolean isNeedScan = true;
                                // An id already registered as built-in is not added again as an
                                // on-disk item.
                                if (scannedIds != null && scannedIds.contains(behaviorId)) {
                                    isNeedScan = false;
                                }
                                if (isNeedScan) {
                                    addItem(behaviorType, behaviorId, false);
                                }
                            } else {
                                AppUtils.w("WallpaperMetaDateHandlerUtil", "scan wallpaper directory, but not digital");
                            }
                        }
                    }
                }
            }
        }
        long end = SystemClock.elapsedRealtime();
        AppUtils.d("WallpaperMetaDateHandlerUtil", "[scanInnerItem] T=" + (end - start));
        // The returned bean is the same object now held in metaData, including every item added
        // during the scan.
        return bean;
    }

    // Returns whether the stored inner wallpapers no longer match the built-in ones and a rescan is needed.
    private boolean compareInnerWallpaper(String metaDataString) {
        AppUtils.d("WallpaperMetaDateHandlerUtil", "[compareInnerWallpaper]: jsonStr: " + metaDataString);
        try {
            Gson parser = new Gson();
            WallpaperMetaDataBean wallpaperMetaDataBean = parser.fromJson(metaDataString, WallpaperMetaDataBean.class);

            // Compares the stored first group's list with the current built-in ids position by
            // position.
            List<WallpaperMetaDataBean.DataBean> data = wallpaperMetaDataBean.getData();
            String[] innerWallpaperIds = ResourceUtils.getInnerResourceItems(context);

            // When built-in ids cannot be listed, the stored catalogue is kept.
            if (innerWallpaperIds == null) {
                return false;
            }

            // Stored JSON with no data list forces a rebuild.
            if (data == null) {
                return true;
            }

            AppUtils.d("WallpaperMetaDateHandlerUtil", "[compareInnerWallpaper] getInnerResourceItems" + Arrays.toString(innerWallpaperIds));
            // An empty data list makes get(0) throw, which the catch below turns into false.
            List<WallpaperMetaDataBean.DataBean.ListBean> storageInnerWallpapers = data.get(0).getList();

            int i = 0;
            // A non-digit built-in id is skipped but still consumes a position, so the stored
            // entry at that index is not checked.
            while (i < innerWallpaperIds.length && i < storageInnerWallpapers.size()) {
                int innerId = -1;
                if (TextUtils.isDigitsOnly(innerWallpaperIds[i])) {
                    try {
                        innerId = Integer.parseInt(innerWallpaperIds[i]);
                    } catch (Exception e) {
                        AppUtils.w("WallpaperMetaDateHandlerUtil", "[compareInnerWallpaper] getInnerResourceItems, but get id failed");
                    }
                    // Each checked position must hold a built-in entry with the same id; an
                    // on-disk entry or a different id forces a rescan.
                    if (!storageInnerWallpapers.get(i).isSystemRes() || innerId != storageInnerWallpapers.get(i).getInnerId()) {
                        return true;
                    }
                } else {
                    AppUtils.w("WallpaperMetaDateHandlerUtil", "[compareInnerWallpaper] getInnerResourceItems, but not digital");
                }
                i++;
            }
            // More built-in ids than stored entries, e.g. ids 1,2,3 against stored 1,2, forces a
            // rescan.
            if (i < innerWallpaperIds.length) {
                return true;
            }
            // A built-in entry left after the last id means a built-in id has disappeared; an
            // on-disk entry there, e.g. stored 1,2,9 against ids 1,2, does not force a rescan.
            if (i < storageInnerWallpapers.size() && storageInnerWallpapers.get(i).isSystemRes()) {
                return true;
            }
        } catch (Exception e) {
            AppUtils.w("WallpaperMetaDateHandlerUtil", "[compareInnerWallpaper] get matedata bean fail");
        }

        return false;
    }

    /**
     * Returns the first group with that behavior type, or null; it takes no lock itself, and
     * addItem calls it while holding metaLock.
     */
    public final WallpaperMetaDataBean.DataBean findBehavior(final int behaviorType) {
        WallpaperMetaDataBean.DataBean rootItem = null;
        for (int i = 0; i < metaData.getData().size(); i++) {
            if (metaData.getData().get(i).getBehaviorType() == behaviorType) {
                rootItem = metaData.getData().get(i);
                break;
            }
        }
        return rootItem;
    }

    /**
     * Serialises the whole catalogue and writes it to the same preferences file and key names the
     * constructor reads through PrefsUtil.getString.
     */
    public final void saveMetaData() {
        String string = new Gson().toJson(metaData);
        // Writes are serialised on the PrefsUtil class object, so two saves here do not overlap.
        synchronized (PrefsUtil.class) {
            SharedPreferences.Editor editor = context.getSharedPreferences("wallpaper_info", Context.MODE_PRIVATE).edit();
            editor.putString("wallpaper_metadata", string);
            // commit writes synchronously, so the stored JSON is on disk when this returns.
            editor.commit();
        }
    }
}
