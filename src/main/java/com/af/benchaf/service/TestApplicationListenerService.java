/*
 * Keeps the package name from the latest start intent and a static flag that is true while the
 * service runs, and clears both in onDestroy. Starting is the only way in, since onBind returns
 * null and so refuses binding.
 */
package com.af.benchaf.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class TestApplicationListenerService extends Service {
    private String testApplicationPackageName;

    // 开始测试或结束测试的标识
    private static boolean flag = true;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service restarted by the system after its process was killed gets a null intent.
        testApplicationPackageName = intent == null ? null : intent.getStringExtra("packageName");
        // flag is static, so it is shared by every instance in the process; each start sets it
        // true again.
        flag = true;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        flag = false;
        testApplicationPackageName = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
