/*
 * Turns each daemon command into a cold Observable that sends one text request over UDP and emits
 * the single reply string. Every public method passes a fixed command key to
 * createSimpleObservable; initDaemon appends ':' and the package name. The polled commands and
 * connectToDaemon replace any error with the string "failed", so the interval-driven callers keep
 * running. Errors from initialization, start, stop and device-info requests reach the subscriber
 * instead.
 */
package com.af.benchaf.data.daemon;

import android.util.Log;

import com.af.benchaf.utils.UDPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class UDPFactory {
    private static final String TAG = "UDPFactory";
    private static final String KEY_INITIALIZATION = "INITIALIZATION";
    private static final String KEY_START_COLLECTION = "START_COLLECT";
    private static final String KEY_STOP_CONNECT = "STOP_COLLECT";
    private static final String KEY_GET_DEVICE_INFO = "GET_DEVICE_INFO";
    private static final String KEY_GET_SIMPLE = "GET_SIMPLE";
    private static final String KEY_TEST_CONNECT = "CONNECT_DAEMON";
    private static final String KEY_GET_FPS = "GET_FPS";
    private static final String KEY_GET_TOP_LAYER = "GET_TOP_LAYER";
    private static final String KEY_GET_RESOLUTION = "GET_RESOLUTION";

    /**
     * 测试连接Daemon
     */
    public static Observable<String> connectToDaemon(){
        // A send or receive error turns into the reply "failed" instead of an error signal.
        return createSimpleObservable(KEY_TEST_CONNECT)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        return Observable.just("failed");
                    }
                });
    }

    public static Observable<String> initDaemon(String packageName) {
        // Example: package "a.b" sends "INITIALIZATION:a.b".
        return createSimpleObservable(KEY_INITIALIZATION + ":" + packageName);
    }

    public static Observable<String> startConnect() {
        return createSimpleObservable(KEY_START_COLLECTION);
    }

    public static Observable<String> stopConnect() {
        return createSimpleObservable(KEY_STOP_CONNECT);
    }

    public static Observable<String> getDeviceInfo() {
        return createSimpleObservable(KEY_GET_DEVICE_INFO);
    }

    /**
     * CPU,MEM
     */
    public static Observable<String> getSimpleData() {
        // Errors become "failed", which CollectionService parses as a reply with no cpu section,
        // so it still records a sample with an empty CPU list.
        return createSimpleObservable(KEY_GET_SIMPLE)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable){
                        return Observable.just("failed");
                    }
                });
    }

    public static Observable<String> getFPSData() {
        // Errors are printed and replaced by "failed", so the once-per-second FPS poll keeps
        // running after a lost packet.
        return createSimpleObservable(KEY_GET_FPS)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable){
                        throwable.printStackTrace();
                        return Observable.just("failed");
                    }
                });
    }

    public static Observable<String> getTopLayer(){
        // Errors become "failed", which CollectionService posts as a top-layer reading like any
        // other reply.
        return createSimpleObservable(KEY_GET_TOP_LAYER)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s){
                        Log.d(TAG, "--> getTopLayer:s = " + s);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable){
                        throwable.printStackTrace();
                        return Observable.just("failed");
                    }
                });
    }

    public static Observable<String> getResolution(){
        // Errors become "failed", which the resolution parser rejects and turns into "NA".
        return createSimpleObservable(KEY_GET_RESOLUTION)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s){
                        Log.d(TAG, "--> getResolution:s = " + s);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable){
                        throwable.printStackTrace();
                        return Observable.just("failed");
                    }
                });
    }


    /**
     * The log runs when the observable is built, not when the request is sent. Nothing goes out
     * until subscription, and subscribeOn(io) keeps the send and receive off the subscriber's
     * thread. getINSTANCE receives the whole message, including any package suffix.
     */
    private static Observable<String> createSimpleObservable(String message){
        Log.d(TAG, "--> sendMessage:"+message);
        return Observable
                .just(message)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override public ObservableSource<String> apply(String s) throws Exception {
                        UDPUtils udpUtils = UDPUtils.getINSTANCE(s);
                        udpUtils.send(s);
                        // One reply string is emitted per subscription, then the stream completes;
                        // that completion is what lets concat and flatMap in CollectionService
                        // move on.
                        String received = udpUtils.received();
                        Log.d(TAG, "--> createSimpleObservable:send data is "+s+","+"received data is "+received);
                        return Observable.just(received);
                    }
                });
    }
}
