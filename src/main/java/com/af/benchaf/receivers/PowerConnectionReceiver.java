/*
 * On each broadcast, reads the battery status and the charging plug type from the intent's
 * BatteryManager extras.
 */
package com.af.benchaf.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class PowerConnectionReceiver extends BroadcastReceiver {
    private final static String TAG = "PowerConnectionReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {
        // Yields -1 when the intent lacks the extra; BatteryManager's status and plug constants
        // are all non-negative, so -1 is distinguishable.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

        // 获取充电方式
        int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
    }
}
