/*
 * Reads and writes a few app settings in the private preferences file "SHARED_PREF" through a
 * stateless singleton. A color, the blur-background flag and the first-launch flag are stored, and
 * the flag reads true when never set.
 */
package com.LorlaRel.VideoMerge.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {

    private static SettingsStore instance = null;

    private SettingsStore() {
        // Exist to defeat instantiation.
    }

    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
    }

    public int getColor(Context context) {
        // Returns -1 when no color has been saved.
        return getPrefs(context).getInt("COLOR", -1);
    }
    public void setColor(Context context, int color) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("COLOR", color);
        // apply writes to disk in the background, but the new value can be read at once from the
        // in-memory preferences.
        edit.apply();
    }

    public boolean isBlurBackground(Context context) {
        return getPrefs(context).getBoolean("BLUR_BG", true);
    }

    public void setBlurBackground(Context context, boolean enabled) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("BLUR_BG", enabled);
        edit.apply();
    }

    public void setFirstLaunch(Context context, boolean firstLaunch) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("IS_FIRST_LAUNCH", firstLaunch);
        edit.apply();
    }
}
