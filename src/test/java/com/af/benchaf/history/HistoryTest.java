/*
 * Covers the history tab from end to end. Before each test, PKG is installed with the label Game
 * and the data folder is emptied; runs are saved through StandIns.saveRun and read back through
 * CSVFactory's index. openMain builds MainActivity in touch mode on a chosen page, and rows reads
 * the shown texts of every list row after the header at position 0. The tests cover the cached
 * phone-info file and the header, newest-first order, a reload triggered by EventBus, a run of an
 * uninstalled app, delete by long press, the unknown-model values, HistoryPresenter's choice
 * between cache and network, and deletes of runs saved outside the data folder or directly in it.
 */
package com.af.benchaf.history;

import static com.af.benchaf.StandIns.await;
import static com.af.benchaf.StandIns.newRun;
import static com.af.benchaf.StandIns.saveRun;
import static com.af.benchaf.StandIns.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.af.benchaf.R;
import com.af.benchaf.StandIns;
import com.af.benchaf.beans.LocalDataCacheBean;
import com.af.benchaf.data.daemon.CSVFactory;
import com.af.benchaf.data.daemon.beans.CSVInfo;
import com.af.benchaf.data.daemon.beans.CSVPath;
import com.af.benchaf.main.MainActivity;
import com.af.benchaf.testResult.TestResultActivity;
import com.af.benchaf.utils.SystemUtils;
import com.google.gson.Gson;
import com.talralia.baselibrary.util.util.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The 历史纪录 tab: the phone info MainActivity caches and the header shows, the saved runs listed from the index
 * CSVFactory writes, and deleting a run. The screen is tall enough to show five runs below the header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HistoryTest {
    private static final String PKG = "com.example.game";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so runs saved by one test never appear in another.
        StandIns.start();
        StandIns.installApp(PKG, "Game", "2.1");
        StandIns.emptyDataFolder();
    }

    /** A run of PKG with an average of 60 FPS that used 5% of the battery. */
    private static CSVInfo run(String testTime) {
        // The readings 59, 60 and 61 sum to 180, and 180 / 3 gives the 60 every row shows; the
        // levels 85 and 80 give the 5%.
        return newRun(PKG, testTime, 1000, new int[]{59, 60, 61}, new int[]{85, 80}, new long[]{1800000, 1800000});
    }

    /** Opens MainActivity on a tab, in touch mode as a person reaches it by tapping. */
    private static MainActivity openMain(int page) {
        // Set before the activity exists, so the views created during setup start in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        StandIns.bindCollectionService();
        // The tests pass 1 to open on the history list, and 0 when they tap the history tab
        // themselves or only need the phone-info cache.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page", page);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // Returns null for a position that is not laid out, so callers wait for the child count
        // first; position 0 is the header.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static LocalDataCacheBean cachedPhoneInfo(Context context) throws Exception {
        File file = new File(context.getCacheDir(), "http_cache/PhoneInfo.json");
        // The file is written asynchronously, so the read waits until it has content, because an
        // empty file would not parse.
        waitUntil(() -> file.length() > 0);
        try (FileReader reader = new FileReader(file)) {
            return new Gson().fromJson(reader, LocalDataCacheBean.class);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void phoneInfoIsCachedAndShownInTheHistoryHeader() throws Exception {
        MainActivity main = openMain(0);
        LocalDataCacheBean cached = cachedPhoneInfo(main);
        // The field named resolution holds the Wi-Fi standard, the same text the header shows in
        // its Wi-Fi slot.
        assertEquals(asList("robolectric", "8 cores, 2.4 GHz", "Test GPU 600", "802.11 a/b/g/n/ac"),
                asList(cached.getPhoneName(), cached.getCpuInfo(), cached.getGpuInfo(), cached.getResolution()));

        // The second bottom-bar entry opens the history tab; the header's text views exist only
        // once its item is bound.
        main.findViewById(R.id.main_bottom_bar_tips2_linear_layout).performClick();
        waitUntil(() -> main.findViewById(R.id.item_history_head_tips1_text_view) != null);
        View head = main.findViewById(R.id.fragment_history_recycler_view);
        // RAM and storage are joined as "<ram>+<storage>GB" from SystemUtils, and the capacity
        // comes from DeviceUtils, so the expected text follows whatever those helpers report here.
        assertEquals(asList("robolectric", String.format("%s+%sGB", SystemUtils.getRamInfo(main),
                SystemUtils.getInternalToatalSpace(main)), DeviceUtils.getBatteryCapacity(), "8 cores, 2.4 GHz",
                "Test GPU 600", "802.11 a/b/g/n/ac"), asList(text(head, R.id.item_history_head_tips1_text_view),
                text(head, R.id.item_history_head_tips4_text_view), text(head, R.id.item_history_head_tips9_text_view),
                text(head, R.id.item_history_head_tips5_text_view), text(head, R.id.item_history_head_tips6_text_view),
                text(head, R.id.item_history_head_tips8_text_view)));
        // the stand-in serves the model's picture
        ImageView phone = main.findViewById(R.id.iv_phone);
        // The picture arrives asynchronously, so the test waits for a drawable rather than
        // checking at once.
        waitUntil(() -> phone.getDrawable() != null);
    }

    @Test
    public void historyListsSavedRunsNewestFirstAndReloadsOnAPostedRun() throws Exception {
        // Saved oldest first; the index lists the newest first, so position 0 is the last run
        // saved.
        saveRun(run("2026-03-01 21:00:00"));
        saveRun(run("2026-03-02 09:00:00"));
        saveRun(run("2026-03-02 18:00:00"));
        // Positions follow index order: the newest run gets an empty remark, the middle one "Boss
        // fight" and the oldest "NA". In the rows, an empty remark and "NA" both show the date and
        // app name, while "Boss fight" replaces them.
        await(CSVFactory.updateRemark(0, ""));
        await(CSVFactory.updateRemark(1, "Boss fight"));
        await(CSVFactory.updateRemark(2, "NA"));

        MainActivity main = openMain(1);
        RecyclerView list = main.findViewById(R.id.fragment_history_recycler_view);
        // The header plus three runs.
        waitUntil(() -> list.getChildCount() == 4);
        assertEquals(asList(asList("2026-03-02", "Game"), asList("Boss fight"), asList("2026-03-01", "Game")), rows(list));

        // Saving writes the index but does not refresh the list, which still holds four children.
        saveRun(run("2026-03-03 08:00:00"));
        assertEquals(4, list.getChildCount());
        // the rows' ripples note whether a bind presses them (attaching a row then sets its own state again)
        for (int i = 1; i < 4; i++) {
            // Rows 1 to 3 get a background that records presses, so any press during the rebind is
            // seen.
            row(list, i).setBackground(new PressRecorder());
        }
        // Posting any CSVPath on the default bus reloads the list, which then grows to five
        // children.
        EventBus.getDefault().post(new CSVPath());
        waitUntil(() -> list.getChildCount() == 5);
        assertEquals(asList(asList("2026-03-03", "Game"), asList("2026-03-02", "Game"), asList("Boss fight"),
                asList("2026-03-01", "Game")), rows(list));
        List<Boolean> pressed = new ArrayList<>();
        for (int i = 1; i < 5; i++) {
            Drawable background = row(list, i).getBackground();
            pressed.add(background instanceof PressRecorder && ((PressRecorder) background).pressed);
        }
        // A press is expected only at position 1; position 4 may hold a view that never got a
        // recorder, and such a view counts as not pressed.
        assertEquals(asList(true, false, false, false), pressed);
    }

    /**
     * A ripple that remembers whether any state it received included state_pressed; once set, the
     * flag stays true.
     */
    private static class PressRecorder extends RippleDrawable {
        boolean pressed;

        PressRecorder() {
            super(ColorStateList.valueOf(Color.GRAY), null, null);
        }

        @Override
        protected boolean onStateChange(int[] state) {
            // The |= keeps an earlier press even after a later state without it.
            pressed |= Arrays.stream(state).anyMatch(s -> s == android.R.attr.state_pressed);
            return super.onStateChange(state);
        }
    }

    /** The shown texts of each run's row, less the five figures every run here has in common. */
    private static List<List<String>> rows(RecyclerView list) {
        // The last five texts of each row must equal these figures; they are cut off so that only
        // the date, app name or remark are compared.
        List<String> figures = asList("平均FPS：60", "CPU核心数：没有核心关闭", "CPU频率：检测到降频", "电池消耗：5%", "分辨率：1080x2340");
        List<List<String>> rows = new ArrayList<>();
        // Starts at 1 to skip the header and runs to the adapter's item count, so every run row
        // must be laid out.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            List<String> texts = StandIns.shownTexts(row(list, i));
            assertEquals(figures, texts.subList(texts.size() - 5, texts.size()));
            rows.add(texts.subList(0, texts.size() - 5));
        }
        return rows;
    }

    @Test
    public void aRunOfAnUninstalledAppIsListedUnderItsPackageAndOpensItsResult() throws Exception {
        saveRun(run("2026-03-01 21:00:00"));
        // A package that setUp never installed: its row shows the package name where an installed
        // app shows its label.
        saveRun(newRun("com.example.gone", "2026-03-02 09:00:00", 1000, new int[]{59, 60, 61}, new int[]{85, 80},
                new long[]{1800000, 1800000}));
        MainActivity main = openMain(1);
        RecyclerView list = main.findViewById(R.id.fragment_history_recycler_view);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals(asList(asList("2026-03-02", "com.example.gone"), asList("2026-03-01", "Game")), rows(list));

        row(list, 1).performClick();
        // Advances the main looper by 300 ms, running work posted with up to that delay before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The result screen is built from the row's intent and must show the run's mean of 60 fps.
        TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class, intent).setup().get();
        waitUntil(() -> "平均60fps".equals(text(result.getWindow().getDecorView(), R.id.test_result_left_average_tv)));
    }

    @Test
    public void longPressDeletesThatRunOnConfirmation() throws Exception {
        saveRun(run("2026-03-01 21:00:00"));
        saveRun(run("2026-03-02 09:00:00"));
        List<CSVPath> before = await(CSVFactory.readNameCSV());
        // Index position 1 is the older run; its folder holds that run's FPS, Simple and general
        // files.
        File older = new File(before.get(1).getGeneralPath()).getParentFile();
        assertEquals(3, older.list().length);

        MainActivity main = openMain(1);
        RecyclerView list = main.findViewById(R.id.fragment_history_recycler_view);
        waitUntil(() -> list.getChildCount() == 3);
        // Position 2 is the older run, position 1 the newer one, and position 0 the header.
        row(list, 2).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getChildCount() == 2);

        // The older run's folder still exists, but it is empty.
        assertEquals(0, older.list().length);
        List<CSVPath> after = await(CSVFactory.readNameCSV());
        assertEquals(1, after.size());
        // The index row that remains is the newer run, and its general file is still on disk.
        assertEquals(before.get(0).getGeneralPath(), after.get(0).getGeneralPath());
        assertTrue(new File(after.get(0).getGeneralPath()).isFile());
        assertEquals("2026-03-02", text(row(list, 1), R.id.item_history_content_date_text_view));
    }

    @Test
    public void anUnknownModelIsCachedWithUnknownValues() throws Exception {
        // A model the phone-info source does not know; each of its three details is expected to
        // read 未知.
        ShadowBuild.setModel("Nokia 3310");
        LocalDataCacheBean cached = cachedPhoneInfo(openMain(0));
        assertEquals(asList("Nokia 3310", "未知", "未知", "未知"),
                asList(cached.getPhoneName(), cached.getCpuInfo(), cached.getGpuInfo(), cached.getResolution()));
    }

    @Test
    public void phoneInfoIsReadFromTheCacheFileOrElseFromTheNetwork() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A bare HistoryFragment only fills the presenter's View parameter and is never attached.
        HistoryContract.View view = new HistoryFragment();
        String dir = context.getCacheDir().getPath();
        // No cache file exists yet, so the model is filled from the network asynchronously, and
        // the test waits on the Wi-Fi field.
        HistoryModel fromNetwork = new HistoryPresenter(dir, view, context).getDataModel();
        waitUntil(() -> "802.11 a/b/g/n/ac".equals(fromNetwork.getPhoneWIFI()));
        assertEquals(asList("robolectric", "8 cores, 2.4 GHz", "Test GPU 600"),
                asList(fromNetwork.getPhoneType(), fromNetwork.getPhoneCPUCore(), fromNetwork.getPhoneGPU()));

        File file = new File(dir, "http_cache/PhoneInfo.json");
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            // The constructor takes Wi-Fi, CPU, GPU and then the phone name, as the assertion
            // below maps them; the distinct values show the data came from this file.
            writer.write(new Gson().toJson(new LocalDataCacheBean("WIFI 6", "Cached CPU", "Cached GPU", "Cached Phone")));
        }
        HistoryModel fromCache = new HistoryPresenter(dir, view, context).getDataModel();
        waitUntil(() -> "WIFI 6".equals(fromCache.getPhoneWIFI()));
        assertEquals(asList("Cached Phone", "Cached CPU", "Cached GPU", "WIFI 6"), asList(fromCache.getPhoneType(),
                fromCache.getPhoneCPUCore(), fromCache.getPhoneGPU(), fromCache.getPhoneWIFI()));
    }

    @Test
    public void deleteKeepsAFolderOutsideTheDataFolderAndTheDataFolderItself() throws Exception {
        File data = StandIns.emptyDataFolder();
        // "af-copy…" beside the data folder "af" also starts with its name
        CSVInfo outside = newRun("../af-copy", "2026-03-01 21:00:00", 1000, new int[]{60}, new int[]{85},
                new long[]{1800000});
        outside.setFileName("outside.csv");
        saveRun(outside);
        // no package and no start time: the run's files lie in the data folder itself, beside the index
        CSVInfo inData = newRun("", "2026-03-02 21:00:00", 1000, new int[]{60}, new int[]{85}, new long[]{1800000});
        // With no package and no start time, the run's folder name is empty.
        inData.setStartTime("");
        saveRun(inData);
        File folder = new File(data.getParentFile(), "af-copy2026-03-01 21:00:00");
        // Three files lie in the outside folder, and four in the data folder: the index plus the
        // three files of the second run.
        assertEquals(3, folder.list().length);
        assertEquals(4, data.list().length);

        // Each delete removes index position 0 and returns the rows left: one, then none.
        assertEquals(1, await(CSVFactory.deleteCSV(0)).size());
        assertEquals(0, await(CSVFactory.deleteCSV(0)).size());
        // Both deletes removed only index rows; the file counts in both folders are unchanged.
        assertEquals(3, folder.list().length);
        assertEquals(4, data.list().length);
        assertEquals(0, await(CSVFactory.readNameCSV()).size());
    }
}
