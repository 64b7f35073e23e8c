/*
 * Declares one Retrofit GET call to wikigoods/attr.html that sends the code as a query parameter
 * and returns an Observable.
 */
package com.af.libinternet;

import com.af.libinternet.beans.PhoneAttrBean;
import com.af.libinternet.beans.SimpleBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FBenchService {

    @GET("wikigoods/attr.html")
    Observable<SimpleBean<PhoneAttrBean>> getPhoneAttrBean(@Query("code") String code);
}
