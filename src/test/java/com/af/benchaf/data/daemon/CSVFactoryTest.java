/*
 * Exercises CSVFactory's file formats against a fresh data folder for each test. The run helper
 * builds a CSVInfo with a fixed identity, fixed times and given battery levels. Each CSVFactory
 * call returns an asynchronous result that await blocks on, and the files are then parsed with
 * Commons CSV's default format and compared column by column through pick. The tests cover the
 * per-run FPS, Simple and general files, the index af_path_name.csv with its newest-first order,
 * reading files whose header rows appear in several spellings and places, and a delete of an index
 * position that does not exist.
 */
package com.af.benchaf.data.daemon;

import static com.af.benchaf.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.af.benchaf.StandIns;
import com.af.benchaf.data.daemon.beans.CPUInfo;
import com.af.benchaf.data.daemon.beans.CSVInfo;
import com.af.benchaf.data.daemon.beans.CSVPath;
import com.af.benchaf.data.daemon.beans.FPSInfo;
import com.af.benchaf.data.daemon.beans.SimpleInfo;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules of the saved files: columns, the padded CPU columns, the index row of a run (mean FPS, battery used,
 * newest first) and the header rows skipped on reading.
 */
@RunWith(RobolectricTestRunner.class)
public class CSVFactoryTest {
    /**
     * The package of every run here; it also starts each run's folder name.
     */
    private static final String PKG = "com.example.rules";
    /**
     * The data folder's path with a trailing slash, so file names can be appended to it directly.
     */
    private String folder;

    @Before
    public void emptyFolder() throws Exception {
        // Each test starts from an empty folder, so the index and run folders hold only what that
        // test writes.
        folder = StandIns.emptyDataFolder().getPath() + "/";
    }

    @Test
    public void runFilesKeepTheirColumnsAndReadBackWithoutHeaders() throws Exception {
        CSVInfo run = run("2026-1-2 03:04:05", "85", "80");
        run.setInfoList(Arrays.asList(new FPSInfo(1000L, 60), new FPSInfo(2000L, 61)));
        SimpleInfo sample = new SimpleInfo();
        sample.setTimeStamp(3000L);
        sample.setBattery(77);
        sample.setCpuInfo(Arrays.asList(new CPUInfo(1804800, 45000), new CPUInfo(1804800, 45000),
                new CPUInfo(2419200, 90000), new CPUInfo(2419200, 90000)));
        run.setSimpleList(Collections.singletonList(sample));
        // The three writes are awaited one after another, so each file is complete before the next
        // write and before anything is read.
        await(CSVFactory.writeFps(run));
        await(CSVFactory.writeSimple(run));
        await(CSVFactory.writeGeneral(run));
        // A run's folder is the package name joined directly to the start time, with no separator,
        // inside the data folder.
        String dir = folder + PKG + run.getStartTime();

        List<CSVRecord> simple = read(dir + "/af_Simple_" + run.getFileName());
        // Column 0 is the time, 1 to 8 the frequencies of CPU0 to CPU7, 9 to 16 their loads and 17
        // the battery: 18 columns in all.
        assertEquals(Arrays.asList("Time", "CPU0Frequency", "CPU7Frequency", "CPU0Load", "CPU7Load", "Battery"),
                pick(simple.get(0), 0, 1, 8, 9, 16, 17));
        // Eight frequency and eight load columns, in MHz and load/1000, "0" past the last core.
        assertEquals(Arrays.asList("3000", "1804", "1804", "2419", "2419", "0", "0", "0", "0",
                "45", "45", "90", "90", "0", "0", "0", "0", "77"), pick(simple.get(1), 0, 1, 2, 3, 4, 5, 6, 7, 8,
                9, 10, 11, 12, 13, 14, 15, 16, 17));
        // One header row and one data row; endTime is written exactly as it was set on the
        // CSVInfo.
        List<CSVRecord> general = read(dir + "/af_general_" + run.getFileName());
        assertEquals(2, general.size());
        assertEquals(Arrays.asList("GameName", "PackageName", "startTime", "endTime", "startBatteryLevel",
                "endBatteryLevel"), pick(general.get(0), 0, 1, 2, 3, 4, 5));
        assertEquals(Arrays.asList("Game", PKG, run.getStartTime(), "2026-1-2 03:09:05", "85", "80"),
                pick(general.get(1), 0, 1, 2, 3, 4, 5));

        // readCSV takes an empty bean to choose the row type and skips the header, so the two FPS
        // readings come back as two beans in file order.
        List<FPSInfo> fps = await(CSVFactory.readCSV(dir + "/af_FPS_" + run.getFileName(), new FPSInfo()));
        assertEquals(2, fps.size());
        assertEquals(2000L, fps.get(1).getTimeStamp());
        assertEquals(61, fps.get(1).getFps());
        List<SimpleInfo> back = await(CSVFactory.readCSV(dir + "/af_Simple_" + run.getFileName(), new SimpleInfo()));
        assertEquals(1, back.size());
        assertEquals(77, (int) back.get(0).getBattery());
        List<Long> frequencies = new ArrayList<>();
        for (CPUInfo cpu : back.get(0).getCpuInfo()) {
            frequencies.add(cpu.getFrequency());
        }
        // Reading back keeps the four padded cores as zero-frequency entries, so all eight slots
        // return, still in the MHz written.
        assertEquals(Arrays.asList(1804L, 1804L, 2419L, 2419L, 0L, 0L, 0L, 0L), frequencies);
    }

    @Test
    public void indexRowHasMeanFpsAndBatteryUsedAndTheNewestRunFirst() throws Exception {
        // The index of saved runs: a header, then one row per run.
        File index = new File(folder + "af_path_name.csv");
        CSVInfo first = run("2026-1-2 03:04:05", "85", "80");
        first.setInfoList(Arrays.asList(new FPSInfo(1L, 60), new FPSInfo(2L, 61), new FPSInfo(3L, 61)));
        first.setResolution("1080x2340");
        await(CSVFactory.writeGeneral(first));
        // Called after writeGeneral, and writeName takes no arguments; the index row it adds
        // describes that run.
        await(CSVFactory.writeName());
        List<CSVRecord> rows = read(index.getPath());
        assertEquals(2, rows.size());
        assertEquals("FPSPath", rows.get(0).get(0));
        // 182 / 3 truncates to 60; 85% at the start and 80% at the end used 5%.
        assertEquals(Arrays.asList(folder + PKG + first.getStartTime() + "/af_FPS_" + first.getFileName(), PKG,
                "2026-01-02 03:04:05", "00:05:00", "60", "5%", "无", "1080x2340"),
                pick(rows.get(1), 0, 3, 4, 5, 6, 7, 8, 9));
        // The whole first row is kept so the later save can be checked to move it down unchanged.
        List<String> firstRow = pick(rows.get(1), 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);

        // A later save: no readings give "0", a missing end level "0%"; it goes ahead of the first.
        CSVInfo later = run("2026-1-2 04:00:00", "85", "");
        // An empty list, not null, stands for a run with no readings; its index row is expected to
        // show a mean of "0".
        later.setInfoList(new ArrayList<FPSInfo>());
        await(CSVFactory.writeGeneral(later));
        await(CSVFactory.writeName());
        rows = read(index.getPath());
        assertEquals(3, rows.size());
        // Row 1 is now the later run: column 6 holds the mean FPS and column 7 the battery used,
        // where an empty end level gives "0%".
        assertEquals(Arrays.asList("0", "0%"), pick(rows.get(1), 6, 7));
        assertEquals(firstRow, pick(rows.get(2), 0, 1, 2, 3, 4, 5, 6, 7, 8, 9));
    }

    @Test
    public void readingSkipsHeaderRowsOfEveryKnownForm() throws Exception {
        File index = new File(folder + "af_path_name.csv");
        // An older index row has only eight columns: no remark, no resolution.
        write(index, "FPSPath,SimplePath,GeneralPath,packageName,testTime,Duration,averageFps,battery,remark,resolution\r\n"
                + "/a/af_FPS_x.csv,/a/af_Simple_x.csv,/a/af_general_x.csv," + PKG + ",2026-01-02 03:04:05,00:05:00,60,5%\r\n");
        // readNameCSV returns one CSVPath per data row, and the header row is not counted.
        List<CSVPath> runs = await(CSVFactory.readNameCSV());
        assertEquals(1, runs.size());
        assertEquals("60", runs.get(0).getAverageFps());
        assertNull(runs.get(0).getRemark());
        assertNull(runs.get(0).getResolution());

        File fps = new File(folder + "old_fps.csv");
        // A header appears both at the top and between the data rows, spelled timeStamp and Time;
        // both are skipped, which leaves two readings.
        write(fps, "timeStamp,FPS\r\n5,30\r\nTime,FPS\r\n6,31\r\n");
        assertEquals(2, await(CSVFactory.readCSV(fps.getPath(), new FPSInfo())).size());
        File simple = new File(folder + "old_simple.csv");
        // This header starts with TimeStamp rather than Time; the row after it still parses, with
        // the battery in the eighteenth column.
        write(simple, "TimeStamp,a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,Battery\r\n7,1,1,1,1,1,1,1,1,0,0,0,0,0,0,0,0,50\r\n");
        assertEquals(50, (int) await(CSVFactory.readCSV(simple.getPath(), new SimpleInfo())).get(0).getBattery());
    }

    @Test
    public void aDeleteOfARowNotInTheIndexLeavesTheIndexWhole() throws Exception {
        write(new File(folder + "af_path_name.csv"), "FPSPath,SimplePath,GeneralPath,packageName,testTime,Duration,"
                + "averageFps,battery,remark,resolution\r\n/a/af_FPS_x.csv,/a/af_Simple_x.csv,/a/af_general_x.csv," + PKG
                + ",2026-01-02 03:04:05,00:05:00,60,5%,无,NA\r\n");
        // The index has only position 0, so deleting position 1 must fail and leave the one row in
        // place.
        assertThrows(Exception.class, () -> await(CSVFactory.deleteCSV(1)));
        assertEquals(1, await(CSVFactory.readNameCSV()).size());
    }

    /**
     * The file name embeds the package and start time, so runs with different start times get
     * different files and folders; the end time, test time and duration are the same for every
     * run.
     */
    private static CSVInfo run(String startTime, String startBattery, String endBattery) {
        CSVInfo run = new CSVInfo();
        run.setFileName("phone_" + PKG + "_" + startTime + ".csv");
        run.setGameName("Game");
        run.setPackageName(PKG);
        run.setStartTime(startTime);
        run.setEndTime("2026-1-2 03:09:05");
        run.setTestTime("2026-01-02 03:04:05");
        // Elapsed 5 min, stored less 8 h as BenchAFDialog does.
        run.setDuration(300000L - 28800000L);
        run.setStartBatteryLevel(startBattery);
        run.setEndBatteryLevel(endBattery);
        return run;
    }

    /**
     * Collects the given columns in the given order; CSVRecord.get throws for an index past the
     * row's end, which fails the test.
     */
    private static List<String> pick(CSVRecord record, int... columns) {
        List<String> values = new ArrayList<>();
        for (int column : columns) {
            values.add(record.get(column));
        }
        return values;
    }

    /**
     * No header handling is configured, so the header line comes back as record 0.
     */
    private static List<CSVRecord> read(String path) throws Exception {
        try (FileReader in = new FileReader(path)) {
            return CSVFormat.DEFAULT.parse(in).getRecords();
        }
    }

    /**
     * The line breaks, written as CRLF, are part of the given text; nothing is appended.
     */
    private static void write(File file, String text) throws Exception {
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }
}
