/*
 * Holds one process-wide string-to-string map, shared through a static field.
 */
package com.vivo.livewallpaper.behavior.settings;

import java.util.HashMap;

public final class SettingsValueMap {
    public static final HashMap<String, String> map = new HashMap<String, String>();
}
