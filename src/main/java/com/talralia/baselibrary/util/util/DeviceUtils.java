package com.talralia.baselibrary.util.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery facts.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The battery level in percent from the sticky ACTION_BATTERY_CHANGED broadcast, -1 when
     * there is none.
     */
    public static int getBattery() {
        Intent intent = Utils.getApp().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return -1;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? level * 100 / scale : level;
    }

    /**
     * The battery's design capacity from the system power profile, e.g. "4000mAh"; "NA" when the
     * profile cannot be read or gives none.
     */
    public static String getBatteryCapacity() {
        try {
            Class<?> clz = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = clz.getConstructor(Context.class).newInstance(Utils.getApp());
            double capacity = (Double) clz.getMethod("getAveragePower", String.class)
                    .invoke(profile, "battery.capacity");
            if (capacity > 0) {
                return (int) capacity + "mAh";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "NA";
    }
}
