/*
 * Draws the 27 symbols, each centred in its own row of height getHeight()/27, and maps a touch's y
 * to the same rows, so drawing and hit-testing agree. The listener is called on every down and
 * move event, so the same letter can be reported many times while the finger stays in one row.
 */
package com.talralia.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical letter index, A to Z then #, drawn in equal rows over the view's height. Touching or
 * sliding over it reports the touched letter to the OnTouchLetterChangeListener.
 */
public class WaveSideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener mListener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.GRAY);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = (float) getHeight() / LETTERS.length;
        float maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        // Text is at most 12sp but shrinks to 80% of a row on a short bar, so the letters never
        // overlap.
        mPaint.setTextSize(Math.min(maxSize, rowHeight * 0.8f));
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            // Shifts the baseline by half of ascent plus descent (ascent is negative), so the
            // glyph's middle rather than its baseline sits at the centre of row i.
            float baseline = rowHeight * i + rowHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: a height of 540 gives rows of 20 px, and y = 105 gives 105/540*27 =
                // 5.25, so index 5, "F". A drag above or below the bar is clamped to "A" or "#".
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (mListener != null) {
                    mListener.onLetterChange(LETTERS[index]);
                }
                // Consuming the down event keeps the following move events coming to this view.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
