/*
 * setParam turns any value into text with String.valueOf and saves it with apply, which does not
 * wait for the write. getParam reads the value back as a string, so callers compare text such as
 * "1".
 */
package com.renberix.recipes.untils;

import android.content.Context;

/**
 * Stores and reads values, as text, in one preferences file.
 */
public class MySharedPreferences {
    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, Object object) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, String.valueOf(object)).apply();
    }

    public static String getParam(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
