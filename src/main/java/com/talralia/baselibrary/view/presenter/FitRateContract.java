/*
 * Groups one nested callback that hands ClickData a string map and flag.
 */
package com.talralia.baselibrary.view.presenter;

import java.util.Map;

public interface FitRateContract
{

    interface FitRateCheckedPositions
    {
        void ClickData(Map<String, String> data, boolean leftCheckedPosition);
    }


}
