/*
 * Bound-only Android service that runs a data-collection session against a daemon reached through
 * UDPFactory and buffers what comes back. A client binds and gets the service through
 * CollectionBinder. It then calls initDaemon with the target package and subscribes, calls
 * startConnection to begin sampling, and calls stopConnection to end it. While isStarted is set,
 * CPU samples polled every 250 ms go into simpleInfoList and per-second FPS samples go into
 * fpsInfoList, and both are read back through the getters. Elapsed time, FPS values, charge-state
 * changes and top-layer replies are also posted on the default EventBus.
 */
package com.af.benchaf.data.daemon;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.af.benchaf.beans.PowerChangedBean;
import com.af.benchaf.beans.TopLayerChangedBean;
import com.af.benchaf.data.daemon.beans.CPUInfo;
import com.af.benchaf.data.daemon.beans.FPSInfo;
import com.af.benchaf.data.daemon.beans.SimpleInfo;
import com.af.benchaf.data.daemon.busbeans.CollectBusBean;
import com.af.benchaf.data.daemon.busbeans.FPSBusBean;
import com.af.benchaf.utils.StringUtils;
import com.talralia.baselibrary.util.util.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CollectionService extends Service {
    private static final String TAG = "CollectionService";
    /**
     * Single binder returned on every bind; its only job is to hand back this service instance.
     */
    private final IBinder mBinder = new CollectionBinder();
    private String packageName;
    /**
     * Copy-on-write lists because samples are appended from Rx scheduler threads, while the
     * getters hand the same list objects to callers.
     */
    private List<SimpleInfo> simpleInfoList = new CopyOnWriteArrayList<>();
    private List<FPSInfo> fpsInfoList = new CopyOnWriteArrayList<>();
    /**
     * True between startConnection and stopConnection; FPS samples are stored, and charge state is
     * checked, only while it is set.
     */
    private boolean isStarted = false;
    /**
     * Subscriptions cancelled by stopConnection: the top-layer poll, when one was started, and the
     * CPU poll.
     */
    private List<Disposable> disposableList = new ArrayList<>();
    private Disposable startDisposable;
    /**
     * Makes the first charge reading of a session a baseline only, so lastChargeState holds a
     * value before any change can be reported.
     */
    private boolean isFirst = true;
    private boolean lastChargeState;
    /**
     * Package names for which monitorTopLayer starts polling; any other target package gets no
     * top-layer events.
     */
    private List<String> mTopAppList = new ArrayList<>();
    /**
     * Set about five seconds after startConnection; null until then, and "NA" when the reply
     * cannot be parsed.
     */
    private String resolution;
    private Observable<Object> collectionObservable;

    /**
     * Fills the top-layer package list once per service instance.
     */
    public CollectionService() {
        mTopAppList.add("com.tencent.tmgp.sgame");
        mTopAppList.add("com.tencent.tmgp.pubgmhd");
        mTopAppList.add("com.sofunny.Chicken");
        mTopAppList.add("com.jingmo.knight");
        mTopAppList.add("com.lywl.xbxxz");
        mTopAppList.add("com.tencent.tmgp.pubgm");
        mTopAppList.add("com.ztgame.yyzy");
        mTopAppList.add("com.miHoYo.bh3.uc");
        mTopAppList.add("com.bilibili.fgo.uc");
        mTopAppList.add("com.supercell.clashroyale.uc");
        mTopAppList.add("com.netease.frxy");
        mTopAppList.add("com.bilibili.azurlane");
        mTopAppList.add("com.blizzard.wtcg.hearthstone");
        mTopAppList.add("com.kairogame.android.Magazine");
        mTopAppList.add("com.tencent.tmgp.pandadastudio.ninja3");
        mTopAppList.add("com.netease.mrzh");
        mTopAppList.add("com.netease.x19");
        mTopAppList.add("com.netease.onmyoji");
        mTopAppList.add("com.tencent.tmgp.speedmobile");
        mTopAppList.add("com.digitalsky.girlsfrontline.cn.uc");
        mTopAppList.add("com.superevilmegacorp.game");
        mTopAppList.add("com.netease.moba");
        mTopAppList.add("com.yiqiwxs.wxs.aligames");
        mTopAppList.add("com.tencent.tmgp.cig.themonsterchef");
        mTopAppList.add("com.netease.wyclx");
        mTopAppList.add("com.itwonder.mota50g");
        mTopAppList.add("com.tencent.tmgp.cf");
        mTopAppList.add("com.avalon.caveonline.cn.leiting");
        mTopAppList.add("com.yile.jmlzj.uc");
        mTopAppList.add("com.tencent.KiHan");
        mTopAppList.add("com.netease.dwrg");
        mTopAppList.add("com.loong.warship.zl");
        mTopAppList.add("com.netease.qrzd");
        mTopAppList.add("com.maple.madherogo");
        mTopAppList.add("com.kunpo.exception");
        mTopAppList.add("com.tencent.tmgp.bit");
        mTopAppList.add("com.prpr.musedash");
        mTopAppList.add("com.hanjiasongshu.jianghux2.aligames");
        mTopAppList.add("com.xhtt.app.fzjh");
        mTopAppList.add("com.taojin.dungeon2.aligames");
        mTopAppList.add("com.hyh.mech.aligames");
        mTopAppList.add("com.tencent.tmgp.hdczjh2");
        mTopAppList.add("com.netease.hzmbqs");
        mTopAppList.add("com.tencent.tmgp.setagames.survivordangerzone");
        mTopAppList.add("com.tf.wq2");
        mTopAppList.add("com.gameduchy.jdzdDevelop");
        mTopAppList.add("com.netease.AVALON");
        mTopAppList.add("com.heitao.yhdzz.mm");
        mTopAppList.add("air.net.pixvi.myrzx");
        mTopAppList.add("com.tencent.tmgp.yhxt");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Started mode is rejected, so the service works only through binding; a startService call
     * crashes with this exception.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        throw new RuntimeException("can't call startService for this");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Emits the daemon's reply, or "failed" if the exchange errors.
     */
    public Observable<String> testConnect() {
        return UDPFactory.connectToDaemon();
    }

    /**
     * Stores the package that monitorTopLayer checks against mTopAppList when startConnection
     * runs, so this has to be called before startConnection.
     */
    public Observable<String> initDaemon(String packageName) {
        this.packageName = packageName;
        // Once per second it checks charge state if a session is running, asks the daemon for FPS,
        // posts the value, and stores it while started. Polling also runs before startConnection;
        // only the charge check and the storage are skipped.
        Observable<String> fpsApply = Observable
                .interval(1000, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<String>>() {
                    @Override public ObservableSource<String> apply(Long aLong) throws Exception {
                        if (isStarted) {
                            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                            // Passing a null receiver returns the last sticky battery broadcast
                            // without registering anything.
                            Intent batteryStatus = registerReceiver(null, filter);
                            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
                            int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                            boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
                            boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
                            // 充电状态发生变化
                            boolean currentState = isCharging || (usbCharge || acCharge);
                            if (isFirst) {
                                lastChargeState = currentState;
                                isFirst = false;
                            }else{
                                // Only transitions are posted, so the event fires once per plug or
                                // unplug rather than every second.
                                if (lastChargeState != currentState){
                                    EventBus.getDefault().post(new PowerChangedBean(currentState));
                                    lastChargeState = currentState;
                                }
                            }
                        }
                        Log.d(TAG, "--> fpsApply");
                        return UDPFactory.getFPSData();
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override public void accept(String s) throws Exception {
                        Log.d(TAG, "--> getFPSData:s = " + s);
                    }
                })
                .flatMap(new Function<String, ObservableSource<FPSInfo>>() {
                    @Override public ObservableSource<FPSInfo> apply(String s) throws Exception {
                        int fpsInt;
                        // Readings of 20 or more are raised by one before use: a reply of "20"
                        // becomes 21, while "19" stays 19.
                        if (StringUtils.s2I(s) >= 20) {
                            fpsInt = StringUtils.s2I(s) + 1;
                        } else {
                            fpsInt = StringUtils.s2I(s);
                        }
                        FPSBusBean fpsBusBean = new FPSBusBean(fpsInt);
                        EventBus.getDefault().post(fpsBusBean);
                        // The timestamp is taken here when the reply arrives, not supplied by the
                        // daemon.
                        return Observable.just(new FPSInfo(System.currentTimeMillis(), fpsInt));
                    }
                })
                .flatMap(new Function<FPSInfo, ObservableSource<String>>() {
                    @Override public ObservableSource<String> apply(FPSInfo fpsInfo) throws Exception {
                        if (isStarted) {
                            // While idle the value is still posted and passed downstream, just not
                            // kept.
                            fpsInfoList.add(fpsInfo);
                        }
                        return Observable.just(String.valueOf(fpsInfo.getFps()));
                    }
                });

        // concat subscribes to the FPS poll only after the initialization reply completes, so the
        // daemon receives INITIALIZATION before the first GET_FPS. If initialization errors, the
        // stream ends without ever polling.
        return Observable.concat(UDPFactory.initDaemon(packageName), fpsApply);
    }

    /**
     * isStarted is set before the polls begin so the very first ticks already store data. The
     * polls start immediately, but the start command itself is sent only when the returned
     * observable is subscribed.
     */
    public Observable<String> startConnection() {
        isStarted = true;
        start();
        monitorTopLayer();
        getResolution();
        return UDPFactory.startConnect();
    }

    /**
     * Cancels the polls and resets isFirst so the next session takes a fresh charge baseline. The
     * FPS stream from initDaemon belongs to its subscriber and keeps polling; once isStarted is
     * false it simply stops storing and checking charge.
     */
    public Observable<String> stopConnection() {
        for (Disposable disposable : disposableList) {
            disposable.dispose();
        }
        if (startDisposable != null){
            startDisposable.dispose();
        }
        isStarted  = false;
        isFirst = true;
        return UDPFactory.stopConnect();
    }

    public Observable<String> getDeviceInfo() {
        return UDPFactory.getDeviceInfo();
    }

    private void monitorTopLayer() {
        // Nothing is polled when packageName is not in the list, including when initDaemon was
        // never called.
        if (mTopAppList.contains(packageName)) {
            Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .flatMap(new Function<Long, ObservableSource<String>>() {
                        @Override public ObservableSource<String> apply(Long aLong) throws Exception {
                            return UDPFactory.getTopLayer();
                        }
                    })
                    .subscribe(new Observer<String>() {
                        @Override public void onSubscribe(Disposable d) {
                            // Kept so stopConnection can cancel this poll.
                            disposableList.add(d);
                        }

                        @Override public void onNext(String s) {
                            Log.d(TAG, "--> monitorTopLayer:onNext:topLayer = " + s);
                            // Every reply is posted, including repeats and the "failed" string
                            // that UDPFactory substitutes on an error.
                            EventBus.getDefault().post(new TopLayerChangedBean(s));
                        }

                        @Override public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override public void onComplete() {

                        }
                    });
        }
    }

    private void getResolution() {
        // One-shot: waits five seconds after start, then asks the daemon once.
        Observable.timer(5, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<String>>() {
                    @Override public ObservableSource<String> apply(Long aLong) throws Exception {
                        return UDPFactory.getResolution();
                    }
                })
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override public ObservableSource<String> apply(String originResolution) throws Exception {
                        // Example: a first line "x|1080x2400 (default)" gives presetResolution
                        // "1080x2400 (default)". Here "(" is at index 10 and ")" at 18, so
                        // substring(9, 19) is " (default)", and removing it and trimming leaves
                        // "1080x2400".
                        String[] allLine = originResolution.split("\n");
                        Log.d(TAG, "--> allLine:"+Arrays.toString(allLine));
                        String presetResolution = allLine[0].split("\\|")[1];
                        String subResolution = presetResolution.substring(presetResolution.indexOf("(") - 1, presetResolution.indexOf(")") + 1);
                        String finalResolution = presetResolution.replace(subResolution, "").trim();
                        return Observable.just(finalResolution);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // Any parse failure ends up as "NA". A "failed" reply, for instance, has
                        // no '|' so index 1 is out of range, and a missing parenthesis makes
                        // substring throw.
                        return Observable.just("NA");
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(String resolution) {
                        // Stored for getResolutionStr.
                        CollectionService.this.resolution = resolution;
                        Log.d(TAG, "--> onNext:resolution = " + resolution);
                    }

                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onComplete() {

                    }
                });
    }

    /**
     * Polls the daemon for CPU data every 250 ms.
     */
    private void start() {
        // Each tick posts elapsed time, requests GET_SIMPLE, parses the reply into a SimpleInfo,
        // and appends it to simpleInfoList.
        Observable<SimpleInfo> observable = Observable
                .interval(250, TimeUnit.MILLISECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override public void accept(Long aLong) throws Exception {
                        // Tick count times 250 gives elapsed milliseconds: tick 4 reports 1000.
                        CollectBusBean collectBusBean = new CollectBusBean(aLong * 250);
                        EventBus.getDefault().post(collectBusBean);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Function<Long, ObservableSource<String>>() {
                    @Override public ObservableSource<String> apply(Long o) throws Exception {
                        return UDPFactory.getSimpleData();
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override public void accept(String simpleData) throws Exception {
                        Log.d(TAG, "--> simpleData = " + simpleData);
                    }
                })
                .flatMap(new Function<String, ObservableSource<SimpleInfo>>() {
                    @Override public ObservableSource<SimpleInfo> apply(String simpleData) throws Exception {
                        // Battery level comes from the device and the timestamp from receipt time;
                        // only CPU frequencies come from the reply.
                        SimpleInfo simpleInfo = new SimpleInfo();
                        List<CPUInfo> cpuInfoList = new ArrayList<>();
                        simpleInfo.setTimeStamp(System.currentTimeMillis());
                        simpleInfo.setBattery(DeviceUtils.getBattery());

                        // Sections are ';'-separated "type:values" pairs. For
                        // "cpuFreq:1800,2400;mem:5" the loop builds two CPUInfo entries with
                        // frequencies parsed from "1800" and "2400". A "failed" reply has no cpu
                        // section and yields an empty list.
                        String[] allType = simpleData.split(";");
                        for (String s : allType) {
                            String[] typeAndValues = s.split(":");
                            String type = typeAndValues[0];
                            // Only cpuFreq is read; other cpu-prefixed types pass through with no
                            // effect, and non-cpu sections are ignored.
                            if (type.startsWith("cpu")) {
                                if (TextUtils.equals("cpuFreq", type)) {
                                    String[] frequencies = typeAndValues[1].split(",");
                                    for (int i = 0; i < frequencies.length; i++) {
                                        // Index i maps to core i: an entry is created the first
                                        // time an index is seen and updated if cpuFreq appears
                                        // again in the same reply.
                                        if (cpuInfoList.size() <= i) {
                                            Log.d(TAG, "--> .size() in frequency = " + cpuInfoList.size());
                                            CPUInfo cpuInfo = new CPUInfo();
                                            cpuInfo.setFrequency(StringUtils.s2L(frequencies[i]));
                                            cpuInfoList.add(cpuInfo);
                                        } else {
                                            cpuInfoList.get(i).setFrequency(StringUtils.s2L(frequencies[i]));
                                        }
                                    }
                                }
                                Log.d(TAG, "--> cpuInfoList = " + cpuInfoList);
                            }
                        }
                        simpleInfo.setCpuInfo(cpuInfoList);
                        Log.d(TAG, "--> simpleInfo = " + simpleInfo.toString());
                        return Observable.just(simpleInfo);
                    }
                });
        observable.subscribe(new Observer<SimpleInfo>() {
            @Override public void onSubscribe(Disposable d) {
                // Kept both on its own and in the list, so stopConnection cancels it through
                // either path.
                startDisposable = d;
                disposableList.add(startDisposable);
            }

            @Override public void onNext(SimpleInfo simpleInfo) {
                simpleInfoList.add(simpleInfo);
            }

            @Override public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override public void onComplete() {
                isStarted = true;
            }
        });
    }

    /**
     * Returns the live list rather than a copy, so samples added later show up in it.
     */
    public List<FPSInfo> getFpsInfoList() {
        return fpsInfoList;
    }

    /**
     * Returns the live list rather than a copy, after logging its contents and size.
     */
    public List<SimpleInfo> getSimpleInfoList() {
        Log.d(TAG, "--> getSimpleInfoList:simpleInfoList = " + simpleInfoList.toString());
        Log.d("haha", simpleInfoList.size() + "<--");
        return simpleInfoList;
    }

    public String getResolutionStr(){
        return resolution;
    }

    /**
     * Returned from onBind; lets a bound client call the public methods on the service directly.
     */
    public class CollectionBinder extends Binder {
        public CollectionService getService() {
            return CollectionService.this;
        }
    }
}
