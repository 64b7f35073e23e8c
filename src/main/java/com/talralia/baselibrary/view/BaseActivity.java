package com.talralia.baselibrary.view;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An activity whose window holds a title bar (left icon, centred title, right icon) above the
 * layout given to setContentView. The bar is built in code with the theme's colorPrimary as its
 * background; initTitle() runs once the content is in place.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected ImageView mTitleLeftImageView;
    protected TextView mTitleTextView;
    protected ImageView mTitleRightImageView;

    /**
     * Fills the title bar: its text, icons and click listeners.
     */
    public abstract void initTitle();

    @Override
    public void setContentView(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, prepareContent(), true);
        initTitle();
    }

    /**
     * Builds the title bar and the content area below it.
     */
    private FrameLayout prepareContent() {
        int barHeight = dp(48);
        FrameLayout titleBar = new FrameLayout(this);
        TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        titleBar.setBackgroundColor(a.getColor(0, Color.DKGRAY));
        a.recycle();

        mTitleLeftImageView = new ImageView(this);
        mTitleLeftImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mTitleLeftImageView.setPadding(dp(12), dp(12), dp(12), dp(12));
        titleBar.addView(mTitleLeftImageView, new FrameLayout.LayoutParams(barHeight, barHeight,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mTitleTextView = new TextView(this);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleTextView.setSingleLine(true);
        titleBar.addView(mTitleTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mTitleRightImageView = new ImageView(this);
        mTitleRightImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mTitleRightImageView.setPadding(dp(12), dp(12), dp(12), dp(12));
        titleBar.addView(mTitleRightImageView, new FrameLayout.LayoutParams(barHeight, barHeight,
                Gravity.END | Gravity.CENTER_VERTICAL));

        FrameLayout content = new FrameLayout(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        return content;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
