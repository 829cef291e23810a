package com.vivo.livewallpaper.behaviormountain.settings;

/**
 * Empty subclass. All provider behaviour is inherited unchanged from the behavior settings BehaviorProvider.
 */
public class BehaviorProvider extends com.vivo.livewallpaper.behavior.settings.BehaviorProvider {
}
