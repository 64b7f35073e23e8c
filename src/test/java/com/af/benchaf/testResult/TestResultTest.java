/*
 * Drives the whole path from the history tab to the result screen of one saved run. setUp saves
 * the run, opens MainActivity on page 1, waits for the history list and keeps the run's row. Each
 * test taps that row, takes the intent MainActivity recorded and builds TestResultActivity from
 * it, using the average text as the sign that the result has loaded. Tests check the grow-from-row
 * and back-to-row layout, shown texts, charts and drawn CPU bars. They also cover remark editing
 * saved to the run and refreshed in history, and picture export with and without a loaded result.
 */
package com.af.benchaf.testResult;

import static com.af.benchaf.StandIns.await;
import static com.af.benchaf.StandIns.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.af.benchaf.R;
import com.af.benchaf.StandIns;
import com.af.benchaf.data.daemon.CSVFactory;
import com.af.benchaf.data.daemon.beans.CSVPath;
import com.af.benchaf.main.MainActivity;
import com.af.benchaf.utils.SystemUtils;
import com.af.benchaf.views.HorizontalBarView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The result screen of a saved run, opened from its row on the 历史纪录 tab: what it shows, editing the remark and
 * exporting the picture panel. The run: FPS 59, 60, 63 one a second; three simple samples a second apart with the
 * battery at 85, 83, 80 %, CPU 1 always at 1.8 GHz, CPU 2 on only in the middle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestResultTest {
    private static final String PKG = "com.example.game";
    private MainActivity main;
    /**
     * The history row of the saved run; tests that add a run reassign it.
     */
    private View row;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        StandIns.installApp(PKG, "Game", "2.1");
        // The folder is emptied and the run saved before MainActivity starts, so the history list
        // built at setup holds this run.
        StandIns.emptyDataFolder();
        StandIns.saveRun(StandIns.newRun(PKG, "2026-03-01 10:00:00", 1000, new int[]{59, 60, 63},
                new int[]{85, 83, 80}, new long[]{1800000, 1800000, 1800000}, new long[]{0, 1200000, 0}));
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        StandIns.bindCollectionService();
        // Extra page 1 opens the tab that holds the history recycler view.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("page", 1)).setup().get();
        RecyclerView history = main.findViewById(R.id.fragment_history_recycler_view);
        // Two children: the run's row at adapter position 1 and one child before it.
        waitUntil(() -> history.getChildCount() == 2);
        row = history.findViewHolderForAdapterPosition(1).itemView;
    }

    /** Taps the run's row and starts the screen it asks for. */
    private TestResultActivity startResult() {
        row.performClick();
        // The row starts the result screen through work posted to the main looper; idling 300 ms
        // lets work delayed up to that long run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Robolectric records the started intent instead of launching it, so the screen is built
        // here from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(TestResultActivity.class, intent).setup().get();
    }

    /** Starts the result screen of the run's row, once that has grown and shows the result. */
    private TestResultActivity openResult() throws Exception {
        TestResultActivity result = startResult();
        // The average text is filled only once the result has loaded, so tests that need a loaded
        // screen wait on it.
        waitUntil(() -> ((TextView) result.findViewById(R.id.test_result_left_average_tv)).length() > 0);
        return result;
    }

    /** The share button at the right of the title bar. */
    private static View share(TestResultActivity result) {
        // Walks content, its first child, that child's first child, then the third child; any
        // change to the title bar's layout order breaks this lookup.
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0))
                .getChildAt(0)).getChildAt(2);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<Float> ys(LineChart chart) {
        List<Float> ys = new ArrayList<>();
        // Only the first data set of the chart is read.
        for (Entry e : chart.getData().getDataSetByIndex(0).getValues()) {
            ys.add(e.getY());
        }
        return ys;
    }

    @Test
    public void tappingARowOpensItsResultScreenGrownFromTheRow() throws Exception {
        int[] at = new int[2];
        // The row's screen position is taken before the screen opens, to compare with the layout
        // once back shrinks it.
        row.getLocationOnScreen(at);
        TestResultActivity result = openResult();
        ViewGroup.MarginLayoutParams box = (ViewGroup.MarginLayoutParams) result.findViewById(R.id.rl_root)
                .getLayoutParams();
        // Grown: full screen width at the top-left corner.
        assertEquals(asList(SystemUtils.getScreenWidth(result), 0, 0), asList(box.width, box.leftMargin, box.topMargin));

        View screen = result.getWindow().getDecorView();
        RecyclerView list = result.findViewById(R.id.test_result_recycler_view);
        assertEquals(asList("Game", "版本：2.1", "测试时间：2026-03-01 10:00:00", "时长：00:01:05", "分辨率：1080x2340",
                "点击可修改备注"), StandIns.shownTexts(list.getChildAt(0)));
        // Mean 182/3 is shown as 60, so it is cut to a whole number. 1.83 matches a deviation
        // around that whole mean over all three samples: deviations -1, 0 and 3 square to 10, and
        // the root of 10/3 is about 1.83. Battery 85 down to 80 gives 5%.
        assertEquals(asList("平均FPS：60", "标准差：1.83帧", "5%"), asList(
                text(screen, R.id.item_test_result_tips2_content_fps_title_text_view),
                text(screen, R.id.item_test_result_tips2_content_fps_stability_text_view),
                text(screen, R.id.item_test_result_tips2_content_battery_text_view)));
        assertEquals(asList("Game", "平均60fps"), asList(text(screen, R.id.test_result_left_app_name_tv),
                text(screen, R.id.test_result_left_average_tv)));
        ImageView state = result.findViewById(R.id.test_result_left_state_iv);
        // Average 60 lies in the top band, icon 10.
        assertEquals(R.mipmap.icon_10, shadowOf(state.getDrawable()).getCreatedFromResId());
        assertNotNull(((ImageView) result.findViewById(R.id.item_test_result_head_image_view)).getDrawable());

        // the FPS line in the list and in the left panel, x labels the time since the start
        for (int id : new int[]{R.id.item_test_result_tips2_content_line_chart, R.id.test_result_line_chart}) {
            LineChart fps = result.findViewById(id);
            assertEquals(asList(59f, 60f, 63f), ys(fps));
            // x value 2 is the third sample, two 1000 ms intervals in, so 00:00:02.
            assertEquals("00:00:02", fps.getXAxis().getValueFormatter().getFormattedValue(2f, fps.getXAxis()));
        }
        LineChart battery = result.findViewById(R.id.item_test_result_tips2_content_battery_line_chart);
        assertEquals(asList(85f, 83f, 80f), ys(battery));
        // one line per cpufreq policy of the device (none where the host has none)
        LineChart frequencies = result.findViewById(R.id.item_test_result_tips2_content_cpu_frequency_line_chart);
        assertEquals(SystemUtils.getCPUCoreInfo().size(), frequencies.getData().getDataSetCount());

        // the CPU tabs: on/off bars with five time labels, then the frequency chart again
        View core = result.findViewById(R.id.item_test_result_tips2_content_cpu_core_num_text_view);
        View frequency = result.findViewById(R.id.item_test_result_tips2_content_cpu_frequency_text_view);
        HorizontalBarView bars = result.findViewById(R.id.hb_cpu_core_info);
        View times = result.findViewById(R.id.ll_cpu_core_time);
        // The fifth time label is filled after the screen loads; waiting for it keeps the label
        // check from running early.
        waitUntil(() -> ((TextView) ((ViewGroup) times).getChildAt(4)).length() > 0);
        core.performClick();
        // A non-zero height means the bars have been laid out and can be drawn into a bitmap of
        // that size.
        waitUntil(() -> bars.getHeight() > 0);
        assertEquals(asList(View.GONE, View.VISIBLE), asList(frequencies.getVisibility(), bars.getVisibility()));
        // Three samples a second apart span 2000 ms; the quarters fall at 0, 500, 1000, 1500 and
        // 2000 ms, and the labels cut the part second.
        assertEquals(asList("00:00:00", "00:00:00", "00:00:01", "00:00:01", "00:00:02"), StandIns.shownTexts(times));
        // CPU#1 (on all along) has a solid bar across the middle of its track, CPU#8 (never on) has none
        Bitmap drawn = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        bars.draw(new Canvas(drawn));
        // x lies 7/15 of the way across the part right of the first sixth of the width; y at 4%
        // and 96% of the height lands in the first and last rows.
        int middle = bars.getWidth() / 6 + (bars.getWidth() - bars.getWidth() / 6) * 7 / 15;
        assertEquals(0xFF296EFF, drawn.getPixel(middle, (int) (bars.getHeight() * 0.04f)));
        assertTrue(drawn.getPixel(middle, (int) (bars.getHeight() * 0.96f)) != 0xFF296EFF);
        // a second size drops the bars of the first: nothing is drawn between the first two rows
        bars.layout(bars.getLeft(), bars.getTop(), bars.getRight(), bars.getTop() + bars.getHeight() / 2);
        // Clearing to transparent keeps pixels of the first drawing from passing the checks below.
        drawn.eraseColor(0);
        bars.draw(new Canvas(drawn));
        assertEquals(0xFF296EFF, drawn.getPixel(middle, (int) (bars.getHeight() * 0.04f)));
        assertTrue(drawn.getPixel(middle, (int) (bars.getHeight() * 0.11f)) != 0xFF296EFF);
        frequency.performClick();
        // The frequency tab hides the time labels along with the bars.
        assertEquals(asList(View.VISIBLE, View.GONE, View.GONE), asList(frequencies.getVisibility(),
                bars.getVisibility(), times.getVisibility()));

        // back shrinks it to the row, then closes it
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(result::isFinishing);
        // Shrunk: size and position equal the row's, as measured before opening.
        assertEquals(asList(row.getWidth(), row.getHeight(), at[0], at[1]),
                asList(box.width, box.height, box.leftMargin, box.topMargin));
    }

    @Test
    public void aRunStoppedWithinItsFirstSecondOpensWithAZeroAverageAndDeviation() throws Exception {
        // saved with simple samples but no FPS sample yet; the posted run reloads the history
        StandIns.saveRun(StandIns.newRun(PKG, "2026-03-02 10:00:00", 1000, new int[0], new int[]{85},
                new long[]{1800000}));
        // Posting a new CSVPath on the default bus makes the history reload; without it the list
        // keeps two children.
        EventBus.getDefault().post(new CSVPath());
        RecyclerView history = main.findViewById(R.id.fragment_history_recycler_view);
        waitUntil(() -> history.getChildCount() == 3);
        // The new run takes position 1, ahead of the first run.
        row = history.findViewHolderForAdapterPosition(1).itemView;
        View screen = openResult().getWindow().getDecorView();
        // With no FPS samples both values read 0, the deviation still with two decimals.
        assertEquals(asList("平均FPS：0", "标准差：0.00帧"), asList(
                text(screen, R.id.item_test_result_tips2_content_fps_title_text_view),
                text(screen, R.id.item_test_result_tips2_content_fps_stability_text_view)));
    }

    @Test
    public void remarkIsEditedInPlaceAndSavedToTheRun() throws Exception {
        TestResultActivity result = openResult();
        TextView remark = result.findViewById(R.id.item_test_result_head_tips5_text_view);
        EditText edit = result.findViewById(R.id.item_test_result_head_tips5_edit_text);
        // Tapping the remark swaps the text view for the edit field.
        remark.performClick();
        assertEquals(asList(View.VISIBLE, View.GONE), asList(edit.getVisibility(), remark.getVisibility()));
        edit.setText("Boss fight");
        // The Done editor action commits the remark; no button is pressed.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);

        waitUntil(() -> remark.isShown() && "Boss fight".contentEquals(remark.getText()));
        assertEquals(View.GONE, edit.getVisibility());
        // The new remark is written to the run's index row, not only shown on screen.
        assertEquals("Boss fight", await(CSVFactory.readNameCSV()).get(0).getRemark());
        // the posted run reloads the history, whose row now shows the remark
        waitUntil(() -> "Boss fight".equals(text(main.findViewById(R.id.fragment_history_recycler_view),
                R.id.item_history_content_name_text_view)));
    }

    @Test
    public void exportBeforeTheResultHasLoadedSavesNothing() throws Exception {
        // the run's FPS file is gone, so its result never loads
        assertTrue(new File(await(CSVFactory.readNameCSV()).get(0).getFpsPath()).delete());
        // startResult instead of openResult: the average text never fills in, so the error toast
        // is the only thing to wait on.
        TestResultActivity result = startResult();
        waitUntil(() -> "数据读取失败".equals(ShadowToast.getTextOfLatestToast()));
        // Drops intents recorded before the export, so the assert below sees only what the export
        // starts.
        shadowOf(result).clearNextStartedActivities();
        share(result).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The same 500 ms the successful export waits for its viewer; no viewer starts when no
        // result has loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void exportSavesThePicturePanelAndOpensIt() throws Exception {
        // as on a device, Pictures lies in the external storage the FileProvider shares
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        TestResultActivity result = openResult();
        share(result).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog names the folder under Pictures before anything is written.
        assertEquals("图片将储存在 /Pictures/KFMARK，是否导出？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the save before the file is read back.
        shadowOf(Looper.getMainLooper()).idle();

        File png = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "KFMARK/Game_20260301100000.png");
        View panel = result.findViewById(R.id.test_result_picture_rl);
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(png)) {
            saved = BitmapFactory.decodeStream(in);
        }
        // The saved image has the panel's laid out width and height.
        assertEquals(asList(panel.getWidth(), panel.getHeight()), asList(saved.getWidth(), saved.getHeight()));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast asks the media scanner to pick up the new file by its file URI.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(asList(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(png)), asList(scan.getAction(),
                scan.getData()));

        // The viewer starts only after a delay; 500 ms of idling lets it start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent view = shadowOf(result).getNextStartedActivity();
        assertEquals(asList(Intent.ACTION_VIEW, "content", "com.af.benchaf.fileprovider", "image/*"),
                asList(view.getAction(), view.getData().getScheme(), view.getData().getAuthority(), view.getType()));
        assertTrue(view.getData().getPath().endsWith("/KFMARK/Game_20260301100000.png"));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
