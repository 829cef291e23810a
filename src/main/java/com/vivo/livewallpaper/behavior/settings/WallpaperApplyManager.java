/*
 * Applies a wallpaper through a bound theme service and reports the outcome on the main thread.
 * When the connection arrives it stores the service and posts message 2001 with applyId to
 * workHandler, which makes the set call; message 2002 there unbinds. Every outcome, an error code
 * from the work handler or 0 from the wallpaper-changed broadcast, goes as message 2003 to
 * resultHandler. That handler clears applying and, on success, reconciles applyId with the
 * provider's selected wallpaper before it notifies the activity. The apply parameters are plain
 * fields that the work handler reads.
 */
package com.vivo.livewallpaper.behavior.settings;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;

import util.AppUtils;

import themeservice.ThemeInterface;
import app.receiver.BehaviorUtils;

public final class WallpaperApplyManager {
    private static final String TAG = "BehaviorWallpaperApply";

    public final Context context;
    public ApplyCallback callback;

    public ThemeInterface themeService = null;
    public boolean connected = false;

    /**
     * A broadcast counts only while applying is true and only for the system wallpaper-changed or
     * the live-wallpaper-changed action; either one reports success as code 0.
     */
    public final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            AppUtils.d(TAG, "[onReceive]: HIT");
            if (intent == null) {
                AppUtils.w(TAG, "[onReceive]: intent is null!");
                return;
            }
            if (!WallpaperApplyManager.this.applying) {
                AppUtils.w(TAG, "[onReceive]: other request message, ignore!");
                return;
            }
            try {
                String receiveAction = intent.getAction();
                if (!"android.intent.action.WALLPAPER_CHANGED".equals(receiveAction) &&
                        !"com.vivo.action.livewallpaper.changed".equals(receiveAction)) {
                    return;
                }
                AppUtils.d(TAG, "[onReceive]: livewallpaper is changed OK: " + receiveAction);
                sendApplyResult(0);
            } catch (Exception e) {
                AppUtils.e(TAG, "[onReceive]: intent.getAction() e: ", e);
            }
        }
    };

    public final ServiceConnection themeConnection;
    /**
     * Id of the wallpaper being applied; after a success it may be replaced by the id that the
     * provider reports as selected.
     */
    public int applyId;
    /**
     * Cleared whenever a 2003 result is handled; while it is false, the broadcast receiver ignores
     * everything.
     */
    public boolean applying;
    public HandlerThread workThread;
    public WallpaperWorkHandler workHandler;
    public final Handler resultHandler;
    public int wallpaperIndex;
    public int wallpaperType;
    public boolean subWallpaper;
    public int screenType;

    public WallpaperApplyManager(final Context context) {
        this.themeConnection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(final ComponentName name, final IBinder service) {
                AppUtils.d(TAG, "[onServiceConnected]" + "service connected");
                final ThemeInterface boundService;
                if (service == null) {
                    boundService = null;
                } else {
                    // A binder in the same process returns the service object directly; otherwise
                    // a proxy wraps the remote binder.
                    final IInterface localInterface = service.queryLocalInterface("com.bbk.theme.openinterface.IBbkThemeInterface");
                    boundService = localInterface instanceof ThemeInterface
                            ? (ThemeInterface) localInterface
                            : new ThemeInterface.Stub.Proxy(service);
                }
                WallpaperApplyManager.this.themeService = boundService;
                // workHandler must already exist at this point, because the 2001 message is sent
                // to it without a null check.
                WallpaperApplyManager.this.connected = true;
                final Message message = Message.obtain();
                message.what = 2001;
                message.arg1 = WallpaperApplyManager.this.applyId;
                WallpaperApplyManager.this.workHandler.sendMessage(message);
            }

            @Override
            public final void onServiceDisconnected(final ComponentName name) {
                AppUtils.d(TAG, "[onServiceDisconnected]" + "service disconnected");
                WallpaperApplyManager.this.connected = false;
                // After a disconnect, a later 2001 message finds themeService null and reports -2.
                WallpaperApplyManager.this.themeService = null;
            }
        };
        this.applyId = 0;
        this.applying = false;
        this.workThread = null;
        this.workHandler = null;
        // Bound to the main looper, so the activity callback runs on the UI thread.
        this.resultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(final Message message) {
                if (message.what == 2003) {
                    final int arg1 = message.arg1;
                    AppUtils.i(TAG, "SET WALLPAPER END >>>>>" + WallpaperApplyManager.this.wallpaperIndex);
                    AppUtils.d(TAG, "[doSetWallpaperResult]: error code: " + arg1);
                    WallpaperApplyManager.this.applying = false;
                    if (WallpaperApplyManager.this.callback != null) {
                        final ApplyCallback applyCallback = WallpaperApplyManager.this.callback;
                        boolean success = false;
                        int applyId;
                        // Code 0 always counts as success, even when the behavior wallpaper is not
                        // in use; only the id can change. E.g. with applyId 5 and a provider that
                        // reports 7, applyId becomes 7 and the activity gets (true, 7).
                        if (arg1 == 0) {
                            applyId = WallpaperApplyManager.this.applyId;
                            if (BehaviorUtils.isBehaviorWallpaperInUse(WallpaperApplyManager.this.context.getApplicationContext())) {
                                final int selectedId = BehaviorWallpaperClient.getInstance().getSelectedWallpaper();
                                if (WallpaperApplyManager.this.applyId != selectedId) {
                                    AppUtils.e(TAG, "[doSetWallpaperResult] error1: apply id is different: " + "id=" + selectedId + ", applyId=" + WallpaperApplyManager.this.applyId);
                                    WallpaperApplyManager.this.applyId = selectedId;
                                    applyId = selectedId;
                                }
                            } else {
                                AppUtils.e(TAG, "[doSetWallpaperResult] error2: behavior wallpaper is not set");
                            }
                            success = true;
                        } else {
                            // Non-zero codes such as -2 or -3 report failure with applyId
                            // unchanged.
                            applyId = WallpaperApplyManager.this.applyId;
                        }
                        // Expects the callback to be an ApplyCallbackImpl, whose activity receives
                        // the outcome.
                        final ApplyCallbackImpl applyCallbackImpl = (ApplyCallbackImpl) applyCallback;
                        applyCallbackImpl.activity.applyWallpaperEnd(success, applyId);
                    }
                }
            }
        };
        this.wallpaperIndex = 0;
        // -1, together with screenType 2, is what buildBehaviorJson receives until a caller sets
        // these fields.
        this.wallpaperType = -1;
        this.subWallpaper = false;
        this.context = context;
        this.screenType = 2;
    }

    /**
     * Every outcome goes through here: the code travels as arg1 of message 2003, so resultHandler
     * handles it on the main thread whatever thread calls this.
     */
    public final void sendApplyResult(int result) {
        Message msg = Message.obtain();
        msg.what = 2003;
        msg.arg1 = result;
        resultHandler.sendMessage(msg);
    }

    public interface ApplyCallback {

    }
}
