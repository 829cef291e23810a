package com.vivo.livewallpaper.behaviormountain;

import service.BaseLiveWallpaperService;

/**
 * Empty subclass. All service behaviour is inherited unchanged from BaseLiveWallpaperService.
 */
public class LiveWallpaperService extends BaseLiveWallpaperService {
}
