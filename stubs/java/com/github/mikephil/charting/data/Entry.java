// Stand-in for MPAndroidChart (com.github.mikephil.charting): no registry here serves it.
package com.github.mikephil.charting.data;

/**
 * One point of a line: x and y.
 */
public class Entry {

    private final float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
