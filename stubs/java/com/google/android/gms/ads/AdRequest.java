// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no registry here serves it.
package com.google.android.gms.ads;

/**
 * A request for an ad. It carries nothing: the stand-in never has an ad to give.
 */
public class AdRequest {

    /** The error code reported when no ad is available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
