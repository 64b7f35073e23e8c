/*
 * Checks the calculations behind the result screen on runs saved to an emptied data folder, one
 * run per test, so the first index row read back is that run. Helpers save a run, fetch its index
 * row and build the bar data through a presenter whose view callback does nothing. Other tests
 * feed beans straight into an open result activity or build marker and bar views directly. They
 * assert the icon resource, bar shares, quarter time labels and marker text against worked values.
 */
package com.af.benchaf.testResult;

import static com.af.benchaf.StandIns.await;
import static com.af.benchaf.StandIns.newRun;
import static com.af.benchaf.StandIns.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.widget.ImageView;
import android.widget.TextView;

import com.af.benchaf.R;
import com.af.benchaf.StandIns;
import com.af.benchaf.beans.TestResultAnimSendBean;
import com.af.benchaf.data.daemon.CSVFactory;
import com.af.benchaf.data.daemon.beans.CSVInfo;
import com.af.benchaf.data.daemon.beans.CSVPath;
import com.af.benchaf.views.HorizontalBar;
import com.af.benchaf.views.HorizontalBarLeftLabel;
import com.github.mikephil.charting.data.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rules the result screen rests on: the FPS mean and deviation of a run without FPS samples, the state icon
 * grades, the CPU on/off runs and time labels of the bars, and the marker's text.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultRulesTest {
    private static final String PKG = "com.example.game";
    private static final long GHZ = 1800000;

    @Before
    public void setUp() throws Exception {
        // Each test starts with the app installed and no saved runs.
        StandIns.installApp(PKG, "Game", "2.1");
        StandIns.emptyDataFolder();
    }

    /** Saves the run and returns its index row. */
    private static CSVPath save(CSVInfo run) throws Exception {
        StandIns.saveRun(run);
        // Row 0 is the run just saved only because setUp empties the folder and each test saves a
        // single run.
        return await(CSVFactory.readNameCSV()).get(0);
    }

    private static CSVPath save(int[] fps) throws Exception {
        // Battery and the single core's frequency are fixed at two samples; only the FPS samples
        // vary between callers.
        return save(newRun(PKG, "2026-03-01 10:00:00", 1000, fps, new int[]{85, 80}, new long[]{GHZ, GHZ}));
    }

    private static HorizontalBarBean bars(CSVPath path) throws Exception {
        // The view callback does nothing: only the bar data the presenter builds is checked.
        return await(new TestResultPresenter(bean -> { }, path).getHorizontalBarData());
    }

    @Test
    public void aRunWithoutFpsSamplesHasAZeroAverageAndDeviation() throws Exception {
        // A run with no FPS samples still yields a bean; mean and deviation both read 0, the
        // deviation still with two decimals.
        TestResultBean bean = await(new TestResultModel(null, save(new int[0])).initData());
        assertEquals(asList("平均FPS：0", "标准差：0.00帧"), asList(bean.getAverageFps(), bean.getStability()));
    }

    @Test
    public void stateIconFollowsTheTenGradesOfTheAverage() throws Exception {
        CSVPath path = save(new int[]{60});
        Context context = RuntimeEnvironment.getApplication();
        TestResultActivity activity = Robolectric.buildActivity(TestResultActivity.class, TestResultActivity.newIntent(
                context, path, new TestResultAnimSendBean(new Point(0, 200), 300, 100, "Game", PKG, "60", "5%", 0)))
                .setup().get();
        TextView average = activity.findViewById(R.id.test_result_left_average_tv);
        // Waiting until the saved run's average is shown means later text changes come from the
        // beans fed below.
        waitUntil(() -> average.length() > 0);
        ImageView state = activity.findViewById(R.id.test_result_left_state_iv);
        // Pairs of average FPS and expected icon number at both ends of each of the ten bands: 0
        // to 7, 8 to 14, 15 to 20, 21 to 30, 31 to 40, 41 to 45, 46 to 49, 50 to 53, 54 to 58, and
        // 59 up, checked at 120.
        int[][] grades = {{0, 1}, {7, 1}, {8, 2}, {14, 2}, {15, 3}, {20, 3}, {21, 4}, {30, 4}, {31, 5}, {40, 5},
                {41, 6}, {45, 6}, {46, 7}, {49, 7}, {50, 8}, {53, 8}, {54, 9}, {58, 9}, {59, 10}, {120, 10}};
        // Mismatches are collected instead of asserted one at a time, so a failure lists every
        // wrong band at once.
        List<String> wrong = new ArrayList<>();
        for (int[] grade : grades) {
            TestResultBean bean = new TestResultBean();
            bean.setAverageFps("平均FPS：" + grade[0]);
            bean.setStability("标准差：0.00帧");
            bean.setBattery("5%");
            activity.getData(bean);
            // The icon is read only after the average text shows this bean's value, so it belongs
            // to the same update.
            waitUntil(() -> ("平均" + grade[0] + "fps").contentEquals(average.getText()));
            // The expected drawable is found by the name icon_ plus the grade, so icon_1 to
            // icon_10 must exist as mipmaps.
            int icon = context.getResources().getIdentifier("icon_" + grade[1], "mipmap", context.getPackageName());
            if (shadowOf(state.getDrawable()).getCreatedFromResId() != icon) {
                wrong.add(grade[0] + " fps");
            }
        }
        assertEquals(Collections.emptyList(), wrong);
    }

    @Test
    public void cpuBarsAreTheZeroAndNonZeroRunsOfEachCore() throws Exception {
        // a run's share is written when the next run begins; a core never at 0 has one run of 1
        HorizontalBarBean bars = bars(save(newRun(PKG, "2026-03-01 10:00:00", 1000, new int[]{60},
                new int[]{85, 85, 85, 85, 85, 85}, new long[]{GHZ, GHZ, GHZ, GHZ, GHZ, GHZ},
                new long[]{0, 0, GHZ, GHZ, GHZ, 0}, new long[]{GHZ, 0, 0, GHZ, GHZ, GHZ})));
        // The bar count is 8 though only three cores carry samples here.
        assertEquals(8, bars.getCpuNumber());
        // From index 1: CPU1 and CPU3 begin above zero, CPU2 begins at 0.
        assertEquals(asList(false, true, false, true), bars.getStartState().subList(0, 4));
        // Shares are sample counts over the six samples. CPU2 is 0 for two, on for three, then 0
        // for one: 2/6 and 3/6 are written, the last run is not. CPU3 is on for one, 0 for two,
        // then on for three: 1/6 and 2/6. Core 4 has no samples and no runs.
        assertEquals(asList(asList(1f), asList(2f / 6, 3f / 6), asList(1f / 6, 2f / 6), asList()), asList(
                bars.getCpuCoreState().get(1), bars.getCpuCoreState().get(2), bars.getCpuCoreState().get(3),
                bars.getCpuCoreState().get(4)));
    }

    @Test
    public void barsAndLabelsCanBeOpaqueWhite() {
        PointF at = new PointF(0, 0);
        // Color.WHITE is 0xFFFFFFFF, which is -1 as an int; both builders must still return an
        // object for it.
        assertNotNull(new HorizontalBar.Builder().color(Color.WHITE).leftTopPoint(at).width(100).height(20).build());
        assertNotNull(new HorizontalBarLeftLabel.Builder().color(Color.WHITE).text("CPU#1").leftTopPoint(at)
                .width(60).height(20).build());
    }

    @Test
    public void barTimeLabelsAreTheHoursMinutesAndSecondsAtEachQuarter() throws Exception {
        // 3,723,456 ms is 1 h 2 min 3 s
        int[] battery = {85, 85, 85, 85, 85};
        long[] on = {GHZ, GHZ, GHZ, GHZ, GHZ};
        // Five samples give four intervals of 3,723,456 ms, so each quarter is one interval. Two
        // intervals are 7,446,912 ms, 2 h 4 min 6.912 s, shown as 02:04:06, so seconds are cut,
        // not rounded; four are 14,893,824 ms, shown as 04:08:13.
        assertEquals(asList("00:00:00", "01:02:03", "02:04:06", "03:06:10", "04:08:13"), bars(save(newRun(PKG,
                "2026-03-01 10:00:00", 3723456, new int[]{60}, battery, on))).getTimeStamps());
    }

    @Test
    public void markerShowsTheValueOrEachCoreAndTheTimeSinceTheStart() {
        Context context = RuntimeEnvironment.getApplication();
        // Times are picked by the entry's x value: x 2 gives 62,000 ms, shown as 00:01:02, and x 1
        // gives 1,000 ms.
        List<Long> times = asList(0L, 1000L, 62000L);
        // With no core lists the marker shows the entry's own value, and 59.6 shows rounded to 60.
        MyMarkerView fps = new MyMarkerView(context, R.layout.custom_marker_view, times, null);
        fps.refreshContent(new Entry(2, 59.6f), null);
        // With core lists the marker reads each list at the entry's x, here index 1, and ignores
        // the entry's y; 2100.9 shows as 2100, so core values are cut.
        List<List<Entry>> cores = asList(asList(new Entry(0, 2400), new Entry(1, 2100.9f)),
                asList(new Entry(0, 1800), new Entry(1, 1700)), asList(new Entry(0, 900), new Entry(1, 0)));
        MyMarkerView three = new MyMarkerView(context, R.layout.custom_marker_view, times, cores);
        three.refreshContent(new Entry(1, 0), null);
        // With two lists the marker uses the first and last core labels and drops the middle one.
        MyMarkerView two = new MyMarkerView(context, R.layout.custom_marker_view, times, asList(cores.get(0),
                cores.get(2)));
        two.refreshContent(new Entry(1, 0), null);
        // Core lines are joined with a carriage return and line feed.
        assertEquals(asList("60", "00:01:02", "大核：2100\r\n中核：1700\r\n小核：0", "00:00:01", "大核：2100\r\n小核：0"),
                asList(text(fps, R.id.tvContent), text(fps, R.id.tvDate), text(three, R.id.tvContent),
                        text(three, R.id.tvDate), text(two, R.id.tvContent)));
    }

    private static String text(MyMarkerView marker, int id) {
        return ((TextView) marker.findViewById(id)).getText().toString();
    }
}
