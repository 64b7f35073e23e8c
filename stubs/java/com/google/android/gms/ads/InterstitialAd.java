// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no registry here serves it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. No ad is ever available: each load fails with
 * {@link AdRequest#ERROR_CODE_NO_FILL}, reported later on the main thread to the listener set at
 * that time (so a listener set right after {@link #loadAd} still hears of it).
 */
public class InterstitialAd {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    /** Nothing to do: every ad unit is equally empty. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Always false: no ad ever loads. */
    public boolean isLoaded() {
        return false;
    }

    /** Does nothing, as there is never a loaded ad to show. */
    public void show() {
    }
}
