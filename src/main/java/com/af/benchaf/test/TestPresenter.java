/*
 * Keeps the set of apps chosen for testing, polls the collection daemon and drives FPS collection
 * for one launched app. The chosen packages are held twice. mPackageNameSet is saved to SPUtils
 * under "packageNames" on every change and reloaded in the constructor, and mAppInfos is the
 * AppInfo list the view shows. init starts a 5 second poll and reports each result to the view as
 * connected or failed. startCollectionFps records the launched package, which later names the CSV
 * in getCSVInfo and feeds getLaunchName. clearList wipes the collected data and the cached CSVInfo
 * so the next run starts fresh.
 */
package com.af.benchaf.test;

import android.text.TextUtils;
import android.util.Log;

import com.af.benchaf.data.daemon.CollectionService;
import com.af.benchaf.data.daemon.UDPFactory;
import com.af.benchaf.data.daemon.beans.CSVInfo;
import com.af.benchaf.data.daemon.beans.FPSInfo;
import com.talralia.baselibrary.util.util.AppUtils;
import com.talralia.baselibrary.util.util.AppUtils.AppInfo;
import com.talralia.baselibrary.util.util.SPUtils;
import com.talralia.baselibrary.util.util.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class TestPresenter implements TestContract.Presenter {

    private static final String TAG = "TestPresenter";
    private final TestContract.View mView;
    /**
     * Can be null when the constructor got none, and setCollectionService replaces it. Only
     * startCollectionFps checks it for null before use.
     */
    private CollectionService mCollectionService;
    private CSVInfo mCsvInfo;
    /**
     * Package names of the chosen apps. Being a set, it holds each package at most once, even when
     * mAppInfos is given the same app twice.
     */
    private Set<String> mPackageNameSet;
    /**
     * 已经添加的app信息集合
     */
    private ArrayList<AppInfo> mAppInfos;
    /**
     * Null until startCollectionFps runs. Read by getCSVInfo, getPackageName and getLaunchName.
     */
    private String mLaunchPackageName;
    /**
     * Subscription of the latest initDaemon call. Each startCollectionFps call that reaches the
     * service overwrites it, and stopCollection disposes it.
     */
    private Disposable disposable;
    /**
     * The daemon poll started by init, disposed by unsubscribe.
     */
    private Disposable mPollDisposable;

    public TestPresenter(TestContract.View view, CollectionService collectionService) {
        mView = view;
        mView.setPresenter(this);
        mAppInfos = new ArrayList<>();
        mCollectionService = collectionService;
        // The loaded set is copied below into a new HashSet that only this presenter edits and
        // writes back.
        Set<String> packageNames = SPUtils.getInstance().getStringSet("packageNames");
        Log.d(TAG, packageNames.size() + "--" + packageNames.toString());
        if (packageNames != null && packageNames.size() != 0) {
            mPackageNameSet = new HashSet<>(packageNames);
            // A saved package that is no longer installed has no AppInfo and is not listed.
            for (String s : mPackageNameSet) {
                AppInfo appInfo = AppUtils.getAppInfo(s);
                if (appInfo != null) {
                    mAppInfos.add(appInfo);
                }
            }
        } else {
            // Nothing saved yet, so the presenter starts with an empty set and an empty app list.
            mPackageNameSet = new HashSet<>();
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (mPollDisposable != null) {
            mPollDisposable.dispose();
        }
    }

    @Override
    public void init() {
        // 每5秒尝试连接一次守护进程
        Observable.interval(0, 5000, TimeUnit.MILLISECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                })
                .flatMap(new Function<Long, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Long aLong) throws Exception {
                        return UDPFactory.connectToDaemon()
                                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                                    @Override
                                    public ObservableSource<Boolean> apply(String s) throws Exception {
                                        // A reply counts as connected when it contains "success"
                                        // anywhere. For example, "connect success" gives true and
                                        // "refused" gives false.
                                        return Observable.just(s.contains("success"));
                                    }
                                });
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(Throwable throwable) throws Exception {
                        return Observable.just(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that unsubscribe can stop the poll.
                        mPollDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean connected) {
                        if (connected) {
                            mView.connectDaemon();
                        } else {
                            mView.connectDaemonFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.connectDaemonFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 把选中的app加入到测试集合
     */
    @Override
    public void addAppList(AppInfo appInfo) {
        // Re-adding a package already in the set leaves mAppInfos unchanged, but the set is still
        // saved and the view is still refreshed.
        if (!mPackageNameSet.contains(appInfo.getPackageName())) {
            mAppInfos.add(appInfo);
        }
        mPackageNameSet.add(appInfo.getPackageName());
        SPUtils.getInstance().put("packageNames", mPackageNameSet, true);
        Log.d(TAG, "--> addAppList(AppUtils.AppInfo info):info = " + appInfo);
        // Read back only to log what preferences now hold.
        Set<String> packageNames = SPUtils.getInstance().getStringSet("packageNames");
        Log.d(TAG, packageNames.size() + "--" + packageNames.toString());
        mView.notifyAdapter();
    }

    /**
     * 把指定索引的app加入测试集合
     */
    @Override
    public void addAppList(int position, AppInfo appInfo) {
        // Inserts at position with no duplicate check. Position must lie in 0..size, or ArrayList
        // throws IndexOutOfBoundsException. A package added twice gives two list entries but only
        // one set entry.
        mAppInfos.add(position, appInfo);
        mPackageNameSet.add(appInfo.getPackageName());
        SPUtils.getInstance().put("packageNames", mPackageNameSet, true);
        Log.d(TAG, "--> addAppList(int position, AppUtils.AppInfo info):info = " + appInfo);
        mView.notifyAdapter();
    }

    /**
     * 把选中的app从测试集合移除
     */
    @Override
    public void removeAppList(AppInfo appInfo) {
        // Removal from mAppInfos relies on AppInfo equality. Unlike the add methods, this method
        // does not tell the view to refresh.
        mAppInfos.remove(appInfo);
        mPackageNameSet.remove(appInfo.getPackageName());
        SPUtils.getInstance().put("packageNames", mPackageNameSet, true);
        Log.d(TAG, "--> removeAppList:info = " + appInfo);
    }

    @Override
    public ArrayList<AppInfo> getAppsInfo() {
        // Returns the live list, so any change the caller makes changes this presenter's state.
        return mAppInfos;
    }

    @Override
    public void startCollectionFps(String packageName) {
        if (mCollectionService == null) {
            //TODO 服务没有加载完成,怎么处理
            return;
        }
        // Set before the request, so the CSV name and the launch name use this package even if
        // initDaemon fails.
        mLaunchPackageName = packageName;

        mCollectionService.initDaemon(packageName)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable t) throws Exception {
                        return Observable.just("failed");
                    }
                })
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String s) throws Exception {
                        // Only an exact "success" gives true. Unlike the daemon poll, "connect
                        // success" gives false here.
                        return Observable.just(TextUtils.equals("success", s));
                    }
                }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Boolean success) {
                Log.d(TAG, "--> onNext success = " + success);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setCollectionService(CollectionService service) {
        mCollectionService = service;
    }

    @Override
    public void startCollection() {
        // Subscribed so the START_COLLECT request is sent, as stopCollection does for STOP_COLLECT.
        mCollectionService.startConnection().subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void stopCollection() {
        // disposable stays null when startCollectionFps ran before the service was bound.
        if (disposable != null) {
            disposable.dispose();
        }
        // Sent after the initDaemon subscription is disposed. The empty observer ignores the
        // results and any error.
        mCollectionService.stopConnection().subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public CSVInfo getCSVInfo() {
        // Built once per run and then cached until clearList. Later calls return the same object,
        // with its file name and resolution fixed at the first call.
        if (mCsvInfo == null) {
            mCsvInfo = new CSVInfo();
            // Example: model X and package com.a.b give af_FPS_X_com.a.b_<formatted date>.csv.
            // Before startCollectionFps runs, the package part reads "null".
            mCsvInfo.setFileName("af_FPS_" + AppUtils.getMOBILE_MODEL() + "_" + mLaunchPackageName + "_" + TimeUtils.formatDate() + ".csv");
            List<FPSInfo> fpsInfoList = mCollectionService.getFpsInfoList();
            mCsvInfo.setInfoList(fpsInfoList);
            mCsvInfo.setSimpleList(mCollectionService.getSimpleInfoList());
            String resolution = mCollectionService.getResolutionStr();
            Log.d(TAG, "--> resolutionStr = " + resolution);
            mCsvInfo.setResolution(resolution);
        }
        return mCsvInfo;
    }

    @Override
    public void clearList() {
        // Empties the service lists and the cached CSVInfo lists, then drops mCsvInfo so that the
        // next run builds its own name and resolution.
        mCollectionService.getFpsInfoList().clear();
        mCollectionService.getSimpleInfoList().clear();
        if (mCsvInfo != null) {
            mCsvInfo.getInfoList().clear();
            mCsvInfo.getSimpleList().clear();
            mCsvInfo = null;
        }
        mView.cancelBenchAFDialog();
    }

    @Override
    public String getPackageName() {
        return mLaunchPackageName;
    }

    /**
     * 当前启动应用的名称
     */
    @Override
    public String getLaunchName() {
        // Returns null when AppUtils finds no AppInfo for the launched package.
        AppInfo info = AppUtils.getAppInfo(mLaunchPackageName);
        if (info != null) {
            return info.getName();
        }
        return null;
    }
}
