/*
 * Shows the device summary and the saved test runs in one RecyclerView. Its first row is a header
 * built from the presenter's model, and each later row is one CSVPath from the presenter's history
 * list. The presenter is injected through setPresenter and owns both the model and the list; the
 * adapter reads them on every bind, so notifyData is the single route to a redraw. CSVInfo and
 * CSVPath events arrive through EventBus on the main thread and ask the presenter to refresh.
 * Tapping a row opens TestResultActivity after a delay, and a long press offers deletion through
 * CSVFactory, whose result replaces the presenter's list.
 */
package com.af.benchaf.history;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.af.benchaf.R;
import com.af.benchaf.beans.TestResultAnimSendBean;
import com.af.benchaf.data.daemon.CSVFactory;
import com.af.benchaf.data.daemon.beans.CSVInfo;
import com.af.benchaf.data.daemon.beans.CSVPath;
import com.af.benchaf.testResult.TestResultActivity;
import com.bumptech.glide.Glide;
import com.talralia.baselibrary.util.util.AppUtils;
import com.talralia.baselibrary.util.util.TimeUtils;
import com.talralia.baselibrary.util.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryFragment extends Fragment implements HistoryContract.View {

    private static final String TAG = "HistoryFragment";
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound view
     * fields do not outlive the view.
     */
    Unbinder unbinder;
    @BindView(R.id.fragment_history_recycler_view)
    RecyclerView fragmentHistoryRecyclerView;

    private HistoryContract.Presenter mPresenter;
    /**
     * Holds the most recently built delete dialog; it is a field because the button handlers are
     * created before builder.create() returns, and they cancel the dialog through this reference.
     */
    private HistoryAdapter mHistoryAdapter;
    private AlertDialog mAlertDialog;
    /**
     * When true, the top content row (adapter position 1) is drawn in the pressed ripple state;
     * notifyData sets it, and a completed deletion clears it.
     */
    private boolean showRipple;
    // date of the last bound item, used to show a date header only when the day changes
    private String mTestTime = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // Binding must come before initView, which uses the bound RecyclerView field; without it
        // initView would find that field null.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Registered here and unregistered in onDestroyView, so events are handled only while a
        // view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView() {
        fragmentHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHistoryAdapter = new HistoryAdapter();
        fragmentHistoryRecyclerView.setAdapter(mHistoryAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(HistoryContract.Presenter presenter) {
        // Until this runs, mPresenter is null: the adapter reports only the header row and both
        // bind methods return early. The EventBus handlers call the presenter without a check, so
        // it has to be set before any event arrives.
        mPresenter = presenter;

    }

    @Override
    public void notifyData(boolean showRipple) {
        this.showRipple = showRipple;
        // Resetting the last-seen date makes the first content row bound after this redraw show
        // its date again; otherwise, if the last row bound before the redraw was from the same
        // day, that header would stay hidden.
        mTestTime = "";
        // The adapter exists only after onCreateView, so a call that arrives before the view is
        // built changes the state and redraws nothing.
        if (mHistoryAdapter != null) mHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void startLoad() {

    }

    @Override
    public void endLoad() {

    }

    /**
     * Delivered on the main thread, so the presenter's refresh can update the adapter directly;
     * the new CSVInfo is passed on unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CSVInfo info) {
        mPresenter.refreshData(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CSVPath path) {
        // The CSVPath payload itself is not read; the event only triggers a refresh with null
        // info.
        mPresenter.refreshData(null);
    }

    /**
     * Position 0 is always the header, and positions 1 to n map to history index position minus 1.
     * Example: with 3 saved tests getItemCount returns 4, and position 2 shows history.get(1).
     */
    private class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {


        @Override
        @NonNull
        public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;
            // View type 0 (position 0) gets the header layout; every other position gets the
            // content layout.
            if (viewType == 0) {// head
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_history_head, parent, false);

            } else {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_history_content, parent, false);
            }
            HistoryViewHolder holder = new HistoryViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == 0) {
                holder.bindHeadViewHolder();
            } else {
                holder.bindContentViewHolder();
            }
        }

        @Override
        public int getItemCount() {
            // getHistory is called twice here. With no presenter or a null list, only the header
            // row is counted, so the device summary still appears.
            if (mPresenter != null
                    && mPresenter.getHistory() != null) {
                return mPresenter.getHistory().size() + 1;
            }
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return 0;
            return 1;
        }
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivPhone;
        private TextView itemHistoryHeadTips1TextView;
        private TextView itemHistoryHeadTips2TextView;
        private TextView itemHistoryHeadTips3TextView;
        private TextView itemHistoryHeadTips4TextView;
        private TextView itemHistoryHeadTips5TextView;
        private TextView itemHistoryHeadTips6TextView;
        private TextView itemHistoryHeadTips7TextView;
        private TextView itemHistoryHeadTips8TextView;
        private TextView itemHistoryHeadTips9TextView;
        private RelativeLayout itemHistoryHeadhistoryRelativeLayout;

        private ImageView ivIcon;
        private TextView itemHistoryContentNameTextView;
        private RelativeLayout itemHistoryContentGoLinearLayout;
        private TextView itemHistoryContentTips1TextView;
        private TextView itemHistoryContentTips2TextView;
        private TextView itemHistoryContentTips3TextView;
        private TextView itemHistoryContentTips4TextView;
        private TextView itemHistoryContentTips5TextView;
        private TextView itemHistoryContentDateTextView;

        /**
         * Both layouts share this holder, so it looks up the views of both. Ids missing from the
         * inflated layout come back null from findViewById, which is why only the bind method that
         * matches the view type may be called.
         */
        private HistoryViewHolder(View itemView) {
            super(itemView);
            itemHistoryHeadTips1TextView = itemView.findViewById(R.id.item_history_head_tips1_text_view);
            itemHistoryHeadTips2TextView = itemView.findViewById(R.id.item_history_head_tips2_text_view);
            itemHistoryHeadTips3TextView = itemView.findViewById(R.id.item_history_head_tips3_text_view);
            itemHistoryHeadTips4TextView = itemView.findViewById(R.id.item_history_head_tips4_text_view);
            itemHistoryHeadTips5TextView = itemView.findViewById(R.id.item_history_head_tips5_text_view);
            itemHistoryHeadTips6TextView = itemView.findViewById(R.id.item_history_head_tips6_text_view);
            itemHistoryHeadTips7TextView = itemView.findViewById(R.id.item_history_head_tips7_text_view);
            itemHistoryHeadTips8TextView = itemView.findViewById(R.id.item_history_head_tips8_text_view);
            itemHistoryHeadTips9TextView = itemView.findViewById(R.id.item_history_head_tips9_text_view);
            ivPhone = itemView.findViewById(R.id.iv_phone);
            itemHistoryHeadhistoryRelativeLayout = itemView.findViewById(R.id.item_history_head_history_relative_layout);

            itemHistoryContentNameTextView = itemView.findViewById(R.id.item_history_content_name_text_view);
            itemHistoryContentGoLinearLayout = itemView.findViewById(R.id.item_history_content_go_linear_layout);
            itemHistoryContentTips1TextView = itemView.findViewById(R.id.item_history_content_tips1_text_view);
            itemHistoryContentTips2TextView = itemView.findViewById(R.id.item_history_content_tips2_text_view);
            itemHistoryContentTips3TextView = itemView.findViewById(R.id.item_history_content_tips3_text_view);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            itemHistoryContentTips4TextView = itemView.findViewById(R.id.item_history_content_tips4_text_view);
            itemHistoryContentTips5TextView = itemView.findViewById(R.id.item_history_content_tips5_text_view);
            itemHistoryContentDateTextView = itemView.findViewById(R.id.item_history_content_date_text_view);

        }


        public void bindHeadViewHolder() {
            if (mPresenter == null) {
                return;
            }

            // Read fresh on every bind, so the header reflects the presenter's current model;
            // getDataModel must not return null here.
            HistoryModel model = mPresenter.getDataModel();
            itemHistoryHeadTips1TextView.setText(model.getPhoneType());
            itemHistoryHeadTips2TextView.setText(model.getPhoneType());
            itemHistoryHeadTips3TextView.setText(model.getPhoneCPU());
            itemHistoryHeadTips4TextView.setText(model.getPhoneStorage());
            itemHistoryHeadTips5TextView.setText(model.getPhoneCPUCore());
            itemHistoryHeadTips6TextView.setText(model.getPhoneGPU());
            itemHistoryHeadTips7TextView.setText(model.getPhoneStorageType());
            itemHistoryHeadTips8TextView.setText(model.getPhoneWIFI());
            itemHistoryHeadTips9TextView.setText(model.getPhoneBattery());
            // The phone image is looked up by the model's phone type on the host named by the
            // "benchaf.image.base_url" system property. The history block is hidden when the
            // past-entries list is null or empty.
            String imgUrl = System.getProperty("benchaf.image.base_url", "http://phone-images.example/")
                    + model.getPhoneType() + ".png";
            Log.d(TAG, "--> bindHeadViewHolder:imgUrl = " + imgUrl);
            Glide.with(getActivity()).load(imgUrl).into(ivPhone);
            if (model.getPhoneHistorys() == null || model.getPhoneHistorys().size() == 0) {
                itemHistoryHeadhistoryRelativeLayout.setVisibility(View.GONE);
            } else {
                itemHistoryHeadhistoryRelativeLayout.setVisibility(View.VISIBLE);
            }
        }


        public void bindContentViewHolder() {
            if (mPresenter == null) {
                return;
            }

            // Subtracts one for the header row: adapter position 1 reads history.get(0).
            final CSVPath historyBean = mPresenter.getHistory().get(getAdapterPosition()-1);


            // An app uninstalled since its test has no info: its row still shows this test, with
            // the package name for the app name and no icon.
            final AppUtils.AppInfo appInfo = AppUtils.getAppInfo(historyBean.getPackageName());
            final String appName = appInfo != null ? appInfo.getName() : historyBean.getPackageName();
            String remark = historyBean.getRemark();
            // A remark that is empty, "NA" or "无" counts as absent, and the app name is shown in
            // its place; any other remark replaces the app name. Example: remark "NA" for an
            // uninstalled app shows the package name.
            if (TextUtils.isEmpty(remark)
                    || TextUtils.equals(remark, "NA")
                    || TextUtils.equals(remark, "无")) {
                itemHistoryContentNameTextView.setText(appName);
            } else
                itemHistoryContentNameTextView.setText(remark);

            ivIcon.setImageDrawable(appInfo != null ? appInfo.getIcon() : null);

            // Only the top content row, and only while showRipple is set, is forced into the
            // pressed, enabled and focused state. Its background must be a RippleDrawable, or the
            // cast throws a ClassCastException.
            if (getAdapterPosition() == 1 && showRipple) {
                RippleDrawable rippleDrawable = (RippleDrawable) itemView.getBackground();
                if (rippleDrawable != null) rippleDrawable.setState(new int[]{
                        android.R.attr.state_pressed,
                        android.R.attr.state_enabled,
                        android.R.attr.state_focused
                });

            }

            // Parses the stored test time into milliseconds and formats it back as a date, then
            // compares it with the date of the row bound just before. Example: two tests on one
            // day followed by one on the next day show date headers on rows 1 and 3 only.
            String dateStr = TimeUtils.formatDate2(TimeUtils.getMills2(historyBean.getTestTime()));
            if (!mTestTime.equals(dateStr)) {
                mTestTime = dateStr;
                itemHistoryContentDateTextView.setVisibility(View.VISIBLE);
                itemHistoryContentDateTextView.setText(dateStr);
            } else {
                itemHistoryContentDateTextView.setVisibility(View.GONE);
            }


            // Average FPS, battery use and resolution come from the CSVPath; the core-count and
            // frequency lines show fixed text.
            itemHistoryContentTips1TextView.setText("平均FPS：" + historyBean.getAverageFps());
            itemHistoryContentTips2TextView.setText("CPU核心数：" + "没有核心关闭");
            itemHistoryContentTips3TextView.setText("CPU频率：" + "检测到降频");

            itemHistoryContentTips4TextView.setText("电池消耗：" + historyBean.getBattery());
            itemHistoryContentTips5TextView.setText("分辨率：" + historyBean.getResolution());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the row's on-screen position and size with the row's data in a
                    // TestResultAnimSendBean; the history index again drops the header, so
                    // position 1 sends 0.
                    int[] location = new int[2];
                    itemView.getLocationOnScreen(location);
                    Point point = new Point(location[0], location[1]);
                    int width = itemView.getWidth();
                    int height = itemView.getHeight();
                    TestResultAnimSendBean sendBean = new TestResultAnimSendBean(
                            point,
                            width,
                            height,
                            appName,
                            historyBean.getPackageName(),
                            historyBean.getAverageFps(),
                            historyBean.getBattery(),
                            getAdapterPosition() - 1  //注意，有头部视图
                    );
                    // Opens the result screen 300 ms after the tap. historyBean and sendBean are
                    // fixed at click time, so the screen shows the row that was tapped.
                    itemView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = TestResultActivity.newIntent(getActivity(), historyBean, sendBean);
                            startActivity(intent);
                        }
                    }, 300);

                }
            });


            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Taken when the long press happens; the confirm handler deletes using this
                    // value, not the holder's position at the moment of confirmation.
                    final int adapterPosition = getAdapterPosition();

                    // rebuilt every time so the delete targets the item that was long-pressed
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                            .setMessage("是否删除？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.d("haha", getAdapterPosition() + "==s=");
                                    mAlertDialog.cancel();

                                    // Example: a long press on adapter position 3 deletes stored
                                    // entry 2. Results are observed on the main thread because
                                    // onNext changes the list the adapter reads and redraws it.
                                    CSVFactory.deleteCSV(adapterPosition- 1)//注意，csv是没有头部视图的
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<List<CSVPath>>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(List<CSVPath> csvPaths) {
                                                    // The list is refilled in place rather than
                                                    // replaced, because the adapter always fetches it
                                                    // through getHistory. getHistory must therefore
                                                    // return a mutable list, and notifyData(false) then
                                                    // redraws without the top-row highlight.
                                                    List<CSVPath> history = mPresenter.getHistory();
                                                    history.clear();
                                                    history.addAll(csvPaths);
                                                    notifyData(false);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // On failure the displayed list is left as it was
                                                    // and a toast reports that deletion failed.
                                                    e.printStackTrace();
                                                    ToastUtils.showLong("删除失败");
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                }
                            })
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancels the dialog through the field, which points at the
                                    // dialog just shown.
                                    mAlertDialog.cancel();
                                }
                            });
                    mAlertDialog = builder.create();
                    mAlertDialog.show();

                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire and open the result screen.
                    return true;
                }
            });

        }
    }
}
