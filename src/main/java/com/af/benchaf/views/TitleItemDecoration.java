/*
 * Reserves and paints header bands in a RecyclerView sorted into letter groups. getItemOffsets
 * leaves mTitleHeight of empty space above each row that starts a group. onDraw paints the band
 * and its letter into that space for each child on screen. Both rely on isFirstOfGroup, which
 * compares a row's letter with the one before it in mData.
 */
package com.af.benchaf.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.af.benchaf.R;

import java.util.List;

/**
 * Draws a header band with the group letter above the first row of each letter group. The list
 * must be the one the adapter shows, in the same order.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    private static final int TITLE_BACKGROUND_COLOR = 0xFFF5F6F8;

    private List<SortModel> mData;
    private Paint mPaint;
    private Rect mBounds = new Rect();
    /**
     * Pixel sizes from dp, truncated to whole pixels: at density 1.5 the band is 42 px high and
     * the text inset is 24 px.
     */
    private int mTitleHeight;
    private int mTextPaddingLeft;

    public TitleItemDecoration(Context context, List<SortModel> data) {
        mData = data;
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        mTitleHeight = (int) (28 * density);
        mTextPaddingLeft = (int) (16 * density);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size uses scaledDensity, so it follows the user's font scale, while the band
        // height does not.
        mPaint.setTextSize(14 * scaledDensity);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Room for the header above the first row of a group only.
        if (isFirstOfGroup(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (isFirstOfGroup(position)) {
                // The band sits just above the child's top margin, in the space getItemOffsets
                // reserved.
                int bottom = child.getTop() - params.topMargin;
                int top = bottom - mTitleHeight;
                // One Paint serves both draws, so its colour is set before the band and again
                // before the letter.
                mPaint.setColor(TITLE_BACKGROUND_COLOR);
                c.drawRect(left, top, right, bottom, mPaint);

                String letter = mData.get(position).getLetter();
                mPaint.setColor(ContextCompat.getColor(parent.getContext(), R.color.af_8c94a2));
                mPaint.getTextBounds(letter, 0, letter.length(), mBounds);
                // The letter is centred vertically in the band.
                c.drawText(letter, left + mTextPaddingLeft, bottom - (mTitleHeight - mBounds.height()) / 2, mPaint);
            }
        }
    }

    private boolean isFirstOfGroup(int position) {
        // For letters A, A, B at positions 0 to 2, positions 0 and 2 start groups. mData must
        // cover every adapter position, or get throws.
        return position == 0 || !mData.get(position).getLetter().equals(mData.get(position - 1).getLetter());
    }
}
