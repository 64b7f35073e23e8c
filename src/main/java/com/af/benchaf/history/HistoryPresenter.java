/*
 * Loads what the history screen shows: the device's description and the list of saved CSV result
 * paths, both kept in one HistoryModel that the view reads. The constructor seeds the model with
 * local values and placeholders, registers with the view, then starts the first load. Each load
 * runs two independent streams: phone info, taken from the cached JSON or from the remote
 * attribute service if reading the cache fails, and the saved-path list. Each stream calls
 * notifyData when it completes, so the view may be notified twice per load, in whichever order
 * they finish.
 */
package com.af.benchaf.history;

import android.content.Context;

import com.af.benchaf.beans.LocalDataCacheBean;
import com.af.benchaf.data.daemon.CSVFactory;
import com.af.benchaf.data.daemon.beans.CSVInfo;
import com.af.benchaf.data.daemon.beans.CSVPath;
import com.af.benchaf.utils.SystemUtils;
import com.af.libinternet.HttpManager;
import com.af.libinternet.beans.PhoneAttrBean;
import com.talralia.baselibrary.util.util.AppUtils;
import com.talralia.baselibrary.util.util.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

public class HistoryPresenter implements HistoryContract.Presenter {

    private static final String TAG = "HistoryPresenter";
    /**
     * Base directory for the cache file; the phone-info stream reads
     * fileDir/http_cache/PhoneInfo.json.
     */
    private final String fileDir;
    private HistoryContract.View mView;
    private HistoryModel mHistoryModel;
    /**
     * Becomes true only in the phone-info onComplete; an error leaves it false, so the next
     * refresh tries the cache and the remote service again.
     */
    private boolean isShowPhoneInfo = false;

    public HistoryPresenter(String fileDir, HistoryContract.View view, Context context) {
        mView = view;
        this.fileDir = fileDir;
        mHistoryModel = new HistoryModel();

        //Phone Info
        mHistoryModel.setPhoneName("NA");
        mHistoryModel.setPhoneType(AppUtils.getMOBILE_MODEL());
        mHistoryModel.setPhoneBattery(DeviceUtils.getBatteryCapacity());
        // Joins RAM and internal space with a plus sign, e.g. values "6" and "128" give "6+128GB".
        mHistoryModel.setPhoneStorage(String.format("%s+%sGB", SystemUtils.getRamInfo(context), SystemUtils.getInternalToatalSpace(context)));
        mHistoryModel.setPhoneCPUCore("未知");
        mHistoryModel.setPhoneGPU("未知");
        mHistoryModel.setPhoneCPU("未知");
        mHistoryModel.setPhoneWIFI("未知");
        // Any "KB" in the RAM text becomes "GB", and "GB" is then appended once more.
        mHistoryModel.setPhoneStorageType(SystemUtils.getRamInfo(context).replace("KB", "GB") +"GB");

        // Registers before loading so the view already holds this presenter when the streams call
        // it back; startLoad runs synchronously inside this constructor.
        mView.setPresenter(this);

        readCSV(false);
    }

    private void readCSV(boolean showRipple) {

        // Built first but subscribed only after the phone-info branch has started.
        Observable<List<CSVPath>> listObservable = CSVFactory.readNameCSV();
        if (!isShowPhoneInfo) {
            // local cache first, remote phone attributes as fallback
            Observable<LocalDataCacheBean> phoneData = SystemUtils.getPhoneData(fileDir + File.separator + "http_cache" +
                    File.separator + "PhoneInfo.json");
            Observable<LocalDataCacheBean> phoneDataFromRemote = HttpManager.getINSTANCE().getPhoneAttr(AppUtils.getMOBILE_MODEL())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<PhoneAttrBean, ObservableSource<LocalDataCacheBean>>() {
                        @Override
                        public ObservableSource<LocalDataCacheBean> apply(PhoneAttrBean phoneAttrBean) throws Exception {
                            // Values are passed as wifi, cpu, gpu, name, the same order
                            // MainActivity uses when it writes the cache file, so both sources
                            // fill the model the same way.
                            String cpu = phoneAttrBean.getAttrtestval().getAttrValue43();
                            String wifi = phoneAttrBean.getAttrtestval().getAttrValue133();
                            String gpu = phoneAttrBean.getAttrtestval().getAttrValue65();
                            String name = phoneAttrBean.getName();
                            return Observable.just(new LocalDataCacheBean(wifi, cpu, gpu, name));
                        }
                    });
            phoneData.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends LocalDataCacheBean>>() {
                @Override
                public ObservableSource<? extends LocalDataCacheBean> apply(Throwable throwable) throws Exception {
                    return phoneDataFromRemote;
                }
            })
                    .subscribe(new Observer<LocalDataCacheBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Runs synchronously on subscribe, so the loading state starts before
                            // any data arrives.
                            mView.startLoad();
                        }

                        @Override
                        public void onNext(LocalDataCacheBean localDataCacheBean) {
                            // Each value replaces a constructor default; the bean's resolution
                            // goes into the WIFI field and its phone name into phoneType.
                            mHistoryModel.setPhoneGPU(localDataCacheBean.getGpuInfo());
                            mHistoryModel.setPhoneCPUCore(localDataCacheBean.getCpuInfo());
                            mHistoryModel.setPhoneWIFI(localDataCacheBean.getResolution());
                            mHistoryModel.setPhoneType(localDataCacheBean.getPhoneName());
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Both sources failed: the load ends with the default phone info.
                            mView.endLoad();
                        }

                        @Override
                        public void onComplete() {
                            mView.notifyData(showRipple);
                            mView.endLoad();
                            // Set after notifying, so later readCSV calls from refreshData load
                            // only the path list.
                            isShowPhoneInfo = true;
                        }
                    });
        }

        // Results are delivered on the main thread, where the model and view are touched.
        listObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CSVPath>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CSVPath> csvPaths) {
                        // Replaces the whole list; the last emission wins.
                        mHistoryModel.setPhoneHistorys(csvPaths);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        mView.notifyData(showRipple);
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
    public List<CSVPath> getHistory() {
        // Null until the path stream has emitted once.
        return mHistoryModel.getPhoneHistorys();
    }

    @Override
    public HistoryModel getDataModel() {
        return mHistoryModel;
    }

    @Override
    public void refreshData(CSVInfo csvInfo) {
        // Reruns both loads if phone info never completed, otherwise only the path list, with the
        // ripple enabled.
        readCSV(true);
    }
}
