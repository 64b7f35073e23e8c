/*
 * Runs the 测试 tab under Robolectric on a 2000dp-tall screen, so every row of these short lists is
 * laid out. Each test chooses apps by writing packageNames to SPUtils, installs apps through
 * StandIns, binds the collection service and builds MainActivity, then waits for the ready banner
 * that shows while the daemon answers. rows idles the main looper and joins each child's texts
 * with "|", so one string such as Maps|版本：2.1|运行|删除 stands for a whole item; ApplicationListTest
 * shares it, waitFor and install. dropEarlierPolls gives each test fresh RxJava schedulers.
 */
package com.af.benchaf.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.af.benchaf.R;
import com.af.benchaf.StandIns;
import com.af.benchaf.data.daemon.UDPFactory;
import com.af.benchaf.main.MainActivity;
import com.af.benchaf.main.TestBarActivity;
import com.af.benchaf.service.TestApplicationListenerService;
import com.talralia.baselibrary.util.util.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The Test tab's jobs as MainActivity joins them: TestFragment and TestPresenter talking to the daemon stand-in,
 * ApplicationListActivity picking apps, and the run button starting the BenchAFDialog overlay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TestTabTest {
    /**
     * The ready banner and the activation guide, joined as rows joins texts.
     */
    static final String READY = "准备就绪|现在您可以选择添加游戏或者运行游戏了";
    static final String GUIDE = "请按步骤激活软件|激活软件一共分为三个步骤，请按顺序完成";

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    /**
     * Every TestPresenter polls the daemon until its screen is destroyed, which earlier tests leave undone, and the
     * polls share one socket; dropping the polls of earlier tests keeps a stopped daemon from making this test's
     * poll wait behind theirs.
     */
    @Before
    public void dropEarlierPolls() {
        // shutdown stops the standard schedulers and start brings up new ones, so pending work
        // from earlier tests is dropped.
        Schedulers.shutdown();
        Schedulers.start();
    }

    @Test
    public void listShowsTheChosenAppsWhileTheDaemonAnswersAndTheGuideWhenItStops() throws Exception {
        install("com.example.maps", "Maps", "2.1", true);
        choose("com.example.maps");
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.fragment_test_recycler_view);
        // The first row turns to READY once a poll reaches the daemon.
        waitFor(() -> rows(list).get(0).equals(READY));
        assertEquals(Arrays.asList(READY, "Maps|版本：2.1|运行|删除", "添加应用"), rows(list));
        // The app row shows the installed app's icon.
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.item_test_tips2_logo_image_view)).getDrawable());

        // A paused daemon leaves polls unanswered and the banner turns to the guide; finally
        // resumes it, so later tests see a running daemon.
        StandIns.pauseDaemon(true);
        try {
            waitFor(() -> rows(list).get(0).equals(GUIDE));
        } finally {
            StandIns.pauseDaemon(false);
        }
        // Guide rows: step number, title, action and text; only the first two steps have a button.
        assertEquals(Arrays.asList(GUIDE,
                "1|第一步|下载PC端软件|访问http://pc-tool.example下载PC端软件|拷贝连接",
                "2|第二步|启用USB调试模式|打开设置，进入开发者选项，启用USB调试模式|打开设置",
                "3|第三步|链接PC|在弹窗中选中【允许】，并按照PC软件的引导操作"), rows(list));
        // The first step's button copies the download address; the clipboard holds its https form
        // while the row shows http.
        list.getChildAt(1).findViewById(R.id.item_test_tips1_content_tips3_text_view).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://pc-tool.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The second step's button opens system settings.
        list.getChildAt(2).findViewById(R.id.item_test_tips1_content_tips3_text_view).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Once the daemon is resumed, polling brings the ready banner back.
        waitFor(() -> rows(list).get(0).equals(READY));
    }

    @Test
    public void leavingTheScreenStopsItsDaemonPoll() throws Exception {
        // A TestScheduler replaces RxJava's computation scheduler, so time moves only when the
        // test triggers or advances it.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            StandIns.bindCollectionService();
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            // Runs the actions due at time 0, which include the first poll.
            clock.triggerActions();
            RecyclerView list = screen.get().findViewById(R.id.fragment_test_recycler_view);
            waitFor(() -> rows(list).get(0).equals(READY));
            // Counts CONNECT_DAEMON sends in the UDPFactory log.
            Callable<Long> polls = () -> ShadowLog.getLogsForTag("UDPFactory").stream()
                    .filter(log -> log.msg.contains("sendMessage:CONNECT_DAEMON")).count();
            assertEquals(1L, (long) polls.call());
            screen.pause().stop().destroy();
            // 20 s of virtual time brings no further poll, so destroying the screen has stopped
            // it.
            clock.advanceTimeBy(20, TimeUnit.SECONDS);
            assertEquals(1L, (long) polls.call());
        } finally {
            // reset puts back the default schedulers for later tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void listenerServiceRestartedByTheSystemWithoutAnIntentKeepsRunning() {
        TestApplicationListenerService service = Robolectric.buildService(TestApplicationListenerService.class)
                .create().get();
        // A null intent with START_FLAG_RETRY is how a system restart reaches the service;
        // START_STICKY keeps it restartable.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, Service.START_FLAG_RETRY, 2));
    }

    @Test
    public void newTestFragmentAddsTheAppPickedInItsDialog() throws Exception {
        install("com.example.notes", "Notes", "1.0", true);
        // With no arguments the chosen set is empty, so Notes is not already chosen.
        choose();
        NewTestFragment fragment = new NewTestFragment();
        TestPresenter presenter = new TestPresenter(fragment, null);
        TestBarActivity host = Robolectric.buildActivity(TestBarActivity.class).setup().get();
        // commitNow attaches the fragment at once, before addApplication is called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // addApplication shows a dialog of installed apps; tapping a row closes it and adds the
        // app to the presenter.
        fragment.addApplication();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView apps = dialog.findViewById(R.id.dialog_application_list_recycler_view);
        waitFor(() -> rows(apps).contains("Notes"));
        apps.getChildAt(rows(apps).indexOf("Notes")).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("com.example.notes", presenter.getAppsInfo().get(0).getPackageName());
    }

    @Test
    public void addButtonPicksAnInstalledAppThatJoinsTheListAndIsRestored() throws Exception {
        install("com.example.maps", "Maps", "2.1", true);
        install("com.example.notes", "Notes", "1.0", true);
        choose("com.example.maps");
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.fragment_test_recycler_view);
        waitFor(() -> rows(list).get(0).equals(READY));
        // Row 2 is the footer with the add button: banner, Maps, footer.
        list.getChildAt(2).findViewById(R.id.item_test_fragment_foot_add_btn_text_view).performClick();
        // The picker is started for a result with what is already chosen.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ApplicationListActivity.class.getName(), pick.getComponent().getClassName());

        ApplicationListActivity picker = Robolectric.buildActivity(ApplicationListActivity.class, pick).setup().get();
        RecyclerView apps = picker.findViewById(R.id.application_list_rv);
        waitFor(() -> rows(apps).contains("Notes"));
        // Picking Maps again toasts that it is already chosen and keeps the picker open.
        apps.getChildAt(rows(apps).indexOf("Maps")).performClick();
        assertEquals("已拥有该应用", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        apps.getChildAt(rows(apps).indexOf("Notes")).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results back by itself; receiveResult hands the picker's
        // result to MainActivity.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(Arrays.asList(READY, "Maps|版本：2.1|运行|删除", "Notes|版本：1.0|运行|删除", "添加应用"), rows(list));
        // The choice is saved, so a new MainActivity shows both rows, in an order the test does
        // not check.
        assertEquals(new HashSet<>(Arrays.asList("com.example.maps", "com.example.notes")),
                SPUtils.getInstance().getStringSet("packageNames"));

        RecyclerView restored = startMain().findViewById(R.id.fragment_test_recycler_view);
        waitFor(() -> rows(restored).get(0).equals(READY));
        assertEquals(new HashSet<>(Arrays.asList("Maps|版本：2.1|运行|删除", "Notes|版本：1.0|运行|删除")),
                new HashSet<>(rows(restored).subList(1, 3)));
    }

    @Test
    public void deleteRemovesTheRowUnlessUndone() throws Exception {
        MainActivity main = startWithThreeApps();
        RecyclerView list = main.findViewById(R.id.fragment_test_recycler_view);
        List<String> before = rows(list);

        // Deleting row 2 takes it out of the list and of packageNames within 500 ms and shows a
        // snackbar with 删除一个应用.
        list.getChildAt(2).findViewById(R.id.item_test_tips2_delete_linear_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> after = new ArrayList<>(before);
        after.remove(2);
        assertEquals(after, rows(list));
        assertEquals(2, SPUtils.getInstance().getStringSet("packageNames").size());
        assertTrue(StandIns.shownTexts(main.getWindow().getDecorView()).contains("删除一个应用"));
        // 撤销 is the snackbar's undo action; it restores the row and the saved package.
        find(main.getWindow().getDecorView(), "撤销").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(before, rows(list));
        assertEquals(3, SPUtils.getInstance().getStringSet("packageNames").size());
        assertEquals("撤销了删除操作", ShadowToast.getTextOfLatestToast());

        list.getChildAt(2).findViewById(R.id.item_test_tips2_delete_linear_layout).performClick();
        // Left for 5 s without undo, the delete is confirmed by the 删除成功 toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(after, rows(list));
        assertEquals(2, SPUtils.getInstance().getStringSet("packageNames").size());
    }

    @Test
    public void undoAfterASecondQuickDeleteRestoresTheSecondApp() throws Exception {
        MainActivity main = startWithThreeApps();
        RecyclerView list = main.findViewById(R.id.fragment_test_recycler_view);
        List<String> after = rows(list);
        // after is the list without row 1; first is that row's text.
        String first = after.remove(1);

        // the second delete comes while the first one's Snackbar still shows, and is undone
        list.getChildAt(1).findViewById(R.id.item_test_tips2_delete_linear_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After the first delete, row 1 holds the next app, which this tap deletes too.
        list.getChildAt(1).findViewById(R.id.item_test_tips2_delete_linear_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Undo brings back only the second app; the first stays deleted.
        find(main.getWindow().getDecorView(), "撤销").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(after, rows(list));
        assertEquals(2, SPUtils.getInstance().getStringSet("packageNames").size());
        // Packages are com.example. plus the lower-cased name, so the first row's name gives its
        // package: Maps becomes com.example.maps.
        assertFalse(SPUtils.getInstance().getStringSet("packageNames").contains(
                "com.example." + first.split("\\|")[0].toLowerCase()));
    }

    @Test
    public void aChosenAppThatWasUninstalledIsLeftOutOfTheListAndThePicker() throws Exception {
        install("com.example.maps", "Maps", "2.1", true);
        install("com.example.notes", "Notes", "1.0", true);
        // com.example.gone is chosen but never installed.
        choose("com.example.maps", "com.example.gone");
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.fragment_test_recycler_view);
        waitFor(() -> rows(list).get(0).equals(READY));
        // Only Maps gets a row; the missing package leaves none.
        assertEquals(Arrays.asList(READY, "Maps|版本：2.1|运行|删除", "添加应用"), rows(list));

        list.getChildAt(2).findViewById(R.id.item_test_fragment_foot_add_btn_text_view).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        ApplicationListActivity picker = Robolectric.buildActivity(ApplicationListActivity.class, pick).setup().get();
        RecyclerView apps = picker.findViewById(R.id.application_list_rv);
        waitFor(() -> rows(apps).contains("Notes"));
        // Notes is accepted and the picker finishes.
        apps.getChildAt(rows(apps).indexOf("Notes")).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void runButtonLaunchesTheAppUnderTheOverlayWhenAllowed() throws Exception {
        install("com.example.game", "Game", "1.5", true);
        // Widget is installed without a launcher activity.
        install("com.example.widget", "Widget", "0.1", false);
        choose("com.example.game", "com.example.widget");
        // Without overlay permission the run button asks for it first.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.fragment_test_recycler_view);
        waitFor(() -> rows(list).get(0).equals(READY));
        View game = list.getChildAt(rows(list).indexOf("Game|版本：1.5|运行|删除"));
        View widget = list.getChildAt(rows(list).indexOf("Widget|版本：0.1|运行|删除"));
        ShadowWindowManagerImpl windows = Shadow.extract(main.getWindowManager());
        // The window count before the run, so the overlay is the next view added.
        int windowCount = windows.getViews().size();
        // Clears starts from setup, so the next started activity and service come from the run
        // button.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).clearStartedServices();

        game.findViewById(R.id.item_test_tips2_run_linear_layout).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请授予悬浮窗权限", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The package URI points the permission screen at this app.
        assertEquals("package:com.af.benchaf", settings.getDataString());
        // While permission is missing, no overlay window is added and no app is launched.
        assertEquals(windowCount, windows.getViews().size());
        assertNull(shadowOf(main).getNextStartedActivity());

        ShadowSettings.setCanDrawOverlays(true);
        game.findViewById(R.id.item_test_tips2_run_linear_layout).performClick();
        // With permission, the game's launcher activity com.example.game.MainActivity is started.
        Intent launched = shadowOf(main).getNextStartedActivity();
        assertEquals("com.example.game.MainActivity", launched.getComponent().getClassName());
        assertTrue(launched.hasCategory(Intent.CATEGORY_LAUNCHER));
        // TestApplicationListenerService is started with the package to watch.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(TestApplicationListenerService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.example.game", service.getStringExtra("packageName"));
        View overlay = windows.getViews().get(windowCount);
        TextView fps = overlay.findViewById(R.id.dialog_bench_af_tips3_text_view);
        // The overlay's FPS text fills from the daemon.
        waitFor(() -> fps.getText().toString().matches("\\d+fps"));
        // The daemon's top layer now names the game.
        assertTrue(UDPFactory.getTopLayer().blockingFirst().contains("com.example.game"));

        // Widget has no launcher activity, so run shows the 错误 toast.
        widget.findViewById(R.id.item_test_tips2_run_linear_layout).performClick();
        assertEquals("错误", ShadowToast.getTextOfLatestToast());
        // Closes the overlay.
        overlay.findViewById(R.id.dialog_bench_af_tips2_image_view).performClick();
    }

    /**
     * The first view under root that is a TextView showing text.
     */
    private static View find(View root, String text) {
        // Depth-first from root, checking each view before its children; null when no TextView
        // shows exactly text.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Installs a fake app; with launcher it has a launcher activity pkg.Main.
     */
    static void install(String pkg, String name, String version, boolean launcher) {
        // Gives the app the label name and version version; launcher also adds a launcher
        // activity.
        StandIns.installApp(pkg, name, version);
        if (launcher) {
            StandIns.addLauncher(pkg);
        }
    }

    private static void choose(String... packageNames) {
        // Replaces the whole chosen-app set in SPUtils.
        SPUtils.getInstance().put("packageNames", new HashSet<>(Arrays.asList(packageNames)), true);
    }

    /**
     * MainActivity with Maps, Notes and Clock chosen, once the Test tab lists them.
     */
    private static MainActivity startWithThreeApps() throws Exception {
        install("com.example.maps", "Maps", "2.1", true);
        install("com.example.notes", "Notes", "1.0", true);
        install("com.example.clock", "Clock", "3.0", true);
        choose("com.example.maps", "com.example.notes", "com.example.clock");
        MainActivity main = startMain();
        waitFor(() -> rows(main.findViewById(R.id.fragment_test_recycler_view)).get(0).equals(READY));
        return main;
    }

    private static MainActivity startMain() {
        // Each MainActivity built in these tests gets its own bind first.
        StandIns.bindCollectionService();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The rows the list shows, each as the texts shown in it joined by "|".
     */
    static List<String> rows(RecyclerView list) {
        // Idling first lets pending layout and binding run before the children are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("|", StandIns.shownTexts(list.getChildAt(i))));
        }
        return rows;
    }

    /**
     * Idles the main looper until the condition holds, for at most 15 s.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline, since the daemon and app loading run on other threads that looper
        // idling alone does not finish.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Fails with timed out once 15 s pass without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
