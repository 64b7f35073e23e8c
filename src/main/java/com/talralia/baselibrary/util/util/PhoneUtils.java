package com.talralia.baselibrary.util.util;

import android.os.Build;

/**
 * Phone facts.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * The phone type, i.e. its model name (Build.MODEL).
     */
    public static String getPhoneType() {
        return Build.MODEL;
    }
}
