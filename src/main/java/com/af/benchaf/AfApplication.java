/*
 * Runs once when the app process starts, before any screen opens. It starts crash reporting, then
 * sets up the CSV helper, the shared utility class and the HTTP layer, each with the application
 * context.
 */
package com.af.benchaf;

import android.app.Application;

import com.af.benchaf.data.daemon.CSVFactory;
import com.af.libinternet.HttpManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.talralia.baselibrary.util.util.Utils;

/**
 * 应用主类
 */
public class AfApplication extends Application {


    /**
     * 初始化各个三方插件
     */
    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CSVFactory.init(getApplicationContext());
        Utils.init(getApplicationContext());
        HttpManager.init(getApplicationContext());
    }
}
