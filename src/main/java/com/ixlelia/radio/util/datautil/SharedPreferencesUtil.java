/*
 * Reads and writes string values in one private preferences file through BaseApplication.context,
 * which must be set before the first call.
 */
package com.ixlelia.radio.util.datautil;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlelia.radio.application.BaseApplication;

public class SharedPreferencesUtil {
    private static final String NAME = "radio";

    private static SharedPreferences getSp() {
        return BaseApplication.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void editSpString(String key, String value) {
        // apply writes the value in the background and returns no result.
        getSp().edit().putString(key, value).apply();
    }

    public static String getSpString(String key) {
        return getSp().getString(key, "");
    }
}
