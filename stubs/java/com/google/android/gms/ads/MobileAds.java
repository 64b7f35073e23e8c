// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no registry here serves it.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Entry point of the ad service. The stand-in has nothing to set up.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
