/*
 * Shows the desktop wallpaper image in this layout's image view. The image is decoded from a fixed
 * file path, or from the fold wallpaper file on a foldable device that is not in pad mode.
 * refreshDeskBitmap is the only load path: the first call decodes, and later calls decode again
 * only when the file's byte length or the fold/pad state has changed. The layout-change listener
 * watches the same state and clears the cached bitmap to force a full reload. Both paths pass the
 * public context field to the state check, and the constructor does not set that field.
 */
package com.vivo.livewallpaper.behavior.settings.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import util.AppUtils;

import app.receiver.BehaviorUtils;

import com.vivo.livewallpaper.behaviormountain.R;

import java.io.File;

public class BehaviorDeskView extends RelativeLayout {
    private static final String TAG = "BehaviorDeskView";
    private static final String DESK_WALLPAPER_PATH = "/data/bbkcore/background/wallpaper.png";
    public Bitmap bitmap = null;
    /**
     * Byte length of the main wallpaper file at the last decode, or 0 when the file is missing; a
     * later refresh compares against it as a cheap change check.
     */
    public long bitmapSize = 0;
    public Context context = null;
    public ImageView deskImageView = null;
    /**
     * Cached result of BehaviorUtils.isFoldAndScreenAsPad at the last decode; refreshDeskBitmap
     * and the layout listener compare fresh results against it.
     */
    public boolean isScreenOn = true;//折叠屏状态

    public BehaviorDeskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void refreshDeskBitmap() {
        // Start time for the duration logged at the end.
        long start = SystemClock.elapsedRealtime();
        if (bitmap == null) {
            bitmapSize = 0;
            try {
                File file = new File(DESK_WALLPAPER_PATH);
                // A missing file or a swallowed exception leaves the size at 0.
                if(file.exists() && file.isFile()) {
                    bitmapSize = file.length();
                }
            } catch (Exception e) {

            }
            isScreenOn = BehaviorUtils.isFoldAndScreenAsPad(context);
            AppUtils.d(TAG, "[loadDeskBitmap] screen state=" + isScreenOn);
            // The size is always measured on the main wallpaper file, even when the fold wallpaper
            // is the file decoded here.
            if(BehaviorUtils.isDeviceFold() && !isScreenOn) {
                bitmap = BitmapFactory.decodeFile("/data/bbkcore/background/foldWallpaper.png");
            } else {
                bitmap = BitmapFactory.decodeFile(DESK_WALLPAPER_PATH);
            }
        } else {
            //先检查下文件大小有没有变
            long newSize = 0;
            try {
                File file = new File(DESK_WALLPAPER_PATH);
                if(file.exists() && file.isFile()) {
                    newSize = file.length();
                }
            } catch (Exception e) {

            }
            AppUtils.d(TAG, "[checkDeskBitmapUpdate] newSize=" + newSize + ", oldSize=" + bitmapSize);
            // Reloads on either change. For example, a cached size of 1000 and a file now 1200
            // bytes long forces a decode, but a replaced file of the same length keeps the old
            // bitmap.
            if(newSize != bitmapSize || isScreenOn != BehaviorUtils.isFoldAndScreenAsPad(context)) {
                AppUtils.d(TAG, "[checkDeskBitmapUpdate] reload desk bitmap," + isScreenOn);
                bitmapSize = newSize;
                isScreenOn = BehaviorUtils.isFoldAndScreenAsPad(context);
                if(BehaviorUtils.isDeviceFold() && !isScreenOn) {
                    bitmap = BitmapFactory.decodeFile("/data/bbkcore/background/foldWallpaper.png");
                } else {
                    bitmap = BitmapFactory.decodeFile(DESK_WALLPAPER_PATH);
                }
            }
        }
        // decodeFile yields null when decoding fails, which leaves the image view untouched. The
        // view is looked up once and then reused.
        if(bitmap != null) {
            if(deskImageView == null) {
                deskImageView = (ImageView) findViewById(R.id.desk_view_image);
            }
            if(deskImageView != null) {
                deskImageView.setImageBitmap(bitmap);
            }
        } else {AppUtils.w(TAG, "[resume] bitmap is null");}
        long end = SystemClock.elapsedRealtime();
        AppUtils.d(TAG, "[resume] time=" + (end - start));
    }


    /**
     * On any layout change, re-reads the fold/pad state. If it differs from the cached one,
     * nulling the bitmap makes refreshDeskBitmap take its first-load branch and decode the right
     * file.
     */
    public final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            boolean _isScreenOn = BehaviorUtils.isFoldAndScreenAsPad(context);
            if (isScreenOn != _isScreenOn) {
                AppUtils.w(TAG, "[onLayoutChange] screen state changed: old=" + isScreenOn + ", new=" + _isScreenOn);
                bitmap = null;
                refreshDeskBitmap();
            }
        }
    };
}
