package com.af.benchaf;

/**
 * The application under the test host: AfApplication as it is, except that Bugly's crash handler, which ends the
 * process on any uncaught error, is taken out again. The app's streams never stop, so a stream left by an ended
 * test can fail on a torn-down environment; that must not end the test JVM.
 */
public class TestAfApplication extends AfApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
