// Stand-in for MPAndroidChart (com.github.mikephil.charting): no registry here serves it.
package com.github.mikephil.charting.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Small helpers of the chart.
 */
public class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    /** The number with digitCount decimals, with "," between thousands when asked. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        return String.format(Locale.US, separateThousands ? "%,." + digitCount + "f" : "%." + digitCount + "f", number);
    }
}
