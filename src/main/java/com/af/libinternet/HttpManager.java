/*
 * Keeps one process-wide instance, made by init with a Context, and turns a product code into an
 * Observable of decoded phone attributes. init has to run before getINSTANCE, which throws
 * otherwise. Each getPhoneAttr call builds a fresh Retrofit through createRetrofit, creates the
 * FBenchService proxy, logs each response, moves the request onto the io scheduler and emits
 * whatever getData returns from the response wrapper.
 */
package com.af.libinternet;

import android.content.Context;
import android.util.Log;

import com.af.libinternet.beans.PhoneAttrBean;
import com.af.libinternet.beans.SimpleBean;
import com.af.libinternet.factory.HttpClientFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    private static final String TAG = "HttpManager";

    private Context context;

    private static HttpManager mINSTANCE;

    private HttpManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance; later calls, even with another Context, are
     * ignored and the first Context stays in use.
     */
    public static void init(Context context) {
        if (mINSTANCE == null) {
            mINSTANCE = new HttpManager(context);
        }
    }

    public static HttpManager getINSTANCE() {
        if (mINSTANCE == null) {
            throw new NullPointerException("please call init first");
        }
        return mINSTANCE;
    }

    /**
     * A new Retrofit and HTTP client are built on every call. Retrofit rejects a base URL whose
     * path does not end in a slash, so an override must keep it.
     */
    private Retrofit createRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                // The "benchaf.api.base_url" system property overrides the phone-spec service address.
                .baseUrl(System.getProperty("benchaf.api.base_url", "https://api.specs-service.example/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpClientFactory.createHttpClient(context))
                .build();
        return retrofit;
    }


    /**
     * Nothing is sent until subscription, and with no observeOn here items reach the subscriber on
     * an io thread.
     */
    public Observable<PhoneAttrBean> getPhoneAttr(String code) {
        return createRetrofit().create(FBenchService.class)
                .getPhoneAttrBean(code)
                .doOnNext(new Consumer<SimpleBean<PhoneAttrBean>>() {
                    @Override
                    public void accept(SimpleBean<PhoneAttrBean> response) throws Exception {
                        Log.d(TAG, "--> getPhoneAttrBean");
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SimpleBean<PhoneAttrBean>, ObservableSource<PhoneAttrBean>>() {
                    @Override
                    public ObservableSource<PhoneAttrBean> apply(SimpleBean<PhoneAttrBean> response) throws Exception {
                        // Observable.just throws when getData returns null, so a response without
                        // data ends the stream with an error instead of an item.
                        return Observable.just(response.getData());
                    }
                });
    }
}
