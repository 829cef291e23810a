/*
 * Handles requests to apply a behavior wallpaper. doApply parses a JSON request and falls back to
 * stored values for anything the request leaves out. It then persists the AOD flag, mode, target
 * and selected wallpaper, records an analytics event and rebuilds the shared state through
 * BehaviorStateBuilder. A selected id of 0 stands for the sub wallpaper, so readers such as
 * doApply and getCurrentMode resolve it through getSubWallpaperId into an "absolute" id before
 * looking up mode or target. Mode 2 tracks steps and mode 6 elevation, each with a fixed set of
 * allowed targets, and setters post change messages through BehaviorProtocolNotification.
 */
package wallpaper.behavior;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import util.AppUtils;

import app.analytics.DataAnalytics;
import resource.BitmapHelper;
import app.base.BaseApplication;
import app.health.HeightRecordManager;
import app.health.StepDataManager;
import app.health.StepRecordManager;
import base.PrefsUtil;
import app.receiver.BehaviorUtils;
import app.receiver.DateUtil;
import state.BehaviorStateRegistry;

import com.vivo.livewallpaper.behavior.bean.ApplyResultBean;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

@SuppressLint("SecDev_Quality_DR_43")
public final class BehaviorProtocol {
    private static final String TAG = "BehaviorProtocol";

    /**
     * Mode ids as returned by getMode and stored by saveMode; the prefixes are the matching mode
     * type strings that BehaviorStateBuilder publishes.
     */
    public static final int MODE_PSTEP = 2;
    public static final int MODE_ELEVATION = 6;
    public static final String MODE_STEP_PREFIX = "pstep";
    public static final String MODE_ELEVATION_PREFIX = "elevation";

    /**
     * Lazily created singleton; volatile plus the second null check inside the lock keeps two
     * threads from each building an instance.
     */
    public static volatile BehaviorProtocol instance;
    public static final Object lock = new Object();
    /**
     * Captured once from the application context when the singleton is built.
     */
    public final Context context = BaseApplication.appContext;

    public static BehaviorProtocol getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BehaviorProtocol();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the full apply and returns the behavior JSON for the resulting wallpaper, mode, target
     * and AOD flag. A failed apply and an empty build both yield "{}", so callers always get
     * parseable JSON.
     */
    public String prepareApplyParam(String param) {
        AppUtils.d(TAG, "[prepareApplyParam]:START:"+param);
        ApplyResultBean apply = doApply(param);
        AppUtils.d(TAG, "[prepareApplyParam]:END:"+apply.getString());
        if (!apply.ret) {
            return "{}";
        }

        String behaviorSet = BehaviorUtils.buildBehaviorJson(apply.target, apply.modeId, apply.wallpaperId, apply.aodEnable);
        if (TextUtils.isEmpty(behaviorSet)) {
            return "{}";
        }
        return behaviorSet;
    }

    /**
     * Runs the same apply as prepareApplyParam but reports only success or failure.
     */
    public boolean setApply(String param) {
        AppUtils.d(TAG, "[setApply]:START");
        ApplyResultBean apply = doApply(param);
        AppUtils.d(TAG, "[setApply]:END:"+apply.getString());
        return apply.ret;
    }

    /**
     * Returns -1 when the behavior wallpaper is not in use; otherwise the selected id, with 0
     * replaced by the sub wallpaper id, e.g. a stored selection of 0 and a sub id of 7 gives 7.
     */
    public int getSelectedWallpaperIdForDesk() {
        int selectedWallpaperId = -1;
        boolean adapterWallpaper = BehaviorUtils.isBehaviorWallpaperInUse(context);
        AppUtils.d(TAG, "getSelectedWallpaperIdForDesk() isApplyWallpaper: " + adapterWallpaper);
        if (adapterWallpaper) {
            selectedWallpaperId = getWallpaperId();
            if (selectedWallpaperId == 0) {
                selectedWallpaperId = getSubWallpaperId();
            }
        }
        return selectedWallpaperId;
    }

    /**
     * Starts from success with errorCode 0. Any exception, including malformed JSON or a
     * non-integer "wallpaperId", ends with ret false and errorCode -1000. An unresolvable
     * wallpaper gives -1001 but does not stop the later steps, so the AOD flag is still committed.
     */
    public ApplyResultBean doApply(String param) {
        AppUtils.d(TAG, "[doApply]:START:"+param);

        ApplyResultBean apply = new ApplyResultBean();
        apply.param = param;

        apply.ret = true;
        apply.errorCode = 0;

        try {
            // Snapshots the current state first; the old values become defaults for anything the
            // request omits and are compared later in recordUserApply2.
            apply.oldWallpaperId = getWallpaperId();
            apply.oldAbsoluteWallpaperId = apply.oldWallpaperId;
            if(apply.oldWallpaperId == 0){
                apply.oldAbsoluteWallpaperId = getSubWallpaperId();
            }

            // Mode and target are looked up only for a positive id; otherwise oldModeId and
            // oldTarget keep whatever ApplyResultBean starts with.
            if(apply.oldAbsoluteWallpaperId > 0){
                apply.oldModeId = BehaviorStateImp.getInstance().getMode(apply.oldAbsoluteWallpaperId);
                apply.oldTarget = getTarget(apply.oldAbsoluteWallpaperId, apply.oldModeId);
            }

            apply.oldAodEnable = PrefsUtil.getBoolean(BehaviorStateImp.getInstance().context, "aod_enable", "aod_enable", false);
            apply.wallpaperId = apply.oldWallpaperId;
            apply.absoluteWallpaperId = apply.oldAbsoluteWallpaperId;
            apply.modeId = apply.oldModeId;
            apply.target = apply.oldTarget;
            apply.aodEnable = apply.oldAodEnable;

            // "modeId", "target" and "applyAod" are read only when "wallpaperId" is present, so a
            // request without it reapplies the stored values unchanged.
            JSONObject jsonObject = new JSONObject(param);
            if(jsonObject.has("wallpaperId")){
                apply.wallpaperId = jsonObject.getInt("wallpaperId");
                apply.absoluteWallpaperId = apply.wallpaperId;
                // Example: {"wallpaperId":0} with a sub id of 5 resolves absoluteWallpaperId to 5
                // and loads the mode and target of 5; a non-positive sub id marks the apply failed
                // with -1001.
                if(apply.wallpaperId == 0){
                    apply.absoluteWallpaperId = getSubWallpaperId();
                }
                if (apply.absoluteWallpaperId > 0) {
                    apply.modeId = BehaviorStateImp.getInstance().getMode(apply.absoluteWallpaperId);
                    apply.target = getTarget(apply.absoluteWallpaperId, apply.modeId);
                } else {
                    apply.ret = false;
                    apply.errorCode = -1001;
                }
                AppUtils.i(TAG, "[doApply]:wallpaperId="+apply.wallpaperId+", absoluteWallpaperId="+apply.absoluteWallpaperId);

                // Explicit values override the ones just looked up for the new wallpaper, so one
                // request can switch mode and target together.
                if(jsonObject.has("modeId")){
                    apply.modeId = jsonObject.getInt("modeId");
                    AppUtils.d(TAG, "[doApply]:modeId="+apply.modeId);
                }

                if(jsonObject.has("target")){
                    apply.target = jsonObject.getInt("target");
                    AppUtils.d(TAG, "[doApply]:target="+apply.target);
                }

                if(jsonObject.has("applyAod")){
                    apply.aodEnable = jsonObject.getBoolean("applyAod");
                    AppUtils.d(TAG, "[doApply]:aodEnable="+apply.aodEnable);
                }
            }

            boolean flag;
            Context stateContext = BehaviorStateImp.getInstance().context;
            // Written with commit so the result is known before continuing; a failed write is only
            // logged and does not fail the apply.
            synchronized (PrefsUtil.class) {
                SharedPreferences.Editor editor = stateContext.getSharedPreferences("aod_enable", Context.MODE_PRIVATE).edit();
                editor.putBoolean("aod_enable", apply.aodEnable);
                flag = editor.commit();
            }
            if(!flag){
                AppUtils.e(TAG, "[doApply]:HIT: failed to set aod");
            }

            // The mode is saved before setTarget, whose accepted values depend on the mode;
            // saveMode ignores modes other than 2 and 6.
            saveMode(apply.absoluteWallpaperId, apply.modeId);

            // With needNotify false no target message is posted here; a target outside the mode's
            // allowed list fails the apply.
            flag = setTarget(apply.absoluteWallpaperId, apply.modeId, apply.target, false);
            if(!flag){
                AppUtils.e(TAG, "[doApply]:HIT: failed to set target");
                apply.ret = false;
            }

            // The selection is written after mode and target; setSelectedWallpaper posts
            // "msg_apply_changed" on success.
            flag = setSelectedWallpaper(apply.wallpaperId);
            if(!flag){
                AppUtils.e(TAG, "[doApply]:HIT: failed to set wallpaper");
                apply.ret = false;
            }

            // Only a fully successful apply is recorded and republished: populateState refills the
            // shared state bean from the values just stored, and then the registry is refreshed.
            if (apply.ret) {
                recordUserApply2(context,
                        apply.oldWallpaperId, apply.wallpaperId,
                        apply.oldModeId, apply.modeId,
                        apply.oldTarget, apply.target);

                BehaviorStateBuilder builder = BehaviorStateBuilder.getInstance();
                AppUtils.d("BehaviorStateImp", "[apply]:START");
                Context builderContext = builder.context;
                BehaviorStateBuilder.populateState(builderContext);
                BehaviorStateRegistry.refresh(builderContext);
                AppUtils.d("BehaviorStateImp", "[apply]:END");
            }
        } catch (Exception e) {
            AppUtils.e(TAG, "[doApply]"+" exception: " + e.getMessage());
            apply.ret = false;
            apply.errorCode = -1000;
        }

        return apply;
    }

    /**
     * Accepts only the fixed targets for each mode: 20000, 30000 or 40000 for mode 2, and 100, 200
     * or 300 for mode 6. Example: setTarget(3, 2, 25000, false) returns false and stores nothing;
     * a non-positive id or any other mode also returns false. With needNotify set, listeners get
     * "msg_target_changed" with the value as text.
     */
    public static boolean setTarget(int innerId, int modeId, int value, boolean needNotify) {
        boolean isSetTargetValue = false;
        if (innerId <= 0) {
            AppUtils.e(TAG, "[setTarget] innerId is invalid： " + innerId);
            return false;
        }

        if (modeId <= 0) {
            AppUtils.e("BehaviorStateImp", "[setTarget] modeId is invalid： " + modeId);
        } else if (modeId == MODE_PSTEP) {
            if (value == 20000 || value == 30000 || value == 40000) {
                StepRecordManager.getInstance().setTargetStep(innerId, value);
                isSetTargetValue = true;
            } else {
                AppUtils.e("BehaviorStateImp", "[doPStepTarget] target is invalid： " + value);
                AppUtils.e("BehaviorStateImp", "[doPStepTarget] Failed to set target value: " + value);
            }
        } else if (modeId == MODE_ELEVATION) {
            if (value == 100 || value == 200 || value == 300) {
                HeightRecordManager.getInstance().setTargetHeight(innerId, value);
                isSetTargetValue = true;
            } else {
                AppUtils.e("BehaviorStateImp", "[doElevationTarget] target is invalid： " + value);
                AppUtils.e("BehaviorStateImp", "[doElevationTarget] Failed to set target value: " + value);
            }
        }

        if (isSetTargetValue) {
            AppUtils.d(TAG, "[setTarget]:"+value);
            if (needNotify) {
                BehaviorProtocolNotification.notifyChange("msg_target_changed", value + "");
            }
        }
        return isSetTargetValue;
    }

    /**
     * Delegates to BehaviorStateImp, which returns -1 for a non-positive id or an unknown mode.
     */
    public static int getTarget(int innerId, int modeId) {
        return BehaviorStateImp.getInstance().getTarget(innerId, modeId);
    }

    /**
     * Returns "" for a non-positive id; otherwise the target as text, e.g. "30000", or "-1" when
     * the mode is not recognized.
     */
    public static String getTargetName(int innerId, int modeId) {
        if (innerId <= 0) {
            AppUtils.e(TAG, "[getTargetName] innerId is invalid： " + innerId);
            return "";
        }

        return BehaviorStateImp.getInstance().getTarget(innerId, modeId) + "";
    }

    /**
     * Follows the same pattern as getTargetName, but for current progress.
     */
    public static String getTargetProgressName(int innerId, int modeId) {
        if (innerId <= 0) {
            AppUtils.e(TAG, "[getTargetProgressName] innerId is invalid： " + innerId);
            return "";
        }

        return BehaviorStateImp.getInstance().getTargetProgress(innerId, modeId) + "";
    }

    /**
     * Records status when the selection, mode or target changed, or when the behavior wallpaper is
     * not in use. Reapplying identical values while it is in use records nothing. The new target
     * is passed on as the totalSteps argument of recordStatus2.
     */
    public static void recordUserApply2(Context context, int oldSelInnerId, int newSelInnerId, int oldModeId,
            int newModeId, int oldTarget, int newTarget) {
        AppUtils.d(TAG, "recordUserApply() newSelInnerId: "
                + newSelInnerId + ", newModeId: " + newModeId + ", newTarget: " + newTarget);
        boolean changed = oldSelInnerId != newSelInnerId || oldModeId != newModeId
                || oldTarget != newTarget;
        if (changed || !BehaviorUtils.isBehaviorWallpaperInUse(context)) {
            recordStatus2(context, DateUtil.getTodayDateString(), newSelInnerId, newTarget);
        }
    }

    /**
     * Main selection; 0 means the sub wallpaper is shown, and callers resolve it through
     * getSubWallpaperId.
     */
    public static int getWallpaperId() {
        return PrefsUtil.getInt(BehaviorStateImp.getInstance().context, -1000, "selected_wallpaper", "selected_wallpaper");
    }

    /**
     * Items are loaded before the lookup so an id that is now present is found. 0 is always
     * accepted because it only points at the sub wallpaper; any other id must be a key of
     * wallpaperItems, which is read under the helper's own lock.
     */
    public boolean setSelectedWallpaper(int wallpaperId) {
        BitmapHelper.getInstance().loadAll();
        BitmapHelper bitmapHelper = BitmapHelper.getInstance();
        boolean isAppluMode;
        synchronized (bitmapHelper) {
            boolean containsKey = bitmapHelper.wallpaperItems.containsKey(wallpaperId);
            isAppluMode = wallpaperId == 0 || containsKey;
        }

        if (!isAppluMode) {
            AppUtils.e(TAG, "[setSelectedWallpaper] Failed to set flower id: " + wallpaperId);
            return false;
        }

        boolean flag =  PrefsUtil.saveInt(BehaviorStateImp.getInstance().context, wallpaperId, "selected_wallpaper", "selected_wallpaper");
        if (flag) {
            AppUtils.d(TAG, "[setSelectedWallpaper]:"+wallpaperId);
            BehaviorProtocolNotification.notifyChange("msg_apply_changed", wallpaperId+"");
        }
        return flag;
    }

    public static int getSubWallpaperId() {
        return PrefsUtil.getInt(BehaviorStateImp.getInstance().context, -1000, "selected_sub_wallpaper", "selected_sub_wallpaper");
    }

    /**
     * Unlike setSelectedWallpaper, 0 gets no special case here: the id must be a key in
     * wallpaperItems. No change message is posted.
     */
    public static boolean setSelectedSubWallpaper(int wallpaperId) {
        BitmapHelper.getInstance().loadAll();
        BitmapHelper bitmapHelper = BitmapHelper.getInstance();
        boolean isAppluMode;
        synchronized (bitmapHelper) {
            isAppluMode = bitmapHelper.wallpaperItems.containsKey(wallpaperId);
        }
        if (!isAppluMode) {
            AppUtils.e(TAG, "[setSelectedSubWallpaper] Failed to set flower id: " + wallpaperId);
            return false;
        }

        return PrefsUtil.saveInt(BehaviorStateImp.getInstance().context, wallpaperId, "selected_sub_wallpaper", "selected_sub_wallpaper");
    }

    /**
     * Writes "mode" into the per-wallpaper "mode_mountain"+id preferences only for modes 2 and 6.
     * Any other value is dropped without notice, so the stored mode stays as it was. removeRes
     * clears the same file.
     */
    public static void saveMode(int innerId, int modeId) {
        StepDataManager stepDataManager = StepDataManager.getInstance();
        if (modeId == MODE_PSTEP || modeId == MODE_ELEVATION) {
            SharedPreferences.Editor editor = stepDataManager.context
                    .getSharedPreferences("mode_mountain" + innerId, Context.MODE_PRIVATE).edit();
            editor.putInt("mode", modeId);
            editor.commit();
        }
    }

    /**
     * Mode of the wallpaper on display: a selection of 0 resolves to the sub wallpaper, and
     * getMode returns -1 when the result is not positive.
     */
    public static int getCurrentMode() {
        int selInnerId = getWallpaperId();
        if (selInnerId == 0) {
            selInnerId = getSubWallpaperId();
        }
        return BehaviorStateImp.getInstance().getMode(selInnerId);
    }

    /**
     * Preference file name chosen by the current display mode rather than by the mode stored for
     * innerId; null for any mode other than 2 and 6. Example: mode 2 and id 4 give "step_data4".
     */
    public static String getDataKey(int innerId) {
        String mode = null;
        int modeType = getCurrentMode();
        switch (modeType) {
            case MODE_PSTEP:
                mode = "step_data" + innerId;
                break;
            case MODE_ELEVATION:
                mode = "height_data" + innerId;
                break;
        }
        return mode;
    }

    /**
     * Sends event "10002" with a fresh random uuid only when DataAnalytics builds a non-empty
     * behavior set. The "date" entry in "da_record" is set to today in every case, including when
     * no event is sent.
     */
    public static void recordStatus2(Context context, String today, int innerId,
            int totalSteps) {
        int modeType = getCurrentMode();
        AppUtils.d("DataAnalyticsManager", "recordStatus(): behaviorType=4, innerId="
                + innerId + ", modeType=" + modeType + ", steps=" + totalSteps);
        String behaviorSet = DataAnalytics.buildBehaviorSet(innerId, modeType, totalSteps);
        if (TextUtils.isEmpty(behaviorSet)) {
            AppUtils.e("DataAnalyticsManager", "recordStatus(): behaviorSet is empty");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("uuid", UUID.randomUUID().toString());
            map.put("behavior_type", "4");
            map.put("desk_type", DataAnalytics.getDeskType() + "");
            map.put("behavior_set", behaviorSet);
            AppUtils.singleEvent(
                    "10002",
                    System.currentTimeMillis(), map);
        }
        SharedPreferences pref = context.getSharedPreferences("da_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("date", today);
        edit.commit();
    }
}
