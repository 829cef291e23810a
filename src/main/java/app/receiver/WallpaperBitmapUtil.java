/*
 * Writes live-wallpaper bitmaps as JPEG files under a shared background directory, and sends a
 * broadcast with fixed lock, clock and wallpaper flags. getBackgroundPicturePath builds a per-user
 * path under that directory. saveLiveWallpaper writes the bitmap as given at quality 90.
 * saveLiveWallpaperPreFold first center-crops it to the minor screen's aspect ratio on foldable
 * devices, then writes it at quality 100. Both save methods create missing parent folders, widen
 * permissions on the directory tree with checkBackgroundDir, and only then open the file.
 */
package app.receiver;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import util.AppUtils;

import app.livewallpaper.service.LiveWallpaperService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class WallpaperBitmapUtil {
    private static final String TAG = "WriteBitmapUtil";
    private static final String IMAGE_PATH = "/data/bbkcore/background/";
    private static final String DWD = ".dwd";
    private static final String LOCK_KEY = "lock";
    private static final String CLOCK_KEY = "clock";
    private static final String WALLPAPER_KEY = "fromwallpaper";

    /**
     * Does nothing unless the directory already exists; any exception from the permission walk is
     * logged and swallowed, so the save methods go on to write the file.
     */
    public static void checkBackgroundDir() {
        try {
            File file = new File(IMAGE_PATH);
            if (file.exists()) {
                AppUtils.d(TAG, "[checkBackgroundDirFiles] background dir exists.");
                makeFilesAccessible(file);
            }
        } catch (Exception e) {
            AppUtils.e(TAG, "[checkBackgroundDirFiles] error -> ", e);
        }
    }

    // Recursively lets everyone read and traverse the tree, skipping ".dwd" directories; only the
    // owner writes.
    public static void makeFilesAccessible(File file) {
        file.setExecutable(true, false);
        file.setReadable(true, false);
        file.setWritable(true);
        // Recursion stops at plain files and at any directory named exactly ".dwd"; that
        // directory's own permissions are still changed above, only its children are left as they
        // are.
        if (file.isDirectory() && !DWD.equals(file.getName())) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error or when access is denied, which simply ends
            // the walk at this node.
            if (files != null) {
                for (File file1 : files) {
                    makeFilesAccessible(file1);
                }
            }
        }
    }

    public static String getBackgroundPicturePath(String str) {
        String str2;
        int userId = UserIdHolder.instance.userId;
        // User 0 writes at the directory root, while other users get a numbered subfolder, e.g.
        // userId 10 and "a.jpg" give IMAGE_PATH + "10/a.jpg".
        if (userId == 0) {
            str2 = IMAGE_PATH.concat(str);
        } else {
            str2 = IMAGE_PATH + userId + "/" + str;
        }
        AppUtils.i(TAG, "getBackgroundPicturePathName  filePath:" + str2);
        return str2;
    }

    /**
     * The action comes from the caller while the extras are fixed (lock 1, clock 0, fromwallpaper
     * 1); a failed send is only logged.
     */
    public static void sendWallpaperBroadcast(LiveWallpaperService liveWallpaperService, String str) {
        Intent intent = new Intent(str);
        intent.putExtra(LOCK_KEY, 1);
        intent.putExtra(CLOCK_KEY, 0);
        intent.putExtra(WALLPAPER_KEY, 1);
        try {
            liveWallpaperService.sendBroadcast(intent);
            AppUtils.i(TAG, "sendBroadcast success action:".concat(str));
        } catch (Exception e) {
            AppUtils.e(TAG, "exception error:", e);
        }
    }

    /**
     * Returns without writing on a null bitmap or an empty path; IOExceptions while writing are
     * logged rather than thrown.
     */
    public static void saveLiveWallpaper(Bitmap bitmap, String str) {

        if (bitmap == null) {
            AppUtils.i(TAG, "Error saveLiveWallpaperPre : bmp is null");
            return;
        }
        AppUtils.i(TAG, "saveLiveWallpaperPre, by bitmap filePath:" + str);
        if (TextUtils.isEmpty(str)) {
            AppUtils.e(TAG, "saveLiveWallpaperPre : filePath is null");
            return;
        }
        File file = new File(str);
        FileOutputStream fileOutputStream = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            // Folders are created before checkBackgroundDir runs, so a new per-user folder is
            // included in the permission walk.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            checkBackgroundDir();
            AppUtils.i(TAG, "saveLiveWallpaperPre, lockFile:" + file);
            // MODE_READ_WRITE | MODE_CREATE | MODE_TRUNCATE
            parcelFileDescriptor = ParcelFileDescriptor.open(file, 1006632960);
            if (parcelFileDescriptor == null) {
                return;
            }
            // The file is made world-readable separately because it did not exist yet when the
            // recursive walk ran.
            file.setReadable(true, false);
            file.setWritable(true);
            fileOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            // sync forces the JPEG data to storage before the streams are closed in finally.
            fileOutputStream.getFD().sync();
        } catch (IOException e) {
            AppUtils.e(TAG, "exception error:", e);
        } finally {
            AppUtils.closeQuietly(fileOutputStream);
            AppUtils.closeQuietly(parcelFileDescriptor);
        }
    }

    public static void saveLiveWallpaperPreFold(LiveWallpaperService liveWallpaperService, Bitmap bitmap, String str) {

        if (bitmap == null) {
            AppUtils.i(TAG, "Error saveLiveWallpaperPreFold : bmp is null");
            return;
        }


        if (BehaviorUtils.isDeviceFold()) {
            // Center-crop to the minor screen's aspect ratio; on error the original bitmap is kept.
            try {
                if (!BehaviorUtils.isDeviceFold()) {
                    AppUtils.e(TAG, " maxHeightCenterCrop The device is not a folding screen ");
                    bitmap = null;
                } else {
                    int[] minorScreenSize = BehaviorUtils.getMinorScreenSize(liveWallpaperService);
                    int minorScreenWidth = minorScreenSize[0];
                    int minorScreenHeight = minorScreenSize[1];
                    float minorScreenRate = (minorScreenWidth * 1.0f) / minorScreenHeight;
                    int srcWidth = bitmap.getWidth();
                    int srcHeight = bitmap.getHeight();
                    float srcRate = (srcWidth * 1.0f) / srcHeight;
                    // Only portrait images, with height greater than width, are cropped; landscape
                    // or square images set bitmap to null, so nothing is written.
                    if (srcHeight <= srcWidth) {
                        AppUtils.e(TAG, " maxHeightCenterCrop The picture does not meet the requirements");
                        bitmap = null;
                    } else {
                        // A wider image keeps its full height and trims its width. With a
                        // 1000x2000 minor screen (rate 0.5) and a 1200x2000 image (rate 0.6),
                        // desWidth is 1000 and the crop starts at x 100.
                        if (srcRate > minorScreenRate) {
                            int desWidth = (int) (srcHeight * minorScreenRate);
                            int desHeight = srcHeight;
                            bitmap = Bitmap.createBitmap(bitmap, (srcWidth - desWidth) / 2, 0, desWidth, desHeight);
                            AppUtils.i(TAG, "maxHeightCenterCrop  if desWidth= " + desWidth + ", desHeight =" + desHeight);
                        } else if (srcRate != minorScreenRate) {
                            int desHeight2 = (int) (srcWidth / minorScreenRate);
                            int w = (srcHeight - desHeight2) / 2;
                            AppUtils.i(TAG, "maxHeightCenterCrop  esle desWidth= " + srcWidth + ", desHeight =" + desHeight2);
                            // The clamp keeps float rounding from producing a crop taller than the
                            // source, which createBitmap would reject.
                            if (desHeight2 >= srcHeight) {
                                desHeight2 = srcHeight;
                                w = 0;
                            }
                            bitmap = Bitmap.createBitmap(bitmap, 0, w, srcWidth, desHeight2);
                        }
                        AppUtils.i(TAG, "maxHeightCenterCrop srcWidth= " + srcWidth + ", srcHeight =" + srcHeight + ", srcRate =" + srcRate + ", minorScreenWidth =" + minorScreenWidth + ", minorScreenHeight =" + minorScreenHeight + ", minorScreenRate =" + minorScreenRate);
                    }
                }
            } catch (Exception e) {
                AppUtils.e(TAG, "maxHeightCenterCrop exception error:", e);
            }
        } else {
            AppUtils.i(TAG, "Error saveLiveWallpaperPreFold: The device is not a folding screen ");
            return;
        }

        if (bitmap == null) {
            AppUtils.e(TAG, "Error saveLiveWallpaperPreFold: Crop bmp is null ");
            return;
        }

        AppUtils.i(TAG, "saveLiveWallpaperPreFold, by bitmap filePath:" + str);
        File file = new File(str);
        FileOutputStream fileOutputStream = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            checkBackgroundDir();
            AppUtils.i(TAG, "saveLiveWallpaperPreFold, lockFile:" + file);
            // MODE_READ_WRITE | MODE_CREATE | MODE_TRUNCATE
            parcelFileDescriptor = ParcelFileDescriptor.open(file, 1006632960);
            if (parcelFileDescriptor == null) {
                return;
            }
            file.setReadable(true, false);
            file.setWritable(true);
            fileOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.getFD().sync();
        } catch (FileNotFoundException e2) {
            AppUtils.e(TAG, "saveLiveWallpaperPreFold exception error:", e2);
        } catch (IOException e3) {
            AppUtils.e(TAG, "saveLiveWallpaperPreFold exception error:", e3);
        } finally {
            AppUtils.closeQuietly(fileOutputStream);
            AppUtils.closeQuietly(parcelFileDescriptor);
        }
    }
}
