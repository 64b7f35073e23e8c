/*
 * Builds the summary shown on the test result screen as one TestResultBean, filled step by step in
 * a single Rx chain. The app name, version and icon come from the package named in the CSVPath.
 * The FPS CSV then adds the average and standard deviation, and the simple CSV adds the CPU and
 * battery rows. Each flatMap receives the same bean from the step before and adds to it, so the
 * steps must run in this order and the content list must be created in the first step. Remark
 * edits are passed straight to CSVFactory.
 */
package com.af.benchaf.testResult;

import com.af.benchaf.R;
import com.af.benchaf.data.daemon.CSVFactory;
import com.af.benchaf.data.daemon.beans.CSVPath;
import com.af.benchaf.data.daemon.beans.FPSInfo;
import com.af.benchaf.data.daemon.beans.SimpleInfo;
import com.talralia.baselibrary.util.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TestResultModel implements TestResultContract.Model {

    private final TestResultContract.Presenter mPresenter;
    /**
     * Supplies the package name, test time, duration and the two CSV paths that initData reads.
     */
    private final CSVPath mCsvPath;

    public TestResultModel(TestResultContract.Presenter presenter, CSVPath csvPath) {
        mPresenter = presenter;
        mCsvPath = csvPath;
    }

    /**
     * Emits one filled bean; an exception thrown in any apply below, or an error from either CSV
     * read, reaches the subscriber's onError instead.
     */
    @Override
    public Observable<TestResultBean> initData() {
        // 获得app信息
        return Observable.just(new TestResultBean())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<TestResultBean, ObservableSource<TestResultBean>>() {
                    // Because of the observeOn above, this first step is called on the Android
                    // main thread.
                    @Override
                    public ObservableSource<TestResultBean> apply(TestResultBean bean) throws Exception {
                        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(mCsvPath.getPackageName());
                        // A null AppInfo leaves name, version and icon unset, but the test time,
                        // duration and content list are still filled in.
                        if (appInfo != null) {
                            bean.setName(appInfo.getName());
                            bean.setVersion(appInfo.getVersionName());
                            bean.setIcon(appInfo.getIcon());
                        }
                        bean.setTestTime(mCsvPath.getTestTime());
                        bean.setTestTotalTime(mCsvPath.getDuration());
                        // Created here because the later steps only call getContentList().add and
                        // rely on the list already existing.
                        bean.setContentList(new ArrayList<TestResultBean.ContentListBean>());
                        return Observable.just(bean);
                    }
                })
                .flatMap(new Function<TestResultBean, ObservableSource<TestResultBean>>() {
                    @Override
                    public ObservableSource<TestResultBean> apply(final TestResultBean bean) throws Exception {
                        // 获取fps信息
                        return CSVFactory.readCSV(mCsvPath.getFpsPath(), new FPSInfo()).flatMap(new Function<List<FPSInfo>, ObservableSource<TestResultBean>>() {
                            @Override
                            public ObservableSource<TestResultBean> apply(List<FPSInfo> fpsInfos) throws Exception {
                                TestResultBean.ContentListBean fpsBean = new TestResultBean.ContentListBean();
                                fpsBean.setTitle("平均FPS");
                                int total = 0;
                                for (FPSInfo fpsInfo : fpsInfos) {
                                    total += fpsInfo.getFps();
                                }
                                // For an empty FPS file the content is "0" and the deviation is
                                // shown as zero.
                                if (fpsInfos.size() > 0) {
                                    // Integer division truncates: FPS values 58, 60 and 61 give a
                                    // total of 179 and an average of 59, not 59.67.
                                    int average = total / fpsInfos.size();
                                    int deviation = 0;
                                    fpsBean.setContent(String.valueOf(average));
                                    bean.setAverageFps("平均FPS：" + String.valueOf(average));

                                    for (FPSInfo fpsInfo : fpsInfos) {
                                        int result = fpsInfo.getFps() - average;
                                        // Math.pow returns a double, and the compound assignment
                                        // casts it back to int before adding.
                                        deviation += Math.pow(result, 2);
                                    }
                                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                    // Population standard deviation around the truncated average:
                                    // for 58, 60 and 61 the squared differences are 1, 1 and 4, so
                                    // sqrt(6 / 3) prints "1.41"; the 1F factor keeps the division
                                    // from truncating.
                                    bean.setStability("标准差：" + decimalFormat.format(Math.sqrt(deviation * 1F / fpsInfos.size())) + "帧");
                                } else {
                                    fpsBean.setContent("0");
                                    bean.setAverageFps("平均FPS：" + "0");
                                    bean.setStability("标准差：" + "0.00" + "帧");
                                }
                                fpsBean.setLogoImageId(R.drawable.test_result_fps_logo);
                                // Added before the later steps run, so the FPS row leads the
                                // content list.
                                bean.getContentList().add(fpsBean);
                                return Observable.just(bean);
                            }
                        });
                    }
                })
                .flatMap(new Function<TestResultBean, ObservableSource<TestResultBean>>() {
                    @Override
                    public ObservableSource<TestResultBean> apply(TestResultBean bean) throws Exception {
                        // 获取简单信息
                        return CSVFactory.readCSV(mCsvPath.getSimplePath(), new SimpleInfo()).flatMap(new Function<List<SimpleInfo>, ObservableSource<TestResultBean>>() {
                            @Override
                            public ObservableSource<TestResultBean> apply(List<SimpleInfo> simpleInfos) throws Exception {
                                // These three rows are appended after the FPS row in the order CPU
                                // cores, CPU frequency, battery, and their titles and logos are
                                // fixed.
                                TestResultBean.ContentListBean cpuNum = new TestResultBean.ContentListBean();
                                cpuNum.setTitle("CPU核心数量");
                                cpuNum.setLogoImageId(R.drawable.test_result_cpu_num_logo);
                                cpuNum.setContent("没有核心关闭");

                                TestResultBean.ContentListBean cpuHz = new TestResultBean.ContentListBean();
                                cpuHz.setTitle("CPU频率");
                                cpuHz.setLogoImageId(R.drawable.test_result_cpu_hz_logo);
                                cpuHz.setContent("检测到降频");

                                TestResultBean.ContentListBean battery = new TestResultBean.ContentListBean();
                                battery.setTitle("电池消耗");
                                battery.setLogoImageId(R.drawable.test_result_battery_logo);
                                // Requires at least one row in the simple CSV; get(0) on an empty
                                // list throws, and the chain ends in onError.
                                Integer first = simpleInfos.get(0).getBattery();
                                Integer last = simpleInfos.get(simpleInfos.size() - 1).getBattery();
                                // Drop is the first reading minus the last, e.g. 95 then 88 gives
                                // "7%"; a battery that rose during the test gives a negative
                                // value.
                                int batteryDrop = first - last;
                                battery.setContent(String.valueOf(batteryDrop) + "%");

                                bean.setBattery(String.valueOf(batteryDrop) + "%");

                                bean.getContentList().add(cpuNum);
                                bean.getContentList().add(cpuHz);
                                bean.getContentList().add(battery);
                                return Observable.just(bean);
                            }
                        });
                    }
                });
    }

    @Override
    public Observable<String> updateRemark(final int position, final String remark) {
        // Passes the position and new remark through unchanged and returns CSVFactory's result as
        // is.
        return CSVFactory.updateRemark(position, remark);
    }
}
