/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each getConstant call
 * makes a new wrapper over the same file, so values written through one wrapper are seen by all.
 */
package com.calverix.radiokhmerpro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. An unset string reads as "" and an unset int as 0.
 */
public class AppSharedPreferences {
    private SharedPreferences preferences;

    private AppSharedPreferences(Context context) {
        preferences = context.getSharedPreferences("radiokhmerpro", Context.MODE_PRIVATE);
    }

    public static AppSharedPreferences getConstant(Context context) {
        return new AppSharedPreferences(context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a set sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
