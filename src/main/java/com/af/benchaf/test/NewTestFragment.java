/*
 * Shows the list of apps to test in a RecyclerView and acts as the view side of the test
 * presenter. The presenter must be handed in through setPresenter before the view is created,
 * because onViewCreated runs init only if one is set, and onDestroyView calls unsubscribe. Daemon
 * connection callbacks track the state in mState and refresh the adapter. A private helper
 * launches a chosen app, creates the floating BenchAFDialog once, and starts fps collection and
 * the app listener service; another helper asks for the overlay permission.
 */
package com.af.benchaf.test;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.af.benchaf.R;
import com.af.benchaf.service.TestApplicationListenerService;
import com.af.benchaf.test.beans.ApplicationTestBean;
import com.talralia.baselibrary.dialog.BaseDialog;
import com.talralia.baselibrary.util.util.AppUtils;

public class NewTestFragment extends Fragment implements TestContract.View, TestAdapter.OnItemClickListener {
    /**
     * Set by ButterKnife in onCreateView and used in onDestroyView to clear the bound view.
     */
    Unbinder unbinder;
    @BindView(R.id.fragment_test_recycler_view)
    RecyclerView fragmentTestRecyclerView;


    private TestAdapter mTestAdapter;
    private final int CONNECT_DAEMON = 1;
    private final int NO_CONNECT_DAEMON = 0;
    private TestContract.Presenter mPresenter;
    /**
     * Starts at 0, the not-connected value, so the first connect refreshes the list.
     */
    private int mState;
    private BaseDialog mListDialog;
    private AlertDialog mAlertDialog;
    /**
     * Floating panel for the current test; null means the next launch builds a new one.
     */
    private BenchAFDialog mBenchAFDialog;
    private int mCachePosition;
    private AppUtils.AppInfo mCachAppInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        fragmentTestRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewAnim recyclerViewAnim = new RecyclerViewAnim();
        fragmentTestRecyclerView.setItemAnimator(recyclerViewAnim);
        // The adapter gets this fragment as its item click listener.
        mTestAdapter = new TestAdapter(getActivity());
        mTestAdapter.setListener(this);
        fragmentTestRecyclerView.setAdapter(mTestAdapter);
        fragmentTestRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no presenter yet, init is skipped for this view.
        if (mPresenter != null) {
            mPresenter.init();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the daemon poll that init started in onViewCreated, then releases the views.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void connectDaemon() {
        // Refreshes only on a change from not connected: going from 0 to 1 redraws, and 1 to 1
        // does not.
        if (mState == NO_CONNECT_DAEMON) {
            mTestAdapter.notifyDataSetChanged();
        }
        mState = CONNECT_DAEMON;
    }

    @Override
    public void connectDaemonFailed() {
        // A failure always redraws, even when already not connected.
        mState = NO_CONNECT_DAEMON;
        mTestAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyAdapter() {
        mTestAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelBenchAFDialog() {
        // Only drops the reference, so the next launch builds a fresh panel; it does not remove
        // any window.
        mBenchAFDialog = null;
    }

    @Override
    public void setPresenter(TestContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void addApplication() {
        // The picker dialog is built on first use and adds the chosen app through the presenter.
        if (mListDialog == null) {
            ApplicationListDialog listDialog = new ApplicationListDialog();
            // The cast requires the presenter to be a TestPresenter, or it throws
            // ClassCastException.
            listDialog.setPresenter((TestPresenter) mPresenter);
            mListDialog = listDialog.create(getActivity());
        }
        mListDialog.show();
    }

    @Override
    public void openApplication(final ApplicationTestBean applicationBean) {

    }

    @Override
    public void onDeleteClick(final ApplicationTestBean applicationBean) {

    }

    @Override
    public void openSettings() {

    }

    @Override
    public void onCopyClick(String url) {

    }

    private void openAppication(Intent intent, AppUtils.AppInfo appInfo) {
        // An existing panel is reused, and fps collection for the package starts only when a new
        // panel is built.
        if (mBenchAFDialog == null) {
            mBenchAFDialog = new BenchAFDialog(getActivity(), mPresenter);
            mPresenter.startCollectionFps(appInfo.getPackageName());
        }
        // Turns the caller's intent into a launcher MAIN intent before starting it.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
        // getActivity is null once the fragment is detached. In that case the listener service is
        // not started, though the app has already been launched.
        if (getActivity() != null) {
            Intent serviceIntent = new Intent(getActivity(), TestApplicationListenerService.class);
            // The service receives the package name under the packageName extra.
            serviceIntent.putExtra("packageName", appInfo.getPackageName());
            getActivity().startService(serviceIntent);
        }
    }

    /**
     * 请求授予悬浮窗权限
     */
    private void requestAlertWindowPermission() {
        // Built once and reused. Yes opens the system overlay-permission screen for this app with
        // request code 1; no just closes the prompt.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(getActivity())
                    .setMessage("请授予悬浮窗权限")
                    .setPositiveButton("是", new
                            DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mAlertDialog.cancel();
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                    intent.setData(Uri.parse("package:" + AppUtils.getAppPackageName()));
                                    startActivityForResult(intent, 1);
                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mAlertDialog.cancel();
                        }
                    }).create();
        }
        mAlertDialog.show();

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the overlay-permission screen started above; canDrawOverlays is why
        // the method needs API 23.
        if (requestCode == 1) {
            Settings.canDrawOverlays(getActivity());
        }
    }
}
