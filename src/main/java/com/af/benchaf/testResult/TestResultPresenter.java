/*
 * Drives the test result screen. On construction it runs the model's summary chain and hands the
 * finished bean to the view. It also exposes three readers that turn one run's CSV files into
 * chart data. The FPS and battery readers build Entry series indexed by sample number, keeping
 * timestamps relative to the first sample, and the battery reader also builds one frequency series
 * per CPU core. The bar reader splits each core's samples into runs of zero and non-zero
 * frequency, reports each run's share of all samples, and adds five time labels spanning the run.
 */
package com.af.benchaf.testResult;

import android.util.Log;

import com.af.benchaf.data.daemon.CSVFactory;
import com.af.benchaf.data.daemon.beans.CPUInfo;
import com.af.benchaf.data.daemon.beans.CSVPath;
import com.af.benchaf.data.daemon.beans.FPSInfo;
import com.af.benchaf.data.daemon.beans.SimpleInfo;
import com.af.benchaf.utils.SystemUtils;
import com.github.mikephil.charting.data.Entry;
import com.talralia.baselibrary.util.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TestResultPresenter implements TestResultContract.Presenter {

    private static final String TAG = "TestResultPresenter";
    private final TestResultContract.View mView;
    private final TestResultModel mModel;
    /**
     * Each reader below reads its CSV file again from these paths on every call.
     */
    private CSVPath mCSVPath;

    public TestResultPresenter(TestResultContract.View view, final CSVPath csvPath) {
        mView = view;
        mCSVPath = csvPath;
        mModel = new TestResultModel(this, mCSVPath);
        // The summary load starts as soon as the presenter is built, so the view must already be
        // able to accept getData.
        mModel.initData()
                .subscribe(new Observer<TestResultBean>() {
                    @Override
                    public void onNext(TestResultBean testResultBean) {
                        mView.getData(testResultBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure anywhere in the model's chain, such as an empty simple CSV,
                        // ends here with a stack trace and a toast, and the view receives no data.
                        throwable.printStackTrace();
                        ToastUtils.showLong("数据读取失败");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public Observable<TestResultCSVDataBean> getFpsData() {
        return CSVFactory.readCSV(mCSVPath.getFpsPath(), new FPSInfo())
                .flatMap(new Function<List<FPSInfo>, ObservableSource<TestResultCSVDataBean>>() {
                    @Override
                    public ObservableSource<TestResultCSVDataBean> apply(List<FPSInfo> fpsInfos) throws Exception {
                        List<Entry> entries = new ArrayList<>();
                        List<Long> timeStamps = new ArrayList<>();
                        for (int i = 0; i < fpsInfos.size(); i++) {
                            // The x value is the sample index, not the time; the relative times
                            // are kept separately in timeStamps.
                            entries.add(new Entry(i, fpsInfos.get(i).getFps()));
                            // Timestamps become offsets from the first sample: raw values 1000,
                            // 1500 and 2000 become 0, 500 and 1000.
                            timeStamps.add(fpsInfos.get(i).getTimeStamp() - fpsInfos.get(0).getTimeStamp());
                        }
                        TestResultCSVDataBean bean = new TestResultCSVDataBean();
                        // After the clear, the bean holds exactly one series, this FPS series.
                        bean.getEntries().clear();
                        bean.getEntries().add(entries);
                        bean.setTimeStamps(timeStamps);
                        return Observable.just(bean);
                    }
                });
    }

    @Override
    public Observable<TestResultCSVDataBean> getBatteryData() {
        return CSVFactory.readCSV(mCSVPath.getSimplePath(), new SimpleInfo())
                .flatMap(new Function<List<SimpleInfo>, ObservableSource<TestResultCSVDataBean>>() {
                    @Override
                    public ObservableSource<TestResultCSVDataBean> apply(List<SimpleInfo> simpleInfos) throws Exception {
                        List<Entry> entries = new ArrayList<>();
                        List<Long> timeStamps = new ArrayList<>();
                        for (int i = 0; i < simpleInfos.size(); i++) {
                            entries.add(new Entry(i, simpleInfos.get(i).getBattery()));
                            timeStamps.add(simpleInfos.get(i).getTimeStamp() - simpleInfos.get(0).getTimeStamp());
                        }
                        TestResultCSVDataBean bean = new TestResultCSVDataBean();
                        bean.getEntries().clear();
                        bean.getEntries().add(entries);
                        Log.d("haha",entries.toString()+"-presenter->"+entries.size());
                        bean.setTimeStamps(timeStamps);
                        // Each core reported by SystemUtils gets its own frequency series, taken
                        // from every sample in the simple CSV.
                        Map<String, String> coreCurrentInfo = SystemUtils.getCPUCoreInfo();
                        bean.getFrequencyList().clear();
                        for (Map.Entry<String, String> coreInfo : coreCurrentInfo.entrySet()) {
                            List<Entry> frequencyEntries = new ArrayList<>();
                            // Only the first character of the map value is parsed as the core
                            // index, so it must be a digit. A value starting with "3" selects
                            // getCpuInfo().get(3), and that index must exist in every sample.
                            int coreIndex = Integer.parseInt(coreInfo.getValue().substring(0, 1));
                            for (int i = 0; i < simpleInfos.size(); i++) {
                                frequencyEntries.add(new Entry(i, simpleInfos.get(i).getCpuInfo().get(coreIndex).getFrequency()));
                            }
                            bean.getFrequencyList().add(frequencyEntries);
                        }
                        return Observable.just(bean);
                    }
                });
    }

    @Override
    public Observable<HorizontalBarBean> getHorizontalBarData() {
        return CSVFactory.readCSV(mCSVPath.getSimplePath(), new SimpleInfo())
                .flatMap(new Function<List<SimpleInfo>, ObservableSource<HorizontalBarBean>>() {
                    @Override
                    public ObservableSource<HorizontalBarBean> apply(List<SimpleInfo> simpleInfos) throws Exception {

                        // 横坐标
                        long totalTimeLong = simpleInfos.get(simpleInfos.size() - 1).getTimeStamp() - simpleInfos.get(0).getTimeStamp();
                        List<String> xValues = new ArrayList<>();
                        // Five evenly spaced labels at 0, 1/4, 1/2, 3/4 and all of the span;
                        // multiplying before dividing keeps precision. A 120000 ms span gives
                        // 00:00:00, 00:00:30, 00:01:00, 00:01:30 and 00:02:00.
                        for (int i = 0; i < 5; i++) {
                            long time = totalTimeLong * i / 4;
                            xValues.add(formatTime(time));
                        }

                        // 信息整理
                        // 1:cpu1, 2:cpu2 ...
                        Map<Integer, List<CPUInfoEachTime>> cpuInfosMap = new LinkedHashMap<>();

                        Log.d(TAG,"--> simpleInfos.size = " + simpleInfos.size());

                        int size = 0;
                        for (int i = 0; i < simpleInfos.size(); i++) {
                            SimpleInfo simpleInfo = simpleInfos.get(i);
                            long timeStamp = simpleInfo.getTimeStamp(); // 时间戳

                            List<CPUInfo> cpuInfoList = simpleInfo.getCpuInfo();
                            // After the loop this holds the CPU list length of the last sample
                            // only, and that value is what goes to the HorizontalBarBean.
                            size = cpuInfoList.size();

                            int key = 0;
                            for (CPUInfo cpuInfo : cpuInfoList) {
                                // Keys are 1-based positions in each sample's CPU list, so the
                                // same position in every sample feeds the same list; the
                                // LinkedHashMap keeps keys in first-seen order.
                                key++;
                                if (cpuInfosMap.get(key) == null) {
                                    List<CPUInfoEachTime> cpuInfoEachTimes = new ArrayList<>(0);
                                    cpuInfoEachTimes.add(new CPUInfoEachTime(timeStamp, cpuInfo.getFrequency()));
                                    cpuInfosMap.put(key, cpuInfoEachTimes);
                                } else {
                                    cpuInfosMap.get(key).add(new CPUInfoEachTime(timeStamp, cpuInfo.getFrequency()));
                                }
                            }
                        }

                        // 数值整理
                        Set<Map.Entry<Integer, List<CPUInfoEachTime>>> entries = cpuInfosMap.entrySet();

                        // 最终的bean中list数据
                        // 键为cpu序号,值为各段连续零频/非零频所占的比例
                        Map<Integer, List<Float>> mMap = new LinkedHashMap<>();

                        // true(零频),false(非零频)
                        // size为cpu1~n
                        List<Boolean> isStart0 = new ArrayList<>();

                        // For each core, a ratio is appended whenever consecutive samples switch
                        // between zero and non-zero frequency: the length of the run that just
                        // ended divided by all samples. For frequencies 0, 0, 500, 500, 500, 0 the
                        // list becomes 2/6 and then 3/6, and isStart0 gets true.
                        for (Map.Entry<Integer, List<CPUInfoEachTime>> entry : entries) {
                            Integer key = entry.getKey();
                            if (mMap.get(key) == null) {
                                mMap.put(key, new ArrayList<Float>());
                            }

                            List<CPUInfoEachTime> cpuInfoEachTimes = entry.getValue();

                            int allCount = cpuInfoEachTimes.size();

                            float simpleCount = 0F;
                            float zeroCount = 0F;

                            // 是否为第一个采样
                            boolean isStart = true;

                            // cpu的首个采样是否为0频率
                            boolean isStartZero = cpuInfoEachTimes.get(0).getFrequency() == 0 ? true : false;

                            // One flag per core, in key order, telling which state the core's
                            // first run is in; get(0) above cannot fail because each key was
                            // created with one sample.
                            isStart0.add(isStartZero);

                            // 当前是否处于零频段
                            boolean inZeroRun = isStartZero;

                            // 循环
                            for (CPUInfoEachTime cpuInfoEachTime : cpuInfoEachTimes) {
                                if (cpuInfoEachTime.getFrequency() != 0L) {

                                    // 进入非零频率逻辑
                                    if (isStart) {
                                        // The first sample only clears the flag; inZeroRun already
                                        // matches its state, so no ratio is recorded for it.
                                        isStart = false;
                                    } else {
                                        if (inZeroRun) {
                                            mMap.get(key).add(zeroCount / allCount);
                                            inZeroRun = false;
                                        }
                                    }

                                    simpleCount++;

                                    if (key == 1) {
                                        Log.d(TAG, "--> cpu" + key + " in **frequency != 0** simpleCount = " + simpleCount + ",zeroCount = " + 0F);
                                    }

                                    // Resetting the other counter means each counter only ever
                                    // holds the length of the current run.
                                    zeroCount = 0;
                                } else {
                                    // 进入零频率逻辑
                                    if (isStart) {
                                        isStart = false;
                                    } else {
                                        if (!inZeroRun) {
                                            mMap.get(key).add(simpleCount / allCount);
                                            inZeroRun = true;
                                        }
                                    }

                                    zeroCount++;

                                    if (key == 1) {
                                        Log.d(TAG, "--> cpu" + key + " in **frequency == 0** simpleCount = " + 0F + ",zeroCount = " + zeroCount);
                                    }

                                    simpleCount = 0;
                                }
                            }

                            // 当某个cpu一直频率都是非零态,则如下
                            if (allCount == simpleCount) {
                                mMap.get(key).add(1F);
                            }
                        }

                        Log.d(TAG,"--> cpu1 = "+mMap.get(1));

                        HorizontalBarBean bean = new HorizontalBarBean(isStart0, size, xValues, mMap);
                        return Observable.just(bean);
                    }
                });
    }

    @Override
    public Observable<String> updateRemark(final int position, final String remark) {
        return mModel.updateRemark(position, remark);
    }

    // 格式化时间字符串
    private String formatTime(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss - (days * (1000 * 60 * 60 * 24))) / (1000 * 60 * 60);
        long minutes = (mss - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60)))
                / (1000 * 60);
        long seconds = (mss - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60)) - (minutes * (1000 * 60))) / (1000);
        String mHour = hours < 10 ? "0" + hours : "" + hours;
        String mMinute = minutes < 10 ? "0" + minutes : "" + minutes;
        String mSecond = seconds < 10 ? "0" + seconds : "" + seconds;
        return mHour + ":" + mMinute + ":" + mSecond;
    }
}
