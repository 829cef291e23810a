/*
 * Adds nothing; all job handling is inherited unchanged from BaseJobService.
 */
package com.vivo.livewallpaper.behaviormountain;

import job.BaseJobService;

public class LiveWallpaperJobService extends BaseJobService {
}
