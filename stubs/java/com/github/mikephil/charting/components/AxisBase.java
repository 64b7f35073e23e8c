// Stand-in for MPAndroidChart (com.github.mikephil.charting): no registry here serves it.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

/**
 * An axis: its range (set by hand, or taken from the data), its labels and its lines.
 */
public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter mValueFormatter;
    private int mLabelCount = 6;
    private boolean mCenterAxisLabels;
    private boolean mDrawAxisLine = true;
    private boolean mDrawGridLines = true;
    private int mGridColor = Color.GRAY;
    private boolean mCustomMin;
    private boolean mCustomMax;
    private float mAxisMinimum;
    private float mAxisMaximum;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The formatter set, or one showing the value as a whole number. */
    public IAxisValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            return new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return Utils.formatNumber(value, 0, false);
                }
            };
        }
        return mValueFormatter;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** The stand-in always puts the labels at count evenly spaced values, forced or not. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
    }

    /** Labels go halfway between the evenly spaced values instead of on them. */
    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    /** The minimum set by hand, else the data's smallest value once the chart has data. */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Takes the data's range for the ends not set by hand. */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomMin) {
            mAxisMinimum = dataMin;
        }
        if (!mCustomMax) {
            mAxisMaximum = dataMax;
        }
    }

    /** The values that get a label: evenly spaced over the range, or the one value of an empty range. */
    public float[] getLabelValues() {
        if (mAxisMaximum <= mAxisMinimum) {
            return new float[]{mAxisMinimum};
        }
        int count = Math.max(mLabelCount, 2);
        float step = (mAxisMaximum - mAxisMinimum) / (count - 1);
        if (mCenterAxisLabels) {
            float[] values = new float[count - 1];
            for (int i = 0; i < values.length; i++) {
                values[i] = mAxisMinimum + (i + 0.5f) * step;
            }
            return values;
        }
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = mAxisMinimum + i * step;
        }
        return values;
    }
}
