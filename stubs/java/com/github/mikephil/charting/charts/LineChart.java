// Stand-in for MPAndroidChart (com.github.mikephil.charting): no registry here serves it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * A line chart. It draws each data set as a polyline over the whole x range, scaled between the
 * axes' minimum and maximum (set by hand, else the data's), with the left axis' labels and grid
 * and the x labels from the x axis' value formatter along the bottom. Touching it highlights the
 * nearest point and draws the marker there. It does not zoom or scroll and draws no legend,
 * description or right axis.
 */
public class LineChart extends ViewGroup implements LineDataProvider {

    /**
     * The description, legend and right axis are only kept for their getters: onDraw never draws
     * them, while MPAndroidChart draws all three when they are enabled, which they are by default.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private float mExtraLeftOffset;
    private MarkerView mMarker;
    private Highlight mHighlight;
    private Entry mHighlightEntry;

    public LineChart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    /** The text shown while the chart has no data. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** Nothing to do: the stand-in never draws a grid background. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /** Nothing to do: the stand-in does not zoom. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Nothing to do: the stand-in always shows the whole x range. */
    public void setVisibleXRangeMaximum(float maxXRange) {
    }

    /** Extra space (dp, may be negative) between the left axis labels and the lines. */
    public void setExtraLeftOffset(float offsetDp) {
        mExtraLeftOffset = offsetDp;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public LineData getData() {
        return mData;
    }

    /** Takes the axes' ranges from the data again and drops the highlight. */
    public void notifyDataSetChanged() {
        mHighlight = null;
        mHighlightEntry = null;
        if (hasEntries()) {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
            mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
            mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        }
        invalidate();
    }

    private boolean hasEntries() {
        return mData != null && !mData.isEmpty();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // No children: the marker is drawn by hand.
    }

    /**
     * Touch only picks the nearest point on down or move; MPAndroidChart's touch handling also
     * drags and zooms the chart.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasEntries()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            highlightNearest(event.getX(), event.getY());
        }
        return true;
    }

    private void highlightNearest(float touchX, float touchY) {
        float best = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry e : set.getValues()) {
                float dx = toPixelX(e.getX()) - touchX;
                float dy = toPixelY(e.getY()) - touchY;
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    mHighlight = new Highlight(e.getX());
                    mHighlightEntry = e;
                }
            }
        }
        invalidate();
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private float toPixelX(float x) {
        return toPixel(x, mXAxis, mContent.left, mContent.right);
    }

    private float toPixelY(float y) {
        return toPixel(y, mAxisLeft, mContent.bottom, mContent.top);
    }

    private static float toPixel(float value, AxisBase axis, float from, float to) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        if (range <= 0) {
            return (from + to) / 2;
        }
        return from + (value - axis.getAxisMinimum()) / range * (to - from);
    }

    private String label(AxisBase axis, float value) {
        return axis.getValueFormatter().getFormattedValue(value, axis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        if (!hasEntries()) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float[] yValues = mAxisLeft.getLabelValues();
        float yTextSize = dp(mAxisLeft.getTextSize());
        float xTextSize = dp(mXAxis.getTextSize());
        float labelWidth = 0;
        float gap = 0;
        if (mAxisLeft.isEnabled()) {
            mPaint.setTextSize(yTextSize);
            for (float v : yValues) {
                labelWidth = Math.max(labelWidth, mPaint.measureText(label(mAxisLeft, v)));
            }
            gap = Math.max(0, dp(mAxisLeft.getXOffset() + mExtraLeftOffset));
        }
        mContent.set(getPaddingLeft() + labelWidth + gap, getPaddingTop() + yTextSize,
                getWidth() - getPaddingRight() - dp(4),
                getHeight() - getPaddingBottom() - (mXAxis.isEnabled() ? xTextSize * 1.6f : 0));

        mPaint.setStrokeWidth(dp(1));
        if (mAxisLeft.isEnabled()) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v : yValues) {
                float y = toPixelY(v);
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mAxisLeft.getGridColor());
                    canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                }
                mPaint.setColor(mAxisLeft.getTextColor());
                canvas.drawText(label(mAxisLeft, v), getPaddingLeft() + labelWidth, y + yTextSize / 3, mPaint);
            }
            mPaint.setColor(mAxisLeft.getGridColor());
            if (mAxisLeft.isDrawAxisLineEnabled()) {
                canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
            }
            if (mAxisLeft.isDrawZeroLineEnabled() && mAxisLeft.getAxisMinimum() <= 0 && mAxisLeft.getAxisMaximum() >= 0) {
                canvas.drawLine(mContent.left, toPixelY(0), mContent.right, toPixelY(0), mPaint);
            }
        }
        if (mXAxis.isEnabled()) {
            mPaint.setTextSize(xTextSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (float v : mXAxis.getLabelValues()) {
                String text = label(mXAxis, v);
                float half = mPaint.measureText(text) / 2;
                float x = Math.max(half, Math.min(toPixelX(v), getWidth() - half));
                mPaint.setColor(mXAxis.getGridColor());
                if (mXAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(toPixelX(v), mContent.top, toPixelX(v), mContent.bottom, mPaint);
                }
                mPaint.setColor(mXAxis.getTextColor());
                canvas.drawText(text, x, mContent.bottom + xTextSize * 1.3f, mPaint);
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
            }
        }

        int count = canvas.save();
        canvas.clipRect(mContent);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawDataSet(canvas, mData.getDataSetByIndex(i));
        }
        canvas.restoreToCount(count);

        if (mMarker != null && mHighlightEntry != null) {
            mMarker.refreshContent(mHighlightEntry, mHighlight);
            mMarker.draw(canvas, toPixelX(mHighlightEntry.getX()), toPixelY(mHighlightEntry.getY()));
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        // Points are joined by straight segments with no circles or value text, whereas
        // MPAndroidChart by default also draws a circle and the value at each point.
        Path line = new Path();
        for (int j = 0; j < values.size(); j++) {
            float x = toPixelX(values.get(j).getX());
            float y = toPixelY(values.get(j).getY());
            if (j == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            float fillTo = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this) : mAxisLeft.getAxisMinimum();
            float fillY = toPixelY(fillTo);
            Path fill = new Path(line);
            fill.lineTo(toPixelX(values.get(values.size() - 1).getX()), fillY);
            fill.lineTo(toPixelX(values.get(0).getX()), fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int count = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(count);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
    }
}
