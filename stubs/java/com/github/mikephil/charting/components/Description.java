// Stand-in for MPAndroidChart (com.github.mikephil.charting): no registry here serves it.
package com.github.mikephil.charting.components;

/**
 * The chart's description text. No caller gives it a text, so the stand-in draws none.
 */
public class Description extends ComponentBase {
}
