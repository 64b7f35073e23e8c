package com.talralia.baselibrary.util.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application the other utils use; init it once from Application.onCreate.
 */
public final class Utils {

    private static Application sApp;

    private Utils() {
    }

    public static void init(Context context) {
        sApp = (Application) context.getApplicationContext();
    }

    public static Application getApp() {
        return sApp;
    }
}
