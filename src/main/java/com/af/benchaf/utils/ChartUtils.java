/*
 * Sets up MPAndroidChart line charts and fills them with one line per entry list, either plain or
 * shaded underneath. initChart applies the fixed axis and legend look before any data arrives. The
 * notify methods then install an x-axis formatter that reads each x value as an index into a
 * timestamp list, pass the lists to setChartData or setShadeChartData, and redraw. Those two
 * methods build new data sets on the first call; afterwards they overwrite the existing sets in
 * place, matched by index.
 */
package com.af.benchaf.utils;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.af.benchaf.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.talralia.baselibrary.util.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ChartUtils {

    public static void initChart(LineChart chart) {
        Description description = chart.getDescription();
        description.setEnabled(false);

        chart.setNoDataText("暂无数据");
        chart.setDrawGridBackground(false);

        // enable scaling
        chart.setScaleEnabled(true);
        YAxis axisRight = chart.getAxisRight();
        axisRight.setEnabled(false);
        //是否绘画图例
        chart.getLegend().setEnabled(false);
        chart.setExtraLeftOffset(-15f);
        chart.setVisibleXRangeMaximum(3);

        //设置X轴
        XAxis xAxis = chart.getXAxis();
        //绘画x轴
        xAxis.setDrawAxisLine(true);
        //设置X轴底部显示
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        //不要绘画网格线
        xAxis.setDrawGridLines(false);
        //设置x轴文本颜色
        xAxis.setTextColor(Color.parseColor("#1d202b"));
        xAxis.setTextSize(8);
        xAxis.setCenterAxisLabels(true);
        // Exactly 6 evenly spaced labels need not fall on whole x values; the notify formatters
        // truncate each position, so a label at x = 2.7 shows timeStamps.get(2).
        xAxis.setLabelCount(6,true);
        xAxis.setYOffset(-12f);

        //设置Y轴
        YAxis axisLeft = chart.getAxisLeft();
        //绘画y轴的线
        axisLeft.setDrawAxisLine(true);
        axisLeft.setGridColor(Color.parseColor("#1d202b"));
        //设置y轴文字显示位置
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setDrawGridLines(true);
        //设置y轴文本颜色
        axisLeft.setTextColor(Color.parseColor("#1d202b"));
        axisLeft.setTextSize(12);
        axisLeft.setXOffset(30);
        axisLeft.setYOffset(-3f);
        // setShadeChartData's fill formatter reads this minimum, so shaded areas reach down to 0.
        axisLeft.setAxisMinimum(0);

        Matrix matrix = new Matrix();
        matrix.postScale(1.5f, 1f);
        chart.invalidate();
    }

    /**
     * The update branch runs whenever the chart already holds a data set, and it writes list i
     * into the set at index i, so every list passed needs a matching set; any extra sets keep
     * their old values. New sets are added from the last list to the first, so set 0 is the one
     * built from the last list.
     */
    public static void setChartData(LineChart chart, List<List<Entry>> valuesList) {

        List<ILineDataSet> dataSets = new ArrayList<>();

        String[] color = {"#FFDC35", "#28ff28", "#296eff"};

        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            for (int i = valuesList.size() - 1; i >= 0; i--) {
                LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(i);
                set1.setValues(valuesList.get(i));
            }

            // Both calls are needed after setValues: the first recomputes the data's min and max,
            // and the second refits the axes to them. Nothing is redrawn here; the notify wrappers
            // invalidate afterwards.
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            for (int i = valuesList.size() - 1; i >= 0; i--) {
                LineDataSet set1;
                set1 = new LineDataSet(valuesList.get(i), "Data Set " + i);
                // With more than two lists, list i takes color[n - 1 - i]: for n = 3, list 2 gets
                // color[0] and list 0 gets color[2], while n = 4 would ask for color[3] and throw.
                // With one or two lists the middle entry is skipped: list 1 gets color[0] and list
                // 0 gets color[2].
                if (valuesList.size() > 2) {
                    Log.d("haha", color[valuesList.size() - 1 - i] + "-->" + valuesList.size());
                    set1.setColor(Color.parseColor(color[valuesList.size() - 1 - i]));
                } else {
                    if (i == 1) {
                        set1.setColor(Color.parseColor(color[0]));
                    } else {
                        set1.setColor(Color.parseColor(color[2]));
                    }
                }
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setLineWidth(3);
                set1.setDrawCircles(false);
                set1.setDrawValues(false);
                set1.setHighlightEnabled(true);
                dataSets.add(set1);
            }
            // An empty valuesList leaves zero sets, so the next call builds again instead of
            // updating.
            chart.setData(new LineData(dataSets));
        }

    }

    /**
     * Same flow, colors and index rules as setChartData. Only newly built sets get the fill, and
     * later updates keep it.
     */
    public static void setShadeChartData(LineChart chart, List<List<Entry>> valuesList) {

        List<ILineDataSet> dataSets = new ArrayList<>();

        String[] color = {"#FFDC35", "#28ff28", "#296eff"};

        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            for (int i = valuesList.size() - 1; i >= 0; i--) {
                LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(i);
                set1.setValues(valuesList.get(i));
            }

            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            for (int i = valuesList.size() - 1; i >= 0; i--) {
                LineDataSet set1;
                set1 = new LineDataSet(valuesList.get(i), "Data Set " + i);
                if (valuesList.size() > 2) {
                    Log.d("haha", color[valuesList.size() - 1 - i] + "-->" + valuesList.size());
                    set1.setColor(Color.parseColor(color[valuesList.size() - 1 - i]));
                } else {
                    if (i == 1) {
                        set1.setColor(Color.parseColor(color[0]));
                    } else {
                        set1.setColor(Color.parseColor(color[2]));
                    }
                }
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setLineWidth(3);
                set1.setDrawCircles(false);
                set1.setDrawValues(false);
                set1.setHighlightEnabled(true);
                set1.setDrawFilled(true);
                // Fills from the line down to the left axis minimum, which is read at draw time,
                // so the shaded area follows later changes to that minimum.
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return chart.getAxisLeft().getAxisMinimum();
                    }
                });
                // Set the filled area
                if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    set1.setFillDrawable(ContextCompat.getDrawable(com.talralia.baselibrary.util.util.Utils.getApp(), R.drawable.fade_blue));
                } else {
                    set1.setFillColor(Color.BLUE);
                }
                dataSets.add(set1);
            }
            chart.setData(new LineData(dataSets));
        }

    }

    /**
     * Each x value is used as an index into timeStamps, so x values must stay between 0 and
     * timeStamps.size() - 1; with 5 timestamps, a label at x = 5 throws IndexOutOfBoundsException
     * while drawing. The formatter is set before the data so the first draw already uses it.
     */
    public static void notifyDataSetChanged(LineChart chart, final List<Long> timeStamps, List<List<Entry>> valuesList) {
        IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates, so 3.9 reads index 3. The shift below is 8 × 3,600,000 =
                // 28,800,000 ms, computed as an int and then subtracted from the long.
                long realTime = timeStamps.get((int) value);
                // shift the timestamp back by 8 hours before formatting
                return TimeUtils.formatDate(realTime - 8 * 60 * 60 * 1000);
            }
        };

        chart.getXAxis().setValueFormatter(xAxisFormatter);
        setChartData(chart, valuesList);
        // Required because the update branch of setChartData does not redraw.
        chart.invalidate();
    }

    /**
     * Same as notifyDataSetChanged, but with the shaded sets from setShadeChartData.
     */
    public static void notifyDataSetChangedWithShade(LineChart chart, final List<Long> timeStamps, List<List<Entry>> valuesList) {

        IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                long realTime = timeStamps.get((int) value);
                // shift the timestamp back by 8 hours before formatting
                return TimeUtils.formatDate(realTime - 8 * 60 * 60 * 1000);
            }
        };

        chart.getXAxis().setValueFormatter(xAxisFormatter);
        setShadeChartData(chart, valuesList);
        chart.invalidate();
    }

}
