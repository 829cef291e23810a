/*
 * Runs a live wallpaper whose picture follows the user's daily step count or climbed height toward
 * a target, along with weather and a day/night light level. The service holds process-wide state:
 * the last engine created, the saved background bitmap, the receiver flag and a count of live
 * engines. Each LiveWallpaperEngine builds a BehaviorRender, registers display, content, protocol
 * and broadcast listeners, and starts the weather, light and daily job work. Screen-on and
 * screen-off events, from display state changes directly or through SimpleHandler on fold devices,
 * refresh stored progress, choose stage and animation indexes, may switch to a randomly drawn
 * wallpaper item, and post tasks to the renderer's main handler. The last engine to be destroyed
 * stops the shared work.
 */
package app.livewallpaper.service;

import app.analytics.DataAnalytics;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.SurfaceHolder;

import util.AppUtils;

import app.base.BaseApplication;

import wallpaper.behavior.BehaviorProtocol;
import wallpaper.behavior.BehaviorStateBuilder;
import wallpaper.behavior.BehaviorProtocolNotification;

import com.vivo.datashare.height.IHeightProvider;
import com.vivo.livewallpaper.behaviormountain.R;
import com.vivo.livewallpaper.behaviormountain.WallpaperApplication;
import com.vivo.livewallpaper.behavior.settings.BehaviorProvider;
import com.vivo.livewallpaper.render.OS20BehaviorConfigure;

import common.CityFlowerSet;
import common.FlowerManager;

import daynight.LightManager;
import daynight.SunTimeTask;
import daynight.WeatherManager;
import daynight.WeatherTask;

import app.health.HeightRecordManager;
import app.health.StepDataManager;
import app.health.StepQueryBase;
import app.health.StepRecordManager;

import image.ImageSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import com.vivo.livewallpaper.behaviormountain.LiveWallpaperJobService;

import dalnoza.FlareController;
import dalnoza.FlareSprite;
import dalnoza.DalnoZaRenderer;
import dalnoza.SnowSystem;

import observer.BehaviorObserverHub;

import org.json.JSONArray;

import behavior.render.BehaviorRender;
import behavior.render.BehaviorRenderHolder;
import behavior.render.BehaviorParam;

import f4.EventBuilder;

import resource.BitmapHelper;

import state.BehaviorStateRegistry;

import surface.BaseSurfaceRenderer;
import surface.ContextHolder;

import gl.texture.TextureLoader;
import gl.texture.VideoRenderer;

import app.receiver.MonsterTaskLoader;
import app.receiver.BehaviorUtils;
import app.receiver.DateUtil;
import app.receiver.ReceiverUtils;
import app.receiver.ResourceUtils;
import app.receiver.WallpaperBitmapUtil;

import vivo.util.VLog;

public class LiveWallpaperService extends WallpaperService
{
    /**
     * Most recently created engine. onCreateEngine overwrites it for each new engine, so when a
     * preview engine runs beside the wallpaper, it points at whichever one was created last. The
     * service's onDestroy tears down only this one.
     */
    public LiveWallpaperEngine engine;
    /**
     * Set to this in onCreate. The engines read the service through it for contexts, the content
     * resolver and the main looper.
     */
    public LiveWallpaperService service;
    /**
     * Fetched lazily on the first call to checkMemoryUsage.
     */
    public ActivityManager activityManager;
    /**
     * Holds the last result of loadBitmap, null included, as written by the background updater
     * before the files are saved.
     */
    public Bitmap background = null;
    /**
     * Service-wide, so only the first engine to be created registers its receiver. Later engines
     * see true and skip registration until an engine's onDestroy clears it.
     */
    public boolean receiverRegistered = false;
    /** Engines created and not yet destroyed; a preview engine runs beside the wallpaper's own. */
    public int engineCount = 0;

    /**
     * Kills the process when its total PSS exceeds 614400. getTotalPss reports kilobytes, so the
     * limit is 600 MiB: at 614401 kB the process ends, at 614400 it stays. An empty info array
     * leaves the reading at 0, and nothing happens.
     */
    public final void checkMemoryUsage()
    {
        // getSystemService may return null, in which case the check below skips the whole
        // measurement.
        if (activityManager == null) activityManager = (ActivityManager) this.getSystemService("activity");
        if (activityManager != null)
        {
            Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(new int[] { android.os.Process.myPid() });
            int pss = 0;
            if (memoryInfos.length > 0)
            {
                pss = memoryInfos[0].getTotalPss();
            }
            AppUtils.d("ClassLiveWallpaperService", "totalPss = " + pss);
            if (pss > 614400)
            {
                AppUtils.d("ClassLiveWallpaperService", "totalPss > 500");
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /**
     * Warms the singletons before any engine exists. It loads default settings, creates the state
     * builder and protocol, reloads the bitmap items, rebuilds state from the builder's own
     * context and creates the height record manager. The engine's onCreate repeats the reload and
     * the rebuild.
     */
    @Override
    public final void onCreate()
    {
        super.onCreate();
        service = this;
        BehaviorProvider.initDefaultSettings();
        BehaviorStateBuilder.getInstance();
        BehaviorProtocol.getInstance();
        BitmapHelper.getInstance().reload();
        BehaviorStateBuilder stateBuilder = BehaviorStateBuilder.getInstance();
        AppUtils.d("BehaviorStateImp", "[resetCurrentState]:HIT");
        BehaviorStateBuilder.populateState(stateBuilder.context);
        HeightRecordManager.getInstance();
        AppUtils.d("ClassLiveWallpaperService", "service created end");
    }

    /**
     * super.onDestroy runs first. The process is then killed, and the last created engine's
     * onDestroy is called.
     */
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        AppUtils.d("ClassLiveWallpaperService", "onDestroy");
        android.os.Process.killProcess(android.os.Process.myPid());
        // No engine exists when the service is destroyed before any was created.
        if (engine != null)
        {
            engine.onDestroy();
        }
    }

    @Override
    public final void onLowMemory()
    {
        super.onLowMemory();
    }

    /**
     * Acts only on the three TRIM_MEMORY_RUNNING_* levels. Any other level, such as
     * TRIM_MEMORY_UI_HIDDEN, returns before logging. For a matching level, the level name is
     * logged and checkMemoryUsage may end the process.
     */
    @Override
    public final void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        String levelName;
        switch (level)
        {
            case TRIM_MEMORY_RUNNING_MODERATE:
                levelName = "TRIM_MEMORY_RUNNING_MODERATE";
                break;
            case TRIM_MEMORY_RUNNING_LOW:
                levelName = "TRIM_MEMORY_RUNNING_LOW";
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                levelName = "TRIM_MEMORY_RUNNING_CRITICAL";
                break;
            default:
                return;
        }
        AppUtils.d("ClassLiveWallpaperService", levelName);
        checkMemoryUsage();
    }

    /**
     * Each call builds a fresh engine and overwrites the engine field with it.
     */
    @Override
    public final Engine onCreateEngine()
    {
        AppUtils.d("ClassLiveWallpaperService", "onCreateEngine");
        engine = new LiveWallpaperEngine();
        return engine;
    }

    /**
     * Drives one wallpaper surface. It keeps the current item id, data mode, stage and animation
     * indexes and light level, and mirrors them into the renderer's weatherParam. It drives the
     * renderer by posting the renderer's task runnables onto its mainHandler. It is the display
     * manager's listener and is set as the hub's display, state and behavior listener.
     */
    public final class LiveWallpaperEngine extends Engine
            implements DisplayManager.DisplayListener, BehaviorObserverHub.OnDisplayListener, BehaviorObserverHub.OnStateListener, BehaviorObserverHub.OnBehaviorListener
    {
        /**
         * What codes for SimpleHandler's messages. On fold devices, display changes go through
         * these instead of calling onScreenOn or onScreenOff directly.
         */
        private final static int MSG_SCREEN_ON = 1001;
        private final static int MSG_SCREEN_OFF = 1002;

        /**
         * Milliseconds a fold device waits before handling a screen-off, unless a screen-off was
         * already announced. A screen-on within that window cancels the queued screen-off.
         */
        private final static int TIME_DELAY_TIME = 400;

        /**
         * Data modes returned by StepDataManager.queryMode. Mode 2 keeps progress in step_data<id>
         * preferences and mode 6 in height_data<id>. Any other mode skips the progress refresh and
         * storage.
         */
        private final static int DATA_MODE_STEP = 2;
        private final static int DATA_MODE_HEIGHT = 6;

        public DisplayManager displayManager;
        public SimpleHandler handler;
        public ContextHolder contextHolder;
        public HolderRenderer renderer;
        /**
         * Last display state acted on. It starts as STATE_ON, so a first ON report is ignored and
         * only a change to OFF triggers work.
         */
        public int lastScreenMode = Display.STATE_ON;
        /**
         * Set when the protocol reports wallpaper id 0. Only then can a target met on an earlier
         * day cause a switch to a randomly drawn item.
         */
        public boolean autoDisplayOn = false;
        /**
         * Passed to OS20BehaviorConfigure and to ResourceUtils.getResourceLoadingPath as the item
         * count.
         */
        public final int maxFlowerCount = 4;
        /**
         * Id of the item shown, not its position in the list; flowerItems maps positions to ids.
         */
        public int flowerId = 1;
        public int dataMode = DATA_MODE_STEP;
        public int targetSteps = 0;  //目标步数
        /**
         * From getCityStageIndex: 0 to 6 while the target is not met, and 7 (totalStages) once it
         * is.
         */
        public int cityStageIndex = 0;
        /**
         * Part of the current stage, 0 to 2, from getAnimationIndex.
         */
        public int animationStageId = 0;
        public final int totalStages = 7;
        /**
         * Item count read in onCreate and again when onScreenOn sees a changed item list. It sizes
         * the random draw pool.
         */
        public int totalFlowerNum = 0;
        /**
         * Pool of unused item numbers 1 to totalFlowerNum for the random draw in onScreenOn. It is
         * rebuilt when the item list changes.
         */
        public FlowerManager randomNumberStore = null;
        /**
         * Observer of the step, launcher page and height URIs. The null check in onCreate limits
         * registration to once, and onDestroy nulls it after unregistering.
         */
        public CityFlowerSet contentObserver = null;
        /**
         * Hub added to BehaviorProtocolNotification.sListeners. onDestroy removes it by identity
         * and then nulls this field.
         */
        public BehaviorObserverHub cityChangeListener = null;
        public int lightLevel = 0; // 白天黑夜等级
        /**
         * Item for flowerId. The background updater indexes its backgrounds array.
         */
        public BitmapHelper.WallpaperItem flowerInfo = null;
        /**
         * backgroundIndex is the slot last computed. lastBackgroundIndex is the slot whose bitmap
         * was last loaded; -1 forces the next run to load again.
         */
        public int backgroundIndex = 0;
        public int lastBackgroundIndex = -1;
        /**
         * Position i holds the id of the i-th item from BitmapHelper.getItems(), so a drawn number
         * n maps to flowerItems.get(n - 1).flowerId.
         */
        public final ArrayList<FlowerItem> flowerItems = new ArrayList<FlowerItem>(128);
        /**
         * Loads and saves the background for the current state. It runs on MonsterTaskLoader's
         * handler, posted by requestBackgroundUpdate, and reads flowerInfo, lightLevel,
         * cityStageIndex and animationStageId from the engine when it runs, not when it is posted.
         */
        public final Runnable backgroundUpdater = new Runnable()
        {
            @Override
            public final void run()
            {
                BitmapHelper.WallpaperItem wallpaperInfo = flowerInfo;

                if (wallpaperInfo == null)
                {
                    AppUtils.d("ClassLiveWallpaperService", "[changeBackground] error1");
                    return;
                }

                int gridIndex = getGridIndex();
                Bitmap bitmap = null;
                // Each light level owns a block of 22 slots. The grid index (3 × stage +
                // animation) reaches at most 21 from the computed indexes, because a met target
                // gives stage 7 with animation 0. Light 1, stage 2 and animation 1 give 22 + 7 =
                // 29.
                backgroundIndex = 22 * lightLevel + gridIndex;

                AppUtils.d("ClassLiveWallpaperService", "writeBackgroundIndex:" + backgroundIndex);

                // Only a change of slot reloads the bitmap and rewrites the files. A repeat run
                // with the same slot only logs.
                if (backgroundIndex != lastBackgroundIndex)
                {
                    bitmap = BitmapHelper.getInstance().loadBitmap(wallpaperInfo.backgrounds[backgroundIndex]);
                    // The field is replaced even with null, so a failed load clears the bitmap
                    // held by the service.
                    background = bitmap;

                    if (background != null)
                    {
                        String str = WallpaperBitmapUtil.getBackgroundPicturePath("livewallpaper.png");
                        WallpaperBitmapUtil.saveLiveWallpaper(background, str);

                        // Fold devices get extra copies: a lock image saved as is, and two
                        // secondary images saved through the fold-aware saver. A separate
                        // broadcast then announces the secondary change.
                        if (BehaviorUtils.isDeviceFold())
                        {
                            String lockPath = WallpaperBitmapUtil.getBackgroundPicturePath("livewallpaper_lock.png");
                            WallpaperBitmapUtil.saveLiveWallpaper(background, lockPath);
                            AppUtils.d("ClassLiveWallpaperService", "save background to fold");
                            String secondaryPath = WallpaperBitmapUtil.getBackgroundPicturePath("livewallpaper_secondary.png");
                            String secondaryLockPath = WallpaperBitmapUtil.getBackgroundPicturePath("livewallpaper_secondary_lock.png");
                            WallpaperBitmapUtil.saveLiveWallpaperPreFold(service, background, secondaryPath);
                            WallpaperBitmapUtil.saveLiveWallpaperPreFold(service, background, secondaryLockPath);
                            WallpaperBitmapUtil.sendWallpaperBroadcast(service, "com.vivo.action.livewallpaper.secondary.changed");
                        }

                        // Sent after each successful save, following the fold copies where they
                        // apply.
                        WallpaperBitmapUtil.sendWallpaperBroadcast(service, "com.vivo.action.livewallpaper.changed");
                        AppUtils.d("ClassLiveWallpaperService", "save background picture");
                    }
                }

                // Recorded even when the load returned null, so the same slot is not tried again
                // until the index changes or is reset to -1.
                lastBackgroundIndex = backgroundIndex;
            }
        };
        /**
         * Holds the BehaviorRender in both render and renderer. onDestroy destroys it and nulls
         * this field.
         */
        public BehaviorRenderHolder behaviorManager = null;
        /**
         * Set by the screen-off broadcast or the going-to-sleep command. A fold device then
         * handles the next display OFF at once instead of after TIME_DELAY_TIME. The display
         * handling clears it again.
         */
        public boolean screenOffPending = false;
        /**
         * Registered in onCreate. It routes unlock, screen-off, shutdown, locale change and
         * debug-panel actions to engine methods. Screen-on, date change and the day/night alarm
         * are only logged or ignored here, because screen state is handled in onDisplayChanged.
         */
        public final BroadcastReceiver unlockReceiver = new BroadcastReceiver()
        {
            @Override
            public final void onReceive(Context context, Intent intent)
            {
                String action = null;
                // getAction is wrapped, so any exception leaves action null and the receiver
                // returns after logging.
                try
                {
                    action = intent.getAction();
                }
                catch (Exception e)
                {
                    AppUtils.e("ClassLiveWallpaperService", "[onReceive]  action Exception: ", e);
                }

                if (action == null)
                {
                    AppUtils.e("ClassLiveWallpaperService", "[onReceive]  action is null:");
                    return;
                }

                AppUtils.i("ClassLiveWallpaperService", "[onReceive] action: " + action);

                // On unlock, the unlock animation is started first. The daily status is then
                // recorded, unless the date string stored under da_record equals today's.
                if (Intent.ACTION_USER_PRESENT.equals(action))
                {
                    onUnlockDeviceEvent();
                    BehaviorProtocol.getInstance();
                    Context serviceContext = service;
                    int id = flowerId;
                    int target = targetSteps;
                    AppUtils.d("BehaviorProtocol", "recordDaily():" + id);
                    if (!DateUtil.getTodayDateString().equals(serviceContext.getSharedPreferences("da_record", Context.MODE_PRIVATE).getString("date", "")))
                    {
                        BehaviorProtocol.recordStatus2(serviceContext, DateUtil.getTodayDateString(), id, target);
                    }
                }
                else if (Intent.ACTION_SCREEN_ON.equals(action))
                {
                    AppUtils.d("ClassLiveWallpaperService", "doScreenOnEvent():ACTION_SCREEN_ON");
                }
                else if (Intent.ACTION_SCREEN_OFF.equals(action))
                {
                    AppUtils.d("ClassLiveWallpaperService", "doScreenOffEvent():ACTION_SCREEN_OFF");
                    // Only marks the flag; the screen-off work happens when the display reports
                    // OFF.
                    screenOffPending = true;
                }
                else if (Intent.ACTION_SHUTDOWN.equals(action))
                {
                    // Persists the current item's progress for its mode as the device shuts down.
                    storeData();
                }
                else if ("livewallpaper.action.DAY_NIGHT_ALARM".equals(action))
                {
                    // nothing to do for this action here
                }
                else if ("livewallpaper.action.UNITY_API".equals(action))
                {
                    // A command of the debug panel, run through the engine's own handlers.
                    onUnityCommand(intent.getStringExtra("command"), intent.getIntExtra("value", 0));
                }
                else if (Intent.ACTION_LOCALE_CHANGED.equals(action))
                {
                    // A language change rebuilds the behavior state from the builder's context and
                    // refreshes the registry. The engine's onCreate uses the same pair of calls
                    // for its apply step.
                    AppUtils.i("ClassLiveWallpaperService", "[onReceive] ACTION_LOCALE_CHANGED");
                    BehaviorStateBuilder stateBuilder = BehaviorStateBuilder.getInstance();
                    AppUtils.d("BehaviorStateImp", "[systemLanguageChanged]:START");
                    Context stateContext = stateBuilder.context;
                    BehaviorStateBuilder.populateState(stateContext);
                    BehaviorStateRegistry.refresh(stateContext);
                    AppUtils.d("BehaviorStateImp", "[systemLanguageChanged]:END");
                }
                else if (Intent.ACTION_DATE_CHANGED.equals(action))
                {
                    AppUtils.i("ClassLiveWallpaperService", "[onReceive] ACTION_DATE_CHANGED");
                }
            }
        };

        public LiveWallpaperEngine()
        {
            super();
        }

        /**
         * Splits progress into stageCount equal stages and each stage into three parts, and
         * returns the part reached, 0 to 2. All divisions are on ints. A target of 7000 over 7
         * stages gives 1000 per stage and 333 per part. A current value of 2500 sits in stage 2
         * with 500 left over, and 500 / 333 = 1. A met target returns 0.
         */
        public static int getAnimationIndex(int flowerId, int stageCount, int mode)
        {
            int currentValue = StepDataManager.getInstance().queryCurrentValue(flowerId, mode);
            int targetValue = StepDataManager.getInstance().queryTargetValue(flowerId, mode);
            int animationIndex;

            if (currentValue >= targetValue)
            {
                animationIndex = 0;
            }
            else
            {
                int stepPerCount = (int) Math.floor(targetValue / stageCount);
                int index = (int) Math.floor(currentValue / stepPerCount);
                int stepPerAnimationStage = (int) Math.floor(stepPerCount / 3);
                animationIndex = (int) Math.floor((currentValue - index * stepPerCount) / stepPerAnimationStage);

                // Three parts of 333 leave one spare step, so a remainder of 999 gives 3. It is
                // capped at 2.
                if (animationIndex >= 2)
                {
                    animationIndex = 2;
                }

                AppUtils.d("CalCurrentCityStage", "targetStep=" + targetValue + "stepPerCount=" + stepPerCount +
                        "index" + index + "stepPerAnimationStage=" + stepPerAnimationStage +
                        "animationIndex=" + animationIndex);
            }

            AppUtils.d("ClassLiveWallpaperService", "getAnimationIndex:animationStageId=" + animationIndex);
            return animationIndex;
        }

        /**
         * Returns the stage reached: 0 to stageCount - 1 while the current value is below the
         * target, and stageCount once it is met. A target of 7000 over 7 stages gives 1000 per
         * stage, so 6999 maps to stage 6 and 7000 to stage 7.
         */
        public static int getCityStageIndex(int flowerId, int stageCount, int mode)
        {
            int currentValue = StepDataManager.getInstance().queryCurrentValue(flowerId, mode);
            int targetValue = StepDataManager.getInstance().queryTargetValue(flowerId, mode);
            // a completed target keeps the full stage count
            int stageIndex = stageCount;

            if (currentValue < targetValue)
            {
                int stepPerCount = (int) Math.floor(targetValue / stageCount);
                int index = (int) Math.floor(currentValue / stepPerCount);
                // When the target does not divide evenly, the index can overshoot. A target of
                // 7006 gives 1000 per stage, so 7005 yields 7, which is capped at 6 because the
                // target is not yet met.
                stageIndex = index >= stageCount ? stageCount - 1 : index;
                AppUtils.d("CalCurrentCityStage", "[calMountainStage]:stepPerCount=" + stepPerCount +
                        ",index=" + stageIndex + ",targetStep=" + targetValue);
            }

            AppUtils.d("ClassLiveWallpaperService", "getIndex:cityStageIndex=" + stageIndex + "currentStep=" + currentValue);
            return stageIndex;
        }

        /**
         * Builds the engine in a fixed order. First come the renderer and display listener, then
         * the hub and content observers, the receiver, and the weather, light and daily job work.
         * Then it loads the data: item list, current item, mode, stage indexes and resource path.
         * onInitEvent hands that data to the renderer at the end.
         */
        @Override
        public final void onCreate(SurfaceHolder holder)
        {
            super.onCreate(holder);
            // Paired with the decrement in onDestroy. The shared job, tasks and alarm stop only
            // when the count returns to 0.
            LiveWallpaperService.this.engineCount++;
            LiveWallpaperService serviceContext = LiveWallpaperService.this.service;
            contextHolder = new ContextHolder(serviceContext);
            behaviorManager = new BehaviorRenderHolder(contextHolder);
            // Default configuration. Fold devices override the height and the view, preview and
            // video sizes below and set foldable.
            VideoRenderer.VideoConfig wallpaperConfig = new VideoRenderer.VideoConfig();
            wallpaperConfig.width = 1080;
            wallpaperConfig.height = 2400;
            wallpaperConfig.rotation = 1;
            wallpaperConfig.loop = true;
            wallpaperConfig.foldable = false;
            wallpaperConfig.frameIntervalMs = 33;
            wallpaperConfig.viewWidth = 1240;
            wallpaperConfig.viewHeight = 2400;
            wallpaperConfig.previewWidth = 1240;
            wallpaperConfig.previewHeight = 2400;
            wallpaperConfig.videoWidth = 1240;
            wallpaperConfig.videoHeight = 2400;

            if (BehaviorUtils.isDeviceFold())
            {
                wallpaperConfig.foldable = true;
                wallpaperConfig.width = 1080;
                wallpaperConfig.height = 1944;
                wallpaperConfig.viewWidth = 2360;
                wallpaperConfig.viewHeight = 1944;
                wallpaperConfig.previewWidth = 2360;
                wallpaperConfig.previewHeight = 1944;
                wallpaperConfig.videoWidth = 2360;
                wallpaperConfig.videoHeight = 1944;
            }
            // Configured for maxFlowerCount items with the type string shown.
            OS20BehaviorConfigure behaviorConfigure = new OS20BehaviorConfigure(serviceContext, maxFlowerCount, "mountain");
            FlareController.FlareConfig flareConfig = new FlareController.FlareConfig();
            flareConfig.enableThird = true;
            flareConfig.enableSecond = true;
            flareConfig.enableFirst = true;
            // These shader and particle resource ids are static fields, so every engine in the
            // process shares them. They are set here, before the renderer is constructed.
            SnowSystem.defaultSlotA = R.raw.shader_particle_frag;
            SnowSystem.defaultSlotB = R.raw.shader_particle_vert;
            SnowSystem.defaultSlotC = R.raw.snow5;
            FlareSprite.colorHandle = R.raw.shader_particle_frag_rain3;
            FlareSprite.alphaHandle = R.raw.shader_particle_vert3;
            FlareSprite.matrixHandle = R.raw.rain51;
            DalnoZaRenderer.vertexHandle = R.raw.shader_particle_frag_lens_flare;
            DalnoZaRenderer.textureHandle = R.raw.shader_particle_vert_lens_flare;
            DalnoZaRenderer.colorHandle = R.raw.len_flare7;
            // The same BehaviorRender is stored as render, used for its state and tasks, and as
            // renderer, the VideoRenderer that onDestroy destroys.
            behaviorManager.renderer = (behaviorManager.render = new BehaviorRender(contextHolder, behaviorConfigure, wallpaperConfig, flareConfig));
            // HolderRenderer draws through this engine's SurfaceHolder with the BehaviorRender as
            // its TextureLoader.
            renderer = new HolderRenderer(contextHolder, behaviorManager.renderer);
            displayManager = (DisplayManager) LiveWallpaperService.this.getSystemService(DISPLAY_SERVICE);

            if (displayManager != null)
            {
                // With a null handler, display callbacks arrive on the looper of the thread that
                // registers.
                displayManager.registerDisplayListener(this, null);
            }

            // new Handler() binds the hub's handler to the looper of the thread running onCreate.
            Handler handle = new Handler();
            cityChangeListener = new BehaviorObserverHub(handle);
            cityChangeListener.displayListener = this;
            cityChangeListener.stateListener = this;
            cityChangeListener.behaviorListener = this;

            // Registration happens once per engine. The height URI is watched only where height is
            // supported.
            if (contentObserver == null)
            {
                contentObserver = new CityFlowerSet();
                ContentResolver contentResolver = LiveWallpaperService.this.service.getContentResolver();
                contentResolver.registerContentObserver(Settings.System.getUriFor("vivo_settings_realtime_steps"), false, contentObserver);
                contentResolver.registerContentObserver(Settings.System.getUriFor("SP_LAUNCHER_TOTAL_PAGE"), false, contentObserver);
                contentResolver.registerContentObserver(Settings.System.getUriFor("launcher_current_page"), false, contentObserver);

                if (BehaviorUtils.isSupportHeight())
                {
                    contentResolver.registerContentObserver(Uri.parse("content://com.vivo.assistant.sensor.height/height_sensor_today"), false, contentObserver);
                }
            }

            BehaviorObserverHub observer = cityChangeListener;
            // Registration is by identity and happens once. The observer is appended only if that
            // exact instance is not already listed. All list access holds BehaviorProtocolNotification.sListenersLock.
            synchronized (BehaviorProtocolNotification.sListenersLock)
            {
                if (observer != null)
                {
                    boolean registered = false;
                    for (int i = 0; i < BehaviorProtocolNotification.sListeners.size(); i++)
                    {
                        if (BehaviorProtocolNotification.sListeners.get(i) == observer)
                        {
                            registered = true;
                            break;
                        }
                    }
                    if (!registered)
                    {
                        BehaviorProtocolNotification.sListeners.add(observer);
                        AppUtils.d("BehaviorProtocol", "[registerListener] size:" + BehaviorProtocolNotification.sListeners.size());
                    }
                }
            }

            // The step, launcher and height callbacks set here have empty bodies in this engine.
            contentObserver.stepListener = new CityFlowerSet.OnStepChangeListener()
            {
                @Override
                public void onStepObserver(int arg1)
                {
                }
            };
            contentObserver.launcherListener = new CityFlowerSet.OnLauncherListener()
            {
                @Override
                public void onOpenLauncherEvent()
                {
                }
            };

            if (BehaviorUtils.isSupportHeight())
            {
                contentObserver.heightListener = new CityFlowerSet.OnHeightChangeListener()
                {
                    @Override
                    public void onHeightObserver(int arg1)
                    {
                    }
                };
            }

            // Screen-on and screen-off messages for fold devices run on the main looper.
            Looper mainloop = LiveWallpaperService.this.service.getMainLooper();
            handler = new SimpleHandler(mainloop);

            // Skipped when the service flag is already true, which happens when another engine has
            // registered its receiver.
            if (receiverRegistered)
            {
                AppUtils.d("ClassLiveWallpaperService", "registerBroadcastReceiver hasRegister");
            }
            else
            {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                intentFilter.addAction(Intent.ACTION_USER_PRESENT);
                intentFilter.addAction(Intent.ACTION_SHUTDOWN);
                intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
                intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
                intentFilter.addAction("livewallpaper.action.DAY_NIGHT_ALARM");
                intentFilter.addAction("livewallpaper.action.UNITY_API");
                // System-high priority places this receiver ahead of lower-priority ones for
                // ordered broadcasts.
                intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
                // The flag takes whatever ReceiverUtils.registerReceiver returns. A failed
                // registration leaves it false, so the next engine tries again.
                receiverRegistered = ReceiverUtils.registerReceiver(LiveWallpaperService.this.service, unlockReceiver, intentFilter);
            }

            // Starts the weather manager and runs one WeatherTask right away. onScreenOn later
            // throttles further runs through lastUpdate.
            WeatherManager weatherManager = WeatherManager.getInstance();
            VLog.i("WeatherManager", "start");
            weatherManager.running = true;
            AppUtils.d("WeatherManager", "initTask");
            weatherManager.executeTask(new WeatherTask(weatherManager));
            LightManager lightManager = LightManager.getInstance();
            VLog.i("LightManager", "start");
            lightManager.running = true;
            // The default set holds one empty string, so when nothing was saved, sunTimes[0]
            // becomes an empty string. Up to two saved entries are copied in the set's iteration
            // order before updateDaylightState runs.
            HashSet<String> defaultSunTimes = new HashSet<>();
            defaultSunTimes.add("");
            Iterator iterator = ((HashSet) BaseApplication.appContext.getSharedPreferences("main_value", Context.MODE_PRIVATE)
                    .getStringSet("light_sun_time", defaultSunTimes)).iterator();
            if (iterator.hasNext())
            {
                lightManager.sunTimes[0] = (String) iterator.next();
            }
            if (iterator.hasNext())
            {
                lightManager.sunTimes[1] = (String) iterator.next();
            }
            lightManager.updateDaylightState();
            VLog.i("LightManager", "start: lightEnvironment");
            AppUtils.d("EnvironmentUtils", "lightEnvironment\uff1alight=" + lightManager.light);
            lightManager.executeTask(new SunTimeTask(lightManager));
            // Seeds lightLevel from the light manager after the daylight update. onScreenOff reads
            // it again later.
            lightLevel = LightManager.getInstance().light;

            Context context = LiveWallpaperService.this;
            VLog.d("JobSchedulerManager", "start JobSchedule");
            VLog.d("JobSchedulerManager", "schedule job");
            // Job 8080 targets LiveWallpaperJobService in the application's package. It persists
            // across reboots, repeats every 86400000 ms (24 hours), and retries with linear
            // backoff (policy 0) starting at 10 ms. Scheduling the same id again replaces the
            // existing job.
            JobScheduler jobScheduler = (JobScheduler) BaseApplication.appContext.getSystemService("jobscheduler");
            if (jobScheduler == null)
            {
                VLog.d("JobSchedulerManager", "JobScheduler is null");
            }
            else
            {
                String serviceName = WallpaperApplication.class.getPackage().getName() + ".LiveWallpaperJobService";
                AppUtils.d("JobSchedulerManager", "[buildJob] service name is " + serviceName);
                String packageName = WallpaperApplication.class.getPackage().getName();
                ComponentName componentName = new ComponentName(packageName, serviceName);
                JobInfo.Builder builder = new JobInfo.Builder(8080, componentName);
                builder.setBackoffCriteria(TimeUnit.MILLISECONDS.toMillis(10L), 0);
                builder.setPersisted(true);
                builder.setPeriodic(86400000L);
                jobScheduler.schedule(builder.build());
            }
            // The job service is started directly, whether or not a JobScheduler was available.
            context.startService(new Intent(context, LiveWallpaperJobService.class));
            VLog.d("ClassLiveWallpaperService", "start JobSchedule.");

            // Reloads the bitmap items and rebuilds the state twice: first a reset, then an apply
            // that also refreshes BehaviorStateRegistry.
            BitmapHelper.getInstance().reload();
            BehaviorStateBuilder stateBuilder = BehaviorStateBuilder.getInstance();
            AppUtils.d("BehaviorStateImp", "[resetCurrentState]:HIT");
            BehaviorStateBuilder.populateState(stateBuilder.context);
            BehaviorStateBuilder applyBuilder = BehaviorStateBuilder.getInstance();
            AppUtils.d("BehaviorStateImp", "[apply]:START");
            Context stateContext = applyBuilder.context;
            BehaviorStateBuilder.populateState(stateContext);
            BehaviorStateRegistry.refresh(stateContext);
            AppUtils.d("BehaviorStateImp", "[apply]:END");

            // This item list sets totalFlowerNum, the random pool size and the position-to-id
            // mapping in flowerItems.
            ArrayList<BitmapHelper.WallpaperItem> list = BitmapHelper.getInstance().getItems();
            totalFlowerNum = list.size();
            AppUtils.d("ClassLiveWallpaperService", "initData:totalFlowerNum = " + totalFlowerNum);
            randomNumberStore = new FlowerManager(LiveWallpaperService.this.service, totalFlowerNum);
            flowerItems.clear();

            for (int i = 0; i < list.size(); i++)
            {
                int id = (list.get(i)).id;
                flowerItems.add(new FlowerItem(id));
            }

            // An id of 0 turns on autoDisplayOn and falls back to the protocol's sub-wallpaper id.
            flowerId = BehaviorProtocol.getInstance().getWallpaperId();
            if ((flowerId) == 0)
            {
                autoDisplayOn = true;
                flowerId = BehaviorProtocol.getInstance().getSubWallpaperId();
            }

            AppUtils.d("ClassLiveWallpaperService", "[initData]:city id is " + flowerId);
            flowerInfo = BitmapHelper.getItem(flowerId);
            // The mode, the target and both indexes all come from StepDataManager for the chosen
            // id.
            dataMode = StepDataManager.getInstance().queryMode(flowerId);
            targetSteps = StepDataManager.getInstance().queryTargetValue(flowerId, dataMode);
            cityStageIndex = getCityStageIndex(flowerId, totalStages, dataMode);
            animationStageId = getAnimationIndex(flowerId, totalStages, dataMode);
            AppUtils.d("ClassLiveWallpaperService", "目标步数：" + targetSteps);
            AppUtils.d("ClassLiveWallpaperService", "阶段：" + cityStageIndex + "mAnimationStageId=" + animationStageId);
            // The pair holds the resource type and the path that the renderer loads for this item.
            Pair pair = ResourceUtils.getResourceLoadingPath(maxFlowerCount, flowerId);
            behaviorManager.render.updateResourcePath((Integer) pair.first, (String) pair.second);
            // weatherParam carries the requested state. onInitEvent copies parts of it into the
            // renderer's applied behaviorParam.
            BehaviorParam renderState = behaviorManager.render.weatherParam;
            renderState.innerId = flowerId;
            renderState.stageIndex = cityStageIndex;
            renderState.segmentIndex = animationStageId;
            // The launcher page values are read only for the log line below.
            int currPage = Settings.System.getInt(service.getContentResolver(), "launcher_current_page", 0);
            int totalScreenNum = Settings.System.getInt(service.getContentResolver(), "SP_LAUNCHER_TOTAL_PAGE", 0);
            // Queues the first background save for this state; the preview engine skips it.
            requestBackgroundUpdate();
            AppUtils.d("ClassLiveWallpaperService", "[onCreate]：page = " + currPage + "totalScreenNum = " + totalScreenNum);
            StepDataManager.getInstance();
            // Modes 2 and 6 refresh their own records before updateDataAndNotify; any other mode
            // only notifies.
            if (dataMode == DATA_MODE_STEP)
            {
                StepRecordManager.getInstance().refreshCityData(flowerId);
            }
            else if (dataMode == DATA_MODE_HEIGHT)
            {
                HeightRecordManager.getInstance().refreshCityData(flowerId);
            }
            StepDataManager.getInstance().updateDataAndNotify();
            // Runs last, once weatherParam holds the chosen item and indexes.
            onInitEvent();
        }

        /**
         * Prepares the renderer's starting state. It resets the configurator's stages for the item
         * in weatherParam and asks for a playback state built from the loaded resource and both
         * parameter sets. That state is stored as lastParam, and its frames, position and duration
         * are copied into the pending stopTask state. Finally, stage, segment and weather indexes
         * are copied from weatherParam into behaviorParam.
         */
        private void onInitEvent()
        {
            BehaviorRender behaviorRender = behaviorManager.render;
            AppUtils.d("OS20BehaviorRender", "onHandleInit:");
            BehaviorParam currentState = behaviorRender.weatherParam;
            int cityId = currentState.innerId;
            OS20BehaviorConfigure configure = behaviorRender.behaviorConfigure;
            configure.resetStages(cityId);
            int resourceId = behaviorRender.resourceType;
            String resourcePath = behaviorRender.resourcePath;
            BehaviorParam appliedState = behaviorRender.behaviorParam;
            VideoRenderer.PlaybackState videoParam = configure.getVideoParam(resourceId, resourcePath, appliedState, currentState);
            behaviorRender.lastParam = videoParam;
            AppUtils.i("GLVideo2Render", "init:START");
            // Rotation, scale and alpha are reset to identity values before the frames are copied.
            behaviorRender.rotation2 = 0.0F;
            behaviorRender.scaleX2 = 1.0F;
            behaviorRender.scaleY2 = 1.0F;
            behaviorRender.alpha = 1.0F;
            ImageSource primaryImage = videoParam.mainFrame;
            VideoRenderer.PlaybackState pendingParam = behaviorRender.stopTask;
            pendingParam.mainFrame = primaryImage;
            pendingParam.secondFrame = videoParam.secondFrame;
            ImageSource secondaryImage = videoParam.spareFrame;
            // secondaryChanged is decided before pendingParam.spareFrame is overwritten. A
            // null new image never sets it.
            if (secondaryImage != null && !secondaryImage.equals(pendingParam.spareFrame))
            {
                behaviorRender.enabled = true;
            }
            pendingParam.spareFrame = videoParam.spareFrame;
            pendingParam.position = videoParam.position;
            pendingParam.durationMs = videoParam.durationMs;
            AppUtils.i("GLVideo2Render", "init:END");
            // The applied state takes the new indexes only after the playback state has been built
            // from its old values.
            appliedState.stageIndex = currentState.stageIndex;
            appliedState.segmentIndex = currentState.segmentIndex;
            appliedState.weatherIndex = currentState.weatherIndex;
        }

        /**
         * Teardown runs in this order: listeners and observers, the receiver, job 8080, the
         * weather and light tasks with the day/night alarm (when no other engine runs), then
         * storeData and the renderers.
         */
        @Override
        public final void onDestroy()
        {
            super.onDestroy();

            if (this.displayManager != null)
            {
                this.displayManager.unregisterDisplayListener(this);
            }

            if (contentObserver != null)
            {
                // One call removes this observer from every URI it was registered for.
                LiveWallpaperService.this.service.getContentResolver().unregisterContentObserver(contentObserver);
                BehaviorObserverHub observer = cityChangeListener;
                // The list is rebuilt without this observer and BehaviorProtocolNotification.sListeners is
                // replaced. The removed entry's handler loses its pending callbacks and messages.
                // A holder of the old list reference sees it emptied by clear().
                synchronized (BehaviorProtocolNotification.sListenersLock)
                {
                    if (observer != null)
                    {
                        ArrayList<BehaviorProtocolNotification.Listener> remaining = new ArrayList<>(16);
                        for (int i = 0; i < BehaviorProtocolNotification.sListeners.size(); i++)
                        {
                            if (BehaviorProtocolNotification.sListeners.get(i) == observer)
                            {
                                BehaviorProtocolNotification.Listener listener = BehaviorProtocolNotification.sListeners.get(i);
                                if (listener != null)
                                {
                                    Handler listenerHandler = listener.handler;
                                    if (listenerHandler != null)
                                    {
                                        listenerHandler.removeCallbacksAndMessages(null);
                                    }
                                }
                            }
                            else
                            {
                                remaining.add(BehaviorProtocolNotification.sListeners.get(i));
                            }
                        }
                        BehaviorProtocolNotification.sListeners.clear();
                        BehaviorProtocolNotification.sListeners = remaining;
                        AppUtils.d("BehaviorProtocol", "[unregisterListener] size:" + BehaviorProtocolNotification.sListeners.size());
                    }
                }
                contentObserver = null;
                cityChangeListener = null;
            }

            // A failure to unregister is caught and logged, and the flag then stays true.
            try
            {
                if (receiverRegistered)
                {
                    service.unregisterReceiver(unlockReceiver);
                    receiverRegistered = false;
                }
            }
            catch (Exception e)
            {
                AppUtils.e("ClassLiveWallpaperService", "unregisterWallpaperReceiver exception: ", e);
            }
            // The job, the weather and light tasks and the day/night alarm are shared by every
            // engine of this service, so only the last engine to go stops them.
            if (--LiveWallpaperService.this.engineCount == 0)
            {
                // Cancels job 8080 scheduled in onCreate.
                VLog.d("JobSchedulerManager", "cancel JobSchedule");
                ((JobScheduler) BaseApplication.appContext.getSystemService("jobscheduler")).cancel(8080);
                WeatherManager weatherManager = WeatherManager.getInstance();
                VLog.i("WeatherManager", "stop");
                weatherManager.running = false;
                // The weather manager is stopped, its pool closed and its change flag reset.
                weatherManager.closeThreadPool();
                weatherManager.weatherChanged = false;
                LightManager lightManager = LightManager.getInstance();
                lightManager.running = false;
                VLog.i("LightManager", "stop isRunning=" + lightManager.running);
                VLog.d("LightManager", "cancelDayNightAlarm");
                Context lightContext = lightManager.context;
                AlarmManager alarmManager = (AlarmManager) lightContext.getSystemService("alarm");
                Intent alarmIntent = new Intent("livewallpaper.action.DAY_NIGHT_ALARM");
                alarmIntent.setPackage(lightContext.getPackageName());
                // With FLAG_NO_CREATE the call returns null instead of creating a PendingIntent
                // when no match exists, so the alarm is cancelled only if one was set. The match
                // uses the action, the package and request code 0. From Android S a mutability
                // flag is required, hence FLAG_IMMUTABLE there.
                PendingIntent broadcast = PendingIntent.getBroadcast(lightContext, 0, alarmIntent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                ? PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE
                                : PendingIntent.FLAG_NO_CREATE);
                if (broadcast != null)
                {
                    alarmManager.cancel(broadcast);
                }
                lightManager.closeThreadPool();
            }
            // Progress is stored by every engine that is destroyed, even while others still run.
            storeData();
            // The renderer is destroyed through the holder and both references are nulled. The
            // surface renderer is destroyed after it.
            BehaviorRenderHolder holder = this.behaviorManager;
            if (holder != null)
            {
                VideoRenderer baseRenderer = holder.renderer;
                if (baseRenderer != null)
                {
                    baseRenderer.destroy();
                }
                holder.renderer = null;
                this.behaviorManager = null;
            }

            BaseSurfaceRenderer surfaceRenderer = this.renderer;
            if (surfaceRenderer != null)
            {
                surfaceRenderer.destroy();
                this.renderer = null;
            }
        }

        @Override
        public final void onVisibilityChanged(boolean visible)
        {
            AppUtils.d("ClassLiveWallpaperService", "LiveWallpaperEngine: [onVisibilityChanged]");
            super.onVisibilityChanged(visible);
        }

        /**
         * After the base class handles the change, the renderer's resumeRunnable is posted to its
         * main handler.
         */
        @Override
        public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            super.onSurfaceChanged(holder, format, width, height);
            AppUtils.d("ClassLiveWallpaperService", "onSurfaceChanged:width = " + width + "height = " + height);
            BehaviorRender behaviorRender = behaviorManager.render;
            AppUtils.i("OS20BehaviorRender", "onSurfaceChanged: w=" + width + ", h=" + height);
            behaviorRender.mainHandler.post(behaviorRender.resumeRunnable);
        }

        @Override
        public final void onSurfaceRedrawNeeded(SurfaceHolder holder)
        {
            super.onSurfaceRedrawNeeded(holder);
        }

        /**
         * Handles commands from the wallpaper host. Going-to-sleep marks screenOffPending, and the
         * swipe-animation command posts a SwipeTask with the direction from the extras. The
         * AOD-move and fingerprint commands are only logged. Every command is still passed to
         * super.onCommand.
         */
        @Override
        public final Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested)
        {
            AppUtils.d("ClassLiveWallpaperService", "on Command = " + action);

            if ("android.wallpaper.goingtosleep".equals(action))
            {
                this.screenOffPending = true;
            }

            if ("galaxy_action_ACTION_GALAXY_START_ANIMATION".equals(action))
            {
                // Only rotate_direction affects the renderer; the screen count and index are only
                // logged. Missing keys read as 0.
                int direction = extras.getInt("rotate_direction");
                int screenTotalNum = extras.getInt("total_screen_num");
                int screenCurrentIndex = extras.getInt("current_screen_index");
                AppUtils.d("ClassLiveWallpaperService", "direction=" + direction +
                        "screenTotalNum = " + screenTotalNum + "screenCurrentIndex = " + screenCurrentIndex);
                BehaviorRender behaviorRender = behaviorManager.render;
                AppUtils.d("OS20BehaviorRender", "onHandleSwipeScreen:direct=" + direction);
                // One SwipeTask is created per renderer and reused. Its direction is overwritten
                // before each post.
                if (behaviorRender.swipeTask == null)
                {
                    behaviorRender.swipeTask = new BehaviorRender.SwipeTask(behaviorRender);
                }
                BehaviorRender.SwipeTask swipeTask = behaviorRender.swipeTask;
                swipeTask.direct = direction;
                behaviorRender.mainHandler.post(swipeTask);
            }

            if ("action_aod_move".equals(action))
            {
                AppUtils.d("ClassLiveWallpaperService", "[onCommand]action_aod_move x:" + x + "y:" + y + "z:" + z);
            }

            if ("offFingerprintUnlock".equals(action))
            {
                VLog.i("ClassLiveWallpaperService", "situation x: " + x);
            }
            return super.onCommand(action, x, y, z, extras, resultRequested);
        }

        /**
         * Recomputes both indexes from current progress. onScreenOn uses it when the target is not
         * met.
         */
        public void stageChangeDetermine()
        {
            AppUtils.d("ClassLiveWallpaperService", "stageChangeDetermine");
            int stageCount = totalStages;
            int curr = getCityStageIndex(flowerId, stageCount, dataMode);

            if (curr != cityStageIndex)
            {
                cityStageIndex = curr;
            }

            AppUtils.d("ClassLiveWallpaperService", "当前阶段为：" + cityStageIndex);
            animationStageId = getAnimationIndex(flowerId, stageCount, dataMode);
        }

        /**
         * Three parts per stage: stage 2, part 1 gives slot 7.
         */
        private int getGridIndex()
        {
            return 3 * cityStageIndex + animationStageId;
        }

        /**
         * Skipped for the preview engine, so only the live wallpaper writes background files.
         * Removing before posting keeps at most one queued run, so a burst of requests collapses
         * into one update that reads the latest state.
         */
        public final void requestBackgroundUpdate()
        {
            if (!isPreview())
            {
                if (MonsterTaskLoader.instance == null)
                {
                    MonsterTaskLoader.instance = new MonsterTaskLoader();
                }
                Handler backgroundHandler = MonsterTaskLoader.handler;
                backgroundHandler.removeCallbacks(backgroundUpdater);
                backgroundHandler.post(backgroundUpdater);
            }
        }

        /**
         * Stores today's progress and copies stage, animation and light into weatherParam. It then
         * counts the screen-off, drops any pending unlock, posts the reused StopVideosTask and
         * notifies data listeners.
         */
        public final void onScreenOff()
        {
            AppUtils.d("ClassLiveWallpaperService", "engine [onScreenOff]");
            refreshScreenOnOffData();
            int light = lightLevel = LightManager.getInstance().light;
            BehaviorRender behaviorController = this.behaviorManager.render;
            BehaviorParam renderState = behaviorController.weatherParam;
            renderState.stageIndex = cityStageIndex;
            renderState.segmentIndex = animationStageId;
            renderState.timeIndex = light;
            behaviorController.screenOffCount++;
            behaviorController.unlockPending = false;
            AppUtils.d("OS20BehaviorRender", "onHandleScreenOff:" + behaviorController.screenOffCount);
            if (behaviorController.stopVideosTask == null)
            {
                behaviorController.stopVideosTask = new BehaviorRender.StopVideosTask(behaviorController);
            }
            behaviorController.mainHandler.post(behaviorController.stopVideosTask);
            StepDataManager.getInstance().updateDataAndNotify();
        }

        /**
         * Refreshes stored progress, then takes one of three paths. If the target is met in auto
         * mode on a new day, it draws another item. If the target is met otherwise, it restarts
         * progress on a new day, or it holds the final stage and records the completion. If the
         * target is not met, it recomputes the indexes. It ends by passing the weather to the
         * renderer, posting the play task, throttling weather refreshes, updating light and the
         * background, and notifying listeners.
         */
        public final void onScreenOn()
        {
            long cur1 = System.currentTimeMillis();
            this.refreshScreenOnOffData();
            long cur2 = System.currentTimeMillis();
            AppUtils.d("ClassLiveWallpaperService", "engine [onScreenOn] 1Test----" + (cur2 - cur1));
            String str = null;

            // Preferences name for the current item's progress in step or height mode; any other
            // mode leaves it null.
            if (dataMode == DATA_MODE_STEP)
            {
                str = "step_data" + flowerId;
            }
            else if (dataMode == DATA_MODE_HEIGHT)
            {
                str = "height_data" + flowerId;
            }
            // writeCompleteDateToSp writes a date only when none is stored, so an earlier
            // completeDate is kept.
            boolean completeFlag = AppUtils.isTargetReached(flowerId, dataMode);

            if (completeFlag)
            {
                AppUtils.d("ClassLiveWallpaperService", "writeCompleteDateToSp");
                this.writeCompleteDateToSp();
            }
            boolean shouldChangeCity = false;

            if (completeFlag && this.autoDisplayOn)
            {
                String onSpDate = BaseApplication.appContext.getSharedPreferences(str, Context.MODE_PRIVATE).getString("completeDate", null);
                String currentDate = DateUtil.getTodayDateString();
                VLog.d("ClassLiveWallpaperService", "completeDate = " + onSpDate);
                VLog.d("ClassLiveWallpaperService", "currentDate = " + currentDate);
                // Switches only when the stored completion date is not today. An item finished
                // today stays on screen; an item finished on an earlier day is replaced.
                shouldChangeCity = !currentDate.equals(onSpDate);
            }
            AppUtils.d("ClassLiveWallpaperService", "shouldChangeCityFlag = " + shouldChangeCity);
            int stageCount = this.totalStages;

            if (shouldChangeCity)
            {
                BitmapHelper.getInstance().reload();
                ArrayList<BitmapHelper.WallpaperItem> wallpaperItems = BitmapHelper.getInstance().getItems();
                boolean listChanged = false;

                // The pool and the mapping are rebuilt when the item list differs in size or in
                // any id at the same position.
                if (wallpaperItems.size() == flowerItems.size())
                {
                    for (int i = 0; i < wallpaperItems.size(); i++)
                    {
                        int clientId = wallpaperItems.get(i).id;
                        int localId = flowerItems.get(i).flowerId;

                        if (clientId != localId)
                        {
                            listChanged = true;
                            break;
                        }
                    }
                }
                else
                {
                    listChanged = true;
                }

                if (listChanged)
                {
                    totalFlowerNum = wallpaperItems.size();
                    randomNumberStore = null;
                    randomNumberStore = new FlowerManager(LiveWallpaperService.this.service, totalFlowerNum);
                    flowerItems.clear();

                    for (int j = 0; j < wallpaperItems.size(); j++)
                    {
                        int id = (wallpaperItems.get(j)).id;
                        flowerItems.add(new FlowerItem(id));
                    }
                }
                AppUtils.d("ClassLiveWallpaperService", "flowerList size = " + wallpaperItems.size());
                // The finished item's progress is reset before the next one is drawn.
                StepDataManager.getInstance().resetData(flowerId, dataMode);

                // draw a flower number that has not been used yet, refilling the pool when it is empty
                FlowerManager store = randomNumberStore;
                Random random = new Random();
                // The pool is loaded from the JSON array under totalnum in randomnum, replacing
                // the numbers held in memory. A parse failure is logged and keeps whatever numbers
                // were read before it.
                SharedPreferences numberPreferences = store.context.getSharedPreferences("randomnum", Context.MODE_PRIVATE);
                int count = store.count;
                if (store.numbers == null)
                {
                    store.numbers = new Vector<>(count);
                }
                else
                {
                    store.numbers.clear();
                }
                try
                {
                    JSONArray array = new JSONArray(numberPreferences.getString("totalnum", "[]"));
                    for (int i = 0; i < array.length(); i++)
                    {
                        store.numbers.add((Integer) array.get(i));
                    }
                }
                catch (Exception e)
                {
                    AppUtils.e("RandowGetNum", "exception error:", e);
                }
                // An empty pool is refilled with 1 to count and saved, so each number comes out
                // once per fill. With count 4 and a stored [2, 4], a pick at position 1 returns 4
                // and leaves [2]. The next draw returns 2, and the one after that refills [1, 2,
                // 3, 4].
                if (store.numbers.size() == 0)
                {
                    VLog.d("RandowGetNum", "INIT");
                    if (store.numbers == null)
                    {
                        store.numbers = new Vector<>(count);
                    }
                    else
                    {
                        store.numbers.clear();
                    }
                    for (int n = 1; n < count + 1; n++)
                    {
                        store.numbers.add(n);
                    }
                    store.save();
                }
                // The chosen number is removed from the pool, and save() is called straight after.
                int pick = random.nextInt(store.numbers.size());
                int randomNumber = store.numbers.get(pick);
                store.numbers.remove(pick);
                VLog.d("RandowGetNum", "randNum = " + randomNumber);
                store.save();
                flowerId = randomNumber;

                AppUtils.i("ClassLiveWallpaperService", "determineCityChange: applyFlowerId=" + flowerId);
                // The drawn number is a 1-based position: number 3 selects flowerItems.get(2), the
                // third item's id.
                flowerId = flowerItems.get(flowerId - 1).flowerId;
                dataMode = StepDataManager.getInstance().queryMode(flowerId);
                AppUtils.i("ClassLiveWallpaperService", "mRandomList, : applyFlowerId=" + flowerId);
                flowerInfo = BitmapHelper.getItem(flowerId);
                // The new item becomes the protocol's selected sub-wallpaper, and its progress is
                // stored before the indexes are recomputed.
                BehaviorProtocol.getInstance().setSelectedSubWallpaper(flowerId);
                storeData();
                cityStageIndex = getCityStageIndex(flowerId, stageCount, dataMode);
                animationStageId = getAnimationIndex(flowerId, stageCount, dataMode);
                Pair pair = ResourceUtils.getResourceLoadingPath(maxFlowerCount, flowerId);
                behaviorManager.render.updateResourcePath((Integer) pair.first, (String) pair.second);
                BehaviorRender behaviorRender = behaviorManager.render;
                BehaviorParam renderState = behaviorRender.weatherParam;
                renderState.innerId = flowerId;
                renderState.stageIndex = cityStageIndex;
                renderState.segmentIndex = animationStageId;
                // The renderer receives the new resource path and indexes; onHandleChangeResource
                // then switches it to the new item.
                behaviorRender.onHandleChangeResource(flowerId);
                // Resetting lastBackgroundIndex to -1 makes the background updater load and save
                // even if the new slot number equals the old one.
                lastBackgroundIndex = -1;
                backgroundIndex = 0;
                requestBackgroundUpdate();
                StepDataManager.getInstance().updateDataAndNotify();
            }
            else if (completeFlag)
            {
                String onSpDate = BaseApplication.appContext.getSharedPreferences(str, Context.MODE_PRIVATE).getString("completeDate", null);
                String currentDate = DateUtil.getTodayDateString();
                VLog.d("ClassLiveWallpaperService", "determineCityAndStageChange:completeDate = " + onSpDate);
                VLog.d("ClassLiveWallpaperService", "determineCityAndStageChange:currentDate = " + currentDate);
                // A stored date other than today means the target was met on an earlier day.
                // Progress restarts at stage 0 and animation 0.
                if (!currentDate.equals(onSpDate))
                {
                    AppUtils.d("ClassLiveWallpaperService", "determineCityAndStageChange:true == completeFlag&&!currentDate.equals(completeDate)");
                    StepDataManager.getInstance().resetData(flowerId, dataMode);
                    StepDataManager.getInstance().updateDataAndNotify();
                    this.cityStageIndex = 0;
                    this.animationStageId = 0;
                }
                else
                {
                    // Met today: the final stage (totalStages) is held, and the completion time is
                    // recorded.
                    this.animationStageId = 0;
                    this.cityStageIndex = (this.totalStages);
                    StepDataManager.getInstance();
                    long completeTime;

                    if (this.dataMode == DATA_MODE_STEP)
                    {
                        StepQueryBase queryer = StepRecordManager.getInstance();
                        String name = "step_data" + this.flowerId;
                        SharedPreferences preferences = queryer.context.getSharedPreferences(name, Context.MODE_PRIVATE);
                        long totalTime = preferences.getLong("vCode_total_time", 0L);
                        // Completion time is the stored total plus today's time, in milliseconds.
                        // It is reported in whole minutes, so 5400000 ms becomes 90.
                        completeTime = preferences.getLong("vCode_today_time", 0L) + totalTime;
                        AppUtils.d("StepUtils", "[getCompleteTargetTime:]CURRENT TIME = " + completeTime);
                    }
                    else if (this.dataMode == DATA_MODE_HEIGHT)
                    {
                        HeightRecordManager heightManager = HeightRecordManager.getInstance();
                        String name = "height_data" + this.flowerId;
                        SharedPreferences preferences = heightManager.context.getSharedPreferences(name, Context.MODE_PRIVATE);
                        long totalTime = preferences.getLong("vCode_total_time", 0L);
                        completeTime = preferences.getLong("vCode_today_time", 0L) + totalTime;
                        AppUtils.d("HeightStepUtils", "[getCompleteTargetTime:]CURRENT TIME = " + completeTime);
                    }
                    else
                    {
                        completeTime = 0L;
                    }

                    long lastCompleteTargetTime = TimeUnit.MILLISECONDS.toMinutes(completeTime);
                    this.targetSteps = StepDataManager.getInstance().queryTargetValue(this.flowerId, this.dataMode);
                    BehaviorProtocol.getInstance();
                    Context serviceContext = service;
                    int id = this.flowerId;
                    int target = this.targetSteps;
                    AppUtils.d("BehaviorProtocol", "doRecordTargetCompleteTime(): innerId: " + id + ", target: " + target + ", time: " + lastCompleteTargetTime);
                    String today = DateUtil.getTodayDateString();
                    // The completion is recorded when the item's status flag is false or this
                    // mode's recorded date is not today. Once the flag is set, this happens at
                    // most once per day per mode.
                    boolean completed = serviceContext.getSharedPreferences(BehaviorProtocol.getDataKey(id), Context.MODE_PRIVATE).getBoolean("complete_target_status", false);
                    SharedPreferences recordPreferences = serviceContext.getSharedPreferences("da_record", Context.MODE_PRIVATE);
                    int modeType = BehaviorProtocol.getCurrentMode();
                    // The date key follows the protocol's current mode: complete_target_date for
                    // mode 2 and complete_target_date_height for mode 6.
                    String recordDate = recordPreferences.getString(modeType != 2
                            ? modeType != 6 ? null : "complete_target_date_height" : "complete_target_date", "");

                    if (!completed || !today.equals(recordDate))
                    {
                        int reportModeType = BehaviorProtocol.getCurrentMode();
                        AppUtils.d("DataAnalyticsManager",
                                "recordTargetCompleteTime():behaviorType=4, innerId=" + id +
                                ", modeType=" + reportModeType + ", steps=" + target +
                                ", time=" + lastCompleteTargetTime);
                        // Event 10003 is sent only when a behavior set can be built. The date and
                        // status below are written either way.
                        String behaviorSet = DataAnalytics.buildBehaviorSet(id, reportModeType, target);
                        if (TextUtils.isEmpty(behaviorSet))
                        {
                            AppUtils.e("DataAnalyticsManager", "recordTargetCompleteTime(): behaviorSet is empty");
                        }
                        else
                        {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("uuid", UUID.randomUUID().toString());
                            params.put("behavior_type", "4");
                            params.put("desk_type", "" + DataAnalytics.getDeskType());
                            params.put("behavior_set", behaviorSet);
                            params.put("time", "" + lastCompleteTargetTime);
                            AppUtils.singleEvent("10003", System.currentTimeMillis(), params);
                        }
                        SharedPreferences.Editor recordEditor = serviceContext.getSharedPreferences("da_record", Context.MODE_PRIVATE).edit();
                        int saveModeType = BehaviorProtocol.getCurrentMode();
                        recordEditor.putString(saveModeType != 2 ? saveModeType != 6 ? null : "complete_target_date_height"
                                : "complete_target_date", today);
                        // commit writes synchronously, so the next screen-on reads today's date
                        // from da_record.
                        recordEditor.commit();
                        SharedPreferences.Editor statusEditor = serviceContext.getSharedPreferences(BehaviorProtocol.getDataKey(id), Context.MODE_PRIVATE).edit();
                        statusEditor.putBoolean("complete_target_status", true);
                        statusEditor.putLong("complete_target_time", lastCompleteTargetTime);
                        statusEditor.commit();
                    }
                }

            }
            else
            {
                // Target not met: only the indexes are recomputed.
                stageChangeDetermine();
            }
            AppUtils.d("ClassLiveWallpaperService", "engine [onScreenOn] 2Test-----" + (System.currentTimeMillis() - cur2));
            int weatherId = WeatherManager.getInstance().weather;
            BehaviorRender behaviorController = behaviorManager.render;
            AppUtils.i("OS20BehaviorRender", "weather id is " + weatherId);
            // The weather index goes into weatherParam before the VideoParamTask is posted to play
            // the chosen state.
            behaviorController.weatherParam.weatherIndex = weatherId;
            AppUtils.d("ClassLiveWallpaperService", "onScreenOn:mAnimationStageId = " + this.animationStageId + "mCityStageIndex" + this.cityStageIndex + "mLight=" + this.lightLevel + ", weather=" + weatherId);
            behaviorController.screenOnCount++;
            AppUtils.d("OS20BehaviorRender", "onHandleScreenOn:" + behaviorController.screenOnCount);
            if (behaviorController.videoParamTask == null)
            {
                behaviorController.videoParamTask = new BehaviorRender.VideoParamTask(behaviorController);
            }
            behaviorController.mainHandler.post(behaviorController.videoParamTask);
            WeatherManager weatherManager = WeatherManager.getInstance();

            // refresh the weather at most once per minute
            if (weatherManager.running)
            {
                long last = weatherManager.lastUpdate;
                long cur3 = SystemClock.elapsedRealtime();

                // One-minute gate. At lastUpdate 0 a WeatherTask runs and the time is stored. A
                // screen-on 60 s or more later only clears the stamp, and the one after that runs
                // the task. Stamped at 100 s: a screen-on at 130 s is skipped, one at 170 s
                // resets, and one at 175 s fetches.
                if (last == 0L)
                {
                    weatherManager.lastUpdate = cur3;
                    AppUtils.d("WeatherManager", "initTask");
                    weatherManager.executeTask(new WeatherTask(weatherManager));
                }
                else if (cur3 - weatherManager.lastUpdate >= 60000L)
                {
                    VLog.d("WeatherManager", "Reset frequently");
                    weatherManager.lastUpdate = 0L;
                }
                else
                {
                    VLog.d("WeatherManager", "Frequently!");
                }
            }
            // The light manager update runs before the background request and the final notify.
            LightManager.getInstance().update();
            requestBackgroundUpdate();
            StepDataManager.getInstance().updateDataAndNotify();
        }

        /**
         * The debug panel's commands: screen on or off, unlock, swipe, a stage, the next weather,
         * day or night, and pausing or resuming the renderer.
         */
        private void onUnityCommand(String command, int value)
        {
            AppUtils.i("ClassLiveWallpaperService", "[onUnityCommand] " + command + " " + value);
            BehaviorRender behaviorRender = behaviorManager.render;
            // String.valueOf turns a null command into the text null, which falls to the default
            // branch instead of throwing.
            switch (String.valueOf(command))
            {
                case "screen_on":
                    onScreenOn();
                    break;
                case "screen_off":
                    onScreenOff();
                    break;
                case "unlock":
                    onUnlockDeviceEvent();
                    break;
                // A swipe goes through onCommand with the value as rotate_direction; the other
                // extras read as 0.
                case "swipe":
                    Bundle extras = new Bundle();
                    extras.putInt("rotate_direction", value);
                    onCommand("galaxy_action_ACTION_GALAXY_START_ANIMATION", 0, 0, 0, extras, false);
                    break;
                case "stage":
                    // Sets the stage directly with animation 0 and plays it.
                    cityStageIndex = value;
                    animationStageId = 0;
                    playRenderState(behaviorRender);
                    break;
                case "weather":
                    WeatherManager weatherManager = WeatherManager.getInstance();
                    // Weather cycles through four values, so 3 wraps to 0.
                    weatherManager.weather = (weatherManager.weather + 1) % 4;
                    behaviorRender.weatherParam.weatherIndex = weatherManager.weather;
                    playRenderState(behaviorRender);
                    break;
                case "time":
                    LightManager lightManager = LightManager.getInstance();
                    // Light flips between 0 and 1. onScreenOff inside playRenderState then copies
                    // it into lightLevel and the renderer's timeIndex.
                    lightManager.light = 1 - lightManager.light;
                    playRenderState(behaviorRender);
                    break;
                case "pause":
                    // Pause and resume act on the HolderRenderer only.
                    renderer.onPause();
                    break;
                case "resume":
                    renderer.onResume();
                    break;
                default:
                    AppUtils.e("ClassLiveWallpaperService", "[onUnityCommand] unknown command");
                    break;
            }
        }

        /** Hands the engine's stage, animation and light to the renderer and plays them. */
        private void playRenderState(BehaviorRender behaviorRender)
        {
            // onScreenOff copies the engine's state into weatherParam and posts the
            // StopVideosTask. The VideoParamTask posted next to the same handler runs after it.
            onScreenOff();
            if (behaviorRender.videoParamTask == null)
            {
                behaviorRender.videoParamTask = new BehaviorRender.VideoParamTask(behaviorRender);
            }
            behaviorRender.mainHandler.post(behaviorRender.videoParamTask);
            requestBackgroundUpdate();
        }

        /**
         * Counts the unlock and marks it pending, then posts the reused UnlockTask only if the
         * screen-on video has drawn its first frame. firstFrameDrawn is read under frameLock. When
         * no frame has been drawn yet, only the pending flag stays set until onScreenOff clears
         * it.
         */
        private void onUnlockDeviceEvent()
        {
            AppUtils.d("ClassLiveWallpaperService", "engine [onUnlock]");
            BehaviorRender behaviorRender = behaviorManager.render;
            behaviorRender.unlockCount++;
            behaviorRender.unlockPending = true;
            AppUtils.d("OS20BehaviorRender", "onHandleUnlockScreen():" + behaviorRender.unlockCount);
            boolean firstFrameDecoded;
            synchronized (behaviorRender.frameLock)
            {
                firstFrameDecoded = behaviorRender.firstFrameDrawn;
                if (!firstFrameDecoded)
                {
                    AppUtils.d("OS20BehaviorRender", "onHandleUnlockScreen: screen on video animation has not decode first frame");
                }
            }
            if (firstFrameDecoded)
            {
                AppUtils.d("OS20BehaviorRender", "onHandleUnlockScreen: start unlock");
                if (behaviorRender.unlockTask == null)
                {
                    behaviorRender.unlockTask = new BehaviorRender.UnlockTask(behaviorRender);
                }
                behaviorRender.mainHandler.post(behaviorRender.unlockTask);
            }
        }

        /**
         * Stores today's date as completeDate in the item's step or height preferences, but only
         * when none is stored, so the first date is kept. Other modes write nothing.
         */
        private void writeCompleteDateToSp()
        {
            StepDataManager.getInstance();
            int id = flowerId;
            int mode = dataMode;

            if (mode == DATA_MODE_STEP)
            {
                StepQueryBase queryer = StepRecordManager.getInstance();
                if (mode == DATA_MODE_STEP || mode == DATA_MODE_HEIGHT)
                {
                    String name = "step_data" + id;
                    SharedPreferences preferences = queryer.context.getSharedPreferences(name, Context.MODE_PRIVATE);
                    if (preferences.getString("completeDate", null) == null)
                    {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("completeDate", DateUtil.getTodayDateString());
                        editor.commit();
                    }
                }
            }
            else if (mode == DATA_MODE_HEIGHT)
            {
                HeightRecordManager heightManager = HeightRecordManager.getInstance();
                if (mode == DATA_MODE_STEP || mode == DATA_MODE_HEIGHT)
                {
                    String name = "height_data" + id;
                    SharedPreferences preferences = heightManager.context.getSharedPreferences(name, Context.MODE_PRIVATE);
                    if (preferences.getString("completeDate", null) == null)
                    {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("completeDate", DateUtil.getTodayDateString());
                        editor.commit();
                    }
                }
            }
        }

        /**
         * Brings the current item's stored progress up to date from the step or height provider.
         * On the same day, it stores progress above the day's start value and the time since the
         * day began. On a new day, it folds the old day into the totals and starts afresh. Either
         * way, it then records the date and item id in the mode's public preferences.
         */
        public final void refreshScreenOnOffData()
        {
            AppUtils.d("ClassLiveWallpaperService", "[storeData:]");
            StepDataManager.getInstance();
            int id = flowerId;
            int mode = dataMode;

            if (mode == DATA_MODE_STEP)
            {
                StepRecordManager stepManager = StepRecordManager.getInstance();
                AppUtils.d("StepUtils", "screenOnOffRefreshCityData");
                String name = "step_data" + id;
                SharedPreferences preferences = stepManager.context.getSharedPreferences(name, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                String dateOld = preferences.getString("start_date", "");
                // Uses the day-granular pattern shown; days are compared with start_date by string
                // equality.
                String dateCurrent = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", Locale.ENGLISH)
                        .format(new Date(System.currentTimeMillis()));
                AppUtils.d("StepUtils", "dateCurrent=" + dateCurrent + "dateOld=" + dateOld);
                if (stepManager.queryManager != null)
                {
                    stepManager.queryManager.isAssistantEnable();
                }
                int todayStep;

                // the provider is queried at most once per minute
                if (stepManager.queryManager != null)
                {
                    long last = stepManager.lastTime;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // The provider is queried only when lastTime is 0; otherwise the count is
                    // taken as 0. A call 60 s or more after the stamp clears it, so the call after
                    // that queries again.
                    if (last == 0L)
                    {
                        stepManager.lastTime = elapsedRealtime;
                        todayStep = stepManager.queryManager.queryTodayStep();
                    }
                    else
                    {
                        if (elapsedRealtime - stepManager.lastTime >= 60000L)
                        {
                            VLog.d("StepUtils", "Reset frequently");
                            stepManager.lastTime = 0L;
                        }
                        else
                        {
                            VLog.d("StepUtils", "Frequently!");
                        }
                        todayStep = 0;
                    }
                }
                else
                {
                    todayStep = 0;
                }

                // a negative step count is an error code, reported once per day
                if (todayStep < 0)
                {
                    // Error codes are reported at most once per date, tracked by ffpmDate in
                    // dateMsg. -7 gives reason 1, -2 reason 2 and -3 reason 3; any other negative
                    // value is only logged.
                    String ffpmDate = stepManager.context.getSharedPreferences("dateMsg", Context.MODE_PRIVATE).getString("ffpmDate", "");
                    AppUtils.d("StepUtils", "dateCurrent = " + dateCurrent + " ffpmDate = " + ffpmDate);
                    if (!dateCurrent.equals(ffpmDate))
                    {
                        String storeDate = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", Locale.ENGLISH)
                                .format(new Date(System.currentTimeMillis()));
                        AppUtils.d("StepUtils", "store current date ffpm = " + storeDate);
                        SharedPreferences.Editor dateEditor = stepManager.context.getSharedPreferences("dateMsg", Context.MODE_PRIVATE).edit();
                        dateEditor.putString("ffpmDate", storeDate);
                        dateEditor.commit();
                        int reason = 0;
                        if (todayStep == -7)
                        {
                            AppUtils.d("StepUtils", "addFfmp STEP_REASON_1" + todayStep);
                            reason = 1;
                        }
                        else if (todayStep == -2)
                        {
                            AppUtils.d("StepUtils", "addFfmp STEP_REASON_2" + todayStep);
                            reason = 2;
                        }
                        else if (todayStep == -3)
                        {
                            AppUtils.d("StepUtils", "addFfmp STEP_REASON_3" + todayStep);
                            reason = 3;
                        }
                        else
                        {
                            AppUtils.d("StepUtils", "addFfmp step = " + todayStep);
                        }
                        if (reason != 0)
                        {
                            Context stepContext = stepManager.context;
                            EventBuilder event = new EventBuilder(0, DataAnalytics.getAppVersionName(stepContext));
                            event.setEventId("10122_1");
                            event.setEventLabel("10122_1_" + reason);
                            event.prepare();
                            event.report();
                        }
                    }
                    else
                    {
                        AppUtils.d("StepUtils", "dataCurrent equals ffpmDate");
                    }
                    // After the report check, any negative result counts as 0 steps.
                    todayStep = 0;
                }

                long currentTimeMillis = System.currentTimeMillis();
                if (dateCurrent.equals(dateOld))
                {
                    int todayStartStep = preferences.getInt("today_start_step", 0);
                    long todayStartTime = preferences.getLong("vCode_today_start_time", currentTimeMillis);
                    // Same day: only a count above today_start_step is stored, as the difference.
                    // Start 0 and 4200 steps store today_step 4200. The 0 from a skipped query
                    // writes nothing unless the start is negative. Elapsed time is clamped to 0 if
                    // the clock went back.
                    if (todayStep > todayStartStep)
                    {
                        AppUtils.d("StepUtils", "[screenOnOffRefreshCityData:]step >= todayStartStep STEP = " + todayStep
                                + "todayStartStep=" + todayStartStep);
                        editor.putInt("today_step", todayStep - todayStartStep);
                        editor.putLong("vCode_today_time", currentTimeMillis >= todayStartTime ? currentTimeMillis - todayStartTime : 0L);
                        editor.commit();
                    }
                }
                else
                {
                    AppUtils.d("StepUtils", "[screenOnOffRefreshCityData:]dateCurrent != dateOld");
                    // New day: today_step is added to total_step, and the day restarts at start
                    // step 0 with the new reading. Time since the old start is added to both old
                    // totals. An old start 90000000 ms ago with totals of 7200000 and 3600000
                    // stores 100800000.
                    int totalStep = preferences.getInt("total_step", 0);
                    int todayStepOld = preferences.getInt("today_step", 0);
                    long totalTime = preferences.getLong("vCode_total_time", 0L);
                    long todayTime = preferences.getLong("vCode_today_time", 0L);
                    long todayStartTime = preferences.getLong("vCode_today_start_time", currentTimeMillis);
                    editor.putInt("total_step", totalStep + todayStepOld);
                    editor.putString("start_date", dateCurrent);
                    editor.putInt("today_start_step", 0);
                    editor.putInt("today_step", todayStep);
                    editor.putLong("vCode_today_start_time", currentTimeMillis);
                    editor.putLong("vCode_total_time",
                            currentTimeMillis >= todayStartTime ? currentTimeMillis - todayStartTime + (totalTime + todayTime) : totalTime + todayTime);
                    editor.putLong("vCode_today_time", 0L);
                    editor.commit();
                }
                // Records today's date and the current item id after every step refresh.
                SharedPreferences.Editor pubEditor = stepManager.context.getSharedPreferences("city_pub_data", Context.MODE_PRIVATE).edit();
                pubEditor.putString("applyDate", dateCurrent);
                pubEditor.putInt("cityIndex", id);
                pubEditor.commit();
            }
            else if (mode == DATA_MODE_HEIGHT)
            {
                // Height mode follows the step path with height keys. It clamps negative readings
                // to 0 without reporting them and writes city_pub_data_height.
                HeightRecordManager heightManager = HeightRecordManager.getInstance();
                String name = "height_data" + id;
                Context heightContext = heightManager.context;
                SharedPreferences preferences = heightContext.getSharedPreferences(name, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                String dateOld = preferences.getString("start_date", "");
                String dateCurrent = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", Locale.ENGLISH)
                        .format(new Date(System.currentTimeMillis()));
                AppUtils.d("HeightStepUtils", "dateCurrent=" + dateCurrent + ", dateOld=" + dateOld);
                IHeightProvider heightProvider = heightManager.heightProvider;
                // checkSwitch is called only for this log line.
                AppUtils.d("HeightStepUtils", "assistantEnable = " + (heightProvider != null && heightProvider.checkSwitch()));
                int height;

                // the provider is queried at most once per minute
                if (heightProvider != null)
                {
                    long last = heightManager.lastTime;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (last == 0L)
                    {
                        heightManager.lastTime = elapsedRealtime;
                        height = (int) heightProvider.queryTodayHeight();
                    }
                    else
                    {
                        if (elapsedRealtime - heightManager.lastTime >= 60000L)
                        {
                            VLog.d("HeightStepUtils", "Reset frequently");
                            heightManager.lastTime = 0L;
                        }
                        else
                        {
                            VLog.d("HeightStepUtils", "Frequently!");
                        }
                        height = 0;
                    }
                }
                else
                {
                    height = 0;
                }
                if (height < 0)
                {
                    height = 0;
                }

                long currentTimeMillis = System.currentTimeMillis();
                if (dateCurrent.equals(dateOld))
                {
                    int todayStartHeight = preferences.getInt("today_start_height", 0);
                    long todayStartTime = preferences.getLong("vCode_today_start_time", currentTimeMillis);
                    if (height > todayStartHeight)
                    {
                        AppUtils.d("HeightStepUtils", "[screenOnOffRefreshCityData:]height >= todayStartHeight HEIGHT = " + height
                                + ", todayStartHeight = " + todayStartHeight);
                        editor.putInt("today_height", height - todayStartHeight);
                        editor.putLong("vCode_today_time", currentTimeMillis >= todayStartTime ? currentTimeMillis - todayStartTime : 0L);
                        editor.commit();
                    }
                }
                else
                {
                    AppUtils.d("HeightStepUtils", "[screenOnOffRefreshCityData:]dateCurrent != dateOld");
                    int totalHeight = preferences.getInt("total_height", 0);
                    int todayHeight = preferences.getInt("today_height", 0);
                    long totalTime = preferences.getLong("vCode_total_time", 0L);
                    long todayTime = preferences.getLong("vCode_today_time", 0L);
                    long todayStartTime = preferences.getLong("vCode_today_start_time", currentTimeMillis);
                    editor.putInt("total_height", totalHeight + todayHeight);
                    editor.putString("start_date", dateCurrent);
                    editor.putInt("today_start_height", 0);
                    editor.putInt("today_height", height);
                    editor.putLong("vCode_today_start_time", currentTimeMillis);
                    if (currentTimeMillis >= todayStartTime)
                    {
                        editor.putLong("vCode_total_time", currentTimeMillis - todayStartTime + (totalTime + todayTime));
                    }
                    else
                    {
                        editor.putLong("vCode_total_time", totalTime + todayTime);
                    }
                    editor.putLong("vCode_today_time", 0L);
                    editor.commit();
                }
                SharedPreferences.Editor pubEditor = heightContext.getSharedPreferences("city_pub_data_height", Context.MODE_PRIVATE).edit();
                pubEditor.putString("applyDate", dateCurrent);
                pubEditor.putInt("cityIndex", id);
                pubEditor.commit();
            }
        }

        /**
         * Asks the mode's record manager to refresh the current item's stored data. Modes other
         * than 2 and 6 store nothing.
         */
        public final void storeData()
        {
            AppUtils.d("ClassLiveWallpaperService", "[storeData:]");
            StepDataManager.getInstance();
            int id = flowerId;
            int mode = dataMode;

            if (mode == DATA_MODE_STEP)
            {
                StepRecordManager.getInstance().refreshCityData(id);
            }
            else if (mode == DATA_MODE_HEIGHT)
            {
                HeightRecordManager.getInstance().refreshCityData(id);
            }
        }

        @Override
        public final void onDisplayAdded(int arg0)
        {
        }

        /**
         * Turns state changes of display 0 into screen-on and screen-off handling. Only OFF and ON
         * count, so doze states are ignored, and only when the state differs from lastScreenMode.
         * Other devices call onScreenOn or onScreenOff directly. Fold devices go through the
         * handler, so a quick off and on can cancel out.
         */
        @Override
        public final void onDisplayChanged(int displayId)
        {
            AppUtils.d("ClassLiveWallpaperService", "on display change");

            // Display 0 is Display.DEFAULT_DISPLAY; changes on other displays are ignored.
            if (displayId != 0)
            {
                return;
            }
            Display display = this.displayManager.getDisplay(displayId);
            if (display == null)
            {
                return;
            }
            int status = display.getState();
            AppUtils.i("ClassLiveWallpaperService", "onDisplayChanged status: " + display.getState() + "mLastScreenMode = " + this.lastScreenMode);

            if ((status != Display.STATE_OFF && status != Display.STATE_ON) || status == this.lastScreenMode)
            {
                return;
            }
            this.lastScreenMode = status;

            if (status == Display.STATE_ON)
            {
                if (BehaviorUtils.isDeviceFold())
                {
                    AppUtils.d("ClassLiveWallpaperService", "doScreenOnEvent()");
                    screenOffPending = false;
                    // A screen-off still waiting in the queue is removed along with every other
                    // message, and no screen-on is sent because the screen-off never ran.
                    // Otherwise, a screen-on is queued.
                    if (handler.hasMessages(MSG_SCREEN_OFF))
                    {
                        handler.removeCallbacksAndMessages(null);
                    }
                    else
                    {
                        handler.sendEmptyMessage(MSG_SCREEN_ON);
                    }
                }
                else
                {
                    onScreenOn();
                }
            }
            else
            {
                if (BehaviorUtils.isDeviceFold())
                {
                    AppUtils.d("ClassLiveWallpaperService", "doScreenOffEvent()");
                    int what = MSG_SCREEN_OFF;
                    // Screen-off waits 400 ms, or runs at once when the broadcast or the
                    // going-to-sleep command has set screenOffPending.
                    long delay = TIME_DELAY_TIME;
                    if (screenOffPending)
                    {
                        delay = 0;
                    }
                    handler.sendEmptyMessageDelayed(what, delay);
                    screenOffPending = false;
                }
                else
                {
                    onScreenOff();
                }
            }

            lastScreenMode = status;
        }

        @Override
        public final void onDisplayRemoved(int arg0)
        {
        }

        /**
         * Runs the queued screen-on and screen-off of fold devices on the main looper; other
         * message codes are ignored.
         */
        public final class SimpleHandler extends Handler
        {
            public SimpleHandler(Looper looper)
            {
                super(looper);
            }

            @Override
            public final void handleMessage(Message msg)
            {
                super.handleMessage(msg);

                switch (msg.what)
                {
                    case MSG_SCREEN_ON:
                        onScreenOn();
                        break;
                    case MSG_SCREEN_OFF:
                        AppUtils.d("ClassLiveWallpaperService", "MSG_SCREEN_OFF");
                        onScreenOff();
                        break;
                }
            }

            /**
             * Passes straight through to Handler.
             */
            @Override
            public final boolean sendMessageAtTime(Message msg, long uptimeMillis)
            {
                return super.sendMessageAtTime(msg, uptimeMillis);
            }
        }

        /**
         * Gives the base surface renderer this engine's current SurfaceHolder each time it asks.
         */
        public final class HolderRenderer extends BaseSurfaceRenderer
        {
            public HolderRenderer(ContextHolder contextHolder, TextureLoader textureLoader)
            {
                super(contextHolder, textureLoader);
            }

            @Override
            public SurfaceHolder getHolder()
            {
                return LiveWallpaperEngine.this.getSurfaceHolder();
            }
        }

        /**
         * Entry of flowerItems mapping a list position to an item id. The constructor always
         * replaces the -1 default.
         */
        public final class FlowerItem
        {
            public int flowerId = -1;

            public FlowerItem(int id)
            {
                this.flowerId = id;
            }
        }
    }
}
