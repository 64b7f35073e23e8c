/*
 * Lets the floating panel be dragged sideways by moving its window, and keeps a drag from reaching
 * child views as a click. dispatchTouchEvent sees each event before the children do. It needs the
 * window manager and layout params given through setWindowManager, and it rewrites only x of those
 * params, so the owner's later layout updates keep the new position.
 */
package com.af.benchaf.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class MoveRelativeLayout extends RelativeLayout {
    /**
     * Raw screen coordinates of the down point; raw values stay fixed while the window itself
     * moves.
     */
    private int mStartX;
    private int mStartY;
    private int mStartLayoutX;
    private boolean isMove;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    public MoveRelativeLayout(Context context) {
        super(context);
    }

    public MoveRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MoveRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) ev.getRawX();
                mStartY = (int) ev.getRawY();
                // The panel's x when this gesture starts, so a drag moves on from there.
                if (mLayoutParams != null) {
                    mStartLayoutX = mLayoutParams.x;
                }
                // Each gesture starts as a tap until a move qualifies as a drag.
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getRawX();
                int endY = (int) ev.getRawY();
                int distanceX = endX - mStartX;
                int distanceY = endY - mStartY;
                // Moves only when |dx| and |dy| differ by more than 10 px: dx 30, dy 15 moves, but
                // dx 20, dy 15 does not. x becomes the panel's x at the down point plus the offset.
                if (Math.abs(Math.abs(distanceX) - Math.abs(distanceY)) > 10 && mWindowManager != null) {
                    mLayoutParams.x = mStartLayoutX + distanceX;
                    mWindowManager.updateViewLayout(this, mLayoutParams);
                    isMove = true;
                    // A drag move is consumed here and never reaches the children.
                    return true;
                } else {
                    // A move that fails the test clears the flag, so only the last move decides
                    // how the up is handled.
                    isMove = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The up that ends a drag is consumed, so a child button does not fire a click.
                if (isMove) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Both must be set before dragging works; until then, moves pass through to the children.
     */
    public void setWindowManager(WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        mWindowManager = windowManager;
        mLayoutParams = layoutParams;
    }
}
