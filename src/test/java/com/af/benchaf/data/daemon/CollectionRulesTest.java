/*
 * Takes the expected daemon output from stubs/daemon/daemon.properties: each listed fps value plus
 * one is an allowed reading, and each cpuFreq.N list is an allowed set of core frequencies. With a
 * sticky battery broadcast in place, it creates CollectionService, starts its FPS stream and its
 * sampling connection, and checks the first replies against those sets. StandIns.pauseDaemon then
 * holds back replies until a "0" FPS value and a sample with no cores appear. Replies are resumed
 * in a finally block, so a failure does not leave later tests with a stopped daemon.
 */
package com.af.benchaf.data.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;

import com.af.benchaf.StandIns;
import com.af.benchaf.data.daemon.beans.CPUInfo;
import com.af.benchaf.data.daemon.beans.SimpleInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * How CollectionService reads the daemon's replies: an FPS reading of 20 or more counts one more, a "failed" reply
 * (the daemon does not answer) reads 0 fps and a CPU sample without cores.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionRulesTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    /**
     * Earlier tests' polls share this test's sockets; they would queue behind a stopped daemon.
     */
    @Before
    public void dropEarlierPolls() {
        // shutdown stops the shared RxJava worker pools along with their queued tasks, and start
        // makes new pools before this test subscribes to anything.
        Schedulers.shutdown();
        Schedulers.start();
    }

    @Test
    public void fpsReadsOneMoreFromTwentyOnAndFailedRepliesReadAsNothing() throws Exception {
        Properties daemon = new Properties();
        // Read as UTF-8 through a Reader, because Properties.load on a raw stream assumes
        // ISO-8859-1.
        try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/daemon/daemon.properties"), "UTF-8")) {
            daemon.load(in);
        }
        Set<String> readings = new HashSet<>();
        for (String fps : daemon.getProperty("fps").split(",")) {
            // Each allowed reading is the listed fps plus one; for example, a listed 59 allows
            // "60".
            readings.add(String.valueOf(Integer.parseInt(fps.trim()) + 1));
        }
        List<List<Long>> cpuFreqs = new ArrayList<>();
        // cpuFreq.1, cpuFreq.2 and so on are read until the first missing number, and each key
        // becomes one allowed list.
        for (int n = 1; daemon.getProperty("cpuFreq." + n) != null; n++) {
            List<Long> freqs = new ArrayList<>();
            for (String f : daemon.getProperty("cpuFreq." + n).split(",")) {
                freqs.add(Long.parseLong(f));
            }
            cpuFreqs.add(freqs);
        }
        // A sticky ACTION_BATTERY_CHANGED at level 80 of scale 100 is in place before the service
        // is created, so any read of it finds a value.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        CollectionService service = Robolectric.buildService(CollectionService.class).create().get();

        TestObserver<String> fps = service.initDaemon("com.example.game").test();
        StandIns.waitUntil(() -> fps.valueCount() >= 3);
        // The first value is the "success" from starting the daemon; values 1 and 2 are the first
        // two readings.
        assertEquals("success", fps.values().get(0));
        assertTrue(fps.values().toString(), readings.containsAll(fps.values().subList(1, 3)));
        // startConnection begins the sampling that fills getSimpleInfoList.
        assertEquals("success", service.startConnection().blockingFirst());
        StandIns.waitUntil(() -> !service.getSimpleInfoList().isEmpty());
        assertTrue(cpuFreqs.contains(frequencies(service.getSimpleInfoList().get(0))));

        // While paused, the FPS stream is expected to emit "0", and the newest sample is expected
        // to hold no cores.
        StandIns.pauseDaemon(true);
        try {
            StandIns.waitUntil(() -> fps.values().contains("0"));
            StandIns.waitUntil(() -> frequencies(last(service.getSimpleInfoList())).isEmpty());
        } finally {
            StandIns.pauseDaemon(false);
        }
        // Both streams are ended before the next test, which restarts the schedulers anyway.
        service.stopConnection().blockingFirst();
        fps.dispose();
    }

    private static List<Long> frequencies(SimpleInfo info) {
        List<Long> freqs = new ArrayList<>();
        for (CPUInfo cpu : info.getCpuInfo()) {
            freqs.add(cpu.getFrequency());
        }
        return freqs;
    }

    /**
     * The newest sample; it is called only after the list has been seen non-empty.
     */
    private static SimpleInfo last(List<SimpleInfo> list) {
        return list.get(list.size() - 1);
    }
}
