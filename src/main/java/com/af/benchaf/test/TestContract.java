/*
 * Pairs the test screen's view and presenter interfaces. The View receives daemon connection
 * outcomes, dialog dismissal and adapter refresh requests. The Presenter starts and stops
 * collection, including a per-package variant, takes the CollectionService, exposes CSV info, and
 * keeps a list of AppUtils.AppInfo with add, indexed add, remove and clear.
 */
package com.af.benchaf.test;

import com.af.benchaf.data.daemon.CollectionService;
import com.af.benchaf.data.daemon.beans.CSVInfo;
import com.talralia.baselibrary.util.util.AppUtils;
import com.talralia.baselibrary.view.BasePresenter;
import com.talralia.baselibrary.view.BaseView;

import java.util.ArrayList;

public class TestContract {

    public interface View extends BaseView<Presenter> {

        void cancelBenchAFDialog();

        void connectDaemon();

        void connectDaemonFailed();

        void notifyAdapter();

    }

    public interface Presenter extends BasePresenter {

        void startCollection();

        void stopCollection();

        void startCollectionFps(String packageName);

        CSVInfo getCSVInfo();

        void setCollectionService(CollectionService collectionService);

        void init();

        void addAppList(AppUtils.AppInfo appInfo);

        void addAppList(int index, AppUtils.AppInfo appInfo);

        void removeAppList(AppUtils.AppInfo appInfo);

        void clearList();

        ArrayList<AppUtils.AppInfo> getAppsInfo();

        String getPackageName();

        String getLaunchName();
    }

}
