/*
 * Runs the settings screen for a behavior live wallpaper. It loads the wallpaper list into the
 * BitmapHelper instance and lets the user pick an entry in a horizontal selector. For that entry
 * it shows a video preview and a step or elevation target with its progress. It applies the choice
 * through WallpaperApplyManager, which binds a service and hands work to a HandlerThread. onCreate
 * builds the views once in a fixed order, while each onResume reloads the list, resolves
 * mPreviewId and mPreviewInnerId, then refreshes the target panel, selector, preview and system
 * bars from them. The mode, target and progress read from the provider are shared by the tabs, the
 * dialogs and the apply call, and an empty list at create or resume hands off to an online page
 * and finishes.
 */
package com.vivo.livewallpaper.behavior.settings;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import util.AppUtils;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.toolbar.InnerToolbar;
import com.torviria.widget.toolbar.MenuView;
import com.torviria.widget.toolbar.NavigationButton;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.datashare.sport.query.StepQueryManager;
import com.vivo.datashare.sport.query.stepImpl.IStepProvider;
import com.vivo.livewallpaper.behavior.bean.BehaviorSettingsBean;
import com.vivo.livewallpaper.behavior.bean.BehaviorTargetSettingBean;
import com.vivo.livewallpaper.behavior.protocol.LogUtils;
import com.vivo.livewallpaper.behavior.settings.ui.BehaviorDeskView;
import com.vivo.livewallpaper.behavior.settings.ui.BehaviorHorizontalScrollView;
import com.vivo.livewallpaper.behavior.settings.ui.BehaviorPopMessageView;
import com.vivo.livewallpaper.behavior.settings.ui.BehaviorPreviewAnimView;
import com.vivo.livewallpaper.behavior.settings.ui.BehaviorProgressBarView;
import com.vivo.livewallpaper.behaviormountain.R;

import accessibility.AccessibilityHelper;

import app.behavior.dialog.AgreeClickListener;
import app.behavior.dialog.DialogClickHandler;
import app.behavior.dialog.DismissClickListener;
import app.behavior.dialog.FinishClickListener;
import app.behavior.dialog.ResetClickListener;
import app.behavior.dialog.WallpaperDeleteDialogController;
import app.behavior.dialog.WallpaperDialogController;
import app.behavior.dialog.WarningDialog;
import app.dialog.AlertDialogCompat;
import app.dialog.DialogController;
import app.dialog.DialogUtils;
import app.dialog.VDialog;
import torviria.listpopup.VListPopupStyles;
import torviria.listpopup.VigourListPopupWindow;

import app.analytics.DataAnalytics;


import resource.BitmapHelper;
import data.WallpaperSource;

import app.behavior.dialog.BehaviorTargetDialog;
import app.behavior.dialog.PromptDialog;
import app.behavior.dialog.ResetDialog;

import com.google.gson.Gson;


import base.PrefsUtil;

import preview.VideoPreview;

import shadow.PopAnimationListener;
import widgets.ShadowDrawable;

import tabbase.BaseTabLayout;

import app.toolbar.DrawableRes;

import app.receiver.BehaviorUtils;
import app.receiver.FontSizeUtils;
import app.receiver.ReceiverUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

import vivo.util.VLog;

public class BehaviorSettingsActivity extends Activity {
    /**
     * Compared with the selected-wallpaper reply in applyWallpaperStart; only a selected id of
     * exactly 0 falls through to the sub-wallpaper lookup there.
     */
    private static final int ERROR_CODE_NO_EXIST = -1000;
    /**
     * These codes match the literal what values used in this class: 1001 hides the pop message,
     * 1002 re-checks whether to show it, 1003 finishes the activity after finishPreview.
     */
    private static final int MESSAGE_CHECK_WAIT_SHOW_POP_MESSAGE = 1002;
    private static final int MESSAGE_FINISH_DELAY = 1003;
    private static final int MESSAGE_HIDE_POP_MESSAGE = 1001;
    private static final int MOUNTAIN_DEFAULT_MODE = 2;
    private static final String MOUNTAIN_MODE_DATA = "mode_mountain";
    private static final String MOUNTAIN_MODE_KEY = "mode";
    /**
     * Lowest parsed OS version at which the apply button applies directly on devices without AOD
     * support. It is public and not final, so any code can change the threshold at run time.
     */
    public static float ROM_13 = 13.0f;
    private static final String TAG = "BehaviorSettingsActivity";
    private static final int USER_ENTER_TIPS = 10;
    private VButton mApplyButton;
    private WallpaperDialogController mApplyDialog;
    /**
     * Settings bean last parsed in updateStepCountViewContent; it is set to null when the provider
     * reply could not be parsed, before the method returns.
     */
    BehaviorSettingsBean mBean;
    private TextView mCurrentStepCountView;
    private WallpaperDeleteDialogController mDeleteDialog;
    private GestureDetector mDeskViewGesture;
    private WallpaperAddedObserver mMetaDataObserver;
    /**
     * Progress divided by target, clamped to at most 1, computed in updateStepCountViewContent and
     * handed to the progress bar.
     */
    public float mPercent;
    private BehaviorPopMessageView mPopMessageView;
    public BehaviorProgressBarView mProgressBarView;
    /**
     * Its dialog, when showing, keeps applyWallpaperEnd from finishing the screen, and the apply
     * button opens it when the step provider reports one of the listed error codes.
     */
    public PromptDialog mPromptDialog;
    private ResetDialog mResetDialog;
    private GestureDetector mSelectedContainerGesture;
    private BehaviorTargetDialog mSelectionDialog;
    private ViewGroup mStepContainer;
    public TextView mStepCountView;
    private WarningDialog mStepDialog;
    private LinearLayout mStepEditLayout;
    private View mStepEditView;
    public IStepProvider mStepProvider;
    private View mStepResetView;
    private TextView mStepWordView;
    private TextView mStepWordView0;
    private VTabLayout mTabLayout;
    private TextView mTargetDescriptionView;
    private String mTargetName;
    private String mTargetProgressName;
    public VToolbar mTitleView;
    /**
     * Plays the preview video for the chosen wallpaper; onCreate wires its views and player,
     * onPause stops playback and onDestroy releases the player.
     */
    public VideoPreview mPreview = new VideoPreview();
    private BehaviorHorizontalScrollView mFlowerScrollView = null;
    private BehaviorDeskView mDeskView = null;
    private ViewGroup mVideoContainer = null;
    private ViewGroup mSelectedContainer = null;
    private ViewGroup mContentContainer = null;
    /**
     * Created in initApplyButton; its applying flag, ids and connection state are read and written
     * directly by applyWallpaperStart and onDestroy.
     */
    private WallpaperApplyManager mWallpaperApply = null;
    /**
     * True while the desk preview replaces the selector. It decides whether showOrHideSystemUI
     * hides the system bars and whether showOrHideRemoveBtn may show the more menu.
     */
    private boolean mIsFullScreen = false;
    /**
     * -1 means unset. mPreviewId is the selector entry; entry 0 has no wallpaper of its own, so
     * mPreviewInnerId holds the real id used for settings and preview, while for any other entry
     * both hold the same id.
     */
    public int mPreviewId = -1;
    public int mPreviewInnerId = -1;
    /**
     * -1 until read from the settings bean; the tab listener maps tab 0 to mode 2 and tab 1 to
     * mode 6, and the dialogs get this value pushed into them.
     */
    public int mModeId = -1;
    /**
     * Target for the current mode, read from the provider; resetStepCountView shows it as a plain
     * number and updateStepDescription formats it into the accessibility text.
     */
    public int mTargetValue = -1;
    /**
     * Progress toward the target; 0 or less hides the progress bar, current value and reset button
     * in updateStepCountViewContent.
     */
    public int mTargetProgress = -1;
    /**
     * True between onResume and onPause.
     */
    private boolean mIsResume = false;
    private BitmapHelper mDataAdapter = BitmapHelper.getInstance();
    /**
     * Bound to the main looper, so the messages it receives always run on the UI thread; onDestroy
     * removes every pending message and callback.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            int i = message.what;
            // 1001 dismisses the pop message only if it is still visible; a hidden or missing view
            // makes it a no-op.
            if (i == 1001) {
                if (BehaviorSettingsActivity.this.mPopMessageView != null && BehaviorSettingsActivity.this.mPopMessageView.getVisibility() == 0) {
                    BehaviorSettingsActivity.this.mPopMessageView.dismiss();
                    return;
                }
                return;
            }
            // 1003 finishes the activity; 1002 reruns checkShowPopMessageView with the selector's
            // current entry and scrolling state, which reposts 1002 until entry 0 is in view and
            // scrolling has stopped.
            if (i != 1002) {
                if (i == 1003) {
                    BehaviorSettingsActivity.this.finish();
                    return;
                }
                return;
            }
            BehaviorHorizontalScrollView behaviorHorizontalScrollView = BehaviorSettingsActivity.this.mFlowerScrollView;
            if (behaviorHorizontalScrollView == null) {
                return;
            }
            BehaviorSettingsActivity.this.checkShowPopMessageView(behaviorHorizontalScrollView.getPreviewId(), BehaviorSettingsActivity.this.mFlowerScrollView.scrollHandler.scrolling);
        }
    };
    /**
     * False until initPreviewId has run once; onNewIntent clears it so the next resume picks the
     * preview from the new intent's extras.
     */
    private boolean mIsInit = false;
    /**
     * Consent states read from Settings.System in initStepDialog, both defaulting to 0; their
     * combination decides whether and which consent dialog is shown.
     */
    public int isAgreeStepFromSportHealth = 0;
    public int isAgreeHeightFromSportHealth = 0;
    /**
     * Elapsed-realtime of the last call to isDeskPreviewSwitchDisable, starting at 0; every call
     * overwrites it, refused or not.
     */
    private long mLastSwitchDeskPreviewTime = 0;
    /**
     * Read once in initApplyButton; with AOD support the apply button opens a choice dialog,
     * without it the apply starts directly.
     */
    private boolean mIsSupportAod = false;
    /**
     * Registered in onCreate for the taskbar setting that setNavigationAdjust reads, and
     * unregistered in onDestroy.
     */
    private ContentObserver mTaskbarObserver = new NavigationAdjustObserver(new Handler(), this);
    /**
     * Whether the wallpaper last checked by isApplyWallpaper is the one in use; it is copied into
     * mDeleteDialog.result to choose the delete dialog.
     */
    private boolean isApply = true;

    /**
     * Watches the wallpaper source while the screen is resumed; it holds the activity through a
     * WeakReference so a pending change notification does not keep a finished activity reachable.
     */
    public static final class WallpaperAddedObserver extends ContentObserver {
        public final WeakReference<BehaviorSettingsActivity> activityRef;

        public WallpaperAddedObserver(Handler handler, BehaviorSettingsActivity behaviorSettingsActivity) {
            super(handler);
            this.activityRef = new WeakReference<>(behaviorSettingsActivity);
        }

        /**
         * A cleared reference means the activity is gone, and the change is ignored; otherwise any
         * newly added wallpaper is pulled into the selector.
         */
        @Override
        public final void onChange(boolean z) {
            super.onChange(z);
            AppUtils.d(BehaviorSettingsActivity.TAG, "onChange, selfChange = " + z);
            BehaviorSettingsActivity behaviorSettingsActivity = this.activityRef.get();
            if (behaviorSettingsActivity != null) {
                behaviorSettingsActivity.syncWallpaperWhenAdded();
            }
        }
    }

    /**
     * Handles the outcome of an apply. On success it may trace an analytics event, marks applyId
     * as applied in the selector and shows a success toast; on failure it shows a failure toast
     * and reports settings event 2. Both paths then schedule finishPreview unless the prompt
     * dialog is showing, so a prompt opened by the apply button keeps the screen open.
     */
    final void applyWallpaperEnd(boolean success, int applyId) {
        // A result can arrive after the activity is destroyed; it then returns before touching the
        // selector, toasts or dialogs.
        if (isDestroyed()) {
            AppUtils.w(TAG, "[applyWallpaperEnd] Activity is destroyed");
            return;
        }
        // The 'from' code starts at 2 and stays there for the three requesters in the first test.
        // "desk" or "desk_deformer" give 1, "quick_start" 3, "itheme_settings" 4, and anything
        // else, null included, 0. Example: requester "quick_start" sends from=3.
        int from = 2;
        if (success) {
            int previewId = this.mPreviewId;
            int modeId = this.mModeId;
            int targetValue = this.mTargetValue;
            Intent intent = getIntent();
            AppUtils.d("DataAnalyticsManager", "applyWallpaper(): behaviorType=4, innerId=" + previewId +
                    ", modeType=" + modeId + ", steps=" + targetValue);
            // A missing intent or missing extras skips the event entirely but still marks the
            // apply and shows the toast below.
            if (intent == null) {
                AppUtils.e("DataAnalyticsManager", "applyWallpaper(): intent is null");
            } else {
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    AppUtils.e("DataAnalyticsManager", "applyWallpaper(): bundle is null");
                } else {
                    // If reading the requester throws, no event is traced at all, not even with
                    // the default 'from'.
                    boolean requesterRead = true;
                    try {
                        String requester = extras.getString("requester");
                        AppUtils.d("DataAnalyticsManager", "applyWallpaper(): requester from:" + requester);
                        if (!"itheme_online".equals(requester) && !"itheme".equals(requester)
                                && !"itheme_res_list".equals(requester)) {
                            from = "desk".equals(requester) || "desk_deformer".equals(requester) ? 1
                                    : "quick_start".equals(requester) ? 3 : "itheme_settings".equals(requester) ? 4 : 0;
                        }
                    } catch (Exception e) {
                        AppUtils.e("DataAnalyticsManager", "applyWallpaper(): ", e);
                        requesterRead = false;
                    }
                    if (requesterRead) {
                        // The behavior set is built from the preview id, mode and target captured
                        // above; an empty result means nothing is traced.
                        String behaviorSet = DataAnalytics.buildBehaviorSet(previewId, modeId, targetValue);
                        if (!TextUtils.isEmpty(behaviorSet)) {
                            HashMap<String, String> map = new HashMap<>();
                            // A fresh random UUID per event, so two successful applies send two
                            // distinct ids.
                            map.put("uuid", UUID.randomUUID().toString());
                            map.put("from", "" + from);
                            map.put("behavior_type", "4");
                            map.put("desk_type", "" + DataAnalytics.getDeskType());
                            map.put("button_name", "2");
                            map.put("behavior_set", behaviorSet);
                            AppUtils.traceEvent("1|1|10", map);
                        } else {
                            AppUtils.e("DataAnalyticsManager", "applyWallpaper(): behaviorSet is empty");
                        }
                    }
                }
            }
            // Marks the id that was handed in, which comes from the apply manager and is not read
            // from mPreviewId here.
            this.mFlowerScrollView.setApplyId(applyId);
            int messageRes;
            // Large screens on split-capable devices get a different success message from phones.
            if (BehaviorUtils.isActivitySplitSupported() && DialogUtils.isLargeScreen(this)) {
                messageRes = R.string.setting_toast_description;
            } else {
                messageRes = R.string.set_wallpaper_success;
            }
            Toast.makeText(getApplicationContext(), getResources().getString(messageRes), 0).show();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.set_wallpaper_fail), 0).show();
            DataAnalytics.reportSettingsEvent(getApplicationContext(), 2);
        }
        // A null dialog counts as not showing, so the screen finishes after 250 ms unless the
        // prompt is actually on screen.
        Dialog dialog = this.mPromptDialog.dialog;
        if (dialog != null ? !dialog.isShowing() : true) {
            finishPreview();
        }
    }

    /**
     * Sends the current mode, target and preview id to the provider and starts the apply through
     * mWallpaperApply. For entry 0 it first makes sure a valid sub-wallpaper is selected, falling
     * back to the first id; with no valid first id it shows the failure toast and stops. Progress
     * of the outgoing wallpaper and mode may be reset on the way. While a previous apply is still
     * marked running, the request is answered through sendApplyResult(-1).
     */
    public final void applyWallpaperStart(boolean applyAod) {
        // Entry 0 takes its wallpaper from the selected sub-wallpaper, so that id must exist in
        // the list before applying.
        if (this.mFlowerScrollView.getPreviewId() == 0) {
            int firstId;
            // When entry 0 is not the applied entry, the sub-wallpaper is replaced by the first id
            // instead of being checked.
            if (this.mFlowerScrollView.getApplyId() == 0) {
                int subWallpaperId = BehaviorWallpaperClient.getInstance().getSelectedSubWallpaper();
                BitmapHelper bitmapHelper = this.mDataAdapter;
                boolean containsKey;
                // The id map is read under the helper's lock, the same lock every list update in
                // this class takes.
                synchronized (bitmapHelper) {
                    containsKey = bitmapHelper.wallpaperItems.containsKey(subWallpaperId);
                }
                if (containsKey) {
                    AppUtils.d(TAG, "[applyWallpaperStart]HIT3: check OK, subWallpaperId is" + subWallpaperId);
                } else {
                    AppUtils.w(TAG, "[applyWallpaperStart]HIT1: should not come here, subWallpaperId is" + subWallpaperId);
                    firstId = this.mDataAdapter.getFirstId();
                    // A first id of 0 or less means no usable wallpaper; the failure toast is
                    // shown and nothing is applied.
                    if (firstId <= 0) {
                        AppUtils.e(TAG, "[applyWallpaperStart]HIT2: should not come here, subWallpaperId is " + firstId);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.set_wallpaper_fail), 0).show();
                        return;
                    }
                    BehaviorWallpaperClient.getInstance().setSelectedSubWallpaper(firstId);
                }
            } else {
                firstId = this.mDataAdapter.getFirstId();
                if (firstId <= 0) {
                    AppUtils.e(TAG, "[applyWallpaperStart]HIT4: should not come here, id is " + firstId);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.set_wallpaper_fail), 0).show();
                    return;
                }
                BehaviorWallpaperClient.getInstance().setSelectedSubWallpaper(firstId);
            }
        }
        int modeId = this.mModeId;
        String data;
        // Payload for the provider's apply call, holding modeId, target, wallpaperId and applyAod;
        // for example mode 2, target 8000, wallpaper 5 and no AOD.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("modeId", this.mModeId);
            jsonObject.put("target", this.mTargetValue);
            jsonObject.put("wallpaperId", this.mPreviewId);
            jsonObject.put("applyAod", applyAod);
            data = jsonObject.toString();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.set_wallpaper_fail), 0).show();
            finishPreview();
            return;
        }
        // Selected wallpaper as stored; 0 means entry 0, so the real id comes from the
        // sub-wallpaper, while selectedId keeps the stored value for the comparison below.
        int currentInnerId = BehaviorWallpaperClient.getInstance().getSelectedWallpaper();
        int selectedId = currentInnerId;
        if (currentInnerId != ERROR_CODE_NO_EXIST && currentInnerId == 0) {
            currentInnerId = BehaviorWallpaperClient.getInstance().getSelectedSubWallpaper();
        }
        String mode = BehaviorWallpaperClient.getInstance().callProvider("get_mode", "" + currentInnerId);
        LogUtils.d("BehaviorWallpaperUtilsV20Ex", "[getMode]" + mode);
        // A reply that is not a number yields -100000, which matches neither mode value 2 nor 6
        // used by the tabs, so the mode counts as changed.
        int currentModeId = BehaviorUtils.parseIntOrDefault(-100000, mode);
        AppUtils.d(TAG, "currentInnerId: " + currentInnerId + ", currentModeId: " + currentModeId +
                ", nextInnerId: " + this.mPreviewId + ", nextModeId: " + modeId);
        // The outgoing wallpaper and mode pair has its progress reset only when the wallpaper
        // or the mode actually changes and the check on that pair returns true. The selected id
        // is compared as stored too, so item 0 applied again is no change.
        if ((currentInnerId != this.mPreviewId && selectedId != this.mPreviewId) || currentModeId != modeId) {
            // Example: staying on wallpaper 5 but moving from mode 2 to mode 6 checks wallpaper 5
            // in mode 2, and resets it only if its target was reached.
            boolean completeFlag = AppUtils.isTargetReached(currentInnerId, currentModeId);
            AppUtils.d(TAG, "completeFlag: " + completeFlag);
            if (completeFlag) {
                BehaviorWallpaperClient.getInstance().resetProgress(currentInnerId, currentModeId);
            }
        }
        String applyResult = BehaviorWallpaperClient.getInstance().callProvider("apply", data);
        LogUtils.d("BehaviorWallpaperUtilsV20Ex", "[setApply]" + applyResult);
        BehaviorUtils.parseBoolean(applyResult);
        AppUtils.d(TAG, "[applyWallpaperStart] pTarget=" + this.mTargetValue + " , modeId=" + modeId + " , wallpaperId="
                + this.mPreviewId + " , applyAod=" + applyAod + " , data:" + data);
        // Values are captured before the checks so the manager gets the same preview, target and
        // mode that went into the payload.
        WallpaperApplyManager wallpaperApply = this.mWallpaperApply;
        int previewId = this.mPreviewId;
        int targetValue = this.mTargetValue;
        // wallpaperIndex counts every request, including ones refused because another apply is still
        // running.
        AppUtils.i("BehaviorWallpaperApply", "SET WALLPAPER START >>>>>" + ++wallpaperApply.wallpaperIndex);
        if (wallpaperApply.applying) {
            AppUtils.d("BehaviorWallpaperApply", "[setWallpaper]: is running!");
            wallpaperApply.sendApplyResult(-1);
        } else {
            // applying is set before binding, so every request after this one takes the refused
            // branch above until the flag is cleared.
            wallpaperApply.applying = true;
            wallpaperApply.applyId = previewId;
            // The manager keeps the target in wallpaperType, the mode in screenType and the AOD
            // choice in subWallpaper.
            wallpaperApply.wallpaperType = targetValue;
            wallpaperApply.screenType = modeId;
            wallpaperApply.subWallpaper = applyAod;
            // Without a connection the service is bound first; with one, message 2001 carrying the
            // apply id goes straight to the worker thread.
            if (!wallpaperApply.connected) {
                AppUtils.d("BehaviorWallpaperApply", "[setWallpaperWork]: connect!");
                AppUtils.d("BehaviorWallpaperApply", "[attemptToBindService]");
                Intent intent = new Intent();
                intent.setAction("com.bbk.theme.aidl");
                Context context = wallpaperApply.context;
                boolean isThemeExInstall = BehaviorUtils.isThemeAppInstalled(context);
                AppUtils.d("BehaviorWallpaperApply", "[attemptToBindService] isThemeExInstall -> " + isThemeExInstall);
                // The bound package depends on which of the two theme apps is installed.
                intent.setPackage(!isThemeExInstall ? "com.bbk.lite.theme" : "com.bbk.theme");
                context.bindService(intent, wallpaperApply.themeConnection, 1);
            } else {
                Message message = Message.obtain();
                message.what = 2001;
                message.arg1 = wallpaperApply.applyId;
                wallpaperApply.workHandler.sendMessage(message);
            }
        }
    }

    /**
     * Posts, with no delay, a scroll that brings the selector entry for mPreviewId into view;
     * posting defers it until after the current message, such as onResume, has returned.
     */
    private void autoScrollPreviewItem() {
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (BehaviorSettingsActivity.this.mFlowerScrollView != null) {
                    BehaviorHorizontalScrollView scrollView = BehaviorSettingsActivity.this.mFlowerScrollView;
                    int i = BehaviorSettingsActivity.this.mPreviewId;
                    for (int i2 = 0; i2 < scrollView.items.size(); i2++) {
                        BehaviorHorizontalScrollView.ItemHolder itemHolder = scrollView.items.get(i2);
                        if (itemHolder.itemId == i) {
                            Rect rect = new Rect();
                            Point point = new Point();
                            itemHolder.rootView.getGlobalVisibleRect(rect, point);
                            int width = itemHolder.rootView.getWidth();
                            int height = itemHolder.rootView.getHeight();
                            int width2 = rect.width();
                            int height2 = rect.height();
                            AppUtils.d("BehaviorHorizontalScrollView", "[doAutoScroll] iw=" + width +
                                    ", ih=" + height + ", gw=" + width2 + ", gh=" + height2 + "rect.x=" + rect.left);
                            // A fully visible entry has a global visible width equal to its width;
                            // if the selector's visible rect also contains it, nothing scrolls.
                            // Otherwise the selector scrolls to the entry's x. Example: an entry
                            // at x=600, 200 wide but clipped to 120, scrolls to (600, 0).
                            if (width == width2) {
                                Rect rect2 = new Rect();
                                scrollView.getGlobalVisibleRect(rect2);
                                if (rect2.contains(rect)) {
                                    AppUtils.d("BehaviorHorizontalScrollView", "[doAutoScroll] don't need to scroll");
                                    return;
                                }
                            }
                            int x = (int) itemHolder.rootView.getX();
                            AppUtils.d("BehaviorHorizontalScrollView",
                                    (BehaviorUtils.isRtl() ? new StringBuilder("[doAutoScroll] HIT1: ")
                                    : new StringBuilder("[doAutoScroll] HIT2: ")).append(x).toString());
                            scrollView.scrollTo(x, 0);
                            return;
                        }
                    }
                }
            }
        }, 0L);
    }

    /**
     * Tells whether entry 0's thumbnail is far enough inside the selector to anchor the pop
     * message. Example: selector 0..1000, thumbnail 100 wide fully shown at 50..150: 150-100=50 >
     * 0 and 50+100=150 < 1000, so true; clipped to 0..40 it gives 40-100=-60, so false. Before the
     * selector is set up it returns true.
     */
    private boolean checkDailyIconShow() {
        if (this.mFlowerScrollView != null) {
            Rect rect2 = new Rect();
            this.mFlowerScrollView.getGlobalVisibleRect(rect2);
            View findViewById = findViewById(R.id.selector_item_thumb_0);
            Rect rect3 = new Rect();
            findViewById.getGlobalVisibleRect(rect3);
            AppUtils.d(TAG, "[checkScrollPosition]: dailyRect.left =" + rect3.left +
                    "dailyRect.right =" + rect3.right + " scrollRect.left=" + rect2.left +
                    "scrollRect.right=" + rect2.right);
            return (rect3.right - findViewById.getWidth()) > rect2.left && (rect3.left + findViewById.getWidth()) < rect2.right;
        }
        return true;
    }

    /**
     * The finish happens 250 ms later through message 1003; onDestroy drops a pending one together
     * with the rest of the handler's queue.
     */
    public final void finishPreview() {
        this.mHandler.sendEmptyMessageDelayed(1003, 250L);
    }

    /**
     * Reads the initial density of display i through reflection on the window manager service. Any
     * failure, including a method that does not exist on this platform build, logs and returns -1,
     * which attachBaseContext treats as unknown.
     */
    @SuppressLint({"SecDev_Quality_DR_34"})
    public static int getDefaultDisplayDensity(int i) {
        try {
            Method method = Class.forName("android.view.WindowManagerGlobal").getMethod("getWindowManagerService");
            method.setAccessible(true);
            Object invoke = method.invoke(Class.forName("android.view.WindowManagerGlobal"));
            Method method2 = invoke.getClass().getMethod("getInitialDisplayDensity", Integer.TYPE);
            method2.setAccessible(true);
            return ((Integer) method2.invoke(invoke, Integer.valueOf(i))).intValue();
        } catch (Exception e) {
            AppUtils.e(TAG, "getDefaultDisplayDensity,Exception:" + e);
            return -1;
        }
    }

    /**
     * Gives 10 for the quick-start requester and -1 otherwise, including no intent, no extras or
     * an exception while reading them; switchOnlinePage adds the startPath extra only for results
     * of 0 or more.
     */
    private int getStartPathParam() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String string = extras.getString("requester");
                    AppUtils.d(TAG, "[getStartPathParam]requester from:" + string);
                    if ("quick_start".equals(string)) {
                        return 10;
                    }
                }
            } catch (Exception e) {
                AppUtils.e(TAG, "[getStartPathParam] get intent error->", e);
            }
        }
        return -1;
    }

    /**
     * Uses one flag set in multi-window mode and another otherwise; without a window or decor view
     * nothing changes.
     */
    private void hideSystemUI() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                AppUtils.d(TAG, "[hideSystemUI]----->");
                decorView.setSystemUiVisibility(isInMultiWindowMode() ? 3840 : 3846);
            }
        }
    }

    /**
     * Builds the apply manager with its broadcast receiver and worker thread, the prompt and
     * apply-choice dialogs, and the apply button's click handler. onDestroy unregisters this
     * receiver, removes the handlers' messages and quits this thread.
     */
    private void initApplyButton() {
        WallpaperApplyManager wallpaperApplyManager = new WallpaperApplyManager(getApplicationContext());
        this.mWallpaperApply = wallpaperApplyManager;
        AppUtils.d("BehaviorWallpaperApply", "[init]");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.WALLPAPER_CHANGED");
        intentFilter.addAction("com.vivo.action.livewallpaper.changed");
        intentFilter.setPriority(1000);
        BroadcastReceiver changeReceiver = wallpaperApplyManager.changeReceiver;
        ReceiverUtils.registerReceiver(wallpaperApplyManager.context, changeReceiver, intentFilter);
        wallpaperApplyManager.workThread = new HandlerThread("ApplyThread");
        wallpaperApplyManager.workThread.start();
        // The worker handler runs on the new thread's looper, so apply work sent to it leaves the
        // main thread.
        wallpaperApplyManager.workHandler = new WallpaperWorkHandler(wallpaperApplyManager, wallpaperApplyManager.workThread.getLooper());
        // The callback routes apply results from the manager back to this activity.
        this.mWallpaperApply.callback = new ApplyCallbackImpl(this);
        this.mPromptDialog = new PromptDialog(this, new CancelPreviewCallback(this));
        this.mApplyDialog = new WallpaperDialogController(this, new ApplyCallback(this));
        this.mIsSupportAod = BehaviorUtils.isSupportAod(getApplicationContext());
        VButton vButton = (VButton) findViewById(R.id.apply);
        this.mApplyButton = vButton;
        vButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppUtils.d(BehaviorSettingsActivity.TAG, "[initApplyButton.onClick]");
                // Taps are ignored while the desk preview hides the selector.
                if (!BehaviorSettingsActivity.this.isSelectedContainerEnable()) {
                    return;
                }
                Context applicationContext = BehaviorSettingsActivity.this.getApplicationContext();
                boolean isDisallowSetWallpaper = false;
                // hasUserRestriction is looked up and called by reflection with the wallpaper
                // restriction key.
                try {
                    UserManager userManager = (UserManager) applicationContext.getSystemService("user");
                    Class<?> userManagerClass = userManager.getClass();
                    Class<?>[] parameterTypes = {String.class};
                    Object result = null;
                    Method method;
                    try {
                        method = userManagerClass.getMethod("hasUserRestriction", parameterTypes);
                    } catch (NoSuchMethodException e) {
                        method = null;
                    } catch (Exception e) {
                        AppUtils.e("ReflectionUnit", "Unexpected error while finding method hasUserRestriction" + e.getMessage());
                        method = null;
                    }
                    Object[] args = {"no_set_wallpaper"};
                    if (method != null) {
                        try {
                            result = method.invoke(userManager, args);
                        } catch (Exception e) {
                            AppUtils.e("ReflectionUnit", "Unexpected error while invoking " + method + e.getMessage());
                        }
                    }
                    // If the method is missing or its call fails, result stays null, unboxing it
                    // throws, and the outer catch leaves the flag false, so the apply goes on.
                    isDisallowSetWallpaper = (Boolean) result;
                    AppUtils.d("BehaviorUtils", "isDisallowSetWallpaper result= " + isDisallowSetWallpaper);
                } catch (Exception e) {
                    AppUtils.e("BehaviorUtils", "isDisallowSetWallpaper error e = " + e.toString());
                }
                if (isDisallowSetWallpaper) {
                    Toast.makeText(BehaviorSettingsActivity.this.getApplicationContext(), BehaviorSettingsActivity.this.getResources().getString(R.string.wallpaper_setting_forbidden), 0).show();
                    return;
                }
                // Without AOD there is no choice to make. A today-step result of -7, -3 or -4
                // opens the prompt dialog, and the apply still goes ahead on a new enough OS;
                // applyWallpaperEnd then keeps the screen open while that prompt shows.
                if (!BehaviorSettingsActivity.this.mIsSupportAod) {
                    int queryTodayStep = BehaviorSettingsActivity.this.mStepProvider.queryTodayStep();
                    if (queryTodayStep == -7 || queryTodayStep == -3 || queryTodayStep == -4) {
                        AppUtils.d(BehaviorSettingsActivity.TAG, "[initApplyButton.onClick.queryTodayStep] step= " + queryTodayStep);
                        Dialog dialog = BehaviorSettingsActivity.this.mPromptDialog.dialog;
                        if (dialog != null ? !dialog.isShowing() : true) {
                            BehaviorSettingsActivity.this.mPromptDialog.showDialog();
                        }
                    }
                    float f;
                    // A version string that does not parse counts as 0.0, below ROM_13, so the
                    // apply is refused with the failure toast. Example: "13.5" applies, "12.0"
                    // does not.
                    try {
                        f = Float.parseFloat(BehaviorUtils.getOsVersion());
                    } catch (Exception e) {
                        AppUtils.e(BehaviorSettingsActivity.TAG, "parse OsVersion Exception: " + e);
                        f = 0.0f;
                    }
                    if (f >= BehaviorSettingsActivity.ROM_13) {
                        BehaviorSettingsActivity.this.applyWallpaperStart(false);
                        return;
                    } else {
                        Toast.makeText(BehaviorSettingsActivity.this, BehaviorSettingsActivity.this.getString(R.string.set_wallpaper_fail), 0).show();
                        AppUtils.e(BehaviorSettingsActivity.TAG, "osVersion is not Os2.0: " + f);
                        return;
                    }
                }
                // With AOD, a dialog offers choice 0 (without AOD) and choice 1 (with AOD); a tap
                // while it is already showing does nothing.
                Dialog dialog2 = BehaviorSettingsActivity.this.mApplyDialog.dialog;
                if (dialog2 != null ? dialog2.isShowing() : false) {
                    return;
                }
                WallpaperDialogController applyChoiceDialog = BehaviorSettingsActivity.this.mApplyDialog;
                Context context = applyChoiceDialog.context;
                String[] choices = new String[2];
                choices[0] = context.getResources().getString(R.string.apply_choice_dialog_noAod);
                choices[1] = context.getResources().getString(R.string.apply_choice_dialog_aod);
                AlertDialogCompat builder = new AlertDialogCompat(context, -4);
                builder.setTitleRes(R.string.apply_choice_dialog_title);
                // The picked index is delivered to the controller through this handler with code
                // 0.
                DialogClickHandler itemClickListener = new DialogClickHandler(0, applyChoiceDialog);
                builder.flags |= 0x8000;
                VDialog.Builder alertBuilder = builder.builder;
                DialogController.AlertParams params = alertBuilder.params;
                params.items = choices;
                params.onClickListener = itemClickListener;
                builder.builder = alertBuilder;
                builder.setNegativeButton(R.string.target_choice_dialog_cancel, new DismissClickListener(0));
                // A new dialog is built on every tap that gets this far and replaces the previous
                // one in the controller.
                applyChoiceDialog.dialog = builder.buildDialog();
                applyChoiceDialog.dialog.setCanceledOnTouchOutside(true);
                applyChoiceDialog.dialog.show();
            }
        });
    }

    /**
     * Wires the switch between the selector screen and the full-screen desk preview. A tap on the
     * content container enters the desk preview and a tap on the desk view leaves it. Both are
     * throttled by isDeskPreviewSwitchDisable and ignored while the target or apply dialog is
     * showing.
     */
    private void initDeskPreview() {
        this.mSelectedContainer = (ViewGroup) findViewById(R.id.selected_container);
        this.mContentContainer = (ViewGroup) findViewById(R.id.layout_content_container);
        this.mVideoContainer = (ViewGroup) findViewById(R.id.video_container);
        this.mVideoContainer.setContentDescription(getString(R.string.description_wallpaper_preview));
        this.mSelectedContainerGesture = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public final boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
                return false;
            }

            @Override
            public final void onLongPress(MotionEvent motionEvent) {
            }

            @Override
            public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
                return false;
            }

            @Override
            public final void onShowPress(MotionEvent motionEvent) {
            }

            @Override
            public final boolean onSingleTapUp(MotionEvent motionEvent) {
                AppUtils.d(BehaviorSettingsActivity.TAG, "[onSingleTapUp] show desk preview");
                // isDeskPreviewSwitchDisable records this tap's time even when it refuses it, so
                // rapid tapping keeps every tap refused until a 500 ms gap occurs.
                if (BehaviorSettingsActivity.this.isDeskPreviewSwitchDisable()) {
                    AppUtils.w(BehaviorSettingsActivity.TAG, "[onSingleTapUp] not supported continue click");
                    return true;
                } else if (BehaviorSettingsActivity.this.mSelectionDialog != null && BehaviorSettingsActivity.this.mSelectionDialog.isDialogShowing()) {
                    return true;
                } else {
                    if (BehaviorSettingsActivity.this.mApplyDialog != null) {
                        Dialog dialog = BehaviorSettingsActivity.this.mApplyDialog.dialog;
                        if (dialog != null ? dialog.isShowing() : false) {
                            return true;
                        }
                    }
                    // Entering shows and animates the desk view, hides the selector, fades the
                    // title, disables entry clicks, then sets mIsFullScreen. showOrHideRemoveBtn
                    // reads that flag, so it must come after it.
                    BehaviorSettingsActivity.this.mDeskView.setVisibility(View.VISIBLE);
                    BehaviorSettingsActivity.this.mVideoContainer.setContentDescription(BehaviorSettingsActivity.this.getString(R.string.description_desktop_preview));
                    Animation loadAnimation = AnimationUtils.loadAnimation(BehaviorSettingsActivity.this, R.anim.desk_enter);
                    loadAnimation.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.6f, 1.0f));
                    BehaviorSettingsActivity.this.mDeskView.startAnimation(loadAnimation);
                    BehaviorSettingsActivity.this.mSelectedContainer.setVisibility(View.GONE);
                    BehaviorSettingsActivity.this.mTitleView.setTitleTextViewAplha(0.0f);
                    BehaviorSettingsActivity.this.mTitleView.setHighlightVisibility(false);
                    BehaviorSettingsActivity.this.mFlowerScrollView.setItemClickEnable(false);
                    AnimationSet animationSet = new AnimationSet(false);
                    Animation loadAnimation2 = AnimationUtils.loadAnimation(BehaviorSettingsActivity.this, R.anim.selector_container_exit);
                    loadAnimation2.setInterpolator(new PathInterpolator(0.0f, 0.7f, 0.3f, 1.0f));
                    animationSet.addAnimation(loadAnimation2);
                    Animation loadAnimation3 = AnimationUtils.loadAnimation(BehaviorSettingsActivity.this, R.anim.selector_container_exit_2);
                    loadAnimation3.setInterpolator(new PathInterpolator(0.4f, 0.0f, 1.0f, 1.0f));
                    animationSet.addAnimation(loadAnimation3);
                    BehaviorSettingsActivity.this.mSelectedContainer.startAnimation(animationSet);
                    BehaviorSettingsActivity.this.mIsFullScreen = true;
                    BehaviorSettingsActivity behaviorSettingsActivity = BehaviorSettingsActivity.this;
                    behaviorSettingsActivity.showOrHideRemoveBtn(behaviorSettingsActivity.mPreviewId);
                    // The system bars are hidden 200 ms after the entry animation starts, not with
                    // it.
                    BehaviorSettingsActivity.this.mDeskView.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            BehaviorSettingsActivity.this.hideSystemUI();
                        }
                    }, 200L);
                    return true;
                }
            }
        });
        // The listener always returns true, so the container consumes every event and the detector
        // receives the whole gesture from the down event on.
        this.mContentContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                BehaviorSettingsActivity.this.mSelectedContainerGesture.onTouchEvent(motionEvent);
                return true;
            }
        });
        this.mDeskView = (BehaviorDeskView) findViewById(R.id.desk_view);
        this.mDeskViewGesture = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public final boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
                return false;
            }

            @Override
            public final void onLongPress(MotionEvent motionEvent) {
            }

            @Override
            public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
                return false;
            }

            @Override
            public final void onShowPress(MotionEvent motionEvent) {
            }

            @Override
            public final boolean onSingleTapUp(MotionEvent motionEvent) {
                AppUtils.d(BehaviorSettingsActivity.TAG, "[onSingleTapUp] show desk view");
                if (BehaviorSettingsActivity.this.isDeskPreviewSwitchDisable()) {
                    AppUtils.w(BehaviorSettingsActivity.TAG, "[onSingleTapUp] not supported continue click");
                    return true;
                } else if (BehaviorSettingsActivity.this.mSelectionDialog != null && BehaviorSettingsActivity.this.mSelectionDialog.isDialogShowing()) {
                    return true;
                } else {
                    if (BehaviorSettingsActivity.this.mApplyDialog != null) {
                        Dialog dialog = BehaviorSettingsActivity.this.mApplyDialog.dialog;
                        if (dialog != null ? dialog.isShowing() : false) {
                            return true;
                        }
                    }
                    // Leaving mirrors the entry: the desk view hides, the selector animates back,
                    // the title and clicks return, and mIsFullScreen is cleared before
                    // showOrHideRemoveBtn so the more menu can reappear.
                    BehaviorSettingsActivity.this.mDeskView.setVisibility(View.GONE);
                    Animation loadAnimation = AnimationUtils.loadAnimation(BehaviorSettingsActivity.this, R.anim.desk_exit);
                    loadAnimation.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.6f, 1.0f));
                    BehaviorSettingsActivity.this.mDeskView.startAnimation(loadAnimation);
                    AnimationSet animationSet = new AnimationSet(false);
                    Animation loadAnimation2 = AnimationUtils.loadAnimation(BehaviorSettingsActivity.this, R.anim.selector_container_enter);
                    loadAnimation2.setInterpolator(new PathInterpolator(0.25f, 0.7f, 0.3f, 1.0f));
                    animationSet.addAnimation(loadAnimation2);
                    BehaviorSettingsActivity.this.mSelectedContainer.startAnimation(loadAnimation2);
                    BehaviorSettingsActivity.this.mSelectedContainer.setVisibility(View.VISIBLE);
                    BehaviorSettingsActivity.this.mVideoContainer.setContentDescription(BehaviorSettingsActivity.this.getString(R.string.description_wallpaper_preview));
                    BehaviorSettingsActivity.this.mTitleView.setTitleTextViewAplha(1.0f);
                    BehaviorSettingsActivity.this.mTitleView.setHighlightVisibility(true);
                    BehaviorSettingsActivity.this.mFlowerScrollView.setItemClickEnable(true);
                    BehaviorSettingsActivity.this.mIsFullScreen = false;
                    BehaviorSettingsActivity behaviorSettingsActivity = BehaviorSettingsActivity.this;
                    behaviorSettingsActivity.showOrHideRemoveBtn(behaviorSettingsActivity.mPreviewId);
                    // Unlike entering, the system bars come back at once.
                    BehaviorSettingsActivity.this.showSystemUI();
                    return true;
                }
            }
        });
        // Every touch on the desk view is consumed and fed to its own detector, so taps there
        // never reach the views beneath.
        this.mDeskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                AppUtils.d(BehaviorSettingsActivity.TAG, "[onTouch] show control container");
                BehaviorSettingsActivity.this.mDeskViewGesture.onTouchEvent(motionEvent);
                return true;
            }
        });
    }

    /**
     * Sets up the selector: links it to this activity and a preview listener, resets its preview
     * and apply ids to -1, and precomputes the shadow bitmap and sizes its entries use. The shadow
     * is a rounded rect inset 4 px inside an entry-sized square at the left and top margins, drawn
     * into a bitmap sized to the entry plus all four margins. Example: margins 10 px and size 100
     * px give a square (10,10,110,110), a shadow rect (14,14,106,106) and a 120x120 bitmap.
     */
    private void initFlowerScrollView() {
        BehaviorHorizontalScrollView behaviorHorizontalScrollView = (BehaviorHorizontalScrollView) findViewById(R.id.flower_list);
        this.mFlowerScrollView = behaviorHorizontalScrollView;
        SettingsPreviewListener previewListener = new SettingsPreviewListener(this);
        behaviorHorizontalScrollView.previewId = -1;
        behaviorHorizontalScrollView.applyId = -1;
        behaviorHorizontalScrollView.previewListener = previewListener;
        behaviorHorizontalScrollView.activity = this;
        Context context = behaviorHorizontalScrollView.getContext();
        float dimension = behaviorHorizontalScrollView.getContext().getResources().getDimension(R.dimen.selector_item_layout_margin_left);
        float dimension2 = behaviorHorizontalScrollView.getContext().getResources().getDimension(R.dimen.selector_item_layout_margin_top);
        // shadowSpread holds the normal entry size and shadowRadius the big size; they become the
        // unselected and selected sizes at the end.
        behaviorHorizontalScrollView.shadowSpread = behaviorHorizontalScrollView.getContext().getResources().getDimension(R.dimen.selector_item_size);
        float itemRight = behaviorHorizontalScrollView.shadowSpread + dimension;
        float dimension3 = behaviorHorizontalScrollView.getContext().getResources().getDimension(R.dimen.selector_item_layout_margin_right) + itemRight;
        float itemBottom = behaviorHorizontalScrollView.shadowSpread + dimension2;
        float dimension4 = behaviorHorizontalScrollView.getContext().getResources().getDimension(R.dimen.selector_item_layout_margin_bottom) + itemBottom;
        // Corner radius 6 dp, shadow offset 6 dp down and blur 10 dp.
        int c = BehaviorUtils.dpToPx(context, 6.0f);
        int c2 = BehaviorUtils.dpToPx(context, 6.0f);
        int c3 = BehaviorUtils.dpToPx(context, 10.0f);
        RectF rectF = new RectF(dimension, dimension2, dimension + behaviorHorizontalScrollView.shadowSpread, behaviorHorizontalScrollView.shadowSpread + dimension2);
        Size size = new Size((int) dimension3, (int) dimension4);
        int shadowType = ShadowDrawable.shadowType;
        AppUtils.d("BehaviorShadowDrawable", "[createBitmap]");
        Paint paint = new Paint();
        paint.setColor(637534208);
        paint.setAntiAlias(true);
        paint.setShadowLayer(c3, 0, c2, 637534208);
        RectF rectF2 = new RectF(rectF.left + 4.0f, rectF.top + 4.0f, rectF.right - 4.0f, rectF.bottom - 4.0f);
        Bitmap createBitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(createBitmap).drawRoundRect(rectF2, c, c, paint);
        behaviorHorizontalScrollView.shadowBitmap = createBitmap;
        behaviorHorizontalScrollView.shadowRadius = behaviorHorizontalScrollView.getContext().getResources().getDimension(R.dimen.selector_item_big_size);
        // The offsets point at the centre of the entry square: margin plus half the size, so 10 px
        // and 100 px give 60 px.
        float halfSize = behaviorHorizontalScrollView.shadowSpread / 2.0f;
        behaviorHorizontalScrollView.shadowOffsetX = dimension + halfSize;
        behaviorHorizontalScrollView.shadowOffsetY = halfSize + dimension2;
        behaviorHorizontalScrollView.itemContainer = (LinearLayout) behaviorHorizontalScrollView.findViewById(R.id.selector_items_container);
        behaviorHorizontalScrollView.footerView = (ViewGroup) behaviorHorizontalScrollView.activity.findViewById(R.id.behavior_messages_layout);
        VTabLayout vTabLayout = (VTabLayout) behaviorHorizontalScrollView.activity.findViewById(R.id.select_mode_tabLayout);
        behaviorHorizontalScrollView.unselectedSize = behaviorHorizontalScrollView.shadowSpread;
        behaviorHorizontalScrollView.selectedSize = behaviorHorizontalScrollView.shadowRadius;
        // The scroll handler gets its back-reference to the view here; onDestroy clears it again.
        behaviorHorizontalScrollView.scrollHandler.scrollView = behaviorHorizontalScrollView;
    }

    /**
     * The pop message starts hidden; checkShowPopMessageView decides later whether it appears.
     */
    private void initPopMessageView() {
        BehaviorPopMessageView behaviorPopMessageView = (BehaviorPopMessageView) findViewById(R.id.pop_message);
        this.mPopMessageView = behaviorPopMessageView;
        behaviorPopMessageView.setVisibility(View.GONE);
    }

    /**
     * Chooses the starting preview id. One of the four requesters listed may name it in the
     * innerId extra, and a positive value is kept. Otherwise, with the behavior wallpaper in use
     * (z), the selected wallpaper is previewed, else the first id in the list. An extra of 0 or
     * less, or an exception while reading extras, falls through to these defaults.
     */
    private void initPreviewId(boolean z) {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String string = extras.getString("requester");
                    AppUtils.d(TAG, "[initPreviewId] requester from: " + string);
                    if ("itheme_online".equals(string) || "itheme_res_list".equals(string)
                            || "itheme_settings".equals(string) || "itheme".equals(string)) {
                        this.mPreviewId = extras.getInt("innerId", -1);
                        AppUtils.d(TAG, "[initPreviewId] HIT1: requester= " + string + ", mPreviewId = " + this.mPreviewId);
                        if (this.mPreviewId > 0) {
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                AppUtils.e(TAG, "", e);
            }
        }
        StringBuilder sb;
        if (z) {
            this.mPreviewId = BehaviorWallpaperClient.getInstance().getSelectedWallpaper();
            sb = new StringBuilder("[initPreviewId] HIT2: mPreviewId:");
        } else {
            this.mPreviewId = this.mDataAdapter.getFirstId();
            sb = new StringBuilder("[initPreviewId] HIT3: mPreviewId:");
        }
        AppUtils.d(TAG, sb.append(this.mPreviewId).toString());
    }

    /**
     * Binds the target panel: progress bar, reset and edit buttons, current and target values and
     * description, and creates the target and reset dialogs. Taps on the edit button, the target
     * value or the whole step container open the target dialog, and each handler first checks that
     * the selector is visible.
     */
    private void initStepCountView() {
        this.mProgressBarView = (BehaviorProgressBarView) findViewById(R.id.progressBar_view);
        this.mSelectionDialog = new BehaviorTargetDialog(this, new TargetDialogCallback(this));
        this.mResetDialog = new ResetDialog(this, new ResetCallback(this));
        this.mStepResetView = findViewById(R.id.step_reset);
        this.mStepResetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppUtils.d(BehaviorSettingsActivity.TAG, "[onClick]:Behavior target dialog show");
                if (!BehaviorSettingsActivity.this.isSelectedContainerEnable()) {
                    return;
                }
                // A reset tap while the dialog is already showing does nothing.
                Dialog dialog = BehaviorSettingsActivity.this.mResetDialog.dialog;
                if (dialog != null ? !dialog.isShowing() : true) {
                    ResetDialog resetDialog = BehaviorSettingsActivity.this.mResetDialog;
                    Context context = resetDialog.context;
                    String title = context.getResources().getString(R.string.reset_dialog_title);
                    String message = context.getResources().getString(R.string.reset_dialog_sub_title);
                    // pendingId holds the mode pushed in by the tab listener; mode 6 switches the
                    // title and message to the elevation wording.
                    if (resetDialog.pendingId == 6) {
                        title = context.getResources().getString(R.string.reset_dialog_title_elevation);
                        message = context.getResources().getString(R.string.reset_dialog_sub_title_elevation);
                    }
                    // The dialog is built once and reused on later taps, with the wording of the
                    // current mode.
                    if (resetDialog.dialog == null) {
                        AlertDialogCompat builder = new AlertDialogCompat(context, -3);
                        builder.setTitleText(title);
                        builder.flags |= 0x10;
                        VDialog.Builder alertBuilder = builder.builder;
                        alertBuilder.params.message = message;
                        builder.builder = alertBuilder;
                        builder.setPositiveButton(R.string.reset_dialog_positive, new ResetClickListener(resetDialog));
                        builder.setNegativeButton(R.string.target_choice_dialog_cancel, new DismissClickListener(1));
                        resetDialog.dialog = builder.buildDialog();
                    } else {
                        resetDialog.dialog.setTitle(title);
                        resetDialog.dialog.alertController.messageView.setText(message);
                    }
                    resetDialog.dialog.setCanceledOnTouchOutside(true);
                    resetDialog.dialog.show();
                }
            }
        });
        removeClickTips(this.mStepResetView);
        // The reset, edit and target value views share the same touch feedback listener.
        this.mStepResetView.setOnTouchListener(new ButtonAlphaTouchListener());
        this.mStepEditView = findViewById(R.id.step_edit);
        this.mStepEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppUtils.d(BehaviorSettingsActivity.TAG, "[onClick]:Behavior target dialog show");
                if (BehaviorSettingsActivity.this.isSelectedContainerEnable() && !BehaviorSettingsActivity.this.mSelectionDialog.isDialogShowing()) {
                    // Only the edit button pushes the current mode into the dialog before showing
                    // it; the other two rely on the mode set by the tab listener.
                    BehaviorSettingsActivity.this.mSelectionDialog.mode = BehaviorSettingsActivity.this.mModeId;
                    BehaviorSettingsActivity.this.mSelectionDialog.showDialog();
                }
            }
        });
        removeClickTips(this.mStepEditView);
        this.mStepEditView.setOnTouchListener(new ButtonAlphaTouchListener());
        AppUtils.d(TAG, "[initStepCountView] mPreviewId: " + this.mPreviewId);
        this.mStepContainer = (ViewGroup) findViewById(R.id.step_container);
        this.mCurrentStepCountView = (TextView) findViewById(R.id.real_step_count);
        FontSizeUtils.limitTextSize(this, this.mCurrentStepCountView);
        this.mStepCountView = (TextView) findViewById(R.id.step_count);
        FontSizeUtils.limitTextSize(this, this.mStepCountView);
        this.mTargetDescriptionView = (TextView) findViewById(R.id.target_description);
        this.mTargetDescriptionView.setClickable(true);
        removeClickTips(this.mTargetDescriptionView);
        this.mStepWordView = (TextView) findViewById(R.id.step_word);
        FontSizeUtils.limitTextSize(this, this.mStepWordView);
        this.mStepWordView0 = (TextView) findViewById(R.id.step_word0);
        FontSizeUtils.limitTextSize(this, this.mStepWordView0);
        this.mStepCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppUtils.d(BehaviorSettingsActivity.TAG, "[onClick]:Behavior target dialog show");
                if (BehaviorSettingsActivity.this.isSelectedContainerEnable() && !BehaviorSettingsActivity.this.mSelectionDialog.isDialogShowing()) {
                    BehaviorSettingsActivity.this.mSelectionDialog.showDialog();
                }
            }
        });
        this.mStepContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppUtils.d(BehaviorSettingsActivity.TAG, "[onClick]:Behavior target dialog show");
                if (BehaviorSettingsActivity.this.isSelectedContainerEnable() && !BehaviorSettingsActivity.this.mSelectionDialog.isDialogShowing()) {
                    BehaviorSettingsActivity.this.mSelectionDialog.showDialog();
                }
            }
        });
        removeClickTips(this.mStepContainer);
        this.mStepCountView.setOnTouchListener(new ButtonAlphaTouchListener());
        this.mStepEditLayout = (LinearLayout) findViewById(R.id.step_edit_layout);
    }

    /**
     * Runs at every onResume. It reads the two consent states, both defaulting to 0, and shows a
     * consent dialog that neither outside touch nor back can dismiss when something is still
     * missing. The dialog is built only once, so its message matches the case at its first showing
     * even if the case changes on a later resume.
     */
    private void initStepDialog() {
        if (this.mStepDialog == null) {
            this.mStepDialog = new WarningDialog(this, new WarningCallback(this));
        }
        this.isAgreeStepFromSportHealth = Settings.System.getInt(getApplicationContext().getContentResolver(), "behavior_step_dialog_state", 0);
        this.isAgreeHeightFromSportHealth = Settings.System.getInt(getApplicationContext().getContentResolver(), "behavior_height_dialog_state", 0);
        AppUtils.d(TAG, "isAgreeStepFromSportHealth: " + this.isAgreeStepFromSportHealth +
                ", isAgreeHeightFromSportHealth: " + this.isAgreeHeightFromSportHealth);
        Dialog dialog = this.mStepDialog.dialog;
        if (dialog != null ? !dialog.isShowing() : true) {
            // 2: ask for steps and height, 1: ask for height only, 0: ask for steps only
            int i2;
            // Example: height supported, step agreed (1) and height not (0) gives case 1. Height
            // supported with step 0 but height 1 returns without a dialog, as does any case where
            // step is agreed and height is unsupported.
            if (this.isAgreeStepFromSportHealth == 0 && this.isAgreeHeightFromSportHealth == 0 && BehaviorUtils.isSupportHeight()) {
                i2 = 2;
            } else if (this.isAgreeStepFromSportHealth == 1 && this.isAgreeHeightFromSportHealth == 0 && BehaviorUtils.isSupportHeight()) {
                i2 = 1;
            } else {
                if (this.isAgreeStepFromSportHealth != 0 || BehaviorUtils.isSupportHeight()) {
                    return;
                }
                i2 = 0;
            }
            WarningDialog stepDialog = this.mStepDialog;
            if (stepDialog.dialog == null) {
                Context context = stepDialog.context;
                String string;
                if (i2 == 1) {
                    string = context.getResources().getString(R.string.height_dialog_description);
                } else {
                    string = i2 == 2 ? context.getResources().getString(R.string.step_height_dialog_description) : context.getResources().getString(R.string.step_dialog_description);
                }
                AlertDialogCompat builder = new AlertDialogCompat(context, -2);
                builder.setTitleRes(R.string.step_dialog_title);
                builder.setMessage(string);
                builder.setPositiveButton(R.string.step_dialog_positive, new AgreeClickListener(stepDialog));
                builder.setNegativeButton(R.string.step_dialog_cancel_os20, new FinishClickListener(stepDialog));
                stepDialog.dialog = builder.buildDialog();
            }
            stepDialog.dialog.setCanceledOnTouchOutside(false);
            stepDialog.dialog.setCancelable(false);
            stepDialog.dialog.show();
        }
    }

    /**
     * Shows the mode tabs only when height is supported, otherwise hides them. Tab 0 maps to mode
     * 2 and tab 1 to mode 6; selecting one pushes the mode into the target, reset and prompt
     * dialogs and reloads the panel with updateStepCountViewContent(false), which then reads the
     * target for mModeId.
     */
    private void initTabLayout() {
        this.mTabLayout = (VTabLayout) findViewById(R.id.select_mode_tabLayout);
        if (!BehaviorUtils.isSupportHeight()) {
            this.mTabLayout.setImportantForAccessibility(2);
            this.mTabLayout.setVisibility(View.GONE);
            return;
        }
        this.mTabLayout.setImportantForAccessibility(1);
        this.mTabLayout.setVisibility(View.VISIBLE);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(getResources().getString(R.string.mode_title_tab1));
        arrayList.add(getResources().getString(R.string.mode_title_tab2));
        // Tab mode, indicator and item colors are set before the tabs are added.
        this.mTabLayout.setTabMode(0);
        this.mTabLayout.setIndicatorColor(getResources().getColor(R.color.indicator_bg, null));
        this.mTabLayout.setFollowSystemColor(false);
        this.mTabLayout.setTabItemColors(getResources().getColorStateList(R.color.tablayout_setting_color_state_list, null));
        for (String title : arrayList) {
            this.mTabLayout.addTextTab(title);
        }
        BaseTabLayout baseTabLayout = this.mTabLayout;
        BaseTabLayout.TabSelectedListener tabSelectedListener = new BaseTabLayout.TabSelectedListener() {
            @Override
            public final void onTabReselected() {
            }

            @Override
            public final void onTabUnselected(BaseTabLayout.Tab tab) {
            }

            @Override
            public final void onTabSelected(BaseTabLayout.Tab tab) {
                // Positions other than 0 and 1 leave mModeId as it was, but the dialogs and panel
                // are still refreshed with it.
                if (tab.position == 0) {
                    BehaviorSettingsActivity.this.mModeId = 2;
                    BehaviorSettingsActivity behaviorSettingsActivity = BehaviorSettingsActivity.this;
                    behaviorSettingsActivity.mStepResetView.setContentDescription(behaviorSettingsActivity.getString(R.string.description_reset_step));
                    AppUtils.d(BehaviorSettingsActivity.TAG, "index: " + tab.position);
                } else if (tab.position == 1) {
                    BehaviorSettingsActivity.this.mModeId = 6;
                    BehaviorSettingsActivity behaviorSettingsActivity2 = BehaviorSettingsActivity.this;
                    behaviorSettingsActivity2.mStepResetView.setContentDescription(behaviorSettingsActivity2.getString(R.string.description_reset_height));
                    AppUtils.d(BehaviorSettingsActivity.TAG, "index: " + tab.position);
                }
                BehaviorSettingsActivity.this.mSelectionDialog.mode = BehaviorSettingsActivity.this.mModeId;
                BehaviorSettingsActivity.this.mResetDialog.pendingId = BehaviorSettingsActivity.this.mModeId;
                BehaviorSettingsActivity.this.mPromptDialog.mode = BehaviorSettingsActivity.this.mModeId;
                BehaviorSettingsActivity.this.updateStepCountViewContent(false);
                AppUtils.d(BehaviorSettingsActivity.TAG, "onTabSelected: ");
            }
        };
        ArrayList<BaseTabLayout.BaseTabSelectedListener> listeners = baseTabLayout.selectedListeners;
        if (!listeners.contains(tabSelectedListener)) {
            listeners.add(tabSelectedListener);
        }
    }

    /**
     * Configures the toolbar: a top margin of the status bar height, the R.color.white tint on the
     * navigation and menu icons, a shadowed title, a highlight color, toolbar parts kept out of
     * night mode, accessibility labels, and a more menu whose popup holds a single delete entry.
     * That entry opens one of two dialogs, depending on whether the previewed wallpaper is the one
     * in use.
     */
    private void initTitleView() {
        this.mTitleView = (VToolbar) findViewById(R.id.behavior_settings_title);
        this.mTitleView.setClickable(true);
        Resources resources = getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Without a status bar height resource the margin is -1.
        int dimensionPixelSize = identifier > 0 ? resources.getDimensionPixelSize(identifier) : -1;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mTitleView.getLayoutParams();
        layoutParams.topMargin = dimensionPixelSize;
        this.mTitleView.setLayoutParams(layoutParams);
        this.mTitleView.setNavigationIcon(3859);
        ColorStateList colorStateList = getResources().getColorStateList(R.color.white, null);
        this.mTitleView.innerToolbar.setNavigationIconTint(colorStateList, PorterDuff.Mode.SRC_IN);
        this.mTitleView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BehaviorSettingsActivity.this.finish();
            }
        });
        this.mTitleView.setTitle(getResources().getString(com.vivo.datashare.permission.R.string.app_name));
        if (this.mTitleView.innerToolbar.getTitleTextView() != null) {
            this.mTitleView.innerToolbar.getTitleTextView().setShadowLayer(6.0f, 0.0f, 2.0f, 1711276032);
        }
        VToolbar vToolbar = this.mTitleView;
        vToolbar.setTitleTextColor(getColor(R.color.live_wallpaper_text_color));
        this.mTitleView.setPopupViewVisibility(true);
        // 65521 is the menu id this class uses for the more item; the menu click listener below
        // checks the same id.
        MenuItem menuItem = this.mTitleView.findMenuItem(65521);
        if (menuItem != null) {
            menuItem.setIconTintList(colorStateList);
            menuItem.setIconTintMode(PorterDuff.Mode.SRC_IN);
        }
        VToolbar highlightToolbar = this.mTitleView;
        int color = getColor(R.color.high_light_color);
        highlightToolbar.innerToolbar.setHighlightColor(color, false);
        highlightToolbar.editLayout.setSecondTitleHorLineColor(color);
        highlightToolbar.L = false;
        highlightToolbar.M = false;
        highlightToolbar.highlightColor = color;
        // Keep the toolbar parts out of system night mode
        InnerToolbar innerToolbar = this.mTitleView.innerToolbar;
        NavigationButton navButton = innerToolbar.navigationButton;
        if (navButton != null) {
            VReflectionUtils.setNightMode(navButton, 0);
            if (innerToolbar.navigationIconFollowsTheme) {
                innerToolbar.setNavigationIcon(DrawableRes.torviria_toolbar_icon_back_rom13_5);
            }
        }
        MenuView menuView = innerToolbar.menuView;
        if (menuView != null) {
            VReflectionUtils.setNightMode(menuView, 0);
        }
        AppCompatTextView titleTextView = innerToolbar.titleView;
        if (titleTextView != null) {
            VReflectionUtils.setNightMode(titleTextView, 0);
        }
        AppCompatTextView subtitleTextView = innerToolbar.subtitleView;
        if (subtitleTextView != null) {
            VReflectionUtils.setNightMode(subtitleTextView, 0);
        }
        ViewGroup container = innerToolbar.titleLayout;
        if (container != null) {
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                VReflectionUtils.setNightMode(innerToolbar.titleLayout.getChildAt(i), 0);
            }
        }
        innerToolbar.iconsOutOfNightMode = true;
        MenuItem moreItem = this.mTitleView.findMenuItem(65521);
        if (moreItem != null) {
            moreItem.setContentDescription(getString(R.string.description_title_more));
        }
        this.mTitleView.setNavigationContentDescription(getString(R.string.description_title_back));
        this.mTitleView.setTitleContentDescription(getResources().getString(com.vivo.datashare.permission.R.string.app_name));
        final VigourListPopupWindow popupWindow = new VigourListPopupWindow(this);
        String[] titles = {getResources().getString(R.string.delete_dialog_positive)};
        if (VCollectionUtils.isEmpty(titles)) {
            VLogUtils.d("data should not be null!");
        }
        // The popup's only entry is the delete text, so position 0 in the item listener means
        // delete.
        popupWindow.titles = titles;
        popupWindow.iconItems.clear();
        popupWindow.alignMode = 0;
        ((ListPopupWindow) popupWindow).setAnimationStyle(VDisplayUtils.isRtl(popupWindow.context)
                ? VListPopupStyles.Vigour_PopupWindow_Animation_DOWN_RIGHT
                : VListPopupStyles.Vigour_PopupWindow_Animation_DOWN_LEFT);
        ((ListPopupWindow) popupWindow).setAnchorView(this.mTitleView.getPopupView());
        popupWindow.adjustVertical = true;
        popupWindow.adjustHorizontal = true;
        this.mTitleView.setMenuItemClickListener(new InnerToolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The "more" item opens the popup with the delete entry.
                if (item.getItemId() != 65521) {
                    return false;
                }
                popupWindow.show();
                return true;
            }
        });
        ((ListPopupWindow) popupWindow).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                popupWindow.dismiss();
                if (i == 0) {
                    BehaviorSettingsActivity behaviorSettingsActivity = BehaviorSettingsActivity.this;
                    // Refreshes mDeleteDialog.result before the dialog is built. That flag
                    // picks which of the two dialogs below is shown.
                    behaviorSettingsActivity.isApplyWallpaper(behaviorSettingsActivity.mPreviewId);
                    if (BehaviorSettingsActivity.this.isSelectedContainerEnable()) {
                        // A delete tap while a delete dialog is already showing does nothing.
                        Dialog dialog = BehaviorSettingsActivity.this.mDeleteDialog.dialog;
                        if (dialog != null ? !dialog.isShowing() : true) {
                            WallpaperDeleteDialogController deleteDialog = BehaviorSettingsActivity.this.mDeleteDialog;
                            boolean isApplied = deleteDialog.result;
                            Context context = deleteDialog.context;
                            AlertDialogCompat builder;
                            String negativeText;
                            DialogInterface.OnClickListener negativeListener;
                            // For the wallpaper in use, deleting is not offered: an info dialog
                            // with the description and a single dismiss button is shown instead.
                            if (isApplied) {
                                builder = new AlertDialogCompat(context, -1);
                                builder.setTitleText(context.getResources().getString(R.string.prompt_dialog_title));
                                String message = context.getResources().getString(R.string.delete_dialog_description);
                                builder.flags |= 0x10;
                                VDialog.Builder alertBuilder = builder.builder;
                                alertBuilder.params.message = message;
                                builder.builder = alertBuilder;
                                negativeText = context.getResources().getString(R.string.delete_dialog_button);
                                negativeListener = new DismissClickListener(0);
                            } else {
                                // For another wallpaper, a confirm and cancel dialog is shown. The
                                // confirm item calls onRemoveWallpaper through the WallpaperDeleteDialogController
                                // callback.
                                builder = new AlertDialogCompat(context, -3);
                                builder.setTitleText(context.getResources().getString(R.string.delete_wallpaper_attention));
                                String positiveText = context.getResources().getString(R.string.delete_dialog_positive);
                                DialogClickHandler positiveListener = new DialogClickHandler(1, deleteDialog);
                                builder.flags |= 0x100000;
                                VDialog.Builder alertBuilder = builder.builder;
                                DialogController.AlertParams params = alertBuilder.params;
                                params.positiveButtonText = positiveText;
                                params.positiveButtonListener = positiveListener;
                                builder.builder = alertBuilder;
                                negativeText = context.getResources().getString(R.string.target_choice_dialog_cancel);
                                negativeListener = new DismissClickListener(1);
                            }
                            // Both cases set the negative button the same way; only its text and
                            // listener differ.
                            builder.flags |= 0x200000;
                            VDialog.Builder alertBuilder = builder.builder;
                            DialogController.AlertParams params = alertBuilder.params;
                            params.negativeButtonText = negativeText;
                            params.negativeButtonListener = negativeListener;
                            builder.builder = alertBuilder;
                            // A new dialog is built on every delete tap and replaces the previous
                            // one in the controller.
                            deleteDialog.dialog = builder.buildDialog();
                            deleteDialog.dialog.show();
                        }
                    }
                }
            }
        });
        this.mDeleteDialog = new WallpaperDeleteDialogController(this, new DeleteWallpaperCallback(this));
        TextView textView = (TextView) findViewById(R.id.tv_wallpaper_desc);
        // The wallpaper description line only appears on large screens of split-capable devices.
        if (BehaviorUtils.isActivitySplitSupported() && DialogUtils.isLargeScreen(this)) {
            textView.setVisibility(View.VISIBLE);
            textView.setClickable(true);
            removeClickTips(textView);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Throttles desk switching: returns true when less than 500 ms has passed since the previous
     * call, and records the current time on every call. Example: taps at 1000 and 1300 ms differ
     * by 300, so the second is refused; a third at 1900 ms differs by 600 and passes.
     */
    private boolean isDeskPreviewSwitchDisable() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long j = elapsedRealtime - this.mLastSwitchDeskPreviewTime;
        this.mLastSwitchDeskPreviewTime = elapsedRealtime;
        return j < 500;
    }

    /**
     * Asks the provider to remove the resource with a JSON body holding innerId, then drops the id
     * from the BitmapHelper list, its id map and its source, and shows the success toast. A false
     * or missing provider reply is only logged; the local removal and the toast happen either way.
     */
    private void realRemoveWallpaper(int i) {
        BehaviorWallpaperClient behaviorWallpaperClient = BehaviorWallpaperClient.getInstance();
        boolean removed = false;
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("innerId", i);
            data = jsonObject.toString();
        } catch (Exception e) {
            data = null;
        }
        if (data != null) {
            String result = behaviorWallpaperClient.callProvider("remove_res", "" + data);
            LogUtils.d("BehaviorWallpaperUtilsV20Ex", "[removeResource]" + result);
            removed = BehaviorUtils.parseBoolean(result);
        }
        if (!removed) {
            AppUtils.e(TAG, "[realRemoveWallpaper] remove error!!!");
        }
        BitmapHelper bitmapHelper = this.mDataAdapter;
        getApplicationContext();
        synchronized (bitmapHelper) {
            // The list is rebuilt without the id, keeping the order of the others, with 16 extra
            // slots of capacity.
            ArrayList<BitmapHelper.WallpaperItem> arrayList = new ArrayList<>(bitmapHelper.items.size() + 16);
            for (int i2 = 0; i2 < bitmapHelper.items.size(); i2++) {
                if (i != bitmapHelper.items.get(i2).id) {
                    arrayList.add(bitmapHelper.items.get(i2));
                }
            }
            bitmapHelper.items.clear();
            bitmapHelper.items = arrayList;
            bitmapHelper.wallpaperItems.remove(Integer.valueOf(i));
            bitmapHelper.source.removeWallpaper(i);
        }
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.delete_wallpaper_success), 0).show();
    }

    /**
     * Rebuilds the selector from scratch. It clears all views and entries, adds entry 0 inflated
     * from behavior_selector_item with the shadow background, then adds one entry per
     * WallpaperItem in the list. z says whether the behavior wallpaper is in use; only then is the
     * selected wallpaper marked as applied, otherwise the apply mark is cleared with -1.
     */
    private void resetFlowerScrollView(boolean z) {
        BehaviorHorizontalScrollView behaviorHorizontalScrollView = this.mFlowerScrollView;
        if (behaviorHorizontalScrollView == null) {
            return;
        }
        behaviorHorizontalScrollView.previewId = this.mPreviewId;
        behaviorHorizontalScrollView.itemContainer.removeAllViews();
        behaviorHorizontalScrollView.items.clear();
        BehaviorHorizontalScrollView.ItemHolder itemHolder = new BehaviorHorizontalScrollView.ItemHolder(0);
        itemHolder.animator = new BehaviorHorizontalScrollView.SizeAnimator();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(behaviorHorizontalScrollView.getContext()).inflate(R.layout.behavior_selector_item, null);
        itemHolder.rootView = viewGroup;
        itemHolder.thumbView = (ImageView) viewGroup.findViewById(R.id.selector_item_thumb_0);
        BehaviorUtils.disableNightMode(itemHolder.thumbView);
        itemHolder.applyIconView = (ImageView) viewGroup.findViewById(R.id.selector_item_apply_0);
        itemHolder.thumbView.setOnClickListener(behaviorHorizontalScrollView.itemClickListener);
        itemHolder.layoutView = (ViewGroup) viewGroup.findViewById(R.id.selector_item_layout_0);
        itemHolder.layoutView.setVisibility(View.VISIBLE);
        itemHolder.containerView = (ViewGroup) viewGroup.findViewById(R.id.selector_item_container_0);
        itemHolder.containerView.setVisibility(View.VISIBLE);
        ShadowDrawable shadowDrawable = new ShadowDrawable(behaviorHorizontalScrollView.shadowBitmap, behaviorHorizontalScrollView.shadowOffsetX, behaviorHorizontalScrollView.shadowOffsetY, behaviorHorizontalScrollView.shadowSpread);
        itemHolder.containerView.setBackground(shadowDrawable);
        behaviorHorizontalScrollView.itemContainer.addView(viewGroup);
        behaviorHorizontalScrollView.items.add(itemHolder);
        ArrayList<BitmapHelper.WallpaperItem> list = behaviorHorizontalScrollView.bitmapHelper.getItems();
        for (int i = 0; i < list.size(); i++) {
            BitmapHelper.WallpaperEntry wallpaperEntry = list.get(i);
            if (wallpaperEntry instanceof BitmapHelper.WallpaperItem) {
                behaviorHorizontalScrollView.addItem((BitmapHelper.WallpaperItem) wallpaperEntry);
            }
        }
        // With two or fewer entries, entry 0 plus at most one wallpaper, the selector row is
        // hidden and the footer's bottom margin set to 0 dp. Example: a single wallpaper gives two
        // entries, both hidden.
        if (behaviorHorizontalScrollView.items.size() <= 2) {
            BehaviorHorizontalScrollView.ItemHolder itemHolder2 = behaviorHorizontalScrollView.items.get(0);
            if (itemHolder2 != null) {
                itemHolder2.rootView.setVisibility(View.GONE);
            }
            if (behaviorHorizontalScrollView.items.size() == 2) {
                BehaviorHorizontalScrollView.ItemHolder itemHolder3 = behaviorHorizontalScrollView.items.get(1);
                if (itemHolder3 != null) {
                    itemHolder3.rootView.setVisibility(View.GONE);
                }
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) behaviorHorizontalScrollView.footerView.getLayoutParams();
            layoutParams.bottomMargin = BehaviorUtils.dpToPx(behaviorHorizontalScrollView.activity, 0.0f);
            behaviorHorizontalScrollView.footerView.setLayoutParams(layoutParams);
        }
        // The preview id is set once without animation and then again through setPreviewId after
        // the apply icons are updated.
        behaviorHorizontalScrollView.setPreviewIdAnimated(behaviorHorizontalScrollView.previewId, false);
        behaviorHorizontalScrollView.updateApplyIcons();
        int selectedWallpaper = BehaviorWallpaperClient.getInstance().getSelectedWallpaper();
        AppUtils.d(TAG, "[resetFlowerScrollView] HIT: previewId=" + this.mPreviewId + ", applyId=" + selectedWallpaper);
        this.mFlowerScrollView.setPreviewId(this.mPreviewId);
        AppUtils.d(TAG, "[resetFlowerScrollView] is set live wallpaper: " + z);
        BehaviorHorizontalScrollView behaviorHorizontalScrollView2 = this.mFlowerScrollView;
        if (!z) {
            selectedWallpaper = -1;
        }
        behaviorHorizontalScrollView2.setApplyId(selectedWallpaper);
        this.mFlowerScrollView.setItemClickEnable(true);
    }

    /**
     * Pushes mTargetValue into the target dialog and the target text as a plain number; a missing
     * dialog or view skips it. In onResume this runs after updateStepCountViewContent, so the
     * number replaces the target name set there.
     */
    private void resetStepCountView() {
        if (this.mSelectionDialog == null) {
            return;
        }
        if (this.mStepCountView == null) {
            return;
        }
        if (this.mCurrentStepCountView == null) {
            return;
        }
        AppUtils.d(TAG, "[resetStepCountView]: targetValue=" + this.mTargetValue);
        this.mSelectionDialog.setTargetValue(this.mTargetValue);
        this.mStepCountView.setText("" + this.mTargetValue);
        AppUtils.d(TAG, "mPreviewId: " + this.mPreviewId);
    }

    /**
     * Places the toolbar below the status bar. In multi-window mode, rotation 3 moves that inset
     * to the start margin and rotation 1 removes both; every other case keeps the status bar
     * height on top.
     */
    private void resetTitleView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mTitleView.getLayoutParams();
        Resources resources = getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        int dimensionPixelSize = identifier > 0 ? resources.getDimensionPixelSize(identifier) : -1;
        boolean isInMultiWindowMode = isInMultiWindowMode();
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        AppUtils.d(TAG, "mIsInMultiWindowMode:" + isInMultiWindowMode + "rotation:" + rotation +
                "statusBarHeight:" + dimensionPixelSize);
        layoutParams.topMargin = dimensionPixelSize;
        layoutParams.setMarginStart(0);
        if (isInMultiWindowMode) {
            if (rotation == 3) {
                layoutParams.topMargin = 0;
                layoutParams.setMarginStart(dimensionPixelSize);
            } else if (rotation == 1) {
                layoutParams.topMargin = 0;
                layoutParams.setMarginStart(0);
            }
        }
        this.mTitleView.setLayoutParams(layoutParams);
    }

    /**
     * Validates and sets both preview ids, first resetting them to -1, which is what an empty list
     * leaves. Id 0 selects entry 0, whose inner id is the selected sub-wallpaper when the behavior
     * wallpaper is in use (z) and valid, else the first id. A negative id, or a positive id with
     * no BitmapHelper item, falls back to the first id for both. Example: setPreviewId(7, false)
     * with item 7 present sets both to 7.
     */
    public final void setPreviewId(int previewId, boolean z) {
        this.mPreviewId = -1;
        this.mPreviewInnerId = -1;
        BitmapHelper bitmapHelper = this.mDataAdapter;
        int size;
        // The list size is read under the helper's lock, the same lock used when the list is
        // rebuilt.
        synchronized (bitmapHelper) {
            size = bitmapHelper.items.size();
        }
        if (size <= 0) {
            AppUtils.e(TAG, "[setPreviewId] wallpaper reource is zero!!!");
            return;
        }
        if (previewId == 0) {
            this.mPreviewId = 0;
            if (z) {
                this.mPreviewInnerId = BehaviorWallpaperClient.getInstance().getSelectedSubWallpaper();
                if (BitmapHelper.getItem(this.mPreviewInnerId) == null) {
                    AppUtils.e(TAG, "[setPreviewId] sub preview id is invalid, mPreviewId=" + this.mPreviewId
                            + ", mPreviewInnerId=" + this.mPreviewInnerId);
                    this.mPreviewInnerId = this.mDataAdapter.getFirstId();
                }
            } else {
                this.mPreviewInnerId = this.mDataAdapter.getFirstId();
            }
        } else {
            StringBuilder sb = null;
            if (previewId < 0) {
                sb = new StringBuilder("[setPreviewId] input previewId is invalid, mPreviewId=");
            } else {
                this.mPreviewId = previewId;
                this.mPreviewInnerId = previewId;
                if (BitmapHelper.getItem(previewId) == null) {
                    sb = new StringBuilder("[setPreviewId] fail to set preview id-3, mPreviewId=");
                }
            }
            if (sb != null) {
                AppUtils.w(TAG, sb.append(this.mPreviewId).append(", mPreviewInnerId=").append(this.mPreviewInnerId).toString());
                int firstId = this.mDataAdapter.getFirstId();
                this.mPreviewId = firstId;
                this.mPreviewInnerId = firstId;
            }
        }
        AppUtils.i(TAG, "[setPreviewId] mPreviewId=" + this.mPreviewId + ", mPreviewInnerId=" + this.mPreviewInnerId);
    }

    private void showNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(0);
    }

    /**
     * Shows the more menu only for a wallpaper that exists and is not built in, and never while
     * the desk preview is up; before the toolbar exists the call does nothing.
     */
    public final void showOrHideRemoveBtn(int i) {
        boolean visible = judgeWallpaperRemovable(i) && !this.mIsFullScreen;
        VToolbar vToolbar = this.mTitleView;
        if (vToolbar == null) {
            return;
        }
        vToolbar.setPopupViewVisibility(visible);
    }

    private void showOrHideSystemUI() {
        if (this.mIsFullScreen) {
            hideSystemUI();
        } else {
            showSystemUI();
        }
    }

    /**
     * Of the two navigation bar colors set in a row, only the second stays in effect.
     */
    private void showSystemUI() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                AppUtils.d(TAG, "[showSystemUI]----->");
                decorView.setSystemUiVisibility(1792);
            }
            window.setNavigationBarColor(0);
            window.setNavigationBarColor(16777216);
        }
    }

    /**
     * Leaves this screen for an online list page. With the theme app installed it sends an action
     * intent that may carry startPath; otherwise it sends a data intent with a deep link. finish
     * runs in the finally block, so the activity closes even when starting the page throws.
     */
    private void switchOnlinePage() {
        Intent intent;
        AppUtils.i(TAG, "[switchOnlinePage] taskId=" + this);
        try {
            boolean j = BehaviorUtils.isThemeAppInstalled(this);
            AppUtils.i(TAG, "[switchOnlinePage] isThemeExInstall -> " + j);
            if (j) {
                intent = new Intent("com.vivo.action.theme.onlinebehavior");
                int startPathParam = getStartPathParam();
                if (startPathParam >= 0) {
                    intent.putExtra("startPath", startPathParam);
                }
            } else {
                intent = new Intent();
                intent.setComponent(null);
                intent.setData(Uri.parse("thememain://themehost?pkg=com.vivo.livewallpaper.behaviormountain&jumptype=behaviorwallpaperList"));
            }
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            AppUtils.e(TAG, "switchOnlinePage, activity not exist");
        } finally {
            finish();
        }
    }

    /**
     * Reloads the target panel for mPreviewInnerId from the provider's get_settings JSON, parsed
     * by Gson into mBean. z means a new wallpaper is previewed: with height supported, the bean's
     * own mode is used and the matching tab selected. Otherwise the target for mModeId is used,
     * and the bean's mode fills mModeId only while it is still -1. It then sets target, progress,
     * texts, layout, percent and accessibility text.
     */
    public final void updateStepCountViewContent(boolean z) {
        // An inner id of 0 or less means no valid preview, and the panel is left as it was.
        if (this.mPreviewInnerId <= 0) {
            AppUtils.e(TAG, "[updateStepCountViewContent] preview inner id is invalid, " + this.mPreviewInnerId);
            return;
        }
        BehaviorWallpaperClient behaviorWallpaperClient = BehaviorWallpaperClient.getInstance();
        int i = this.mPreviewInnerId;
        String settings = behaviorWallpaperClient.callProvider("get_settings", "" + i);
        LogUtils.d("BehaviorWallpaperUtilsV20Ex", "[getSetting]" + settings);
        Gson jsonParser = new Gson();
        BehaviorSettingsBean behaviorSettingsBean;
        try {
            // A reply that fails to parse leaves mBean null and stops the update with the panel
            // unchanged.
            behaviorSettingsBean = jsonParser.fromJson(settings, BehaviorSettingsBean.class);
        } catch (Exception e) {
            LogUtils.w("BehaviorState", "get behavior state bean fail");
            behaviorSettingsBean = null;
        }
        this.mBean = behaviorSettingsBean;
        if (behaviorSettingsBean == null) {
            AppUtils.e(TAG, "[updateStepCountViewContent] failed to get settings bean, preview inner id is " + this.mPreviewInnerId);
            return;
        }
        if (this.mModeId == -1) {
            this.mModeId = behaviorSettingsBean.modeId;
        }
        // The bean must hold a target for its own mode even when the one for mModeId is used
        // afterwards; a missing one stops the update.
        BehaviorTargetSettingBean targetSetting = behaviorSettingsBean.getTargetSetting(behaviorSettingsBean.modeId);
        if (targetSetting == null) {
            AppUtils.e(TAG, "[updateStepCountViewContent] failed to get target settings bean, preview inner id is " + this.mPreviewInnerId);
            return;
        }
        if (!z || !BehaviorUtils.isSupportHeight()) {
            targetSetting = this.mBean.getTargetSetting(this.mModeId);
            if (targetSetting == null) {
                AppUtils.e(TAG, "[updateStepCountViewContent] failed to get target settings bean, preview inner id is " + this.mPreviewInnerId);
                return;
            }
        }
        AppUtils.d(TAG, "old mModeId: " + this.mModeId);
        // mModeId follows the target setting actually shown, so the dialogs and description use
        // the same mode.
        this.mModeId = targetSetting.modeId;
        AppUtils.d(TAG, "new mModeId: " + this.mModeId);
        if (BehaviorUtils.isSupportHeight() && z) {
            (this.mModeId == 6 ? this.mTabLayout.getTabAt(1) : this.mTabLayout.getTabAt(0)).select();
        }
        this.mTargetValue = targetSetting.target;
        this.mTargetProgress = targetSetting.targetProgress;
        AppUtils.d(TAG, "mTargetValue: " + this.mTargetValue + ", mTargetProgress: " + this.mTargetProgress);
        if (this.mSelectionDialog != null) {
            this.mSelectionDialog.setTargetValue(this.mTargetValue);
        }
        // Language and country joined with a dash, for example "zh-CN" or "en-US", decides the
        // edit row layout below.
        String locale = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        // Without progress the progress bar, current value and reset button are hidden. The edit
        // row moves to the start with a 10 dp margin at the bottom.
        if (this.mTargetProgress <= 0) {
            if (this.mCurrentStepCountView != null) {
                this.mCurrentStepCountView.setVisibility(View.GONE);
            }
            if (this.mProgressBarView != null) {
                this.mProgressBarView.setVisibility(View.GONE);
            }
            if (this.mStepResetView != null) {
                this.mStepResetView.setVisibility(View.GONE);
            }
            if (this.mStepEditLayout != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mStepEditLayout.getLayoutParams();
                layoutParams.leftMargin = BehaviorUtils.dpToPx(this, 10.0f);
                this.mStepEditLayout.setGravity(Gravity.START);
                layoutParams.gravity = Gravity.BOTTOM;
                this.mStepEditLayout.setLayoutParams(layoutParams);
            }
            if (this.mStepWordView0 != null) {
                this.mStepWordView0.setVisibility(View.VISIBLE);
            }
            if (this.mStepWordView != null) {
                this.mStepWordView.setVisibility(View.GONE);
            }
        } else {
            if (this.mCurrentStepCountView != null) {
                this.mCurrentStepCountView.setVisibility(View.VISIBLE);
                String progressName = targetSetting.targetProgressName;
                this.mTargetProgressName = progressName;
                this.mCurrentStepCountView.setText(progressName);
            }
            if (this.mProgressBarView != null) {
                this.mProgressBarView.setVisibility(View.VISIBLE);
            }
            if (this.mStepResetView != null) {
                this.mStepResetView.setVisibility(View.VISIBLE);
            }
            // With progress, Simplified Chinese for China puts the edit row at the end with the
            // first suffix view; other locales center it and use the second suffix view. Example:
            // en-US gives CENTER and mStepWordView visible.
            if (locale.equals("zh-CN")) {
                if (this.mStepEditLayout != null) {
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.mStepEditLayout.getLayoutParams();
                    this.mStepEditLayout.setGravity(Gravity.END);
                    layoutParams2.gravity = Gravity.BOTTOM;
                    this.mStepEditLayout.setLayoutParams(layoutParams2);
                }
                if (this.mStepWordView0 != null) {
                    this.mStepWordView0.setVisibility(View.VISIBLE);
                }
                if (this.mStepWordView != null) {
                    this.mStepWordView.setVisibility(View.GONE);
                }
            } else {
                if (this.mStepEditLayout != null) {
                    this.mStepEditLayout.setGravity(Gravity.END);
                    LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.mStepEditLayout.getLayoutParams();
                    layoutParams3.gravity = Gravity.CENTER;
                    this.mStepEditLayout.setLayoutParams(layoutParams3);
                }
                if (this.mStepWordView0 != null) {
                    this.mStepWordView0.setVisibility(View.GONE);
                }
                if (this.mStepWordView != null) {
                    this.mStepWordView.setVisibility(View.VISIBLE);
                }
            }
        }
        if (this.mStepCountView != null) {
            String targetName = targetSetting.targetName;
            this.mTargetName = targetName;
            this.mStepCountView.setText(targetName);
        }
        // The division is done in float, so a zero target does not throw; a positive progress over
        // a zero target gives infinity, which the clamp turns into 1. Example: 3000 over 8000
        // gives 0.375.
        this.mPercent = (float) this.mTargetProgress / this.mTargetValue;
        if (this.mPercent > 1.0f) {
            this.mPercent = 1.0f;
        }
        if (this.mProgressBarView != null) {
            this.mProgressBarView.setPercent(this.mPercent);
        }
        AppUtils.d(TAG, "mPercent: " + this.mPercent);
        // Mode 2 uses the step texts and mode 6 the elevation texts; without height support the
        // plain step texts are used whatever the mode.
        if (BehaviorUtils.isSupportHeight()) {
            int i2 = this.mModeId;
            if (i2 == 2) {
                this.mTargetDescriptionView.setText(getResources().getString(R.string.target_settings_description_nex));
                this.mStepWordView.setText(getResources().getString(R.string.target_settings_tail));
                this.mStepWordView0.setText(getResources().getString(R.string.target_settings_tail));
                this.mStepResetView.setContentDescription(getString(R.string.description_reset_step));
            } else if (i2 == 6) {
                this.mTargetDescriptionView.setText(getResources().getString(R.string.target_settings_description_elevation));
                this.mStepWordView.setText(getResources().getString(R.string.target_settings_tail_elevation));
                this.mStepWordView0.setText(getResources().getString(R.string.target_settings_tail_elevation));
                this.mStepResetView.setContentDescription(getString(R.string.description_reset_height));
            }
        } else {
            this.mTargetDescriptionView.setText(getResources().getString(R.string.target_settings_description));
            this.mStepWordView.setText(getResources().getString(R.string.target_settings_tail));
            this.mStepResetView.setContentDescription(getString(R.string.description_reset_step));
        }
        updateStepDescription(this.mModeId);
    }

    /**
     * Forces this activity onto the display's initial density. If the reflected initial density is
     * known and differs from the current densityDpi, a configuration context with that density
     * replaces the base context. Example: initial 480 and current 540 give a context built with
     * densityDpi 480; a failure keeps the original context.
     */
    @Override
    @SuppressLint({"SecDev_Quality_DR_34"})
    public void attachBaseContext(Context context) {
        Context context2 = context;
        try {
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            int defaultDisplayDensity = getDefaultDisplayDensity(0);
            AppUtils.d(TAG, "attachBaseContext defDensity:" + defaultDisplayDensity + ", densityDpi:" + displayMetrics.densityDpi);
            if (defaultDisplayDensity != -1 && displayMetrics.densityDpi != defaultDisplayDensity) {
                configuration.densityDpi = defaultDisplayDensity;
                context2 = context.createConfigurationContext(configuration);
            }
        } catch (Exception e) {
            AppUtils.e(TAG, "attachBaseContext Exception:", e);
        }
        super.attachBaseContext(context2);
    }

    /**
     * Shows the one-time pop message for entry 0. It runs only when i is 0 and the
     * has_show_pop_message preference is still false. If entry 0's thumbnail is not well in view,
     * or z says the selector is scrolling, it schedules message 1002 in 1 s to try again, with at
     * most one pending. Otherwise it animates the view in, schedules its hiding in 4 s and records
     * the preference so later calls skip it.
     */
    public void checkShowPopMessageView(int i, boolean z) {
        if (i == 0) {
            if (!PrefsUtil.getBoolean(this, "has_show_pop_message", "has_show_pop_message", false)) {
                if (!checkDailyIconShow()) {
                    if (!this.mHandler.hasMessages(1002)) {
                        this.mHandler.sendEmptyMessageDelayed(1002, 1000L);
                    }
                    return;
                }
                if (z) {
                    if (!this.mHandler.hasMessages(1002)) {
                        this.mHandler.sendEmptyMessageDelayed(1002, 1000L);
                    }
                    return;
                }
                this.mHandler.removeMessages(1002);
                BehaviorPopMessageView popMessageView = this.mPopMessageView;
                popMessageView.animating = false;
                if (popMessageView.getVisibility() == 0) {
                    AppUtils.d("BehaviorPopMessageView", "[hidePopMessage] visible, don't need to set visible!");
                } else {
                    popMessageView.setVisibility(View.VISIBLE);
                    // The view scales from 0 to 1 on both axes around its bottom edge, at 10% of
                    // its width in left-to-right layouts and 90% in right-to-left ones, over 300
                    // ms with a matching fade.
                    float pivotX = BehaviorUtils.isRtl() ? 0.9f : 0.1f;
                    Animation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, pivotX, 1, 1.0f);
                    scaleAnimation.setDuration(300L);
                    scaleAnimation.setInterpolator(new PathInterpolator(0.28f, 0.85f, 0.3f, 1.0f));
                    scaleAnimation.setAnimationListener(new PopAnimationListener());
                    Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setInterpolator(new PathInterpolator(0.28f, 0.85f, 0.3f, 1.0f));
                    alphaAnimation.setDuration(300L);
                    AnimationSet animationSet = new AnimationSet(false);
                    animationSet.addAnimation(scaleAnimation);
                    animationSet.addAnimation(alphaAnimation);
                    popMessageView.startAnimation(animationSet);
                }
                this.mHandler.removeMessages(1001);
                // The preference is written only once the view is visible, with commit under the
                // PrefsUtil class lock so the write completes before the call returns.
                if (this.mPopMessageView.getVisibility() == 0) {
                    this.mHandler.sendEmptyMessageDelayed(1001, 4000L);
                    synchronized (PrefsUtil.class) {
                        SharedPreferences.Editor editor = getSharedPreferences("has_show_pop_message", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("has_show_pop_message", true);
                        editor.commit();
                    }
                }
            }
        }
    }

    /**
     * Every down or up event anywhere on the screen dismisses the pop message, after normal
     * dispatch has run.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.mPopMessageView != null) {
                this.mPopMessageView.dismiss();
            }
        }
        return dispatchTouchEvent;
    }

    /**
     * True only while the selector container exists and is visible, which is false during the desk
     * preview; the apply, reset, edit, target and delete handlers check it first.
     */
    public boolean isSelectedContainerEnable() {
        ViewGroup viewGroup = this.mSelectedContainer;
        return viewGroup != null && viewGroup.getVisibility() == 0;
    }

    /**
     * Compares i with the wallpaper in use: the id stored under selected_wallpaper, or the
     * selected sub-wallpaper when that id is 0. Example: selected 0 and sub-wallpaper 7 with i=7
     * gives true. The result feeds mDeleteDialog.result.
     */
    private void isApplyWallpaper(int i) {
        boolean z;
        Context applicationContext = getApplicationContext();
        int queryInt = BehaviorSettingsQuery.queryInt(applicationContext, "selected_wallpaper", "selected_wallpaper_and_applied");
        if (queryInt == 0) {
            queryInt = BehaviorSettingsQuery.queryInt(applicationContext, "selected_sub_wallpaper", "selected_sub_wallpaper");
        }
        if (queryInt == i) {
            z = true;
        } else {
            z = false;
        }
        this.isApply = z;
        VLog.d(TAG, "isApplyNotSystemRes curUsingWallpaperId: " + queryInt + ", wallpaperId: " + i);
        this.mDeleteDialog.result = this.isApply;
    }

    /**
     * Built-in wallpapers and ids missing from the list both count as not removable.
     */
    public boolean judgeWallpaperRemovable(int i) {
        BitmapHelper.WallpaperEntry findItem = BitmapHelper.getItem(i);
        if (findItem == null) {
            return false;
        }
        return !findItem.builtIn;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppUtils.d(TAG, "[onAttachedToWindow]");
    }

    /**
     * Rotation and multi-window changes can move the system bars, so both margin passes rerun.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        setNavigationAdjust();
        resetTitleView();
    }

    /**
     * On split-capable devices a flag is added to the intent by reflection before super.onCreate.
     * The list is then loaded; an empty list hands off to the online page and returns before any
     * view setup, leaving the views and managers null, which the null checks in onDestroy allow
     * for.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (BehaviorUtils.isActivitySplitSupported()) {
            Intent intent = getIntent();
            try {
                if (BehaviorUtils.isActivitySplitSupported() && intent != null) {
                    Method method = Class.forName("android.app.VivoActivitySplitterImpl")
                            .getMethod("addCancelBreakFlag", Intent.class);
                    method.setAccessible(true);
                    method.invoke(null, intent);
                }
            } catch (Exception e) {
                AppUtils.e("BehaviorUtils", "addCancelBreakFlag exception error:", e);
            }
        }
        super.onCreate(bundle);
        AppUtils.i(TAG, "[onCreate] taskId=" + this);
        // Window features must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.livewallpaper_activity_setting);
        BitmapHelper bitmapHelper = this.mDataAdapter;
        getApplicationContext();
        synchronized (bitmapHelper) {
            bitmapHelper.setData(bitmapHelper.source.queryWallpapers());
        }
        int size;
        synchronized (bitmapHelper) {
            size = bitmapHelper.items.size();
        }
        if (size <= 0) {
            AppUtils.w(TAG, "[onCreate] wallpaper is none!!!");
            switchOnlinePage();
            return;
        }
        DataAnalytics.reportPreviewFromIntent(getIntent());
        this.mStepProvider = new StepQueryManager(this);
        showSystemUI();
        // The order matters. initTitleView creates mDeleteDialog, and initStepCountView creates
        // mSelectionDialog and mResetDialog. initApplyButton creates mPromptDialog, and
        // initTabLayout's listener writes to all three. The desk preview taps use
        // mFlowerScrollView from initFlowerScrollView.
        initTitleView();
        initStepCountView();
        initFlowerScrollView();
        initApplyButton();
        initPopMessageView();
        initDeskPreview();
        initTabLayout();
        // The preview gets its two anim views kept out of night mode, a MediaPlayer with its
        // prepared listener, the screen size and a layout listener on the root, which onDestroy
        // removes.
        VideoPreview videoPreview = this.mPreview;
        videoPreview.activity = this;
        videoPreview.surfaceView = (SurfaceView) findViewById(R.id.video_view);
        videoPreview.player = new MediaPlayer();
        BehaviorPreviewAnimView behaviorPreviewAnimView = (BehaviorPreviewAnimView) findViewById(R.id.preview_view_enter);
        videoPreview.previewA = behaviorPreviewAnimView;
        behaviorPreviewAnimView.setVisibility(View.VISIBLE);
        BehaviorUtils.disableNightMode(videoPreview.previewA);
        videoPreview.previewB = (BehaviorPreviewAnimView) findViewById(R.id.preview_view_exit);
        BehaviorUtils.disableNightMode(videoPreview.previewB);
        videoPreview.previewB.setVisibility(View.VISIBLE);
        videoPreview.player.setOnPreparedListener(videoPreview.preparedListener);
        videoPreview.width = BehaviorUtils.getScreenWidth(videoPreview.activity.getApplicationContext());
        videoPreview.height = BehaviorUtils.getScreenHeight(videoPreview.activity.getApplicationContext());
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.root);
        videoPreview.container = viewGroup;
        viewGroup.addOnLayoutChangeListener(videoPreview.layoutChangeListener);
        videoPreview.resetSize();
        // Created once here and registered with the source on every resume; its Handler is created
        // on the main thread, so change callbacks run there.
        this.mMetaDataObserver = new WallpaperAddedObserver(new Handler(), this);
        BehaviorDeskView behaviorDeskView = this.mDeskView;
        behaviorDeskView.context = getApplicationContext();
        behaviorDeskView.addOnLayoutChangeListener(behaviorDeskView.layoutChangeListener);
        ((FrameLayout) findViewById(R.id.selected_layout)).setOnTouchListener(new ConsumeTouchListener());
        AppUtils.i(TAG, "[onCreate] END: taskId=" + this + ", mPreviewId=" + this.mPreviewId + ", mPreviewInnerId" + this.mPreviewInnerId);
        // The taskbar setting watched here is the same one setNavigationAdjust reads.
        getContentResolver().registerContentObserver(Settings.System.getUriFor("pref_task_bar_show_for_others"), false, this.mTaskbarObserver);
    }

    /**
     * Releases what create set up: pending handler work, the preview's animator, player, handler
     * and layout listener, the consent and reset dialogs, the apply manager's receiver, handlers,
     * service binding and worker thread, and the selector's scroll handler, then the taskbar
     * observer.
     */
    @Override
    public void onDestroy() {
        AppUtils.d(TAG, "[onDestroy]");
        super.onDestroy();
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }
        if (this.mPreview != null) {
            Animator animator = this.mPreview.animatorSet;
            if (animator != null) {
                // Listeners are removed before end(), so ending the animation calls none of them.
                animator.removeAllListeners();
                this.mPreview.animatorSet.end();
            }
            MediaPlayer mediaPlayer = this.mPreview.player;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                this.mPreview.player.release();
            }
            Handler handler2 = this.mPreview.handler;
            if (handler2 != null) {
                handler2.removeCallbacksAndMessages(null);
            }
            View container = this.mPreview.container;
            if (container != null) {
                container.removeOnLayoutChangeListener(this.mPreview.layoutChangeListener);
            }
        }
        if (this.mStepDialog != null) {
            VDialog appDialog = this.mStepDialog.dialog;
            if (appDialog != null) {
                appDialog.dismiss();
                this.mStepDialog.dialog = null;
            }
        }
        ResetDialog resetDialog = this.mResetDialog;
        if (resetDialog != null) {
            VDialog appDialog2 = resetDialog.dialog;
            if (appDialog2 != null) {
                appDialog2.dismiss();
                resetDialog.dialog = null;
            }
            this.mResetDialog = null;
        }
        if (this.mWallpaperApply != null) {
            AppUtils.d("BehaviorWallpaperApply", "[destroy] START");
            BroadcastReceiver changeReceiver = this.mWallpaperApply.changeReceiver;
            Context context = this.mWallpaperApply.context;
            context.unregisterReceiver(changeReceiver);
            this.mWallpaperApply.resultHandler.removeCallbacksAndMessages(null);
            this.mWallpaperApply.workHandler.removeCallbacksAndMessages(null);
            AppUtils.d("BehaviorWallpaperApply", "[unBindService]");
            // The service is unbound only while connected, so a screen that never applied skips
            // this step.
            if (this.mWallpaperApply.connected) {
                context.unbindService(this.mWallpaperApply.themeConnection);
            }
            // The worker handler's messages were removed above, so quitting safely leaves nothing
            // for the thread to run.
            this.mWallpaperApply.workThread.quitSafely();
            AppUtils.d("BehaviorWallpaperApply", "[destroy] END");
        }
        if (this.mFlowerScrollView != null) {
            BehaviorHorizontalScrollView.ScrollStateHandler scrollStateHandler = this.mFlowerScrollView.scrollHandler;
            scrollStateHandler.scrollView = null;
            scrollStateHandler.scrolling = false;
            scrollStateHandler.removeMessages(400);
        }
        getContentResolver().unregisterContentObserver(this.mTaskbarObserver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        AppUtils.d(TAG, "[onNewIntent]");
        // The new intent replaces the old one, so the next resume reads its extras.
        setIntent(intent);
        DataAnalytics.reportPreviewFromIntent(getIntent());
        super.onNewIntent(intent);
        // Clearing mIsInit makes the next onResume run initPreviewId again with the new extras.
        this.mIsInit = false;
    }

    /**
     * Stops playback, drops pending preview work and unregisters the source's observers, so no
     * list change reaches this screen while it is paused; onResume registers the observer again.
     */
    @Override
    public void onPause() {
        AppUtils.d(TAG, "[onPause]");
        this.mIsResume = false;
        if (this.mPreview != null) {
            this.mPreview.handler.removeCallbacksAndMessages(null);
            MediaPlayer mediaPlayer = this.mPreview.player;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                this.mPreview.player.stop();
            }
        }
        if (this.mDeskView != null) {
            AppUtils.d("BehaviorDeskView", "[pause]");
        }
        BitmapHelper bitmapHelper = this.mDataAdapter;
        synchronized (bitmapHelper) {
            WallpaperSource wallpaperSource = bitmapHelper.source;
            ContentObserver observer = wallpaperSource.observer;
            Context context = wallpaperSource.context;
            if (observer != null) {
                context.getContentResolver().unregisterContentObserver(wallpaperSource.observer);
                wallpaperSource.observer = null;
            }
            if (wallpaperSource.metaObserver != null) {
                context.getContentResolver().unregisterContentObserver(wallpaperSource.metaObserver);
                wallpaperSource.metaObserver = null;
            }
        }
        super.onPause();
    }

    /**
     * Shows the consent dialog if needed and reloads the list, handing off to the online page when
     * it is empty. It then registers the added-wallpaper observer, picks the preview id once per
     * intent and validates it. Last it refreshes the panel, selector, target text, margins,
     * preview, desk, system bars and more menu, then scrolls to the entry.
     */
    @Override
    public void onResume() {
        initStepDialog();
        AppUtils.d(TAG, "[onResume] mPreviewId: " + this.mPreviewId + ", mPreviewInnerId = " + this.mPreviewInnerId);
        super.onResume();
        this.mIsResume = true;
        BitmapHelper bitmapHelper = this.mDataAdapter;
        getApplicationContext();
        synchronized (bitmapHelper) {
            bitmapHelper.setData(bitmapHelper.source.queryWallpapers());
        }
        if (this.mDataAdapter.getItems().size() <= 0) {
            this.mPreviewId = -1;
            this.mPreviewInnerId = -1;
            AppUtils.w(TAG, "[onResume] wallpaper is none!!!");
            switchOnlinePage();
            return;
        }
        BitmapHelper bitmapHelper2 = this.mDataAdapter;
        WallpaperAddedObserver wallpaperAddedObserver = this.mMetaDataObserver;
        synchronized (bitmapHelper2) {
            bitmapHelper2.source.registerObserver(wallpaperAddedObserver);
        }
        boolean o = BehaviorUtils.isBehaviorWallpaperInUse(this);
        if (!this.mIsInit) {
            initPreviewId(o);
            this.mIsInit = true;
        }
        // z is true only when the inner id changed during this resume, so returning to the same
        // wallpaper keeps the mode the user picked instead of the bean's. Example: on the first
        // resume -1 becomes 5, so z is true.
        boolean z = true;
        int i = this.mPreviewInnerId;
        setPreviewId(this.mPreviewId, o);
        AppUtils.d(TAG, "[onResume] mPreviewId=" + this.mPreviewId + ", mPreviewInnerId=" + this.mPreviewInnerId);
        if (this.mPreviewInnerId == i) {
            z = false;
        }
        updateStepCountViewContent(z);
        resetFlowerScrollView(o);
        resetStepCountView();
        setNavigationAdjust();
        resetTitleView();
        if (this.mPreview != null) {
            this.mPreview.showPreview(this.mPreviewInnerId, false);
        }
        if (this.mDeskView != null) {
            this.mDeskView.refreshDeskBitmap();
        }
        showOrHideSystemUI();
        showOrHideRemoveBtn(this.mPreviewId);
        autoScrollPreviewItem();
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        AppUtils.d(TAG, "[onWindowFocusChanged]" + z);
        // Regaining focus reapplies the system bar state for the current screen, full screen or
        // not.
        if (z) {
            showOrHideSystemUI();
        }
    }

    public void removeClickTips(View view) {
        AccessibilityHelper.setDelegate(view, new NonClickableAccessibilityDelegate());
    }

    /**
     * Deletes a wallpaper after three checks, each failing with the delete-failed toast: it must
     * exist, must not be built in, and must not be the one in use, using the same lookup as
     * isApplyWallpaper. It then picks the neighbour to preview, removes its entry from the
     * selector, stops the preview player and finishes or moves on according to the list size.
     * realRemoveWallpaper runs last, so the size and neighbour come from the list before the item
     * leaves it.
     */
    public void removeWallpaper(int i) {
        int size;
        AppUtils.d(TAG, "[removeWallpaper] innerId = " + i);
        BitmapHelper.WallpaperEntry findItem = BitmapHelper.getItem(i);
        if (findItem == null) {
            AppUtils.d(TAG, "[removeWallpaper] remove ERROR-1");
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.delete_wallpaper_fail), 0).show();
            return;
        } else if (findItem.builtIn) {
            AppUtils.d(TAG, "[removeWallpaper] remove ERROR-2");
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.delete_wallpaper_fail), 0).show();
            return;
        } else {
            Context applicationContext = getApplicationContext();
            int queryInt = BehaviorSettingsQuery.queryInt(applicationContext, "selected_wallpaper", "selected_wallpaper_and_applied");
            if (queryInt == 0) {
                queryInt = BehaviorSettingsQuery.queryInt(applicationContext, "selected_sub_wallpaper", "selected_sub_wallpaper");
            }
            if (queryInt == i) {
                AppUtils.d(TAG, "[removeWallpaper] remove ERROR-3");
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.delete_wallpaper_fail), 0).show();
                return;
            }
            int i2 = 0;
            ArrayList<BitmapHelper.WallpaperItem> items = this.mDataAdapter.getItems();
            AppUtils.d(TAG, "[removeWallpaper] should dataListCount + 1 == viewItemCount: d=" + items.size() + ", v=" + this.mFlowerScrollView.getViewItemCount());
            int i3 = 0;
            // The next preview is the item after the removed one, or the one before it
            while (true) {
                // Example: ids [3, 5, 8]; removing 5 picks 8, removing 8 picks 5, and a lone item
                // leaves 0.
                if (i3 >= items.size()) {
                    break;
                } else if (items.get(i3).id != i) {
                    i3++;
                } else {
                    if (i3 + 1 < items.size()) {
                        i2 = items.get(i3 + 1).id;
                    } else {
                        int i4 = i3 - 1;
                        if (i4 >= 0) {
                            i2 = items.get(i4).id;
                        }
                    }
                    break;
                }
            }
            BehaviorHorizontalScrollView behaviorHorizontalScrollView = this.mFlowerScrollView;
            // Entries are rebuilt without the removed id, and its view leaves the row at the same
            // time.
            ArrayList<BehaviorHorizontalScrollView.ItemHolder> arrayList = new ArrayList<>(behaviorHorizontalScrollView.items.size() + 16);
            for (int i5 = 0; i5 < behaviorHorizontalScrollView.items.size(); i5++) {
                BehaviorHorizontalScrollView.ItemHolder itemHolder = behaviorHorizontalScrollView.items.get(i5);
                if (itemHolder != null) {
                    if (itemHolder.itemId == i) {
                        behaviorHorizontalScrollView.itemContainer.removeView(itemHolder.rootView);
                    } else {
                        arrayList.add(itemHolder);
                    }
                }
            }
            behaviorHorizontalScrollView.items.clear();
            behaviorHorizontalScrollView.items = arrayList;
            if (arrayList.size() <= 2) {
                BehaviorHorizontalScrollView.ItemHolder itemHolder2 = behaviorHorizontalScrollView.items.get(0);
                if (itemHolder2 != null) {
                    itemHolder2.rootView.setVisibility(View.GONE);
                }
                if (behaviorHorizontalScrollView.items.size() == 2) {
                    BehaviorHorizontalScrollView.ItemHolder itemHolder3 = behaviorHorizontalScrollView.items.get(1);
                    if (itemHolder3 != null) {
                        itemHolder3.rootView.setVisibility(View.GONE);
                    }
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) behaviorHorizontalScrollView.footerView.getLayoutParams();
                layoutParams.bottomMargin = BehaviorUtils.dpToPx(behaviorHorizontalScrollView.activity, 0.0f);
                behaviorHorizontalScrollView.footerView.setLayoutParams(layoutParams);
            }
            // The player is reset to its idle state so the next showPreview starts from a clean
            // player.
            VideoPreview videoPreview = this.mPreview;
            if (videoPreview.player != null) {
                videoPreview.player.pause();
                videoPreview.player.stop();
                videoPreview.player.reset();
            }
            if (videoPreview.handler != null) {
                videoPreview.handler.removeCallbacksAndMessages(null);
            }
            BitmapHelper bitmapHelper = this.mDataAdapter;
            synchronized (bitmapHelper) {
                size = bitmapHelper.items.size();
            }
            AppUtils.d(TAG, "[removeWallpaper] mPreviewId = " + this.mPreviewId + ", newPreviewId = " + i2 +
                    ", wallpaperCount=" + size);
            // size is the count before removal, so 1 means this was the last wallpaper: the ids go
            // to -1, the item is removed and the screen finishes without touching the views again.
            if (size == 1) {
                this.mPreviewId = -1;
                this.mPreviewInnerId = -1;
                realRemoveWallpaper(i);
                finish();
                return;
            } else if (size == 2) {
                boolean o = BehaviorUtils.isBehaviorWallpaperInUse(getApplicationContext());
                setPreviewId(i2, o);
                updateStepCountViewContent(true);
                if (o) {
                    BehaviorWallpaperClient behaviorWallpaperClient = BehaviorWallpaperClient.getInstance();
                    int previewId = this.mPreviewId;
                    String result = behaviorWallpaperClient.callProvider("set_selected_wallpaper", "" + previewId);
                    LogUtils.d("BehaviorWallpaperUtilsV20Ex", "[setSelectedWallpaper]" + result);
                    BehaviorUtils.parseBoolean(result);
                    this.mFlowerScrollView.setApplyId(this.mPreviewId);
                }
            } else if (size >= 3) {
                setPreviewId(i2, BehaviorUtils.isBehaviorWallpaperInUse(getApplicationContext()));
                updateStepCountViewContent(true);
            }
            showOrHideRemoveBtn(this.mPreviewId);
            this.mFlowerScrollView.setPreviewId(this.mPreviewId);
            // Here showPreview gets mPreviewId with true, while onResume passes mPreviewInnerId
            // with false.
            this.mPreview.showPreview(this.mPreviewId, true);
            realRemoveWallpaper(i);
        }
    }

    /**
     * Computes the apply row's bottom margin and the start margin shared by the apply row and
     * selector. With gesture navigation the margin stays apply_margin_bottom and the start is 0.
     * In multi-window mode at rotation 3 the start margin is the navigation bar height. Outside
     * multi-window without gestures that height is added to the bottom margin. A shown taskbar
     * replaces the bottom margin with taskbar height plus apply_margin_bottom. Example: base 40 px
     * and navigation bar 120 px give 160 px, or 130 px with a 90 px taskbar.
     */
    public void setNavigationAdjust() {
        int dimensionPixelSize;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_apply);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.selected_layout);
        int dimension = (int) getResources().getDimension(R.dimen.apply_margin_bottom);
        boolean isInMultiWindowMode = isInMultiWindowMode();
        Context applicationContext = getApplicationContext();
        ContentResolver contentResolver = applicationContext.getContentResolver();
        boolean z = false;
        AppUtils.d("BehaviorUtils", "style number: " + Settings.Secure.getInt(contentResolver, "navigation_gesture_on", 0));
        boolean k = Settings.Secure.getInt(applicationContext.getContentResolver(), "navigation_gesture_on", 0) != 0;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        AppUtils.d(TAG, "setNavigationAdjust isInMultiWindowMode = " + isInMultiWindowMode + "isVirtualGesture=" + k + "rotation =" + rotation);
        Resources resources = getApplicationContext().getResources();
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Without a navigation bar height resource the value is -1.
        int dimensionPixelSize2 = identifier > 0 ? resources.getDimensionPixelSize(identifier) : -1;
        if (k) {
            dimensionPixelSize = 0;
        } else if (isInMultiWindowMode && rotation == 3) {
            dimensionPixelSize = dimensionPixelSize2 + 0;
        } else {
            if (!isInMultiWindowMode) {
                dimension += dimensionPixelSize2;
            }
            dimensionPixelSize = 0;
        }
        try {
            // A missing setting throws SettingNotFoundException, which counts as a hidden taskbar.
            if (Settings.System.getInt(getApplicationContext().getContentResolver(), "pref_task_bar_show_for_others") == 1) {
                z = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            AppUtils.e("BehaviorUtils", "getLauncherTaskBarShow exception error:", e);
        }
        int taskbarHeight;
        // A missing or unreadable height falls back to the taskbar_total_height dimension.
        try {
            taskbarHeight = Settings.System.getInt(getApplicationContext().getContentResolver(), "pref_task_bar_height");
        } catch (Exception e) {
            AppUtils.e("BehaviorUtils", "getLauncherTaskbarHeight exception error:", e);
            taskbarHeight = getResources().getDimensionPixelSize(R.dimen.taskbar_total_height);
        }
        AppUtils.d(TAG, "setNavigationAdjust taskBarVisible = " + z + "taskBarHeight=" + taskbarHeight);
        if (z) {
            dimension = taskbarHeight + (int) getResources().getDimension(R.dimen.apply_margin_bottom);
        }
        AppUtils.d(TAG, "setNavigationAdjust applyButtonMarginBottom = " + dimension + ",  selectorLayoutMarginStart = " + dimensionPixelSize);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.bottomMargin = dimension;
        layoutParams.setMarginStart(dimensionPixelSize);
        linearLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams2.setMarginStart(dimensionPixelSize);
        frameLayout.setLayoutParams(layoutParams2);
    }

    /**
     * Queries the source again and asks BitmapHelper for the newly added item; a returned item is
     * appended to the selector, and a null result changes nothing.
     */
    public void syncWallpaperWhenAdded() {
        BitmapHelper bitmapHelper = this.mDataAdapter;
        getApplicationContext();
        BitmapHelper.WallpaperItem addWallpaper;
        synchronized (bitmapHelper) {
            addWallpaper = bitmapHelper.addNewItem(bitmapHelper.source.queryWallpapers());
        }
        if (addWallpaper != null) {
            AppUtils.d(TAG, "syncWallpaperWhenAdded, item = " + addWallpaper.id + ", name = " + addWallpaper.name);
            this.mFlowerScrollView.addItem(addWallpaper);
        }
    }

    /**
     * Builds the step container's accessibility text from mTargetValue and, when there is
     * progress, mTargetProgress. Mode 2 uses the step strings; any other value, 6 included, uses
     * the height strings. Example: mode 2, target 8000 and progress 3000 format
     * description_step_target_schedule with 8000 and 3000.
     */
    @SuppressLint("StringFormatMatches")
    public void updateStepDescription(int i) {
        String description;
        if (this.mTargetProgress <= 0) {
            if (i == 2) {
                description = String.format(getString(R.string.description_step_target), Integer.valueOf(this.mTargetValue));
            } else {
                description = String.format(getString(R.string.description_height_target), Integer.valueOf(this.mTargetValue));
            }
        } else if (i == 2) {
            description = String.format(getString(R.string.description_step_target_schedule), Integer.valueOf(this.mTargetValue),
                    Integer.valueOf(this.mTargetProgress));
        } else {
            description = String.format(getString(R.string.description_height_target_schedule), Integer.valueOf(this.mTargetValue),
                    Integer.valueOf(this.mTargetProgress));
        }
        this.mStepContainer.setContentDescription(description);
    }

    /** The prompt dialog's way back to this screen. */
    public static final class CancelPreviewCallback implements PromptDialog.Callback {
        /**
         * Handed to mPromptDialog in initApplyButton; the final field keeps the activity strongly
         * reachable from the dialog.
         */
        public final BehaviorSettingsActivity activity;

        public CancelPreviewCallback(BehaviorSettingsActivity activity) {
            this.activity = activity;
        }
    }

    /** The apply-choice dialog's way back to this screen. */
    public static final class ApplyCallback implements WallpaperDialogController.ControllerCallback {
        /**
         * Handed to mApplyDialog in initApplyButton.
         */
        public final BehaviorSettingsActivity activity;

        public ApplyCallback(BehaviorSettingsActivity activity) {
            this.activity = activity;
        }
    }

    /** The delete dialog's way back to this screen. */
    public static final class DeleteWallpaperCallback implements WallpaperDeleteDialogController.DeleteCallback {
        /**
         * Handed to mDeleteDialog in initTitleView.
         */
        public final BehaviorSettingsActivity activity;

        public DeleteWallpaperCallback(BehaviorSettingsActivity activity) {
            this.activity = activity;
        }
    }

    /** The target dialog's way back to this screen. */
    public static final class TargetDialogCallback implements BehaviorTargetDialog.TargetSelectionListener {
        /**
         * Handed to mSelectionDialog in initStepCountView.
         */
        public final BehaviorSettingsActivity activity;

        public TargetDialogCallback(BehaviorSettingsActivity activity) {
            this.activity = activity;
        }
    }

    /** The reset dialog's way back to this screen. */
    public static final class ResetCallback implements ResetDialog.Callback {
        /**
         * Handed to mResetDialog in initStepCountView.
         */
        public final BehaviorSettingsActivity activity;

        public ResetCallback(BehaviorSettingsActivity activity) {
            this.activity = activity;
        }
    }

    /** The health data consent dialog's way back to this screen. */
    public static final class WarningCallback implements WarningDialog.Callback {
        /**
         * Handed to mStepDialog in initStepDialog, which creates the dialog only once per
         * activity.
         */
        public final BehaviorSettingsActivity activity;

        public WarningCallback(BehaviorSettingsActivity activity) {
            this.activity = activity;
        }
    }

    /** The selector's way back to this screen. */
    public static final class SettingsPreviewListener implements BehaviorHorizontalScrollView.PreviewListener {
        /**
         * Handed to the selector in initFlowerScrollView, together with the activity itself.
         */
        public final BehaviorSettingsActivity activity;

        public SettingsPreviewListener(BehaviorSettingsActivity activity) {
            this.activity = activity;
        }
    }
}
