/*
 * Fills the shared BehaviorStateRegistry.state bean from the stored selection, mode, target,
 * progress and AOD flag, plus fixed package, option and image settings. doApply calls
 * populateState after a successful apply and then refreshes the registry. A selected id of 0 is
 * resolved to the sub wallpaper and reported as daily-changing. Mode 2 or 6 picks the unit, the
 * option list and the text resources.
 */
package wallpaper.behavior;

import android.annotation.SuppressLint;
import android.content.Context;

import util.AppUtils;

import app.base.BaseApplication;
import resource.BitmapHelper;
import base.PrefsUtil;
import app.receiver.BehaviorUtils;
import state.BehaviorStateRegistry;

import com.vivo.livewallpaper.behavior.protocol.BehaviorStateBean;
import com.vivo.livewallpaper.behaviormountain.R;

import java.util.ArrayList;

@SuppressLint("SecDev_Quality_DR_43")
public final class BehaviorStateBuilder {
    private static final String TAG = "BehaviorStateImp";

    /**
     * Lazily built singleton guarded by volatile and the lock; populateState itself is static and
     * takes its context as an argument.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile BehaviorStateBuilder instance;
    public static final Object lock = new Object();
    public final Context context = BaseApplication.appContext;

    public static BehaviorStateBuilder getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BehaviorStateBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites fields of the shared bean in place. Fields set only on some paths keep what an
     * earlier call left: modeType, targetUnit and the deformer description for modes other than 2
     * and 6, and the deformer images when no item is found.
     */
    public static void populateState(Context context) {
        BehaviorStateBean beh = BehaviorStateRegistry.state;
        beh.resPkgName = "com.vivo.livewallpaper.behavior.resources";

        beh.common.pkgName = "com.vivo.livewallpaper.behaviormountain";
        beh.common.authorities = "com.vivo.livewallpaper.behaviormountain.settings.BehaviorProvider";
        beh.common.behaviorType = 4;
        beh.common.wallpaperName = context.getResources().getString(context.getApplicationInfo().labelRes);

        int innerId = BehaviorProtocol.getInstance().getWallpaperId();
        // 0 selects the sub wallpaper, which is reported as a daily-changing one; any other id is
        // a fixed wallpaper.
        if (innerId == 0) {
            innerId = BehaviorProtocol.getInstance().getSubWallpaperId();
            beh.common.dailyChanged = true;
        } else {
            beh.common.dailyChanged = false;
        }

        beh.common.innerId = innerId;
        // A non-positive id is only logged; the rest still runs and publishes an empty name and a
        // target and progress of -1.
        if (innerId <= 0) {
            AppUtils.w(TAG, "[reset] innerId is invalid");
        }
        // The item may be missing only because the helper has not loaded yet, so one loadAll and a
        // second lookup are tried before falling back to an empty name.
        BitmapHelper.WallpaperItem flowerIdInfo = BitmapHelper.getItem(innerId);
        if (flowerIdInfo == null) {
            BitmapHelper.getInstance().loadAll();
            flowerIdInfo = BitmapHelper.getItem(innerId);
        }
        beh.common.innerName = flowerIdInfo != null ? flowerIdInfo.name : "";

        int modeId = BehaviorStateImp.getInstance().getMode(innerId);
        beh.common.modeId = modeId;

        if (modeId == BehaviorProtocol.MODE_PSTEP) {
            beh.common.modeType = BehaviorProtocol.MODE_STEP_PREFIX;
            beh.common.targetUnit = "step";
            beh.common.targetUnitName = context.getResources().getString(R.string.target_settings_tail);
            beh.common.modeTypeName = context.getResources().getString(R.string.mode_title_tab1);

        } else if (modeId == BehaviorProtocol.MODE_ELEVATION) {
            beh.common.modeType = BehaviorProtocol.MODE_ELEVATION_PREFIX;
            beh.common.targetUnit = "elevation";
            beh.common.targetUnitName = context.getResources().getString(R.string.target_settings_tail_elevation);
            beh.common.modeTypeName = context.getResources().getString(R.string.mode_title_tab2);
        }

        // Example: mode 2 with a stored target of 30000 gives target 30000 and targetName "30000";
        // progress comes from the same StepDataManager store.
        beh.common.target = BehaviorProtocol.getTarget(innerId, modeId);
        beh.common.supportGetProgress = true;
        beh.common.targetProgress = BehaviorStateImp.getInstance().getTargetProgress(innerId, modeId);
        beh.common.targetName = BehaviorProtocol.getTargetName(innerId, modeId);
        beh.common.targetProgressName = BehaviorProtocol.getTargetProgressName(innerId, modeId);

        beh.lockScreen.support = true;

        beh.deformer.supportTargetOption = true;
        // A fresh list on each call keeps options from an earlier mode from carrying over; modes
        // other than 2 and 6 publish it empty.
        beh.deformer.targetOptions = new ArrayList<>();
        // The options match exactly the targets setTarget accepts for each mode, so any listed
        // choice passes its check.
        if (modeId == BehaviorProtocol.MODE_PSTEP) {
            beh.deformer.targetOptions = new ArrayList<>();
            beh.deformer.targetOptions.add(new BehaviorStateBean.TargetOption("20000", 20000));
            beh.deformer.targetOptions.add(new BehaviorStateBean.TargetOption("30000", 30000));
            beh.deformer.targetOptions.add(new BehaviorStateBean.TargetOption("40000", 40000));
            beh.deformer.description = context.getResources().getString(R.string.target_choice_dialog_title);
        } else if (modeId == BehaviorProtocol.MODE_ELEVATION) {
            beh.deformer.targetOptions = new ArrayList<>();
            beh.deformer.targetOptions.add(new BehaviorStateBean.TargetOption("100", 100));
            beh.deformer.targetOptions.add(new BehaviorStateBean.TargetOption("200", 200));
            beh.deformer.targetOptions.add(new BehaviorStateBean.TargetOption("300", 300));
            beh.deformer.description = context.getResources().getString(R.string.target_choice_dialog_title_elevation);
        }
        beh.deformer.title = beh.common.wallpaperName;
        beh.deformer.preview = "com.vivo.livewallpaper.behaviormountain.settings.BehaviorSettingsActivity";

        if (flowerIdInfo != null) {
            String orginal_path = flowerIdInfo.filePath;
            String fileType;
            // Asset paths lose their 8-character "/assets/" prefix, e.g. "/assets/frames" becomes
            // "frames" with type "res_assets". Other built-in items get "other" and the rest
            // "download". The image count is fixed at 90.
            if (orginal_path.startsWith("/assets/")) {
                orginal_path = orginal_path.substring(8);
                fileType = "res_assets";
            } else if (flowerIdInfo.builtIn) {
                fileType = "other";
            } else {
                fileType = "download";
            }
            AppUtils.d("BehaviorFlowerDataAdapter", "[convertPathForWallpaperInfo]" + orginal_path + ", type=" + fileType);
            beh.deformer.images.type = fileType;
            beh.deformer.images.filePath = orginal_path;
            beh.deformer.images.count = 90;
        }

        beh.aod.support = BehaviorUtils.isSupportAod(context);
        beh.aod.styleId = 350;
        // Read from the same "aod_enable" preference that doApply commits, so the published state
        // reflects the latest apply.
        beh.aod.enable = PrefsUtil.getBoolean(BehaviorStateImp.getInstance().context, "aod_enable", "aod_enable", false);
        beh.aod.title = context.getResources().getString(com.vivo.datashare.permission.R.string.app_name);
        beh.aod.description = context.getResources().getString(R.string.aod_description);

        // The style preview is one webp under "aod_style" in assets; the shown AOD image is typed
        // "uri".
        BehaviorStateBean.Images aodStyle = beh.aod.style;
        aodStyle.count = 1;
        aodStyle.format = "webp";
        aodStyle.filePath = "aod_style";
        aodStyle.type = "assets";

        BehaviorStateBean.Images aodShow = beh.aod.images;
        aodShow.count = 1;
        aodShow.filePath = "xxxxx";
        aodShow.format = "webp";
        aodShow.type = "uri";
    }
}
