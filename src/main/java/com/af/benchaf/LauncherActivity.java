/*
 * Launch screen that loads a full-screen ad, shows it when ready and then opens MainActivity
 * exactly once. A polling thread posts a check to the main-thread handler every 500 ms until the
 * ad is shown or the flow ends. Showing the ad starts a second thread that waits five seconds and
 * then closes the ad itself. The volatile isClosed flag is shared by the ad listener, the handler
 * and both threads. Whichever of them sets it first opens MainActivity.
 */
package com.af.benchaf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.af.benchaf.main.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.TimeUnit;

/**
 * 启动类
 */
public class LauncherActivity extends AppCompatActivity {


    private static final String TAG = "LauncherActivity";
    private static final int STATUS_AD_LOADED = 0;
    private static final int STATUS_CLOSE_AD = 1;
    private InterstitialAd mInterstitialAd;
    /**
     * Set only on the main thread, once the ad has been shown; the polling thread reads it to know
     * when to stop.
     */
    private boolean isLoadedAd = false;
    /**
     * Guards against starting a second countdown thread if another load message arrives after the
     * ad is shown.
     */
    private boolean isStartCount = false;
    /**
     * Volatile because the two worker threads read it while the main thread writes it.
     */
    private volatile boolean isClosed = false;


    /**
     * Bound to the main looper, so showing the ad and starting the activity run on the UI thread
     * even though the messages come from worker threads.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == STATUS_AD_LOADED) {
                // A poll arrives every 500 ms whether or not the ad has loaded, so a message
                // before loading ends does nothing and waits for the next poll.
                if (!isLoadedAd && mInterstitialAd.isLoaded()) {
                    isLoadedAd = true;
                    mInterstitialAd.show();
                    Log.d(TAG, "--> allFragments : " + getSupportFragmentManager().getFragments().toString());
                    if (!isStartCount) {
                        new Thread(new ShowAdCountDownTask()).start();
                        isStartCount = true;
                    }
                }
            }

            if (msg.what == STATUS_CLOSE_AD) {
                // isClosed is set when the ad closes or fails to load, or here. Whichever runs first
                // opens MainActivity, and the others skip a second launch.
                if (!isClosed) {
                    isClosed = true;
                    startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                    finish();
                }

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Each callback sets isClosed before it leaves the screen, which also makes the polling
        // loop return on its next pass.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The countdown's close message may already have opened MainActivity.
                if (isClosed) {
                    return;
                }
                isClosed = true;
                startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                isClosed = true;
                startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                finish();
            }
        });
        // The first check is posted only after the first 500 ms sleep.
        new Thread(new WaitADLoadTask()).start();
    }


    /**
     * Posts a check every 500 ms until the handler marks the ad as shown, or the ad is closed or
     * failed to load, then the thread returns.
     */
    private class WaitADLoadTask implements Runnable {
        @Override
        public void run() {
            try {
                while (!Thread.interrupted()) {
                    if (!isLoadedAd && !isClosed) {
                        TimeUnit.MILLISECONDS.sleep(500);
                        mainHandler.sendEmptyMessage(STATUS_AD_LOADED);
                        continue;
                    }
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts whole seconds from the moment the ad is shown. After the fifth 1000 ms sleep
     * (currSecond reaches 5) it closes the ad unless it has already closed.
     */
    private class ShowAdCountDownTask implements Runnable {
        private static final int MAX_SECOND = 5;
        private int currSecond = 0;

        @Override
        public void run() {
            try {
                while (!Thread.interrupted()) {
                    TimeUnit.MILLISECONDS.sleep(1000);
                    currSecond++;
                    if (currSecond == MAX_SECOND) {
                        Log.d(TAG, "--> currSecond == MAX_SECOND,currSecond = " + currSecond);
                        if (!isClosed) {
                            // The key is injected from this worker thread because
                            // sendKeyDownUpSync blocks until the event is handled. A back press
                            // dismisses the ad, which can fire onAdClosed.
                            Instrumentation ins = new Instrumentation();
                            ins.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                            // Also posts the close message in case the back press does not lead to
                            // onAdClosed. The isClosed check in the handler keeps this from
                            // opening a second MainActivity.
                            mainHandler.sendEmptyMessage(STATUS_CLOSE_AD);
                        }



                        // Returns after the fifth second in every case, so the thread runs only
                        // once.
                        return;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
