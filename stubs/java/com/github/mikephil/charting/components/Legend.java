// Stand-in for MPAndroidChart (com.github.mikephil.charting): no registry here serves it.
package com.github.mikephil.charting.components;

/**
 * The chart's legend. Callers switch it off; the stand-in never draws one.
 */
public class Legend extends ComponentBase {
}
