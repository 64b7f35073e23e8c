/*
 * Shows a scrolling screen with one of two layouts. Before the presenter reports a daemon
 * connection, it walks the user through three setup steps. After that, it lists the chosen apps
 * with run and delete actions plus an add button. The presenter drives the screen through the view
 * callbacks, which set mState and refresh TestAdapter; the adapter reads mState and the
 * presenter's app list to pick the row count and row kinds. TestViewHolder binds each row and
 * routes its clicks to the presenter, the clipboard, system settings or app launches. setPresenter
 * must run before onViewCreated for init to happen, and results from both the overlay settings
 * screen and the app-list screen come back through onActivityResult.
 */
package com.af.benchaf.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.af.benchaf.R;
import com.af.benchaf.service.TestApplicationListenerService;
import com.talralia.baselibrary.bus.ZBus;
import com.talralia.baselibrary.dialog.BaseDialog;
import com.talralia.baselibrary.util.util.AppUtils;
import com.talralia.baselibrary.util.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class TestFragment extends Fragment implements TestContract.View {

    private final int CONNECT_DAEMON = 1;
    private final int NO_CONNECT_DAEMON = 0;


    @BindView(R.id.fragment_test_recycler_view)
    RecyclerView fragmentTestRecyclerView;

    Unbinder unbinder;

    private TestContract.Presenter mPresenter;
    private BaseDialog mListDialog;
    private AlertDialog mAlertDialog;
    /**
     * Non-null while an app launched from this screen is being measured; openAppication creates it
     * only when it is null, and cancelBenchAFDialog clears it.
     */
    private BenchAFDialog mBenchAFDialog;
    /**
     * Holds CONNECT_DAEMON or NO_CONNECT_DAEMON and selects the adapter's row layout; the int
     * default 0 equals NO_CONNECT_DAEMON, so the screen starts with the setup steps.
     */
    private int mState;
    private TestAdapter mTestAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test, container, false);
        // Binds fragmentTestRecyclerView before initView uses it; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        fragmentTestRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewAnim recyclerViewAnim = new RecyclerViewAnim();
        recyclerViewAnim.setSupportsChangeAnimations(true);
        fragmentTestRecyclerView.setItemAnimator(recyclerViewAnim);
        mTestAdapter = new TestAdapter();
        fragmentTestRecyclerView.setAdapter(mTestAdapter);
        fragmentTestRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If setPresenter has not run yet, this is skipped, and no init or daemon polling starts
        // for this view.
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
        // Clears the bound RecyclerView field; the binding throws if unbind runs twice, and
        // onCreateView binds again for the next view.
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
        // Refreshes only on the switch from not connected to connected: a 0 to 1 change redraws
        // the list, while repeated reports at 1 do not.
        if (mState == NO_CONNECT_DAEMON) {
            mTestAdapter.notifyDataSetChanged();
        }
        mState = CONNECT_DAEMON;
    }


    @Override
    public void connectDaemonFailed() {
        // Always refreshes, even if already disconnected, so the list falls back to the head row
        // and three step rows.
        mState = NO_CONNECT_DAEMON;
        mTestAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyAdapter() {
        // Full refresh, used after the presenter's app list changes, such as an undone delete.
        mTestAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelBenchAFDialog() {
        // Clearing the dialog lets the next app launch create a new one and start FPS collection
        // again. The closed dialog leaves both buses, so later events reach only the new one.
        EventBus.getDefault().unregister(mBenchAFDialog);
        ZBus.getDefault().unregister(mBenchAFDialog);
        mBenchAFDialog = null;
    }

    @Override
    public void setPresenter(TestContract.Presenter presenter) {
        // Must run before onViewCreated for init to run; in the connected state the adapter reads
        // getAppsInfo from this presenter without a null check.
        mPresenter = presenter;
    }

    /**
     * Launches the chosen app and starts TestApplicationListenerService with its package name. The
     * dialog is created and startCollectionFps is called only when no dialog exists, so a second
     * launch before cancelBenchAFDialog reuses the current dialog without starting collection
     * again.
     */
    private void openAppication(Intent intent, AppUtils.AppInfo appInfo) {
        if (mBenchAFDialog == null) {
            mBenchAFDialog = new BenchAFDialog(getActivity(),mPresenter);
            mPresenter.startCollectionFps(appInfo.getPackageName());
        }
        // Sets MAIN and LAUNCHER on the package's launch intent so the app starts through its
        // launcher entry.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
       startActivity(intent);

        // Skips only the service start when the fragment is detached; the app itself was already
        // launched above.
        if (getActivity() != null) {
            Intent intentAppService = new Intent(getActivity(), TestApplicationListenerService.class);
            intentAppService.putExtra("packageName", appInfo.getPackageName());
            getActivity().startService(intentAppService);
        }
    }



    /**
     * Builds the overlay-permission prompt once and reuses it on later calls.
     */
    private void requestAlertWindowPermission() {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(getActivity())
                    .setMessage("请授予悬浮窗权限")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            mAlertDialog.cancel();
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            // Points the overlay settings at this app's own package; the result
                            // returns to onActivityResult with request code 1.
                            intent.setData(Uri.parse("package:" + AppUtils.getAppPackageName()));
                            startActivityForResult(intent, 1);
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            mAlertDialog.cancel();
                        }
                    })
                    .create();
        }
        // Shows the same dialog on every call; both buttons cancel it, and only the positive one
        // leads to settings.
        mAlertDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used by both the overlay settings screen and the footer's app-list
        // screen; only a RESULT_OK reply is read, and it takes the chosen app from the appInfo
        // extra and adds it to the presenter's list.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                AppUtils.AppInfo appInfo = data.getParcelableExtra("appInfo");
                mPresenter.addAppList(appInfo);
            }
        }
    }

    /**
     * Rows depend on mState. Not connected gives a head row and three step rows (count 4).
     * Connected gives a head row, one row per app and a footer, so 3 apps give count 5, with apps
     * at positions 1 to 3 and the footer at 4.
     */
    private class TestAdapter extends RecyclerView.Adapter<TestViewHolder> {
        @NonNull
        @Override
        public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // View types are 0 head, 1 setup step, 2 app and 3 footer, matching getItemViewType;
            // any other value also gets the footer layout.
            if (viewType == 0) {
                view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_test_head, parent, false);
            } else if (viewType == 1) {
                view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_test_tips1_content, parent, false);
            } else if (viewType == 2) {
                view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_test_tips2_content, parent, false);
            } else {
                view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_test_fragment_foot, parent, false);
            }
            return new TestViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TestViewHolder holder, int position) {
            // Dispatches by the same view type used to inflate the holder, so each bind method
            // finds its own layout's views.
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                holder.bindHeadViewHolder();
            } else if (viewType == 1) {
                holder.bindTips1ContentViewHolder();
            } else if (viewType == 2) {
                holder.bindTips2ContentViewHolder();
            } else {
                holder.bindFootViewHolder();
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (mState == NO_CONNECT_DAEMON) {
                if (position == 0) {
                    return 0;
                }
                return 1;
            } else {
                // length is the footer's position, one past the last app row; a null list counts
                // as empty, which puts the footer at position 1.
                int length = 1;
                if (mPresenter.getAppsInfo() != null) {
                    length = 1 + mPresenter.getAppsInfo().size();
                }
                if (position == 0) {
                    return 0;
                } else if (position == length) {
                    return 3;
                } else {
                    return 2;
                }
            }
        }

        @Override
        public int getItemCount() {
            if (mState == NO_CONNECT_DAEMON) {
                return 4;
            } else {
                // Head plus footer plus one row per app; a null list gives just 2 rows.
                int length = 2;
                if (mPresenter.getAppsInfo() != null) {
                    length = 2 + mPresenter.getAppsInfo().size();
                }
                return length;
            }
        }
    }

    /**
     * Looks up the views of all four row layouts in whichever layout was inflated; ids absent from
     * that layout give null, so each bind method touches only its own row's fields.
     */
    private class TestViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mHeadImageView;
        private final TextView mHeadTips1TextView;
        private final TextView mHeadTips2TextView;
        private final TextView mTips1ContentTips1TextView;
        private final TextView mTips1ContentTips2TextView;
        private final TextView mTips1ContentTips3TextView;
        private final TextView mTips1ContentTips4TextView;
        private final TextView mTips1ContentTips5TextView;
        private final ImageView mTips2LogoImageView;
        private final LinearLayout mTips2RunLinearLayout;
        private final LinearLayout mTips2DeleteLinearLayout;
        private final TextView mTips2TitleTextView;
        private final TextView mTips2VersionTextView;
        private final TextView mFootAddBtnTextView;

        private TestViewHolder(View view) {
            super(view);
            mHeadImageView = view.findViewById(R.id.item_test_head_image_view);
            mHeadTips1TextView = view.findViewById(R.id.item_test_head_tips1_text_view);
            mHeadTips2TextView = view.findViewById(R.id.item_test_head_tips2_text_view);
            mTips1ContentTips1TextView = view.findViewById(R.id.item_test_tips1_content_tips1_text_view);
            mTips1ContentTips2TextView = view.findViewById(R.id.item_test_tips1_content_tips2_text_view);
            mTips1ContentTips3TextView = view.findViewById(R.id.item_test_tips1_content_tips3_text_view);
            mTips1ContentTips4TextView = view.findViewById(R.id.item_test_tips1_content_tips4_text_view);
            mTips1ContentTips5TextView = view.findViewById(R.id.item_test_tips1_content_tips5_text_view);
            mTips2LogoImageView = view.findViewById(R.id.item_test_tips2_logo_image_view);
            mTips2RunLinearLayout = view.findViewById(R.id.item_test_tips2_run_linear_layout);
            mTips2DeleteLinearLayout = view.findViewById(R.id.item_test_tips2_delete_linear_layout);
            mTips2TitleTextView = view.findViewById(R.id.item_test_tips2_title_text_view);
            mTips2VersionTextView = view.findViewById(R.id.item_test_tips2_version_text_view);
            mFootAddBtnTextView = view.findViewById(R.id.item_test_fragment_foot_add_btn_text_view);
        }

        public void bindHeadViewHolder() {
            if (mState == NO_CONNECT_DAEMON) {
                mHeadImageView.setImageResource(R.mipmap.test_head_tips1);
                mHeadTips1TextView.setText("请按步骤激活软件");
                mHeadTips2TextView.setText("激活软件一共分为三个步骤，请按顺序完成");
            } else {
                mHeadImageView.setImageResource(R.mipmap.test_head_tips2);
                mHeadTips1TextView.setText("准备就绪");
                mHeadTips2TextView.setText("现在您可以选择添加游戏或者运行游戏了");
            }
        }

        public void bindTips1ContentViewHolder() {
            // Picks the step by adapter position 1 to 3; step 3 hides the action text because its
            // click does nothing.
            switch (getAdapterPosition()) {
                case 1:
                    mTips1ContentTips1TextView.setText("1");
                    mTips1ContentTips1TextView.setBackgroundResource(R.mipmap.test_1);
                    mTips1ContentTips2TextView.setText("第一步");
                    mTips1ContentTips3TextView.setVisibility(View.VISIBLE);
                    mTips1ContentTips3TextView.setText("拷贝连接");
                    mTips1ContentTips4TextView.setText("下载PC端软件");
                    mTips1ContentTips5TextView.setText("访问http://pc-tool.example下载PC端软件");
                    break;
                case 2:
                    mTips1ContentTips1TextView.setText("2");
                    mTips1ContentTips1TextView.setBackgroundResource(R.mipmap.test_2);
                    mTips1ContentTips2TextView.setText("第二步");
                    mTips1ContentTips3TextView.setVisibility(View.VISIBLE);
                    mTips1ContentTips3TextView.setText("打开设置");
                    mTips1ContentTips4TextView.setText("启用USB调试模式");
                    mTips1ContentTips5TextView.setText("打开设置，进入开发者选项，启用USB调试模式");
                    break;
                case 3:
                    mTips1ContentTips1TextView.setText("3");
                    mTips1ContentTips1TextView.setBackgroundResource(R.mipmap.test_3);
                    mTips1ContentTips2TextView.setText("第三步");
                    mTips1ContentTips3TextView.setVisibility(View.GONE);
                    mTips1ContentTips4TextView.setText("链接PC");
                    mTips1ContentTips5TextView.setText("在弹窗中选中【允许】，并按照PC软件的引导操作");
                    break;
            }
            // Checks the position at click time: position 1 copies the download link to the
            // clipboard, position 2 opens system settings, and any other position does nothing.
            mTips1ContentTips3TextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == 1) {
                        if (getActivity() != null) {
                            ClipboardManager clipboard = (ClipboardManager) getActivity()
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Label", "https://pc-tool.example");
                            // No copy and no toast happen when the clipboard service is
                            // unavailable.
                            if (clipboard != null) {
                                clipboard.setPrimaryClip(clip);
                                ToastUtils.showLong("复制成功");
                            }
                        }
                    } else if (getAdapterPosition() == 2) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                }
            });
        }

        public void bindTips2ContentViewHolder() {
            // App rows start at position 1, so position p shows list index p - 1; for example,
            // position 3 shows the third app.
            final AppUtils.AppInfo appInfo = mPresenter.getAppsInfo()
                    .get(getAdapterPosition() - 1);
            if (appInfo == null) {
                return;
            }
            // Icon fallback order: the stored icon, then one looked up by package name, then the
            // launcher icon.
            if (appInfo.getIcon() == null) {
                Drawable appIcon = AppUtils.getAppIcon(appInfo.getPackageName());
                if (appIcon == null) {
                    mTips2LogoImageView.setImageResource(R.mipmap.ic_launcher);
                } else {
                    mTips2LogoImageView.setImageDrawable(appIcon);
                }
            } else {
                mTips2LogoImageView.setImageDrawable(appInfo.getIcon());
            }
            mTips2TitleTextView.setText(appInfo.getName());
            mTips2VersionTextView.setText("版本：" + appInfo.getVersionName());
            mTips2DeleteLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Removes the app from the presenter first, then notifies the row removal, so
                    // the adapter's count matches the shortened list.
                    mPresenter.removeAppList(appInfo);
                    // getAdapterPosition still returns the old row here because the removal has
                    // not yet been notified. This gives the list index used to reinsert on undo.
                    // Each Snackbar keeps the app and index of its own removal.
                    final int cachePosition = getAdapterPosition() - 1;
                    mTestAdapter.notifyItemRemoved(getAdapterPosition());
                    // The action listener is empty because the undo happens in onDismissed under
                    // DISMISS_EVENT_ACTION, which fires after the action button is tapped.
                    Snackbar.make(v, "删除一个应用", Snackbar.LENGTH_SHORT)
                            .setAction("撤销", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .setCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar snackbar, int event) {
                                    switch (event) {
                                        case Snackbar.Callback.DISMISS_EVENT_ACTION:
                                            // Reinserts at the saved index, so an app removed from
                                            // position 2 goes back to index 1, then refreshes the
                                            // whole list.
                                            mPresenter.addAppList(cachePosition, appInfo);
                                            notifyAdapter();
                                            Toast.makeText(getActivity(), "撤销了删除操作", Toast.LENGTH_SHORT).show();
                                            break;
                                        case Snackbar.Callback.DISMISS_EVENT_SWIPE:
                                        // Any dismissal other than the action makes the removal
                                        // final.
                                        case Snackbar.Callback.DISMISS_EVENT_TIMEOUT:
                                        case Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE:
                                        case Snackbar.Callback.DISMISS_EVENT_MANUAL:
                                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                }
                            })
                            .show();
                }
            });

            mTips2RunLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() == null) {
                        return;
                    }
                    // A package that has no launch activity or is no longer installed gives a null
                    // intent, and only an error toast is shown.
                    Intent intent = getActivity().getPackageManager()
                            .getLaunchIntentForPackage(appInfo.getPackageName());
                    if(intent == null){
                        ToastUtils.showLong("错误");
                        return;
                    }
                    // The overlay permission exists from API 23 on, so it is checked there. Below API
                    // 23 the app is launched directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(getActivity())) {
                            openAppication(intent, appInfo);
                        } else {
                            requestAlertWindowPermission();
                        }
                    } else {
                        openAppication(intent, appInfo);
                    }
                }
            });
        }

        public void bindFootViewHolder() {
            // Opens the app picker with the current list; its result arrives in onActivityResult
            // with request code 1, and the custom transition replaces the default activity
            // animation.
            mFootAddBtnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ApplicationListActivity.class);
                    intent.putParcelableArrayListExtra("appInfoList", mPresenter.getAppsInfo());
                    startActivityForResult(intent, 1);
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(R.anim.enter_anim, R.anim.none_anim);
                    }
                }
            });

        }
    }
}
