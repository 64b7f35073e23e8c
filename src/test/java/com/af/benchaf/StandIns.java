package com.af.benchaf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.af.benchaf.data.daemon.CSVFactory;
import com.af.benchaf.data.daemon.CollectionService;
import com.af.benchaf.data.daemon.beans.CPUInfo;
import com.af.benchaf.data.daemon.beans.CSVInfo;
import com.af.benchaf.data.daemon.beans.FPSInfo;
import com.af.benchaf.data.daemon.beans.SimpleInfo;
import com.talralia.baselibrary.util.util.FileUtils;
import com.talralia.baselibrary.util.util.TimeUtils;

import io.reactivex.Observable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Starts the stand-ins of stubs/ (the on-device daemon and the phone-spec server) once per test JVM, as their own
 * processes, and points the app's settings at them.
 */
public final class StandIns {
    public static final String PHONE_SPEC_URL = "http://127.0.0.1:8089/";

    private StandIns() {
    }

    public static synchronized void start() throws Exception {
        System.setProperty("benchaf.api.base_url", PHONE_SPEC_URL);
        System.setProperty("benchaf.image.base_url", PHONE_SPEC_URL);
        // Robolectric loads this class once per sandbox: the flag is kept JVM-wide.
        if (Boolean.getBoolean("benchaf.standins.started")) {
            return;
        }
        run("daemon stand-in", "stubs/daemon/DaemonStub.java", "--config", "stubs/daemon/daemon.properties");
        run("phone-spec stand-in", "stubs/phonespec/PhoneSpecServer.java", "--port", "8089");
        System.setProperty("benchaf.standins.started", "true");
    }

    /**
     * Creates CollectionService and hands its binder to the next bindService call, as Android does for a bound
     * service of this process.
     */
    public static CollectionService bindCollectionService() {
        Context app = RuntimeEnvironment.getApplication();
        CollectionService service = Robolectric.buildService(CollectionService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, CollectionService.class), service.onBind(null));
        return service;
    }

    /**
     * The texts of the TextViews under root that are shown on screen, in view order.
     */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Stops (SIGSTOP) or continues (SIGCONT) the daemon stand-in of this JVM: while stopped, every request to it
     * times out as with a daemon that is down; requests sent meanwhile are answered once it continues.
     */
    public static void pauseDaemon(boolean pause) throws Exception {
        String jvm = new File("/proc/self").getCanonicalFile().getName();
        if (new ProcessBuilder("sh", "-c", "kill -" + (pause ? "STOP" : "CONT") + " $(pgrep -P " + jvm
                + " -f '[D]aemonStub')").inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("no daemon stand-in to " + (pause ? "stop" : "continue"));
        }
    }

    /**
     * Subscribes and idles the main looper until the first value arrives (at most 10 s), as the app's observers
     * would see it; rethrows the stream's error.
     */
    public static <T> T await(Observable<T> observable) throws Exception {
        final Object[] result = new Object[2];
        observable.subscribe(v -> {
            if (result[0] == null) {
                result[0] = v;
            }
        }, e -> result[1] = e);
        for (long end = System.currentTimeMillis() + 10000; result[0] == null && result[1] == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        if (result[1] != null) {
            throw new Exception((Throwable) result[1]);
        }
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /**
     * Saves a run as BenchAFDialog does when a recording is saved: its FPS, simple and general files, then its
     * row at the top of the index af_path_name.csv.
     */
    public static void saveRun(CSVInfo info) throws Exception {
        await(CSVFactory.writeFps(info).flatMap(b -> CSVFactory.writeSimple(info))
                .flatMap(b -> CSVFactory.writeGeneral(info)).flatMap(b -> CSVFactory.writeName()));
    }

    /**
     * Idles the main looper, moving its clock on 20 ms at a time (animations, delayed posts), until the condition
     * holds; fails after 10 s.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within 10 s");
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Installs an app (for this test) with the given label and version name.
     */
    public static void installApp(String pkg, String label, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Gives an installed app the launcher activity pkg.MainActivity.
     */
    public static void addLauncher(String pkg) {
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName launcher = new ComponentName(pkg, pkg + ".MainActivity");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /**
     * A recorded run as BenchAFDialog fills it: started at testTime ("yyyy-MM-dd HH:mm:ss"), lasting 65 s, one FPS
     * sample a second, and one simple sample every stepMs with the battery level and kHz[core][sample].
     */
    public static CSVInfo newRun(String pkg, String testTime, long stepMs, int[] fps, int[] battery, long[]... kHz) {
        long start = TimeUtils.getMills2(testTime);
        CSVInfo info = new CSVInfo();
        info.setFileName("robolectric_" + pkg + "_" + testTime + ".csv");
        info.setGameName(pkg);
        info.setPackageName(pkg);
        info.setStartTime(testTime);
        info.setStartTimeMills(start);
        info.setTestTime(testTime);
        info.setEndTime(testTime);
        info.setDuration(65000 - 28800000L);
        info.setStartBatteryLevel(String.valueOf(battery[0]));
        info.setEndBatteryLevel(String.valueOf(battery[battery.length - 1]));
        info.setResolution("1080x2340");
        List<FPSInfo> fpsInfos = new ArrayList<>();
        for (int i = 0; i < fps.length; i++) {
            fpsInfos.add(new FPSInfo(start + i * 1000L, fps[i]));
        }
        info.setInfoList(fpsInfos);
        List<SimpleInfo> simpleInfos = new ArrayList<>();
        for (int i = 0; i < battery.length; i++) {
            SimpleInfo simpleInfo = new SimpleInfo();
            simpleInfo.setTimeStamp(start + i * stepMs);
            List<CPUInfo> cpus = new ArrayList<>();
            for (long[] core : kHz) {
                cpus.add(new CPUInfo(core[i], 0));
            }
            simpleInfo.setCpuInfo(cpus);
            simpleInfo.setBattery(battery[i]);
            simpleInfos.add(simpleInfo);
        }
        info.setSimpleList(simpleInfos);
        return info;
    }

    /**
     * CSVFactory's data folder (fixed when the class loads, so shared by all tests of a JVM), made empty.
     */
    public static File emptyDataFolder() throws Exception {
        Field path = CSVFactory.class.getDeclaredField("FILE_PATH");
        path.setAccessible(true);
        File folder = new File((String) path.get(null));
        FileUtils.deleteAllInDir(folder.getPath());
        folder.mkdirs();
        return folder;
    }

    private static void run(String ready, String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        System.arraycopy(args, 0, command, 1, args.length);
        final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null && !line.startsWith(ready)) {
            System.out.println(line);
        }
        if (line == null) {
            throw new IllegalStateException(ready + " did not start");
        }
    }
}
