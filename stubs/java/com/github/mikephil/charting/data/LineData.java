// Stand-in for MPAndroidChart (com.github.mikephil.charting): no registry here serves it.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * The lines of a chart and the x and y range they cover together.
 */
public class LineData {

    private final List<ILineDataSet> mDataSets;
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = dataSets;
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    /** Recomputes the range after the sets' entries changed. */
    public void notifyDataChanged() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mDataSets) {
            for (Entry e : set.getValues()) {
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mYMin = Math.min(mYMin, e.getY());
                mYMax = Math.max(mYMax, e.getY());
            }
        }
    }

    /** True when no set has an entry. */
    public boolean isEmpty() {
        return mXMin > mXMax;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }
}
