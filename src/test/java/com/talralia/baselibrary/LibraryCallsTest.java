/*
 * Runs under Robolectric to fix how the base library's helper calls behave, one test per area:
 * JSON conversion of maps and lists, digit checks and two-decimal formatting, storage and memory
 * sizes, tap timing and the shared date broadcaster. The storage and memory test feeds fake
 * file-system stats and memory info through Robolectric shadows and rebuilds the expected strings
 * from those same inputs. The tap test uses real sleeps, so its results depend on the time since
 * the previous call in the same process.
 */
package com.talralia.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import com.talralia.baselibrary.util.util.JsonUtil;
import com.talralia.baselibrary.util.util.MathUtils;
import com.talralia.baselibrary.util.util.MemUtil;
import com.talralia.baselibrary.util.util.NoDoubleClickUtils;
import com.talralia.baselibrary.util.util.NumberUtils;
import com.talralia.baselibrary.view.presenter.CalendarReceiveDateListener;
import com.talralia.baselibrary.view.presenter.CalendarReceiveDateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The maker's library calls of the first commit, by their rules and branches.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void jsonUtilConvertsBothWaysAndFailsSoftOnBadText() {
        Map<String, String> map = new HashMap<>();
        map.put("cpu", "8 核");
        map.put("fps", "60");
        // A map of strings must survive a round trip unchanged, including the non-ASCII value.
        assertEquals(map, JsonUtil.StringToMap(JsonUtil.MapToJsonString(map)));
        Map<String, Object> numbers = new HashMap<>();
        numbers.put("n", 3);
        assertEquals("{\"n\":3}", JsonUtil.MapToJsonString2(numbers));
        assertEquals(Collections.singletonMap("n", "3"), JsonUtil.StringToMap("{\"n\":3}"));
        assertTrue(JsonUtil.StringToMap("{}").isEmpty());
        assertNull(JsonUtil.StringToMap(null));
        assertNull(JsonUtil.StringToMap("{\"n\":"));

        List<String> list = Arrays.asList("a", "b c");
        assertEquals("[\"a\",\"b c\"]", JsonUtil.ListToJsonString(list));
        assertEquals(list, JsonUtil.JsonToListString("[\"a\",\"b c\"]"));
        assertTrue(JsonUtil.JsonToListString("not json").isEmpty());
    }

    @Test
    public void mathAndNumberUtilsAcceptPlainDigitsAndRoundToTwoDecimals() {
        // Only unsigned runs of digits count, so the empty string, a minus sign and a decimal
        // point all fail.
        assertTrue(MathUtils.isNumeric("67310345"));
        assertFalse(MathUtils.isNumeric(""));
        assertFalse(MathUtils.isNumeric("-1"));
        assertFalse(MathUtils.isNumeric("1.5"));

        assertEquals("3.00", NumberUtils.floatToString(3f));
        // Both halves are exact in float, so these pin how a tie rounds: 0.125 goes down to 0.12
        // and 0.375 goes up to 0.38, which matches rounding toward the even digit.
        assertEquals("0.12", NumberUtils.floatToString(0.125f));
        assertEquals("0.38", NumberUtils.floatToString(0.375f));
        assertEquals("1234.50", NumberUtils.floatToString(1234.5f));
    }

    @Test
    public void memUtilReadsStorageAndMemorySizes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int block = ShadowStatFs.BLOCK_SIZE;
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 200);
        assertEquals(1000L * block, MemUtil.getDataDir());
        assertEquals(200L * block, MemUtil.getDataDirAvail());

        // More bytes than an int holds.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 0, 0);
        long bytes = 1000000L * block;
        String size = Formatter.formatFileSize(app, bytes);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // A removed card gives the literal "0" rather than a size.
        assertEquals("0", MemUtil.getSDCardSize(app));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both strings hold the formatted size, the byte count, the block count and the block
        // size, but the spaces around the first two bars differ between the two calls.
        assertEquals(size + " | " + bytes + "  | 1000000 | " + block, MemUtil.getSDCardSize(app));
        assertEquals(size + "  | " + bytes + " | 1000000 | " + block, MemUtil.getExternalStorage(app));

        long kb;
        // Reads the host's first /proc/meminfo line, its total in kB, so this needs a Linux host.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            kb = Long.parseLong(reader.readLine().split("\\s+")[1]);
        }
        // getMeminfo rounds kB up to MB and getMeminfo2 rounds down: 16384001 kB gives "16001MB"
        // and 16000.
        assertEquals((kb + 1023) / 1024 + "MB", MemUtil.getMeminfo());
        assertEquals(kb / 1024, MemUtil.getMeminfo2(app));

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 1536 MiB plus 1000 bytes, so the whole-MiB result drops the extra 1000 bytes.
        info.availMem = 1536L * 1024 * 1024 + 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        assertEquals(1536, MemUtil.getavailMem(app));
    }

    @Test
    public void noDoubleClickCountsTapsWithin200msOfTheLastOne() throws Exception {
        // The first sleep leaves more than 200 ms since any earlier tap, so this call is not a
        // double tap.
        Thread.sleep(250);
        assertFalse(NoDoubleClickUtils.isDoubleClick());
        Thread.sleep(120);
        assertTrue(NoDoubleClickUtils.isDoubleClick());
        // 240 ms after the first tap but 120 ms after the last one.
        Thread.sleep(120);
        assertTrue(NoDoubleClickUtils.isDoubleClick());
        // A 250 ms gap is past the 200 ms window, so the run of double taps ends.
        Thread.sleep(250);
        assertFalse(NoDoubleClickUtils.isDoubleClick());
    }

    @Test
    public void calendarReceiveDateManagerNotifiesEachListenerOnce() {
        CalendarReceiveDateManager manager = CalendarReceiveDateManager.getReceiveManager();
        // The same instance comes back each time, so listeners left registered here stay for later
        // users.
        assertSame(manager, CalendarReceiveDateManager.getReceiveManager());
        final List<Date> received = new ArrayList<>();
        CalendarReceiveDateListener listener = new CalendarReceiveDateListener() {
            @Override
            public void receiveMsg(Date msg) {
                received.add(msg);
            }
        };
        Date date = new Date(0);
        manager.addListener(listener);
        // Adding the same listener a second time must not cause a second delivery.
        manager.addListener(listener);
        manager.notifyReceive(date);
        manager.removeListener(listener);
        manager.notifyReceive(date);
        manager.addListener(listener);
        manager.clearListtener();
        manager.notifyReceive(date);
        // Only the first notify reaches the listener: the removal and the clear both stop later
        // deliveries.
        assertEquals(Collections.singletonList(date), received);

        // listeners that leave while they are notified: each is still notified once
        for (int i = 0; i < 2; i++) {
            manager.addListener(new CalendarReceiveDateListener() {
                @Override
                public void receiveMsg(Date msg) {
                    received.add(msg);
                    // Removing itself during delivery must not stop the other listener, so the
                    // list grows by two to three dates.
                    manager.removeListener(this);
                }
            });
        }
        manager.notifyReceive(date);
        assertEquals(Arrays.asList(date, date, date), received);
    }
}
