/*
 * A click launches the system preview for this package's LiveWallpaperService, where the user can
 * apply it.
 */
package listener;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

/** Opens the system's live wallpaper chooser on this app's wallpaper service. */
public class WallpaperSettingsListener implements View.OnClickListener {
    public final Activity activity;

    public WallpaperSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The service class is named only as a string here, so renaming that class without
        // updating this string breaks the chooser at runtime, not at compile time.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity.getPackageName(),
                "com.vivo.livewallpaper.behaviormountain.LiveWallpaperService"));
        activity.startActivity(intent);
    }
}
