/*
 * Adds nothing; all behaviour is inherited unchanged from BaseSearchIndexablesProvider.
 */
package com.vivo.livewallpaper.behaviormountain;

import search.BaseSearchIndexablesProvider;

public class BehaviorSearchIndexablesProvider extends BaseSearchIndexablesProvider {
}
