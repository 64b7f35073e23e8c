/*
 * A LineChart that keeps its parent from intercepting a touch gesture once the finger has moved
 * more than 10 pixels sideways from where it pressed. A horizontal drag then stays with the chart
 * inside a scrolling parent, while smaller moves leave the parent free to take the gesture.
 */
package com.af.benchaf.testResult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

public class MyLineChart extends LineChart {
    private float mStartX;

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                // Each new press lets the parent intercept again, so a mainly vertical gesture can
                // still scroll the parent.
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: press at x=100 and move to x=115; the gap of 15 is above 10, so the
                // parent stops intercepting until the next press.
                float mEndX = event.getX();
                // 横向滑动时禁止父布局拦截事件
                if (Math.abs(mStartX - mEndX) > 10) {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

}
