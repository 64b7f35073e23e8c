package com.talralia.baselibrary.util.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;

/**
 * The app's default SharedPreferences file ("spUtils").
 */
public final class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The stored set, or an empty set when the key is absent. Do not modify the returned set.
     */
    public Set<String> getStringSet(String key) {
        return sp().getStringSet(key, Collections.<String>emptySet());
    }

    /**
     * Stores the set; commit writes at once, otherwise the write is applied in the background.
     */
    public void put(String key, Set<String> value, boolean isCommit) {
        SharedPreferences.Editor editor = sp().edit().putStringSet(key, value);
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }
}
