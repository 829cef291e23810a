/*
 * Exposes live-wallpaper behavior settings to other apps through a content provider. Writes arrive
 * through insert as ContentValues keyed by setting name, and a few simple reads go through
 * queryValue. Richer commands go through query, whose URI path is matched against the UriMatcher
 * built in onCreate. The "call" path sends a command key in selection and an optional argument in
 * selectionArgs[0] to handleCall, which returns a string, while the add, delete and refresh paths
 * parse a JSON selection and then reload the BitmapHelper item list. Shared state lives in
 * singletons and in preferences, which initDefaultSettings seeds in onCreate before the state is
 * first built.
 */
package com.vivo.livewallpaper.behavior.settings;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;

import util.AppUtils;

import com.vivo.livewallpaper.behavior.bean.BehaviorSettingsBean;
import com.vivo.livewallpaper.behavior.bean.BehaviorTargetSettingBean;
import com.vivo.livewallpaper.behavior.bean.WallpaperMetaDataBean;
import com.vivo.livewallpaper.behavior.protocol.BehaviorStateBean;
import com.vivo.livewallpaper.behavior.protocol.LogUtils;

import app.analytics.DataAnalytics;

import base.BaseProvider;
import base.PrefsUtil;

import com.google.gson.Gson;

import app.health.HeightRecordManager;

import state.BehaviorStateRegistry;

import wallpaper.behavior.BehaviorProtocol;
import wallpaper.behavior.BehaviorStateBuilder;
import wallpaper.behavior.BehaviorStateImp;
import wallpaper.behavior.BehaviorProtocolNotification;


import app.receiver.BehaviorUtils;
import app.receiver.FileUtils;
import app.receiver.WallpaperMetaHandler;

import resource.BitmapHelper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BehaviorProvider extends BaseProvider {
    private static final String TAG = "BehaviorProvider";
    /**
     * Kept apart from the codes 1 to 4 used for the wallpaper paths, so query can tell the call
     * path from them.
     */
    private static final int CODE_CALL = 1001;
    /**
     * Static, so every instance shares it, and each "wallpaper_info" query in queryValue
     * overwrites it; until then it holds empty image lists.
     */
    public static String wallpaperInfoXml  = "<wallpaper_info>\n <name>mountain</name>\n <settings_activity>com.vivo.livewallpaper.behaviormountain.settings.BehaviorSettingsActivity</settings_activity>\n<preview_image_list>\n</preview_image_list>\n<desk_image_list>\n</desk_image_list>\n</wallpaper_info>\n";
    /**
     * Assigned only in onCreate; query dereferences it, so it must not run before onCreate.
     */
    public UriMatcher uriMatcher;

    @Override
    public final void onShutdown() {
    }

    @Override
    public final void insert(Context context, String key, ContentValues values) {
        for (String k : values.keySet()) {
            Object v = values.get(k);
            AppUtils.d(TAG, "[onInsert]:K=" + k + ", V=" + v);
            // These two keys are accepted silently, so they are not logged as unsupported below.
            if ("selected_preview".equals(k) || "target".equals(k)) {
                continue;
            }
            if ("selected_wallpaper".equals(k)) {
                try {
                    BehaviorProtocol.getInstance().setSelectedWallpaper(Integer.parseInt("" + v));
                } catch (Exception e) {
                    AppUtils.e(TAG, "onInsert: KEY_SELECTED_WALLPAPER Exception:", e);
                }
            } else if ("selected_sub_wallpaper".equals(k)) {
                try {
                    BehaviorProtocol.setSelectedSubWallpaper(Integer.parseInt("" + v));
                } catch (Exception e) {
                    AppUtils.e(TAG, "onInsert: KEY_SELECTED_SUB_WALLPAPER Exception:", e);
                }
            } else if ("apply".equals(k)) {
                String value = "" + v;
                BehaviorProtocol.getInstance().setApply(value);
            } else if ("step".equals(k)) {
                try {
                    int value = Integer.parseInt("" + v);
                    BehaviorStateImp store = BehaviorStateImp.getInstance();
                    // A negative step is clamped, so -5 is stored as 0.
                    if (value < 0) {
                        value = 0;
                    }
                    // Writes the preference directly; the debug line is logged only when the write
                    // reports success.
                    if (PrefsUtil.putInt(store.context, value, "step", "step")) {
                        AppUtils.d("BehaviorStateImp", "[setStep]:" + value);
                    }
                } catch (Exception e) {
                    AppUtils.e(TAG, "onInsert: KEY_STEP Exception:", e);
                }
            } else {
                AppUtils.e(TAG, "not support: K=" + k + ", V=" + v);
            }
        }
    }

    @Override
    public final Object queryValue(Context context, String key, Object defValue) {
        Object rst = defValue;
        long t = SystemClock.elapsedRealtime();
        long wallpaperInfoCalc = System.currentTimeMillis();
        if ("selected_wallpaper_and_applied".equals(key)) {
            // -1 marks that the behavior wallpaper is not in use, so callers can tell that case
            // apart from a real wallpaper id.
            rst = -1;
            if (BehaviorUtils.isBehaviorWallpaperInUse(context)) {
                rst = BehaviorProtocol.getWallpaperId();
            }
        } else if ("selected_mode".equals(key)) {
            rst = BehaviorProtocol.getCurrentMode();
        } else if ("wallpaper_info".equals(key)) {
            // Reloaded before reading, so items added or deleted through query show up in the
            // lists.
            BitmapHelper.getInstance().reload();
            ArrayList<BitmapHelper.WallpaperItem> wallpaperItems = BitmapHelper.getInstance().getItems();
            StringBuilder wallpaperPreviewBuilder = new StringBuilder();
            StringBuilder wallpaperDeskBuilder = new StringBuilder();
            for (int i = 0; i < wallpaperItems.size(); i++) {
                BitmapHelper.WallpaperItem item = wallpaperItems.get(i);
                if (item == null) {
                    continue;
                }
                String previewPath = item.previewPath;
                boolean isAssets = item.isAssets;
                // Both paths of an item are resolved with the same isAssets flag.
                BitmapHelper.ItemType itemTypePreview = BitmapHelper.resolveType(previewPath, isAssets);
                BitmapHelper.ItemType itemTypeDesk = BitmapHelper.resolveType(item.deskPath, isAssets);
                int id = item.id;
                // Each item adds one preview entry and one desk entry with the same id; an item
                // with id 3 produces an id="3" line in both lists. An empty item list leaves both
                // lists empty.
                wallpaperPreviewBuilder.append("\t<item id=\"" + id + "\" type=\"" + itemTypePreview.type + "\" filePath=\"" + itemTypePreview.filePath + "\" hashCode=\"xxx1\"></item>\n");
                wallpaperDeskBuilder.append("\t<item id=\"" + id + "\" type=\"" + itemTypeDesk.type + "\" filePath=\"" + itemTypeDesk.filePath + "\" imageCount=\"90\" hashCode=\"xxx1\"></item> \n");
            }
            // The whole document is rebuilt from scratch on each call. Only the two image lists
            // depend on the items; the preview_anim and desk_icon entries are fixed.
            wallpaperInfoXml = "<wallpaper_info>\n <name>flower</name>\n <weight>0</weight>\n <settings_activity>com.vivo.livewallpaper.behaviormountain.settings.BehaviorSettingsActivity</settings_activity>\n<preview_image_list res_package=\"com.vivo.livewallpaper.behavior.resources\">\n";
            wallpaperInfoXml += wallpaperPreviewBuilder;
            wallpaperInfoXml = wallpaperInfoXml + "</preview_image_list>\n<preview_anim>\n";


            wallpaperInfoXml = wallpaperInfoXml +
                    "\t<item id=\"1\" type=\"assets\" filePath=\"preview_anim/image\" imageCount=\"91\" hashCode=\"xxx1\"></item>   \n";

            wallpaperInfoXml = wallpaperInfoXml +
                    "</preview_anim>\n<desk_image_list res_package=\"com.vivo.livewallpaper.behavior.resources\">\n";
            wallpaperInfoXml += wallpaperDeskBuilder;
            wallpaperInfoXml = wallpaperInfoXml + "</desk_image_list>\n<desk_icon>\n";
            wallpaperInfoXml = wallpaperInfoXml +
                    "\t<item id=\"1\" type=\"assets\" filePath=\"desk_image/desk_icon.png\" hashCode=\"xxx1\"></item>   \n";

            wallpaperInfoXml = wallpaperInfoXml + "</desk_icon>\n</wallpaper_info>\n";
            AppUtils.d(TAG, "WallpaperInfo cal time:" + (System.currentTimeMillis() - wallpaperInfoCalc));
            AppUtils.d(TAG, "WallpaperInfo:" + wallpaperInfoXml);
            rst = wallpaperInfoXml;
        }
        // Logs the total elapsed time of the call, including the XML build when it ran.
        AppUtils.d(TAG, "[onQuery] END:K=" + key + ", V=" + rst + ", T=" + (SystemClock.elapsedRealtime() - t));
        return rst;
    }

    @Override
    public final String getType(Uri uri) {
        AppUtils.d(TAG, "[getType]: " + uri.toString());
        return null;
    }

    @Override
    public final boolean onCreate() {
        AppUtils.d(TAG, "[onCreate] HIT");
        super.onCreate();
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Every path below is registered under this authority; any other path yields NO_MATCH and
        // falls through to super.query.
        String uriString = "com.vivo.livewallpaper.behaviormountain.settings.BehaviorProvider";
        uriMatcher.addURI(uriString, "call", CODE_CALL);
        uriMatcher.addURI(uriString, "add_wallpaper", 1);
        uriMatcher.addURI(uriString, "delete_wallpaper", 2);
        uriMatcher.addURI(uriString, "refresh_wallpapers", 3);
        uriMatcher.addURI(uriString, "prepare_apply_param", 4);
        initDefaultSettings();
        // These two calls are made only to create the singletons; their results are discarded.
        BehaviorStateImp.getInstance();
        BehaviorProtocol.getInstance();
        BitmapHelper.getInstance().reload();
        BehaviorStateImp stateImp = BehaviorStateImp.getInstance();
        AppUtils.d("BehaviorStateImp", "[resetCurrentState]:HIT");
        // Builds the state from the state singleton's own context rather than from the provider's
        // context.
        BehaviorStateBuilder.populateState(stateImp.context);
        HeightRecordManager.getInstance();
        return false;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = uriMatcher.match(uri);
        Object value;
        MatrixCursor cursor = null;
        // Codes 1 to 3 share the JSON parsing branch below, while 4 and the call code are handled
        // here.
        if (code != 1 && code != 2 && code != 3) {
            if (code == 4) {
                // The raw selection string is passed through as the parameter.
                value = BehaviorProtocol.getInstance().prepareApplyParam(selection);
            } else if (code == CODE_CALL) {
                String key = selection;
                // Only the first selection argument is used; a null or empty array gives a null
                // param.
                String param = selectionArgs != null && selectionArgs.length >= 1 ? selectionArgs[0] : null;
                AppUtils.d(TAG, "[onCall]START: key=" + selection + ", param=" + param);
                BehaviorProtocol protocol = BehaviorProtocol.getInstance();
                value = handleCall(protocol, key, param);
                AppUtils.d(TAG, "[onCall]END: " + value);
            } else {
                return super.query(uri, projection, selection, selectionArgs, sortOrder);
            }
        } else {
            // Both ids start at 0, so missing or unreadable JSON skips every change below. value
            // becomes true only when both fields are read, so an unparsable selection returns a
            // null cursor even though notifyChange still fires.
            int behaviorType = 0;
            int behaviorId = 0;
            value = null;
            if (selection != null) {
                try {
                    JSONObject jsonObject = new JSONObject(selection);
                    behaviorType = jsonObject.getInt("behaviorType");
                    behaviorId = jsonObject.getInt("behaviorId");
                    value = true;
                } catch (JSONException e) {
                    AppUtils.e(TAG, "exception error:", e);
                }
            }
            // Both ids must be positive. {"behaviorType":4,"behaviorId":0} parses and returns a
            // true cursor, but changes nothing.
            if (behaviorType > 0 && behaviorId > 0) {
                if (code == 1) {
                    // The item is added before the reload, so the new item appears in the next
                    // wallpaper_info list.
                    WallpaperMetaHandler.getInstance().addItem(behaviorType, behaviorId, false);
                    BitmapHelper.getInstance().reload();
                } else if (code == 2) {
                    WallpaperMetaHandler handler = WallpaperMetaHandler.getInstance();
                    AppUtils.d("WallpaperMetaDateHandlerUtil",
                            "deleteWallpaperItem behaviorType = " + behaviorType + " innerId = " + behaviorId + " mMetaData = " + handler.metaData);
                    // Holds metaLock across lookup, removal, save and file deletion, so these
                    // steps run as one unit against other code that takes the same lock.
                    synchronized (handler.metaLock) {
                        WallpaperMetaDataBean.DataBean dataBean = handler.findBehavior(behaviorType);
                        if (dataBean != null) {
                            WallpaperMetaDataBean.DataBean.ListBean listBean = WallpaperMetaHandler.findItemByInnerId(dataBean, behaviorId);
                            if (listBean != null) {
                                // The list entry is removed only if found, but the metadata is
                                // still saved and the resource path still deleted when it is not.
                                dataBean.getList().remove(listBean);
                            }
                            handler.saveMetaData();
                            // The path comes from the type, the id and handler.resVersion; a null
                            // or empty path is skipped, so nothing is deleted for it.
                            String resPath = WallpaperMetaHandler.buildBehaviorPath(behaviorType, behaviorId, handler.resVersion, Boolean.FALSE);
                            if (resPath != null && resPath.length() != 0) {
                                FileUtils.delete(new File(resPath));
                            }
                        } else {
                            AppUtils.w("WallpaperMetaDateHandlerUtil", "deleteWallpaperItem but find behavior failed");
                        }
                    }
                    BitmapHelper.getInstance().reload();
                } else if (code == 3) {
                    // Refresh only makes sure the handler exists and then reloads the items.
                    WallpaperMetaHandler.getInstance();
                    BitmapHelper.getInstance().reload();
                }
            }
            // Observers of the request URI are notified for codes 1 to 3 whether or not anything
            // changed.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        if (value != null) {
            cursor = new MatrixCursor(new String[]{"SPCOLUMNNAME"});
            cursor.addRow(new Object[]{value});
        }
        return cursor;
    }

    /**
     * A null result means the command failed or has no value, and query turns it into a null
     * cursor; an unknown key returns "" and so still yields a cursor. A null key throws
     * NullPointerException at the switch, as Java does for a switch on a null String.
     */
    private String handleCall(BehaviorProtocol protocol, String key, String param) {
        long uptimeMillis = SystemClock.uptimeMillis();
        AppUtils.i("BehaviorProtocol", "[handleCall]START: K=" + key + ", V=" + param);
        String result = null;
        switch (key) {
            case "wallpaper_info":
                // only waits for the protocol lock, no value is returned
                synchronized (protocol) {
                }
                break;
            case "get_current_state": {
                // Serializes the registry's current state as it stands, without rebuilding it
                // first.
                BehaviorStateBean state = BehaviorStateRegistry.state;
                result = new Gson().toJson(state);
                if (result == null) {
                    result = "";
                }
                AppUtils.d("BehaviorProtocol", "[getCurrentState]:".concat(result));
                break;
            }
            case "get_selected_wallpaper_and_applied":
                // Matches queryValue: "-1" when the behavior wallpaper is not in use, otherwise
                // the selected id.
                if (BehaviorUtils.isBehaviorWallpaperInUse(protocol.context)) {
                    result = "" + BehaviorProtocol.getWallpaperId();
                } else {
                    result = "-1";
                }
                break;
            case "set_target": {
                // Checks run in order: param present, behaviorType present and equal to 4, innerId
                // positive. The first failure breaks with a null result.
                // {"behaviorType":4,"innerId":2,"modeId":6,"modeValue":5000} saves mode 6 for
                // wallpaper 2, sets its target, reports it, rebuilds the state and returns "true".
                if (param == null) {
                    AppUtils.e("BehaviorProtocol", "[handleSetTarget]: param is null");
                    break;
                }
                try {
                    JSONObject object = new JSONObject(param);
                    if (!object.has("behaviorType")) {
                        AppUtils.e("BehaviorProtocol", "[handleSetTarget]: behaviorType is error: null");
                        break;
                    }
                    int behaviorType = object.getInt("behaviorType");
                    if (behaviorType != 4) {
                        AppUtils.e("BehaviorProtocol", "[handleSetTarget]: behaviorType is error: " + behaviorType);
                        break;
                    }
                    // A missing innerId becomes -1 and is rejected by the check below.
                    int innerId = object.has("innerId") ? object.getInt("innerId") : -1;
                    if (innerId <= 0) {
                        AppUtils.e("BehaviorProtocol", "[handleSetTarget]: innerId is invalid(-3): " + innerId);
                        break;
                    }
                    int modeId = -1;
                    // The mode is saved only when given; otherwise modeId stays -1 and is passed
                    // to setTarget as -1.
                    if (object.has("modeId")) {
                        modeId = object.getInt("modeId");
                        BehaviorProtocol.saveMode(innerId, modeId);
                    }
                    int modeValue = -1;
                    if (object.has("modeValue")) {
                        modeValue = object.getInt("modeValue");
                        // A failed setTarget aborts before the report and the state rebuild. When
                        // modeValue is absent, setTarget is skipped and the flow continues.
                        if (!BehaviorProtocol.setTarget(innerId, modeId, modeValue, true)) {
                            break;
                        }
                    }
                    DataAnalytics.reportStep(innerId, modeId, modeValue);
                    BehaviorStateImp stateImp = BehaviorStateImp.getInstance();
                    AppUtils.d("BehaviorStateImp", "[modeChanged]:START");
                    Context stateContext = stateImp.context;
                    // The state is always rebuilt, but the registry is refreshed only while the
                    // behavior wallpaper is in use.
                    BehaviorStateBuilder.populateState(stateContext);
                    AppUtils.d("BehaviorState", "[updateChange]:HIT");
                    if (!BehaviorUtils.isBehaviorWallpaperInUse(stateContext)) {
                        AppUtils.i("BehaviorState", "[updateChange] this wallpaper is not using state");
                    } else {
                        BehaviorStateRegistry.refresh(stateContext);
                    }
                    AppUtils.d("BehaviorStateImp", "[modeChanged]:START");
                    result = "true";
                } catch (Exception e) {
                    AppUtils.e("BehaviorProtocol", "[handleSetTarget]:ERROR:" + e.getMessage());
                }
                break;
            }
            case "get_selected_wallpaper":
                result = "" + BehaviorProtocol.getWallpaperId();
                break;
            case "get_settings": {
                Context context = protocol.context;
                // A null or non-numeric param falls back to -1 and is rejected by the check below.
                int innerId = BehaviorUtils.parseIntOrDefault(-1, param);
                if (innerId <= 0) {
                    AppUtils.e("BehaviorProtocol", "[handleGetSettings] innerId is <= 0");
                    break;
                }
                BehaviorSettingsBean bean = new BehaviorSettingsBean();
                bean.innerId = innerId;
                bean.modeId = BehaviorStateImp.getMode(innerId);
                // Always two target entries, mode 2 then mode 6, each filled from the same
                // innerId.
                BehaviorTargetSettingBean stepSetting = new BehaviorTargetSettingBean();
                stepSetting.modeId = 2;
                stepSetting.target = BehaviorProtocol.getTarget(innerId, 2);
                stepSetting.targetProgress = BehaviorStateImp.getTargetProgress(innerId, 2);
                stepSetting.targetName = BehaviorProtocol.getTargetName(innerId, 2);
                stepSetting.targetProgressName = BehaviorProtocol.getTargetProgressName(innerId, 2);
                bean.targetSettings.add(stepSetting);
                BehaviorTargetSettingBean otherSetting = new BehaviorTargetSettingBean();
                otherSetting.modeId = 6;
                otherSetting.target = BehaviorProtocol.getTarget(innerId, 6);
                otherSetting.targetProgress = BehaviorStateImp.getTargetProgress(innerId, 6);
                otherSetting.targetName = BehaviorProtocol.getTargetName(innerId, 6);
                otherSetting.targetProgressName = BehaviorProtocol.getTargetProgressName(innerId, 6);
                bean.targetSettings.add(otherSetting);
                bean.isSelected = false;
                bean.isAutoChanged = false;
                // Selection flags stay false unless the behavior wallpaper is in use. With
                // selected 0 and sub wallpaper 3, innerId 3 gets both flags true, while innerId 5
                // keeps both false.
                if (BehaviorUtils.isBehaviorWallpaperInUse(context)) {
                    int selected = BehaviorProtocol.getWallpaperId();
                    // 0 selects automatic changing, the sub wallpaper is then the active one
                    if (selected == 0) {
                        if (BehaviorProtocol.getSubWallpaperId() == innerId) {
                            bean.isSelected = true;
                            bean.isAutoChanged = true;
                        }
                    } else if (selected == innerId) {
                        bean.isSelected = true;
                        bean.isAutoChanged = false;
                    }
                }
                try {
                    result = new Gson().toJson(bean);
                } catch (Exception e) {
                    LogUtils.w("BehaviorState", "get behavior state bean fail");
                }
                break;
            }
            case "get_selected_sub_wallpaper":
                result = "" + BehaviorProtocol.getSubWallpaperId();
                break;
            case "apply":
                // Returns the text form of whatever setApply returns for the raw param.
                result = "" + protocol.setApply(param);
                break;
            case "set_selected_wallpaper":
                // An unparsable param passes -1 to setSelectedWallpaper.
                result = "" + protocol.setSelectedWallpaper(BehaviorUtils.parseIntOrDefault(-1, param));
                break;
            case "get_selected_settings": {
                // Reports the wallpaper that is currently active, not one named by param, so param
                // is ignored. The result is null when the behavior wallpaper is not in use.
                if (!BehaviorUtils.isBehaviorWallpaperInUse(protocol.context)) {
                    AppUtils.d("BehaviorProtocol", "[getSelectedSettings]: wallpaper is not using");
                    break;
                }
                BehaviorSettingsBean bean = new BehaviorSettingsBean();
                bean.innerId = -1;
                bean.modeId = BehaviorProtocol.getCurrentMode();
                bean.isSelected = false;
                bean.isAutoChanged = false;
                int selected = BehaviorProtocol.getWallpaperId();
                if (selected == 0) {
                    // The sub wallpaper id is used without a positivity check, unlike the explicit
                    // selection below.
                    bean.innerId = BehaviorProtocol.getSubWallpaperId();
                    bean.isSelected = true;
                    bean.isAutoChanged = true;
                } else {
                    // The -1 default seeded by initDefaultSettings ends here with a null result.
                    if (selected <= 0) {
                        AppUtils.e("BehaviorProtocol", "[handleGetSettings] innerId is <= 0");
                        break;
                    }
                    bean.innerId = selected;
                    bean.isSelected = true;
                    bean.isAutoChanged = false;
                }
                BehaviorTargetSettingBean stepSetting = new BehaviorTargetSettingBean();
                stepSetting.modeId = 2;
                stepSetting.target = BehaviorProtocol.getTarget(bean.innerId, 2);
                stepSetting.targetProgress = BehaviorStateImp.getTargetProgress(bean.innerId, 2);
                stepSetting.targetName = BehaviorProtocol.getTargetName(bean.innerId, 2);
                stepSetting.targetProgressName = BehaviorProtocol.getTargetProgressName(bean.innerId, 2);
                bean.targetSettings.add(stepSetting);
                BehaviorTargetSettingBean otherSetting = new BehaviorTargetSettingBean();
                otherSetting.modeId = 6;
                otherSetting.target = BehaviorProtocol.getTarget(bean.innerId, 6);
                otherSetting.targetProgress = BehaviorStateImp.getTargetProgress(bean.innerId, 6);
                otherSetting.targetName = BehaviorProtocol.getTargetName(bean.innerId, 6);
                otherSetting.targetProgressName = BehaviorProtocol.getTargetProgressName(bean.innerId, 6);
                bean.targetSettings.add(otherSetting);
                try {
                    result = new Gson().toJson(bean);
                } catch (Exception e) {
                    LogUtils.w("BehaviorState", "get behavior state bean fail");
                }
                break;
            }
            case "set_selected_sub_wallpaper":
                result = "" + BehaviorProtocol.setSelectedSubWallpaper(BehaviorUtils.parseIntOrDefault(-1, param));
                break;
            case "prepare_apply_param":
                result = protocol.prepareApplyParam(param);
                break;
            case "remove_res":
                // Preset to "false", so any exception, including a null or unreadable param,
                // returns "false" rather than null. Removal is refused for the id currently
                // selected for the desk.
                result = "false";
                try {
                    int innerId = new JSONObject(param).getInt("innerId");
                    if (innerId <= 0) {
                        AppUtils.e("BehaviorProtocol", "[handleRemoveRes] innerId is invalid, " + innerId);
                    } else if (protocol.getSelectedWallpaperIdForDesk() != innerId) {
                        if (BehaviorStateImp.removeRes(innerId)) {
                            result = "true";
                        }
                    } else {
                        AppUtils.e("BehaviorProtocol", "[handleRemoveRes] innerId is using, " + innerId);
                    }
                } catch (Exception e) {
                    // an unreadable parameter counts as a failed removal
                }
                break;
            case "get_target": {
                // Same rule as the existing comment in get_settings: selection 0 means the sub
                // wallpaper is the active one, so its id and its saved mode are used.
                int innerId = BehaviorProtocol.getWallpaperId();
                if (innerId == 0) {
                    innerId = BehaviorProtocol.getSubWallpaperId();
                }
                int modeId = BehaviorStateImp.getMode(innerId);
                result = "" + BehaviorStateImp.getTarget(innerId, modeId);
                break;
            }
            case "reset_progress":
                // Preset to "false" like remove_res. The reset notification is sent only when
                // resetProgress succeeds, and carries the innerId as text.
                result = "false";
                try {
                    JSONObject object = new JSONObject(param);
                    int innerId = object.getInt("innerId");
                    int modeId = object.getInt("modeId");
                    if (BehaviorStateImp.resetProgress(innerId, modeId)) {
                        BehaviorProtocolNotification.notifyChange("msg_reset_progress", "" + innerId);
                        result = "true";
                    }
                } catch (Exception e) {
                    // an unreadable parameter counts as a failed reset
                }
                break;
            case "get_selected_wallpaper_and_applied_for_desk":
                result = "" + protocol.getSelectedWallpaperIdForDesk();
                break;
            case "get_mode":
                result = "" + BehaviorProtocol.getCurrentMode();
                break;
            default:
                // An unknown key returns "" rather than null, so query still returns a cursor,
                // holding an empty string.
                result = "";
                break;
        }
        // Logs the result and the time spent handling the command.
        AppUtils.i("BehaviorProtocol",
                "[handleCall]END: K=" + key + ", R=" + result + ", D=" + (SystemClock.uptimeMillis() - uptimeMillis));
        return result;
    }

    /**
     * Writes a default only when its key is missing, so values already stored are kept. The three
     * wallpaper selections default to -1, meaning none selected, and the mode defaults to 2, the
     * same mode id used for the first target entry in get_settings. Each key is passed to
     * PrefsUtil twice, once per string parameter.
     */
    public static void initDefaultSettings() {
        Context context = BehaviorStateImp.getInstance().context;
        if (!PrefsUtil.contains(context, "selected_preview", "selected_preview")) {
            PrefsUtil.putInt(context, -1, "selected_preview", "selected_preview");
        }
        if (!PrefsUtil.contains(context, "selected_wallpaper", "selected_wallpaper")) {
            PrefsUtil.putInt(context, -1, "selected_wallpaper", "selected_wallpaper");
        }
        if (!PrefsUtil.contains(context, "selected_sub_wallpaper", "selected_sub_wallpaper")) {
            PrefsUtil.putInt(context, -1, "selected_sub_wallpaper", "selected_sub_wallpaper");
        }
        if (!PrefsUtil.contains(context, "selected_mode", "selected_mode")) {
            PrefsUtil.putInt(context, 2, "selected_mode", "selected_mode");
        }
    }
}
