// Stand-in for MPAndroidChart (com.github.mikephil.charting): no registry here serves it.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * One line of a chart: its entries (in x order) and how it is drawn.
 */
public class LineDataSet implements ILineDataSet {

    /** How points are joined. The stand-in joins them with straight segments. */
    public enum Mode {
        CUBIC_BEZIER
    }

    private List<Entry> mValues;
    private int mColor = Color.rgb(140, 234, 255);
    private float mLineWidth = 1f;
    private boolean mHighlightEnabled = true;
    private boolean mDrawFilled;
    private IFillFormatter mFillFormatter;
    private Drawable mFillDrawable;
    private int mFillColor = Color.rgb(140, 234, 255);

    /** The label would name the line in a legend, which the stand-in does not draw. */
    public LineDataSet(List<Entry> values, String label) {
        mValues = values;
    }

    public void setValues(List<Entry> values) {
        mValues = values;
    }

    @Override
    public List<Entry> getValues() {
        return mValues;
    }

    public void setMode(Mode mode) {
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    /** Width in dp. */
    public void setLineWidth(float widthDp) {
        mLineWidth = widthDp;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    /** Nothing to do: the stand-in draws no circles on the points. */
    public void setDrawCircles(boolean enabled) {
    }

    /** Nothing to do: the stand-in draws no value texts on the points. */
    public void setDrawValues(boolean enabled) {
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        mFillFormatter = formatter;
    }

    @Override
    public IFillFormatter getFillFormatter() {
        return mFillFormatter;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    @Override
    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }
}
