package com.talralia.baselibrary.util.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts activities from the application context, so each start carries FLAG_ACTIVITY_NEW_TASK.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Class<? extends Activity> clz) {
        startActivity(new Intent(Utils.getApp(), clz));
    }

    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
