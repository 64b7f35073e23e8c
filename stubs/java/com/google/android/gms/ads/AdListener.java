// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no registry here serves it.
package com.google.android.gms.ads;

/**
 * Callbacks of an ad. Every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
