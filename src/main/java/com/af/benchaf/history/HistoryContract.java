/*
 * Pairs the history screen's view and presenter: the presenter supplies the device model and the
 * CSVPath list and reloads on refreshData, while the view only redraws or signals loading.
 */
package com.af.benchaf.history;

import com.af.benchaf.data.daemon.beans.CSVInfo;
import com.af.benchaf.data.daemon.beans.CSVPath;
import com.talralia.baselibrary.view.BasePresenter;
import com.talralia.baselibrary.view.BaseView;

import java.util.List;

public class HistoryContract {
    public interface View extends BaseView<Presenter> {

        void notifyData(boolean showRipple);

        void startLoad();

        void endLoad();
    }

    interface Presenter extends BasePresenter {
        HistoryModel getDataModel();

        List<CSVPath> getHistory();

        void refreshData(CSVInfo info);

    }
}
