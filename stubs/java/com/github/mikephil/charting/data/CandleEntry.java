// Stand-in for MPAndroidChart (com.github.mikephil.charting): no registry here serves it.
package com.github.mikephil.charting.data;

/**
 * A point with a high and a low; its y is halfway between them.
 */
public class CandleEntry extends Entry {

    private final float mHigh;

    public CandleEntry(float x, float high, float low) {
        super(x, (high + low) / 2f);
        mHigh = high;
    }

    public float getHigh() {
        return mHigh;
    }
}
