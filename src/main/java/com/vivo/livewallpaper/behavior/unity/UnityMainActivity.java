/*
 * Builds a test screen for the Unity wallpaper. On creation it asks for external storage read and
 * write access if either is missing. It then loads the wallpaper list into the shared BitmapHelper
 * and stacks a column of buttons in a full-screen frame. Each button gets its own listener class,
 * built with this activity. The buttons cover wallpaper settings, stages 0 to 2, screen-on,
 * unlock, screen-off reset, slide, weather, time, pause, resume, and the Unity screen-off and
 * screen-on calls. Every lifecycle override is final and only forwards to Activity.
 */
package com.vivo.livewallpaper.behavior.unity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import util.AppUtils;

import listener.PauseListener;
import listener.ResumeAnimationListener;
import listener.ScreenOffResetListener;
import listener.ScreenOnEffectListener;
import listener.SlideEffectListener;
import listener.SwitchStage0Listener;
import listener.SwitchStage1Listener;
import listener.SwitchStage2Listener;
import listener.TimeChangeListener;
import listener.UnityBlackoutListener;
import listener.UnityBrightenListener;
import listener.UnlockEffectListener;
import listener.WallpaperSettingsListener;
import listener.WeatherChangeListener;

import resource.BitmapHelper;

import permission.PermissionRequester;
import compat.ConfigHolder;

public class UnityMainActivity extends Activity {

    public static final int INITIAL_STAGE = 0;
    public FrameLayout rootLayout;

    public AppUtils helper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView further down, because the
        // platform rejects feature requests once content has been added.
        this.requestWindowFeature(1);
        super.onCreate(savedInstanceState);

        Object lock = ConfigHolder.LOCK;

        // checkPermission returns 0 (PackageManager.PERMISSION_GRANTED) when access is granted.
        // Any other value means read access is missing, and both storage permissions are then
        // requested together.
        int readPermission = this.checkPermission("android.permission.READ_EXTERNAL_STORAGE", Process.myPid(), Process.myUid());
        if (readPermission != 0) {
            AppUtils.d("FileUtils", "test render request READ/WRITE permission");
            PermissionRequester.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
        } else {
            AppUtils.d("FileUtils", "test render READ/WRITE permission has been requested");
        }

        // Write access is checked on its own, whatever the read result was. When it is missing,
        // the same pair of permissions is requested, so with both missing two requests go out in
        // one onCreate.
        int writePermission = this.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", Process.myPid(), Process.myUid());
        if (writePermission != 0) {
            AppUtils.d("FileUtils", "test render request READ/WRITE permission");
            PermissionRequester.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
        } else {
            AppUtils.d("FileUtils", "test render READ/WRITE permission has been requested");
        }

        // This frame becomes the content root. The button column added to it later sits in its
        // top-start corner, because no gravity is set.
        rootLayout = new FrameLayout(this);
        FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(frameLayoutLayoutParams);

        setContentView(rootLayout);

        // BitmapHelper is a shared singleton, so its data is replaced while holding the instance's
        // monitor. Other code that synchronizes on the same instance cannot run in the middle of
        // the replacement.
        BitmapHelper bitmapHelper = BitmapHelper.getInstance();
        getApplicationContext();
        synchronized (bitmapHelper) {
            bitmapHelper.setData(bitmapHelper.source.queryWallpapers());
        }

        // helper is public and is assigned here, so it is null until onCreate has reached this
        // point.
        helper = new AppUtils();

        // The vertical column wraps its contents. The order of the addView calls below sets the
        // top-to-bottom order of the buttons.
        LinearLayout buttonContainer = new LinearLayout(this);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonContainer.setLayoutParams(linearLayoutParams);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(buttonContainer);

        // One LayoutParams object is shared by every button, so changing it later would change all
        // of them at once.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // 创建按钮1
        Button button1 = new Button(this);
        button1.setLayoutParams(buttonLayoutParams);
        button1.setText("设置壁纸");
        // Each listener is built with this activity as its only argument. What a click does lives
        // in that listener class, not here.
        button1.setOnClickListener(new WallpaperSettingsListener(this));
        buttonContainer.addView(button1);


        // The three stage buttons use separate listener classes, one each for stage 0, 1 and 2,
        // rather than one listener with a stage value.
        Button button2 = new Button(this);
        button2.setLayoutParams(buttonLayoutParams);
        button2.setText("切换阶段0");
        button2.setOnClickListener(new SwitchStage0Listener(this));
        buttonContainer.addView(button2);


        Button button3 = new Button(this);
        button3.setLayoutParams(buttonLayoutParams);
        button3.setText("切换阶段1");
        button3.setOnClickListener(new SwitchStage1Listener(this));
        buttonContainer.addView(button3);

        Button button4 = new Button(this);
        button4.setLayoutParams(buttonLayoutParams);
        button4.setText("切换阶段2");
        button4.setOnClickListener(new SwitchStage2Listener(this));
        buttonContainer.addView(button4);


        Button button7 = new Button(this);
        button7.setLayoutParams(buttonLayoutParams);
        button7.setText("亮屏动效");
        button7.setOnClickListener(new ScreenOnEffectListener(this));
        buttonContainer.addView(button7);

        Button button8 = new Button(this);
        button8.setLayoutParams(buttonLayoutParams);
        button8.setText("解锁动效");
        button8.setOnClickListener(new UnlockEffectListener(this));
        buttonContainer.addView(button8);

        Button button9 = new Button(this);
        button9.setLayoutParams(buttonLayoutParams);
        button9.setText("灭屏重置");
        button9.setOnClickListener(new ScreenOffResetListener(this));
        buttonContainer.addView(button9);

        Button button10 = new Button(this);
        button10.setLayoutParams(buttonLayoutParams);
        button10.setText("滑屏动效");
        button10.setOnClickListener(new SlideEffectListener(this));
        buttonContainer.addView(button10);

        Button button11 = new Button(this);
        button11.setLayoutParams(buttonLayoutParams);
        button11.setText("天气变化");
        button11.setOnClickListener(new WeatherChangeListener(this));
        buttonContainer.addView(button11);


        Button button12 = new Button(this);
        button12.setLayoutParams(buttonLayoutParams);
        button12.setText("时间变化");
        button12.setOnClickListener(new TimeChangeListener(this));
        buttonContainer.addView(button12);

        Button button13 = new Button(this);
        button13.setLayoutParams(buttonLayoutParams);
        button13.setText("pause");
        button13.setOnClickListener(new PauseListener(this));
        buttonContainer.addView(button13);

        Button button14 = new Button(this);
        button14.setLayoutParams(buttonLayoutParams);
        button14.setText("resume");
        button14.setOnClickListener(new ResumeAnimationListener(this));
        buttonContainer.addView(button14);

        // The two Unity buttons, for screen-off and screen-on, are added last, so they sit at the
        // bottom of the column.
        Button button15 = new Button(this);
        button15.setLayoutParams(buttonLayoutParams);
        button15.setText("Unity灭屏接口");
        button15.setOnClickListener(new UnityBlackoutListener(this));
        buttonContainer.addView(button15);

        Button button16 = new Button(this);
        button16.setLayoutParams(buttonLayoutParams);
        button16.setText("Unity亮屏接口");
        button16.setOnClickListener(new UnityBrightenListener(this));
        buttonContainer.addView(button16);
    }

    /**
     * This override and the ones below add no behaviour and only call the Activity implementation.
     * Declaring them final stops subclasses from overriding them.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Callback for when the activity's window gains or loses focus.
     *
     * @param hasFocus Whether the window of this Activity has current focus.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final void onDestroy() {
        // Nothing is released here; the data loaded into BitmapHelper during onCreate stays in the
        // singleton after the activity is gone.
        super.onDestroy();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Callback for when the system asks the app to reduce its memory usage.
     *
     * @param level The level of memory trim the system wants, one of the
     *              TRIM_MEMORY_* int constants.
     */
    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * 当设备配置变化时被回调，例如屏幕分辨率或旋转等。
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
