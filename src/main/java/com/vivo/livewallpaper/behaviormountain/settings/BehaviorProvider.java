package com.vivo.livewallpaper.behaviormountain.settings;

import com.vivo.livewallpaper.behavior.settings.BaseBehaviorProvider;

/**
 * Empty subclass. All provider behaviour is inherited unchanged from BaseBehaviorProvider.
 */
public class BehaviorProvider extends BaseBehaviorProvider {
}
