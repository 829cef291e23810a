package com.vivo.livewallpaper.behaviormountain;

/**
 * Empty subclass. All service behaviour is inherited unchanged from app.livewallpaper.service.LiveWallpaperService.
 */
public class LiveWallpaperService extends app.livewallpaper.service.LiveWallpaperService {
}
