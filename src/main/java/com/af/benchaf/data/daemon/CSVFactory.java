/*
 * Saves and loads benchmark results as CSV files under one folder on external storage. It uses
 * Apache Commons CSV to parse and print, and RxJava to run the file work on the io scheduler. Each
 * test gets its own folder, named from the package name plus the start time, which holds an FPS
 * file, a per-sample CPU/battery file and a one-row summary file. A shared index file keeps one
 * row per test with the three paths and summary figures: writeName puts the newest row on top,
 * while updateRemark and deleteCSV rewrite the file from what readNameCSV returns. The write
 * methods keep the CSVInfo they are given in a static field, so writeName relies on an earlier
 * writeFps, writeSimple or writeGeneral call for the same test.
 */
package com.af.benchaf.data.daemon;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.af.benchaf.data.daemon.beans.CPUInfo;
import com.af.benchaf.data.daemon.beans.CSVInfo;
import com.af.benchaf.data.daemon.beans.CSVPath;
import com.af.benchaf.data.daemon.beans.FPSInfo;
import com.af.benchaf.data.daemon.beans.SimpleInfo;
import com.talralia.baselibrary.util.util.FileUtils;
import com.talralia.baselibrary.util.util.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;

/**
 * Has only static members, so every field below is shared by all callers in the process.
 */
public class CSVFactory {

    private static final String TAG = "CSVFactory";
    private static Context context;
    /*文件路径*/
    private static String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/.tencent/af/";

    /**
     * Name parts that go between the per-test folder and the caller's file name. Each starts with
     * "/", so FILE_PATH + package + startTime forms the folder; for example, packageName
     * "com.demo", startTime "1234" and fileName "a.csv" give FILE_PATH +
     * "com.demo1234/af_FPS_a.csv".
     */
    private static final String FILE_FPS = "/af_FPS_";
    private static final String FILE_SIMPLE = "/af_Simple_";
    private static final String FILE_GENERAL = "/af_general_";
    /**
     * The index of all tests, kept directly in FILE_PATH rather than in any per-test folder.
     */
    private static final String FILE_NAME = FILE_PATH + "af_path_name.csv";

    /**
     * Type codes passed to writeCSV to choose which file to build; any value other than the first
     * three is handled as WRITE_NAME.
     */
    private static final int WRITE_FPS = 0;
    private static final int WRITE_SIMPLE = 1;
    private static final int WRITE_GENERAL = 2;
    private static final int WRITE_NAME = 3;
    /**
     * Set by writeFps, writeSimple and writeGeneral, and read only when the returned Observable
     * runs. writeName takes no argument and uses whatever was stored last.
     */
    private static CSVInfo mCSVInfo;

    /**
     * These names serve both as the header row printed on write and as the keys used to look up
     * fields on read, so renaming one changes both the file layout and the parsing.
     */
    private static final String[] FILE_FPS_HEADER = {"TimeStamp", "FPS"};
    private static final String[] FILE_GENERAL_HEADER = {"GameName", "PackageName", "startTime", "endTime", "startBatteryLevel", "endBatteryLevel"};
    /**
     * 18 columns: a time stamp, eight CPU frequencies, eight CPU loads and the battery; writeCSV
     * pads every row to eight cores so that it matches this width.
     */
    private static final String[] FILE_SIMPLE_HEADER = {"Time", "CPU0Frequency", "CPU1Frequency", "CPU2Frequency", "CPU3Frequency", "CPU4Frequency", "CPU5Frequency", "CPU6Frequency", "CPU7Frequency", "CPU0Load", "CPU1Load", "CPU2Load", "CPU3Load", "CPU4Load", "CPU5Load", "CPU6Load", "CPU7Load", "Battery"};
    /**
     * Ten columns. Rows written with fewer fields, eight or nine, are still accepted by
     * readNameCSV.
     */
    private static final String[] FILE_NAME_HEADER = {"FPSPath", "SimplePath", "GeneralPath", "packageName", "testTime", "Duration", "averageFps", "battery", "remark", "resolution"};

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        CSVFactory.context = context;
    }

    /**
     * 读取名称存放所有测试的csv
     *
     * @return
     */
    public static Observable<List<CSVPath>> readNameCSV() {
        // Nothing runs until subscription. The parse then runs on the io scheduler and emits a
        // single list, and if the index file is missing, FileReader throws and the subscriber
        // receives an error.
        return Observable.just(FILE_NAME)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<List<CSVPath>>>() {
                    @Override
                    public ObservableSource<List<CSVPath>> apply(String s) throws Exception {
                        Log.d(TAG, "--> s = " + s);
                        /**创建读取文件类*/
                        FileReader fileReader = new FileReader(s);

                        /**解析*/
                        CSVParser parser = CSVFormat.RFC4180.withHeader(FILE_NAME_HEADER).parse(fileReader);
                        List<CSVPath> list = new ArrayList<>();
                        // Because an explicit header array is given, the format does not skip the
                        // file's first line. The header row that CSVPrinter wrote therefore comes
                        // back as a record, and the check below drops it.
                        for (CSVRecord record : parser) {
                            /**去除表头项*/
                            if (record.get(FILE_NAME_HEADER[0]).equals(FILE_NAME_HEADER[0])) {
                                continue;
                            }
                            // Columns 0 to 7 are looked up by name, so every data row needs at
                            // least eight fields.
                            CSVPath csvPath = new CSVPath();
                            csvPath.setFpsPath(record.get(FILE_NAME_HEADER[0]));
                            csvPath.setSimplePath(record.get(FILE_NAME_HEADER[1]));
                            csvPath.setGeneralPath(record.get(FILE_NAME_HEADER[2]));
                            csvPath.setPackageName(record.get(FILE_NAME_HEADER[3]));
                            csvPath.setTestTime(record.get(FILE_NAME_HEADER[4]));
                            csvPath.setDuration(record.get(FILE_NAME_HEADER[5]));
                            csvPath.setAverageFps(record.get(FILE_NAME_HEADER[6]));
                            csvPath.setBattery(record.get(FILE_NAME_HEADER[7]));
                            // Columns 9 and 10 are read only when the record has them, because a
                            // named lookup past the end of a record throws. An 8-field row leaves
                            // both remark and resolution unset; a 9-field row sets only the
                            // remark.
                            if (record.size() >= 9) {
                                csvPath.setRemark(record.get(FILE_NAME_HEADER[8]));
                            }
                            if (record.size() == 10) {
                                csvPath.setResolution(record.get(FILE_NAME_HEADER[9]));
                            }
                            list.add(csvPath);
                        }
                        fileReader.close();
                        // The list holds data rows only, in file order, so index 0 is the newest
                        // test written by writeName; updateRemark and deleteCSV take positions
                        // into this same list.
                        return Observable.just(list);
                    }
                });
    }

    /**
     * 读取文件生成
     *
     * @param path
     * @param info
     * @param <T>
     * @return
     */
    public static <T> Observable<List<T>> readCSV(String path, final T info) {
        // The info argument matters only through its runtime type, which selects the parser. An
        // argument that is neither FPSInfo nor SimpleInfo yields an empty list.
        return Observable.just(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, ObservableSource<List<T>>>() {
                    @Override
                    public ObservableSource<List<T>> apply(String s) throws Exception {
                        /**创建读取文件类*/
                        FileReader fileReader = new FileReader(s);
                        List<T> list = new ArrayList<>();

                        if (info instanceof FPSInfo) {
                            /**解析*/
                            CSVParser parser = CSVFormat.RFC4180.withHeader(FILE_FPS_HEADER).parse(fileReader);
                            // The header check accepts the spelling this class writes, plus
                            // "timeStamp" and "Time", in the first column. Any other non-numeric
                            // value makes Long.parseLong throw, which ends the stream with an
                            // error.
                            for (CSVRecord record : parser) {
                                /**去除表头项*/
                                if (record.get(FILE_FPS_HEADER[0]).equals(FILE_FPS_HEADER[0])
                                        || record.get(FILE_FPS_HEADER[0]).equals("timeStamp")
                                        || record.get(FILE_FPS_HEADER[0]).equals("Time")) {
                                    continue;
                                }
                                // Both columns are fetched by name: the time stamp is parsed as a
                                // long and the FPS as an int.
                                FPSInfo fpsInfo = new FPSInfo(Long.parseLong(record.get(FILE_FPS_HEADER[0])), Integer.parseInt(record.get(FILE_FPS_HEADER[1])));
                                // The cast is unchecked; it lines up with the caller's T only
                                // because this branch runs only when info is an FPSInfo.
                                list.add((T) fpsInfo);
                            }
                        } else if (info instanceof SimpleInfo) {
                            /**解析*/
                            CSVParser parser = CSVFormat.RFC4180.withHeader(FILE_SIMPLE_HEADER).parse(fileReader);
                            // In this file, "Time" (the name this class writes) and "TimeStamp"
                            // are both treated as header rows.
                            for (CSVRecord record : parser) {
                                /**去除表头项*/
                                if (record.get(FILE_SIMPLE_HEADER[0]).equals(FILE_SIMPLE_HEADER[0]) ||
                                        record.get(FILE_SIMPLE_HEADER[0]).equals("TimeStamp")) {
                                    continue;
                                }
                                SimpleInfo simpleInfo = new SimpleInfo();
                                simpleInfo.setTimeStamp(Long.parseLong(record.get(FILE_SIMPLE_HEADER[0])));
                                List<CPUInfo> cpuInfoList = new ArrayList<>();

                                /**CPU频率*/
                                CPUInfo cpu0Info = new CPUInfo();
                                // Only the eight frequency columns and the battery column are read
                                // back. The load columns 9 to 16 are skipped, so each CPUInfo has
                                // only its frequency set. Values are taken as stored, so a
                                // frequency the writer divided by 1000 stays in that smaller unit.
                                cpu0Info.setFrequency(Long.parseLong(record.get(FILE_SIMPLE_HEADER[1])));
                                CPUInfo cpu1Info = new CPUInfo();
                                cpu1Info.setFrequency(Long.parseLong(record.get(FILE_SIMPLE_HEADER[2])));
                                CPUInfo cpu2Info = new CPUInfo();
                                cpu2Info.setFrequency(Long.parseLong(record.get(FILE_SIMPLE_HEADER[3])));
                                CPUInfo cpu3Info = new CPUInfo();
                                cpu3Info.setFrequency(Long.parseLong(record.get(FILE_SIMPLE_HEADER[4])));
                                CPUInfo cpu4Info = new CPUInfo();
                                cpu4Info.setFrequency(Long.parseLong(record.get(FILE_SIMPLE_HEADER[5])));
                                CPUInfo cpu5Info = new CPUInfo();
                                cpu5Info.setFrequency(Long.parseLong(record.get(FILE_SIMPLE_HEADER[6])));
                                CPUInfo cpu6Info = new CPUInfo();
                                cpu6Info.setFrequency(Long.parseLong(record.get(FILE_SIMPLE_HEADER[7])));
                                CPUInfo cpu7Info = new CPUInfo();
                                cpu7Info.setFrequency(Long.parseLong(record.get(FILE_SIMPLE_HEADER[8])));
                                /**添加到集合中*/
                                cpuInfoList.add(cpu0Info);
                                cpuInfoList.add(cpu1Info);
                                cpuInfoList.add(cpu2Info);
                                cpuInfoList.add(cpu3Info);
                                cpuInfoList.add(cpu4Info);
                                cpuInfoList.add(cpu5Info);
                                cpuInfoList.add(cpu6Info);
                                cpuInfoList.add(cpu7Info);

                                simpleInfo.setCpuInfo(cpuInfoList);
                                // The battery is the last column, index 17.
                                simpleInfo.setBattery(Integer.parseInt(record.get(FILE_SIMPLE_HEADER[17])));
                                list.add((T) simpleInfo);
                            }
                        }
                        fileReader.close();
                        // The list keeps file order, one entry per data row; a file with only a
                        // header gives an empty list.
                        return Observable.just(list);
                    }
                });
    }

    /**
     * 写FPS文件
     *
     * @param csvInfo
     * @return
     */
    public static Observable<Boolean> writeFps(CSVInfo csvInfo) {
        // Only stores the data; nothing is written until the returned Observable is subscribed.
        mCSVInfo = csvInfo;
        return writeCSV(WRITE_FPS);
    }

    /**
     * 写Simple文件
     *
     * @param csvInfo
     * @return
     */
    public static Observable<Boolean> writeSimple(CSVInfo csvInfo) {
        // Same pattern as writeFps, except that the Simple branch iterates getSimpleList instead
        // of getInfoList.
        mCSVInfo = csvInfo;
        Log.d(TAG, "--> writeSimple:mCSVInfo = " + mCSVInfo);
        return writeCSV(WRITE_SIMPLE);
    }

    /**
     * 写General文件
     *
     * @param csvInfo
     * @return
     */
    public static Observable<Boolean> writeGeneral(CSVInfo csvInfo) {
        mCSVInfo = csvInfo;
        // The General branch writes one summary row built from the CSVInfo fields themselves, not
        // from any sample list.
        return writeCSV(WRITE_GENERAL);
    }

    /**
     * 将每次测试的文件名存到文件中
     *
     * @return
     */
    public static Observable<Boolean> writeName() {
        // Uses the mCSVInfo left by the most recent write call, so one of those calls must come
        // first for the same test. If none has run, mCSVInfo is null and the write fails with a
        // NullPointerException delivered as an error.
        return writeCSV(WRITE_NAME);
    }

    /**
     * 写文件
     *
     * @param type
     * @return
     */
    private static Observable<Boolean> writeCSV(int type) {
        // Emits true once the file is written. Any IOException or parse exception thrown inside
        // the function reaches the subscriber as onError instead.
        return Observable.just(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Integer, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Integer integer) throws Exception {
                        /**创建写文件对象*/
                        FileWriter fileWriter;
                        /**写入对象*/
                        CSVPrinter csvPrinter;

                        // Each branch first asks FileUtils to create the file if needed, then
                        // opens a FileWriter on the same path. That writer truncates the file, so
                        // repeating a write replaces the earlier content rather than appending to
                        // it.
                        if (integer == WRITE_FPS) {
                            FileUtils.createOrExistsFile(FILE_PATH + mCSVInfo.getPackageName() + mCSVInfo.getStartTime() + FILE_FPS + mCSVInfo.getFileName());

                            /**创建写文件对象*/
                            fileWriter = new FileWriter(FILE_PATH + mCSVInfo.getPackageName() + mCSVInfo.getStartTime() + FILE_FPS + mCSVInfo.getFileName());
                            // withHeader makes the printer emit the header row as soon as it is
                            // created, before any data record.
                            CSVFormat csvFormat = CSVFormat.DEFAULT.withHeader(FILE_FPS_HEADER);/*设置格式*/
                            csvPrinter = new CSVPrinter(fileWriter, csvFormat);

                            // Writes one record per FPS sample, time stamp then FPS, in list
                            // order.
                            for (FPSInfo fpsInfo : mCSVInfo.getInfoList()) {
                                List<String> fpsInfoList = new ArrayList<>();
                                fpsInfoList.add(String.valueOf(fpsInfo.getTimeStamp()));
                                fpsInfoList.add(String.valueOf(fpsInfo.getFps()));
                                csvPrinter.printRecord(fpsInfoList);
                            }
                        } else if (integer == WRITE_SIMPLE) {
                            FileUtils.createOrExistsFile(FILE_PATH + mCSVInfo.getPackageName() + mCSVInfo.getStartTime() + FILE_SIMPLE + mCSVInfo.getFileName());

                            /**创建写文件对象*/
                            fileWriter = new FileWriter(FILE_PATH + mCSVInfo.getPackageName() + mCSVInfo.getStartTime() + FILE_SIMPLE + mCSVInfo.getFileName());
                            CSVFormat csvFormat = CSVFormat.DEFAULT.withHeader(FILE_SIMPLE_HEADER);/*设置格式*/
                            csvPrinter = new CSVPrinter(fileWriter, csvFormat);

                            for (SimpleInfo simpleInfo : mCSVInfo.getSimpleList()) {
                                List<String> record = new ArrayList<>();
                                record.add(String.valueOf(simpleInfo.getTimeStamp()));
                                List<CPUInfo> cpuInfo = simpleInfo.getCpuInfo();

                                Log.d(TAG, "--> cpuInfo = " + cpuInfo);
                                // There are always eight frequency columns; cores missing from the
                                // sample are filled with "0". Each frequency is divided by 1000
                                // before writing, so 1800000 is written as 1800.
                                for (int i = 0; i < 8; i++) {
                                    if (cpuInfo.size() > i) {
                                        record.add(String.valueOf(cpuInfo.get(i).getFrequency() / 1000));
                                    } else {
                                        record.add("0");
                                    }
                                }
                                // Loads get the same zero padding and the same division by 1000.
                                for (int i = 0; i < 8; i++) {
                                    if (cpuInfo.size() > i) {
                                        record.add(String.valueOf(cpuInfo.get(i).getLoad() / 1000));
                                    } else {
                                        record.add("0");
                                    }
                                }
                                // The battery closes the row, giving 1 + 8 + 8 + 1 = 18 fields to
                                // match FILE_SIMPLE_HEADER.
                                record.add(String.valueOf(simpleInfo.getBattery()));
                                Log.d(TAG, "--> record = " + record.toString());
                                csvPrinter.printRecord(record);
                            }
                        } else if (integer == WRITE_GENERAL) {
                            FileUtils.createOrExistsFile(FILE_PATH + mCSVInfo.getPackageName() + mCSVInfo.getStartTime() + FILE_GENERAL + mCSVInfo.getFileName());

                            /**创建写文件对象*/
                            fileWriter = new FileWriter(FILE_PATH + mCSVInfo.getPackageName() + mCSVInfo.getStartTime() + FILE_GENERAL + mCSVInfo.getFileName());
                            CSVFormat csvFormat = CSVFormat.DEFAULT.withHeader(FILE_GENERAL_HEADER);/*设置格式*/
                            csvPrinter = new CSVPrinter(fileWriter, csvFormat);

                            // A single data row. String.valueOf writes a null object field as the
                            // text "null" rather than failing.
                            List<String> generalInfoList = new ArrayList<>();
                            generalInfoList.add(String.valueOf(mCSVInfo.getGameName()));
                            generalInfoList.add(String.valueOf(mCSVInfo.getPackageName()));
                            generalInfoList.add(String.valueOf(mCSVInfo.getStartTime()));
                            generalInfoList.add(String.valueOf(mCSVInfo.getEndTime()));
                            generalInfoList.add(String.valueOf(mCSVInfo.getStartBatteryLevel()));
                            generalInfoList.add(String.valueOf(mCSVInfo.getEndBatteryLevel()));
                            csvPrinter.printRecord(generalInfoList);
                        } else {
                            /**创建存放地址csv文件*/
                            if (FileUtils.createOrExistsFile(FILE_NAME)) {
                                // When FileUtils reports that the index file is available, the
                                // existing rows are read first and the whole file is rewritten
                                // with the new test on top. This path returns here and closes its
                                // own writer, so the shared flush and close at the end are not
                                // reached while the outer writer is unassigned.
                                return readNameCSV()
                                        .flatMap(new Function<List<CSVPath>, ObservableSource<Boolean>>() {
                                            @Override
                                            public ObservableSource<Boolean> apply(List<CSVPath> list) throws Exception {
                                                /**创建写文件对象*/
                                                FileWriter fileWriter = new FileWriter(FILE_NAME);
                                                CSVFormat csvFormat = CSVFormat.DEFAULT.withHeader(FILE_NAME_HEADER);/*设置格式*/
                                                CSVPrinter csvPrinter = new CSVPrinter(fileWriter, csvFormat);

                                                List<String> nameInfoList = new ArrayList<>();
                                                // The three paths are built exactly as in the
                                                // branches above, so they name the files those
                                                // branches write for this mCSVInfo.
                                                nameInfoList.add(FILE_PATH + mCSVInfo.getPackageName() + mCSVInfo.getStartTime() + FILE_FPS + mCSVInfo.getFileName());
                                                nameInfoList.add(FILE_PATH + mCSVInfo.getPackageName() + mCSVInfo.getStartTime() + FILE_SIMPLE + mCSVInfo.getFileName());
                                                nameInfoList.add(FILE_PATH + mCSVInfo.getPackageName() + mCSVInfo.getStartTime() + FILE_GENERAL + mCSVInfo.getFileName());
                                                nameInfoList.add(mCSVInfo.getPackageName());
                                                nameInfoList.add(mCSVInfo.getTestTime());
                                                // Duration is stored as text formatted by
                                                // TimeUtils.formatDate, not as a raw number.
                                                nameInfoList.add(TimeUtils.formatDate(mCSVInfo.getDuration()));
                                                /****计算FPS平均值****/
                                                int averageFps;
                                                // Average FPS uses integer division: samples 60, 58
                                                // and 59 give 177 / 3 = 59. An empty sample list
                                                // writes "0", which avoids a division by zero.
                                                int fpsSum = 0;

                                                List<FPSInfo> fpsInfoList = mCSVInfo.getInfoList();

                                                for (FPSInfo fpsInfo : fpsInfoList) {
                                                    fpsSum += fpsInfo.getFps();
                                                }
                                                if (fpsInfoList.size() > 0) {
                                                    averageFps = fpsSum / fpsInfoList.size();
                                                    nameInfoList.add(String.valueOf(averageFps));
                                                } else {
                                                    nameInfoList.add("0");
                                                }
                                                String battery;
                                                // Battery use is the start level minus the end level
                                                // plus a percent sign, so 80 and 72 give "8%". If
                                                // either level is empty, "0%" is used; a non-numeric
                                                // level makes parseInt throw.
                                                if (TextUtils.isEmpty(mCSVInfo.getEndBatteryLevel()) || TextUtils.isEmpty(mCSVInfo.getStartBatteryLevel())) {
                                                    battery = "0%";
                                                } else {
                                                    battery = Integer.parseInt(mCSVInfo.getStartBatteryLevel()) - Integer.parseInt(mCSVInfo.getEndBatteryLevel()) + "%";
                                                }
                                                nameInfoList.add(battery);
                                                // A new test always starts with the default remark.
                                                String remark = "无";/*备注*/
                                                nameInfoList.add(remark);
                                                nameInfoList.add(mCSVInfo.getResolution());
                                                Log.d(TAG, "--> resolution = " + mCSVInfo.getResolution());
                                                csvPrinter.printRecord(nameInfoList);

                                                // Older rows follow in the order they were read,
                                                // which keeps the index newest first. Any entry
                                                // whose FPS path equals the header text is skipped,
                                                // and an empty remark is written back as the
                                                // default.
                                                for (CSVPath name : list) {
                                                    Log.d("haha", name.getAverageFps() + ":fps" + name.getCpuFrequency());
                                                    if (name.getFpsPath().equals("FPSPath")) {
                                                        continue;
                                                    }
                                                    List<String> info = new ArrayList<>();
                                                    info.add(name.getFpsPath());
                                                    info.add(name.getSimplePath());
                                                    info.add(name.getGeneralPath());
                                                    info.add(name.getPackageName());
                                                    info.add(name.getTestTime());
                                                    info.add(name.getDuration());
                                                    info.add(name.getAverageFps());
                                                    info.add(name.getBattery());
                                                    remark = TextUtils.isEmpty(name.getRemark()) ? "无" : name.getRemark();
                                                    info.add(remark);
                                                    info.add(name.getResolution());
                                                    csvPrinter.printRecord(info);
                                                }
                                                fileWriter.flush();
                                                fileWriter.close();
                                                csvPrinter.close();
                                                return Observable.just(true);
                                            }
                                        });

                            } else {
                                /**创建写文件对象*/
                                fileWriter = new FileWriter(FILE_NAME);
                                // Otherwise the index is started fresh with only the three file
                                // paths, so this row fills three of the ten header columns.
                                CSVFormat csvFormat = CSVFormat.DEFAULT.withHeader(FILE_NAME_HEADER);/*设置格式*/
                                csvPrinter = new CSVPrinter(fileWriter, csvFormat);

                                List<String> nameInfoList = new ArrayList<>();
                                nameInfoList.add(FILE_PATH + mCSVInfo.getPackageName() + mCSVInfo.getStartTime() + FILE_FPS + mCSVInfo.getFileName());
                                nameInfoList.add(FILE_PATH + mCSVInfo.getPackageName() + mCSVInfo.getStartTime() + FILE_SIMPLE + mCSVInfo.getFileName());
                                nameInfoList.add(FILE_PATH + mCSVInfo.getPackageName() + mCSVInfo.getStartTime() + FILE_GENERAL + mCSVInfo.getFileName());

                                csvPrinter.printRecord(nameInfoList);
                            }
                        }
                        // Reached by the FPS, Simple and General branches and by the fresh-index
                        // branch, each of which assigns both the writer and the printer.
                        fileWriter.flush();
                        fileWriter.close();
                        csvPrinter.close();

                        return Observable.just(true);
                    }
                });
    }

    /**
     * 修改备注信息
     *
     * @param position
     * @param remark
     * @return
     */
    public static Observable<String> updateRemark(int position, final String remark) {
        // Reads the index, rewrites it with one row's remark replaced, and then emits the new
        // remark.
        return readNameCSV()
                .flatMap(new Function<List<CSVPath>, ObservableSource<List<CSVPath>>>() {
                    @Override
                    public ObservableSource<List<CSVPath>> apply(List<CSVPath> list) throws Exception {
                        /**创建写文件对象*/
                        FileWriter fileWriter = new FileWriter(FILE_NAME);
                        CSVFormat csvFormat = CSVFormat.DEFAULT.withHeader(FILE_NAME_HEADER);/*设置格式*/
                        CSVPrinter csvPrinter = new CSVPrinter(fileWriter, csvFormat);

                        // position counts data rows as readNameCSV returned them, with 0 being the
                        // newest test. If no index matches, the file is rewritten with every
                        // remark unchanged.
                        for (int i = 0; i < list.size(); i++) {
                            CSVPath name = list.get(i);
                            if (name.getFpsPath().equals("FPSPath")) {
                                continue;
                            }
                            List<String> info = new ArrayList<>();
                            info.add(name.getFpsPath());
                            info.add(name.getSimplePath());
                            info.add(name.getGeneralPath());
                            info.add(name.getPackageName());
                            info.add(name.getTestTime());
                            info.add(name.getDuration());
                            info.add(name.getAverageFps());
                            info.add(name.getBattery());
                            /**备注修改*/
                            if (i == position) {
                                info.add(remark);
                            } else {
                                info.add(name.getRemark());
                            }
                            // Resolution is copied exactly as read, with no default applied here.
                            info.add(name.getResolution());
                            csvPrinter.printRecord(info);
                        }
                        fileWriter.flush();
                        fileWriter.close();
                        csvPrinter.close();
                        // The next flatMap discards this list and emits only the remark that was
                        // passed in.
                        return Observable.just(list);
                    }
                })
                .flatMap(new Function<List<CSVPath>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(List<CSVPath> list) throws Exception {
                        return Observable.just(remark);
                    }
                });
    }

    /**
     * 判断目录是否位于数据目录之下
     *
     * @param dir
     * @return
     */
    private static boolean isInsideBaseDir(String dir) throws IOException {
        // Both paths are made canonical, which resolves ".", ".." and symbolic links, and then get
        // a trailing separator before comparison. The separator stops a sibling from matching by
        // prefix: with a base of /b/, the dir /b/pkg1 becomes /b/pkg1/ and passes, /b equals the
        // base and fails, and /bx becomes /bx/ and fails.
        String base = new File(FILE_PATH).getCanonicalPath() + File.separator;
        String target = new File(dir).getCanonicalPath() + File.separator;
        return target.startsWith(base) && !target.equals(base);
    }

    /**
     * 删除CSV文件
     *
     * @return
     */
    public static Observable<List<CSVPath>> deleteCSV(final int position) {
        Log.d(TAG, "--> deletePosition = " + position);
        return readNameCSV()
                .flatMap(new Function<List<CSVPath>, ObservableSource<List<CSVPath>>>() {
                    @Override
                    public ObservableSource<List<CSVPath>> apply(List<CSVPath> list) throws Exception {
                        /**删除文件夹*/
                        String dir = list.get(position).getGeneralPath().substring(0, list.get(position).getGeneralPath().lastIndexOf("/"));
                        // The folder is the general file's path up to its last "/", which is the
                        // per-test folder FILE_PATH + package + startTime. Its contents are
                        // deleted only if that folder lies strictly inside FILE_PATH, so the base
                        // folder itself and anything outside it are left alone.
                        if (isInsideBaseDir(dir)) {
                            FileUtils.deleteAllInDir(dir);
                        } else {
                            Log.w(TAG, "--> skip deleting dir outside of " + FILE_PATH + ": " + dir);
                        }
                        // position indexes the same newest-first list that readNameCSV returned;
                        // removing it shifts every later entry down by one.
                        list.remove(position);
                        // The index is rewritten only now, so a position or path that fails above
                        // leaves it whole.
                        /**创建写文件对象*/
                        FileWriter fileWriter = new FileWriter(FILE_NAME);
                        // Every remaining row is written again in full, so the rewritten index is
                        // consistent with the list that is returned.
                        CSVFormat csvFormat = CSVFormat.DEFAULT.withHeader(FILE_NAME_HEADER);/*设置格式*/
                        CSVPrinter csvPrinter = new CSVPrinter(fileWriter, csvFormat);
                        for (int i = 0; i < list.size(); i++) {
                            CSVPath name = list.get(i);
                            if (name.getFpsPath().equals("FPSPath")) {
                                continue;
                            }
                            List<String> info = new ArrayList<>();
                            info.add(name.getFpsPath());
                            info.add(name.getSimplePath());
                            info.add(name.getGeneralPath());
                            info.add(name.getPackageName());
                            info.add(name.getTestTime());
                            info.add(name.getDuration());
                            info.add(name.getAverageFps());
                            info.add(name.getBattery());
                            /**备注、分辨率为空时填默认值*/
                            info.add(TextUtils.isEmpty(name.getRemark()) ? "无" : name.getRemark());
                            info.add(TextUtils.isEmpty(name.getResolution()) ? "NA" : name.getResolution());
                            csvPrinter.printRecord(info);
                        }
                        fileWriter.flush();
                        fileWriter.close();
                        csvPrinter.close();
                        // Emits the list after the removal, so a caller can refresh its view
                        // without reading the file again.
                        return Observable.just(list);
                    }
                });
    }
}
