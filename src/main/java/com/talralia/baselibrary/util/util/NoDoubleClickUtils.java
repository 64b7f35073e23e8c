/*
 * Flags a call made 200 ms or less after the previous one, using one static timestamp shared by
 * all callers under a class-wide lock.
 */
package com.talralia.baselibrary.util.util;

public class NoDoubleClickUtils {

    private static long lastClickTime;

    private final static int SPACE_TIME = 200;

    // 防止快速点击

    public synchronized static boolean isDoubleClick() {

        long currentTime = System.currentTimeMillis();

        boolean doubleClick;

        if (currentTime - lastClickTime > SPACE_TIME) {

            doubleClick = false;

        } else {

            doubleClick = true;

        }

        // The timestamp is updated even on a double click, so calls at 1000, 1150 and 1300 ms
        // return false, true, true.
        lastClickTime = currentTime;

        return doubleClick;

    }

}
