/*
 * Adds nothing; all application setup is inherited unchanged from BaseApplication.
 */
package com.vivo.livewallpaper.behaviormountain;

import app.base.BaseApplication;

public class WallpaperApplication extends BaseApplication {
}
