/*
 * Declares the result screen's three roles. The Presenter updates a remark and loads FPS, battery
 * and CPU bar data as Observables. The Model updates a remark and loads the initial
 * TestResultBean, and the View receives that bean. The interfaces are package-private, so only
 * this package can implement them.
 */
package com.af.benchaf.testResult;

import com.talralia.baselibrary.view.BasePresenter;

import io.reactivex.Observable;

public class TestResultContract {
    interface Presenter extends BasePresenter {
        Observable<String> updateRemark(int itemId, String remark);
        Observable<TestResultCSVDataBean> getFpsData();
        Observable<TestResultCSVDataBean> getBatteryData();
        Observable<HorizontalBarBean> getHorizontalBarData();
    }
    interface Model {

        Observable<String> updateRemark(int itemId, String remark);
        Observable<TestResultBean> initData();
    }
    interface View{
        void getData(TestResultBean bean);
    }
}
