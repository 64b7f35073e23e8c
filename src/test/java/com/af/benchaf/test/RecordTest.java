/*
 * Runs whole recording sessions under Robolectric. openOverlay installs a launchable game, lists
 * it on the 测试 tab and taps run, which adds the BenchAFDialog overlay to the window manager;
 * record opens the panel and taps record. The tests then save, cancel, close, or change charging
 * or the top app. Results are read from the bound CollectionService's lists, UDPFactory log lines,
 * CSV files in the data folder and started activities. setUp clears buses, grants overlay
 * permission and sets the battery, and await idles the main looper while work on other threads
 * goes on.
 */
package com.af.benchaf.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.af.benchaf.R;
import com.af.benchaf.StandIns;
import com.af.benchaf.data.daemon.CollectionService;
import com.af.benchaf.data.daemon.UDPFactory;
import com.af.benchaf.data.daemon.beans.CSVInfo;
import com.af.benchaf.data.daemon.beans.FPSInfo;
import com.af.benchaf.data.daemon.beans.SimpleInfo;
import com.af.benchaf.history.HistoryFragment;
import com.af.benchaf.main.MainActivity;
import com.talralia.baselibrary.bus.ZBus;
import com.talralia.baselibrary.util.util.SPUtils;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Recording a run from the overlay as the app gets there: the 测试 tab of MainActivity launches an installed game,
 * which opens BenchAFDialog; the overlay records against the daemon stand-in, then saves or discards the run.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    private static final String GAME = "com.example.game";
    /** One of the games whose top layer CollectionService watches. */
    private static final String WATCHED_GAME = "com.tencent.tmgp.sgame";

    /**
     * Bound by openOverlay; its FPS and simple-info lists show what the current run has kept.
     */
    private CollectionService service;
    private MainActivity main;
    /**
     * The overlay root from the window manager; looked up again after each new run-button tap.
     */
    private View overlay;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void setUp() throws Exception {
        // The buses live as long as the JVM: overlays other tests left open are still subscribed.
        Map<?, ?> subscribers = field(EventBus.class, EventBus.getDefault(), "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        ((List<?>) field(ZBus.class, ZBus.getDefault(), "mSubscribers")).clear();
        // With permission granted, the run button adds the overlay instead of asking for
        // permission.
        ShadowSettings.setCanDrawOverlays(true);
        // 80 percent and unplugged, the starting battery the saved runs record.
        battery(80, 0);
    }

    @Test
    public void recordSamplesTheDaemonAndShowsLiveValues() throws Exception {
        openOverlay(GAME);
        // The FPS text fills from daemon readings even before recording; the pattern accepts 58 to
        // 61.
        assertTrue(await(() -> text(R.id.dialog_bench_af_tips3_text_view).matches("(58|59|60|61)fps")));
        // FPS readings arrive from the launch on, but are kept only while recording.
        assertTrue(service.getFpsInfoList().isEmpty());

        // second is the second panel: tapping the first panel's layout shows it, and the tips3
        // image hides it.
        View second = overlay.findViewById(R.id.dialog_bench_af_tips2_linear_layout);
        overlay.findViewById(R.id.dialog_bench_af_tips1_linear_layout).performClick();
        assertEquals(View.VISIBLE, second.getVisibility());
        overlay.findViewById(R.id.dialog_bench_af_tips3_image_view).performClick();
        assertEquals(View.GONE, second.getVisibility());

        // Once recording, the timer image shows, the first label reads 停止录制 and the second panel
        // is hidden again.
        record();
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.dialog_bench_af_tips4_image_view).getVisibility());
        assertEquals("停止录制", text(R.id.dialog_bench_af_tips1_text_view));
        assertEquals(View.GONE, second.getVisibility());
        // The timer reads hh:mm:ss; a value of 1 to 9 seconds shows that it counts.
        await(() -> text(R.id.dialog_bench_af_tips4_text_view).matches("00:00:0[1-9]"));
        // At least four samples and two FPS readings, so the loops below check more than one of
        // each.
        await(() -> service.getSimpleInfoList().size() >= 4 && service.getFpsInfoList().size() >= 2);
        for (SimpleInfo sample : service.getSimpleInfoList()) {
            assertEquals(80, (int) sample.getBattery());
            // Each sample carries eight CPU entries, and the first one's frequency must be one of
            // the two values the daemon answers.
            assertEquals(8, sample.getCpuInfo().size());
            long frequency = sample.getCpuInfo().get(0).getFrequency();
            assertTrue(frequency == 1804800 || frequency == 1209600);
        }
        for (FPSInfo reading : service.getFpsInfoList()) {
            assertTrue(reading.getFps() >= 58 && reading.getFps() <= 61);
        }
        // Read once, about 5 s after the start.
        assertNull(service.getResolutionStr());
        // await hands back the probe's value, here the resolution string once it is set.
        assertEquals("1080x2340", await(service::getResolutionStr));

        // The tips2 image closes the overlay and discards the run.
        overlay.findViewById(R.id.dialog_bench_af_tips2_image_view).performClick();
    }

    @Test
    public void saveWritesTheRunAheadOfOlderOnesAndOpensHistory() throws Exception {
        // The folder the app writes runs to, with no files in it; af_path_name.csv indexes the
        // saved runs.
        File index = new File(StandIns.emptyDataFolder(), "af_path_name.csv");
        try (FileWriter out = new FileWriter(index)) {
            // A header and one older run with the remark 旧的, so the test can see where the new run
            // is inserted.
            out.write("FPSPath,SimplePath,GeneralPath,packageName,testTime,Duration,averageFps,battery,remark,resolution\r\n"
                    + "/old/af_FPS_a.csv,/old/af_Simple_a.csv,/old/af_general_a.csv," + GAME
                    + ",2026-01-01 10:00:00,00:05:00,30,2%,旧的,720x1280\r\n");
        }
        // Posted keeps the CSVInfo the app posts on EventBus when saving, which gives the run's
        // package and start time.
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        openOverlay(GAME);
        record();
        // Waiting for the resolution makes it part of the saved row.
        await(service::getResolutionStr);
        // The battery drops to 75 before saving: start 80, end 75, 5% used.
        battery(75, 0);

        askToSave().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The last write completes on an io thread, where the overlay is then removed.
        await(() -> overlay() == null);
        Intent history = mainStarted();
        // The history intent carries page 1; a MainActivity built from it below shows
        // HistoryFragment.
        assertEquals(1, history.getIntExtra("page", 0));
        assertTrue(sent("STOP_COLLECT"));
        assertEquals(GAME, posted.info.getPackageName());

        List<CSVRecord> rows = read(index.getPath());
        // Header, new run, old run: the new row goes ahead of the older one.
        assertEquals(3, rows.size());
        CSVRecord run = rows.get(1);
        // The FPS file lies in a folder named after the package followed by the posted start time.
        assertTrue(run.get(0).contains("/.tencent/af/" + GAME + posted.info.getStartTime() + "/af_FPS_"));
        // Column 1 of each FPS row after the header is the fps; the saved average is their integer
        // mean, so readings 60, 59 and 61 give 180 / 3 = 60.
        int sum = 0;
        List<CSVRecord> fps = read(run.get(0));
        for (CSVRecord reading : fps.subList(1, fps.size())) {
            sum += Integer.parseInt(reading.get(1));
        }
        assertEquals(String.valueOf(sum / (fps.size() - 1)), run.get(6));
        // Columns 7 to 9 hold battery used, the remark 无 and the resolution.
        assertEquals(Arrays.asList("5%", "无", "1080x2340"), Arrays.asList(run.get(7), run.get(8), run.get(9)));
        // Each simple-info row has 18 columns.
        assertEquals(18, read(run.get(1)).get(1).size());
        CSVRecord general = read(run.get(2)).get(1);
        // General file: package in column 1, start battery 80 in column 4, end battery 75 in
        // column 5.
        assertEquals(Arrays.asList(GAME, "80", "75"), Arrays.asList(general.get(1), general.get(4), general.get(5)));
        // The older run keeps its own remark after the insert.
        assertEquals("旧的", rows.get(2).get(8));

        MainActivity next = Robolectric.buildActivity(MainActivity.class, history).setup().get();
        assertTrue(next.getSupportFragmentManager().findFragmentByTag("history") instanceof HistoryFragment);
        RecyclerView list = next.findViewById(R.id.fragment_history_recycler_view);
        // Three items: the phone header and the two runs.
        await(() -> list.getAdapter().getItemCount() == 3);
        // The phone header fills the screen: the runs follow below it.
        list.scrollToPosition(1);
        // Position 1 is the newest run; its holder may not be bound right after the scroll, so the
        // probe returns null until it is.
        assertEquals("平均FPS：" + run.get(6), await(() -> {
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
            return first == null ? null : ((TextView) first.itemView.findViewById(R.id.item_history_content_tips1_text_view)).getText().toString();
        }));
    }

    @Test
    public void eachSavedRunHasItsOwnResolution() throws Exception {
        File index = new File(StandIns.emptyDataFolder(), "af_path_name.csv");
        openOverlay(GAME);
        record();
        // saved before the daemon's resolution is asked for, 5 s after the start
        askToSave().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> overlay() == null);
        // Column 9 stays empty when the resolution had not been read before saving.
        assertEquals("", read(index.getPath()).get(1).get(9));

        // A second run from the same tab opens a new overlay, looked up again because the first
        // was removed.
        main.findViewById(R.id.item_test_tips2_run_linear_layout).performClick();
        overlay = overlay();
        record();
        await(service::getResolutionStr);
        askToSave().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> overlay() == null);
        // Row 1 is again the newest run, now with the resolution.
        assertEquals("1080x2340", read(index.getPath()).get(1).get(9));
    }

    @Test
    public void stopAfterALaunchBeforeTheServiceWasBoundStillStops() throws Exception {
        // startCollectionFps runs before any service is set, and stopCollection must still send
        // STOP_COLLECT once the service is bound.
        TestPresenter presenter = new TestPresenter(new TestFragment(), null);
        presenter.startCollectionFps(GAME);
        presenter.setCollectionService(StandIns.bindCollectionService());
        presenter.stopCollection();
        await(() -> sent("STOP_COLLECT"));
    }

    @Test
    public void aSecondDragMovesThePanelOnFromWhereTheFirstLeftIt() throws Exception {
        openOverlay(GAME);
        // 100 to 200 moves the panel by 100, then 300 to 350 by 50; x ends at 150 from a start of
        // 0, so the second drag adds to where the first left the panel.
        drag(100, 200);
        drag(300, 350);
        assertEquals(150, ((WindowManager.LayoutParams) overlay.getLayoutParams()).x);
        overlay.findViewById(R.id.dialog_bench_af_tips2_image_view).performClick();
    }

    @Test
    public void cancelWhileRecordingAsksAndNoWritesNothing() throws Exception {
        File folder = StandIns.emptyDataFolder();
        openOverlay(GAME);
        record();
        // A cancel reaches the overlay as this ZBus post; while recording, it asks whether to
        // save.
        ZBus.getDefault().post("BenchAFDialog_cancel");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否保存？", shadowOf(ask).getMessage());
        // The negative answer discards: collection stops, lists empty, overlay goes, MainActivity
        // starts and no file is written.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertDiscarded();
        assertEquals(0, folder.list().length);
    }

    @Test
    public void closeButtonDiscardsAndTheNextOverlayClosesOnCancel() throws Exception {
        openOverlay(GAME);
        record();
        // Opens the second panel, whose tips2 image ends the run without saving.
        overlay.findViewById(R.id.dialog_bench_af_tips1_linear_layout).performClick();
        overlay.findViewById(R.id.dialog_bench_af_tips2_image_view).performClick();
        assertDiscarded();

        // The 测试 tab opens a new overlay; not recording, a cancel closes it (the closed one no longer listens).
        main.findViewById(R.id.item_test_tips2_run_linear_layout).performClick();
        overlay = overlay();
        assertNotNull(overlay);
        // Not recording, so no save question comes; the overlay closes and MainActivity starts.
        ZBus.getDefault().post("BenchAFDialog_cancel");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(overlay());
        assertNotNull(mainStarted());
    }

    @Test
    public void chargingChangeDiscards() throws Exception {
        openOverlay(GAME);
        record();
        // The first FPS reading of the run notes the charging state; a later one sees it change.
        await(() -> !service.getFpsInfoList().isEmpty());
        // Switching to AC power while recording discards the run and shows a toast.
        battery(80, BatteryManager.BATTERY_PLUGGED_AC);
        await(() -> overlay() == null);
        assertEquals("检测到充电状态发生变化，数据已作废，请重新测试", ShadowToast.getTextOfLatestToast());
        assertDiscarded();
    }

    @Test
    public void watchedGameLeavingTheTopDiscards() throws Exception {
        openOverlay(WATCHED_GAME);
        record();
        // With the watched game recording, the app asks the daemon for the top layer.
        await(() -> sent("GET_TOP_LAYER"));
        shadowOf(Looper.getMainLooper()).idle();
        // Before the top layer changes, the overlay stays open.
        assertNotNull(overlay());
        // The stand-in names the last initialized package as the top layer.
        assertEquals("success", UDPFactory.initDaemon("com.example.other").blockingFirst());
        await(() -> overlay() == null);
        assertEquals("检测到待测应用状态发生变化，数据已作废，请重新测试", ShadowToast.getTextOfLatestToast());
        assertDiscarded();
    }

    /** EventBus subscriber that keeps the last CSVInfo posted. */
    public static class Posted {
        CSVInfo info;

        @Subscribe
        public void onMessageEvent(CSVInfo info) {
            this.info = info;
        }
    }

    /** Installs a launchable game, lists it on the 测试 tab and taps its run button. */
    private void openOverlay(String pkg) throws Exception {
        // installApp then addLauncher gives the game a launcher activity that run can start.
        StandIns.installApp(pkg, "Game", "1.0");
        StandIns.addLauncher(pkg);
        // packageNames in SPUtils is the chosen-app set the 测试 tab lists.
        SPUtils.getInstance().put("packageNames", Collections.singleton(pkg), true);

        service = StandIns.bindCollectionService();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // await returns the run button once the list has bound the game's row, then it is tapped.
        await(() -> main.<View>findViewById(R.id.item_test_tips2_run_linear_layout)).performClick();
        overlay = overlay();
        assertNotNull(overlay);
    }

    /** Opens the second panel and taps the record button. */
    private void record() throws Exception {
        overlay.findViewById(R.id.dialog_bench_af_tips1_linear_layout).performClick();
        overlay.findViewById(R.id.dialog_bench_af_tips1_image_view).performClick();
        // The click works off the main thread; the START_COLLECT log line shows the daemon
        // answered the command.
        await(() -> sent("START_COLLECT"));
    }

    /** Drags the panel sideways from x to x. */
    private void drag(float from, float to) {
        long now = SystemClock.uptimeMillis();
        // Down, one move and up at y 50 with the same timestamp make a single sideways drag.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 50, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, 50, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 50, 0));
    }

    /**
     * Tapping record again while recording stops the run and asks whether to save; the dialog is
     * returned for the caller to answer.
     */
    private AlertDialog askToSave() {
        overlay.findViewById(R.id.dialog_bench_af_tips1_linear_layout).performClick();
        overlay.findViewById(R.id.dialog_bench_af_tips1_image_view).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertEquals("是否保存？", shadowOf(ask).getMessage());
        return ask;
    }

    /**
     * A discarded run: STOP_COLLECT sent, overlay removed, MainActivity started and both service
     * lists empty.
     */
    private void assertDiscarded() throws Exception {
        await(() -> sent("STOP_COLLECT"));
        assertNull(overlay());
        assertNotNull(mainStarted());
        assertTrue(service.getFpsInfoList().isEmpty() && service.getSimpleInfoList().isEmpty());
    }

    /**
     * Finds the overlay among the window manager's views by a view only it contains; null once it
     * is removed.
     */
    private View overlay() {
        ShadowWindowManagerImpl windows = Shadow.extract(main.getWindowManager());
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.dialog_bench_af_tips1_image_view) != null) {
                return view;
            }
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) overlay.findViewById(id)).getText().toString();
    }

    /** The next started MainActivity intent, skipping other starts (the game itself). */
    private static Intent mainStarted() {
        Intent intent;
        // Drains the started-activity queue, so each call uses up the intents it skips.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Whether the daemon answered this command (UDPFactory logs each exchange). */
    private static boolean sent(String command) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UDPFactory")) {
            // The trailing comma keeps a command from matching a longer one that starts with it.
            if (item.msg.contains("send data is " + command + ",")) {
                return true;
            }
        }
        return false;
    }

    private static void battery(int level, int plugged) {
        // Sticky, so receivers registered later also get it; scale 100 makes level a percentage,
        // and plugged 0 means on battery.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    private static List<CSVRecord> read(String path) throws Exception {
        try (FileReader in = new FileReader(path)) {
            // CSVFormat.DEFAULT keeps the header line as record 0, so data rows start at index 1.
            return CSVFormat.DEFAULT.parse(in).getRecords();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Class<?> owner, Object target, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }

    /** Runs the main looper until the probe gives a value (not null or false), for up to about 8 s. */
    private static <T> T await(Callable<T> probe) throws Exception {
        // 160 rounds, each idling 20 ms of looper time and then sleeping 50 ms of real time for
        // work on other threads.
        for (int i = 0; i < 160; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = probe.call();
            // Neither null nor Boolean.FALSE ends the wait, so a probe may return a Boolean or any
            // object.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
