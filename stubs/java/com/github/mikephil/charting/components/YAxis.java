// Stand-in for MPAndroidChart (com.github.mikephil.charting): no registry here serves it.
package com.github.mikephil.charting.components;

/**
 * A vertical axis, on the left or the right of the chart.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private boolean mDrawZeroLine;

    /** Nothing to do: the stand-in always draws the labels left of the lines. */
    public void setPosition(YAxisLabelPosition position) {
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }
}
