package com.lorvator.overpostermaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings. Every instance opens the same preferences file,
 * ImageUtils.PREF_NAME, so a value put through one instance is read through any other.
 */
public class PreferenceHelper {

    private final Context context;
    private SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        // The application context keeps the helper from holding an Activity alive.
        this.context = context.getApplicationContext();
        init(ImageUtils.PREF_NAME, ImageUtils.PREF_MODE);
    }

    /**
     * Switches this instance to the named file. MainActivity passes PREF_NAME and PREF_MODE, the
     * file every instance opens anyway.
     */
    public void init(String name, int mode) {
        // Reads and writes after this call go to the named file, not to PREF_NAME.
        preferences = context.getSharedPreferences(name, mode);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Returns null when the key was never written.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background. A read straight after, through any instance of
        // the same file, already sees the value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
