/*
 * Wraps the app's shared preferences to save strings and to check for keys.
 */
package com.vallanor.vallanor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved values of the app, in the SharedPreferences named by Constants.
 */
public class Utils {

    private SharedPreferences mPreferences;

    public Utils(Context context) {
        mPreferences = context.getSharedPreferences(Constants.NAME_SHARED_PREFERENCE, Constants.TYPE_CONTEXT);
    }

    /**
     * Takes "key;value" and saves value as the string under key.
     */
    public void saveData(String data) {
        // The limit of 2 splits only at the first ';', so "a;b;c" saves "b;c" under "a". Input
        // with no ';' gives a one-element array, and keyValue[1] throws.
        String[] keyValue = data.split(";", 2);
        mPreferences.edit().putString(keyValue[0], keyValue[1]).apply();
    }

    public boolean ifExist(String key) {
        return mPreferences.contains(key);
    }
}
