/*
 * Shows per-core CPU activity as horizontal rows, one for each core, with a text label on the left
 * and a pill track on the right. setData only stores the bean; onSizeChanged turns it and the view
 * size into lists of bars and labels, and onDraw paints those lists. Data set after the view has
 * its size is not drawn until the size changes again, since only onSizeChanged rebuilds the lists.
 */
package com.af.benchaf.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.af.benchaf.testResult.HorizontalBarBean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalBarView extends View {
    private static final String TAG = "HorizontalBar";
    private float width;
    private float height;
    private float eachHeight;
    private float barInterval;
    private float textWidth;
    private Paint barBackgroundPaint;
    private HorizontalBarBean horizontalBarBean;
    private List<HorizontalBar> barList = new ArrayList<>();
    private List<HorizontalBarLeftLabel> labelList = new ArrayList<>();

    public HorizontalBarView(Context context) {
        super(context);
        init();
    }

    public HorizontalBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        barBackgroundPaint = new Paint();
        barBackgroundPaint.setColor(Color.parseColor("#60296EFF"));
        barBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        barBackgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
    }

    public void setData(HorizontalBarBean horizontalBarBean) {
        this.horizontalBarBean = horizontalBarBean;
    }

    /**
     * Rebuilds every row from the bean and the stored size; with a core count of 0 the row loop
     * does not run and nothing is drawn.
     */
    private void initBarState() {
        int cpuCount = horizontalBarBean.getCpuNumber();// 核心数
        barInterval = height / cpuCount / 3;
        // Rows fill the height exactly. With height 800 and 8 cores, the interval is 33.3 and each
        // row 70.8, and 8 x 70.8 + 7 x 33.3 = 800.
        eachHeight = (height - barInterval * (cpuCount - 1)) / cpuCount;//各个bar的高
        // The left sixth holds labels and the track uses 14/15 of the rest, so a width of 600
        // gives a 100 label column and a 466.7 track.
        textWidth = width / 6;
        float w = (width - textWidth) / 15 * 14;
        // Bars and labels of an earlier size are dropped before this size's are built.
        barList.clear();
        labelList.clear();
        List<Boolean> startState = horizontalBarBean.getStartState();
        for (int i = 0; i < cpuCount; i++) {
            // Each row starts one row height plus one gap below the previous row.
            float topY = eachHeight * i + barInterval * i;
            //画背景
            PointF backTopPoint = new PointF(textWidth, topY);
            HorizontalBar.Builder backgroundBuilder = new HorizontalBar.Builder();
            HorizontalBar barBack = backgroundBuilder
                    .color(Color.parseColor("#60296EFF"))
                    .leftTopPoint(backTopPoint)
                    .width(w)
                    .height(eachHeight).build();
            HorizontalBarLeftLabel.Builder leftLabelBuilder = new HorizontalBarLeftLabel.Builder();
            HorizontalBarLeftLabel horizontalBarLabel = leftLabelBuilder
                    .color(Color.parseColor("#FF1D202B"))
                    .leftTopPoint(new PointF(0, eachHeight * i + barInterval * i))
                    .width(textWidth)
                    .height(eachHeight)
                    .text("CPU#" + (i + 1))
                    .build();
            // Each value is a segment's fraction of the track width; the list is fetched with i +
            // 1, not i.
            List<Float> floats = horizontalBarBean.getCpuCoreState().get(i + 1);//cpu按照核心的负载
            Log.d(TAG, "--> cpu" + i + "floats = " +floats.toString());
            Boolean isBack = startState.get(i);
            // The background track is added before the row's busy segments so they paint over it.
            barList.add(barBack);
            // segments alternate between idle and busy, starting with the given state
            float offset = 0;
            for (int j = 0; j < floats.size(); j++) {
                // The start is taken before offset grows, and offset grows for every segment,
                // drawn or not. With fractions 0.2, 0.5 and 0.3 and a starting state of true, only
                // the middle segment is drawn, from textWidth + 0.2w and 0.5w wide.
                float barStart = textWidth + offset;
                offset += floats.get(j) * w;
                if (isBack) {
                    isBack = false;
                } else {
                    isBack = true;
                    float barWidth = floats.get(j) * w;
                    Log.d(TAG, "--> cpu" + i + "barWidth = " + barWidth);
                    PointF barTopPoint = new PointF(barStart, topY);
                    HorizontalBar.Builder builder = new HorizontalBar.Builder();
                    HorizontalBar bar = builder.color(Color.parseColor("#296EFF"))
                            .leftTopPoint(barTopPoint)
                            .width(barWidth)
                            .height(eachHeight)
                            .build();
                    barList.add(bar);
                }

            }
            // Labels go in a separate list that drawBars paints after all bars, so text lies on
            // top.
            labelList.add(horizontalBarLabel);
        }
        // postInvalidate schedules a redraw and can be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "--> onSizeChanged:" + "w = " + w + ",h = " + h);
        width = w;
        height = h;
        // Without data, only the size is stored and the lists stay as they were.
        if (horizontalBarBean != null) {
            initBarState();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBars(canvas);
    }

    private void drawBars(Canvas canvas) {
        for (HorizontalBar bar : barList) {
            bar.draw(canvas);
        }
        for (HorizontalBarLeftLabel label : labelList) {
            label.draw(canvas);
        }
    }


}
