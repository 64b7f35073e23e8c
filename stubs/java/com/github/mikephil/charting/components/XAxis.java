// Stand-in for MPAndroidChart (com.github.mikephil.charting): no registry here serves it.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis. The stand-in draws its labels along the bottom of the chart.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM_INSIDE
    }

    /** Nothing to do: the stand-in always draws the labels under the lines. */
    public void setPosition(XAxisPosition position) {
    }
}
