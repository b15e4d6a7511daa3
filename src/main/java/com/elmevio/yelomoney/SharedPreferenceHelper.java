/*
 * Static shortcuts to the app's default SharedPreferences, so every screen and test reads and
 * writes the same key-value store.
 */
package com.elmevio.yelomoney;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreferenceHelper {

    public static int getSharedPreferenceInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk later, so a read straight
     * after this sees the new value.
     */
    public static void setSharedPreferenceInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setSharedPreferenceString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
