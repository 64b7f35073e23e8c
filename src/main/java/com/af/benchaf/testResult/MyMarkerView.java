/*
 * A chart marker that shows the value and time of the highlighted entry above the touched point.
 * For a candle entry it shows the high. Otherwise, when entryList is given, it shows one line per
 * series read at the same x index, labelled 大核, 中核 or 小核. Without entryList it shows the entry's
 * own y. The time always comes from list at index x, less the fixed 28800000 before formatting.
 */
package com.af.benchaf.testResult;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.af.benchaf.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.talralia.baselibrary.util.util.TimeUtils;

import java.util.List;

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private TextView tvContent;
    private TextView tvDate;
    private List<Long> list;
    private final List<List<Entry>> entryList;

    public MyMarkerView(Context context, int layoutResource, List<Long> list, List<List<Entry>> entryList) {
        super(context, layoutResource);
        this.list = list;
        this.entryList = entryList;
        tvContent = findViewById(R.id.tvContent);
        tvDate = findViewById(R.id.tvDate);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            tvContent.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
            // The entry's x is used directly as an index into list, so every x must be a whole
            // number within list's range.
            tvDate.setText(TimeUtils.formatDate(list.get((int) e.getX()) - 28800000));
        } else {
            if (entryList != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < entryList.size(); i++) {
                    if (i != 0) {
                        // Lines are separated by "\r\n", with none before the first series.
                        sb.append("\r\n");
                    }
                    if (i == 0) {
                        // The y value is cast to int, which truncates it; for example, 57.9 shows
                        // as 57.
                        sb.append("大核：" + String.valueOf((int) entryList.get(i).get((int) e.getX()).getY()));
                    } else if (entryList.size() > 2 && i == 1) {
                        sb.append("中核：" + String.valueOf((int) entryList.get(i).get((int) e.getX()).getY()));
                    } else {
                        sb.append("小核：" + String.valueOf((int) entryList.get(i).get((int) e.getX()).getY()));
                    }

                }
                Log.d("haha", sb + "!@#" + entryList.size());
                tvContent.setText(sb);
            } else {
                tvContent.setText("" + Utils.formatNumber(e.getY(), 0, true));
            }
            tvDate.setText(TimeUtils.formatDate(list.get((int) e.getX()) - 28800000));
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height so it sits centred
        // above the point. For example, a marker 200 wide and 80 high gives (-100, -80); an odd
        // width is halved by integer division.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
