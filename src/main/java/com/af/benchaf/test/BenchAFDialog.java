/*
 * Runs a floating panel over other apps that starts and stops a recording session for the app
 * under test, shows live fps and elapsed time, and saves the results as CSV. The constructor
 * inflates the panel, adds it to the window manager, registers with EventBus and ZBus, and hands
 * its layout params to MoveRelativeLayout, so drags and later layout updates share one params
 * object. A record click fills a CSVInfo and starts collection through the presenter. A second
 * click, or a ZBus cancel while recording, opens a save prompt that either writes the CSV chain or
 * discards the data. Each path that closes the panel clears the presenter's list, opens
 * MainActivity and removes the view, and charging or foreground-app changes force that discard.
 */
package com.af.benchaf.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.af.benchaf.R;
import com.af.benchaf.beans.PowerChangedBean;
import com.af.benchaf.beans.TopLayerChangedBean;
import com.af.benchaf.data.daemon.CSVFactory;
import com.af.benchaf.data.daemon.beans.CSVInfo;
import com.af.benchaf.data.daemon.busbeans.CollectBusBean;
import com.af.benchaf.data.daemon.busbeans.FPSBusBean;
import com.af.benchaf.main.MainActivity;
import com.talralia.baselibrary.bus.ZBus;
import com.talralia.baselibrary.util.util.ActivityUtils;
import com.talralia.baselibrary.util.util.DeviceUtils;
import com.talralia.baselibrary.util.util.PhoneUtils;
import com.talralia.baselibrary.util.util.TimeUtils;
import com.talralia.baselibrary.util.util.ToastUtils;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also the click listener for the record button, the first panel area and two panel buttons.
 */
public class BenchAFDialog implements View.OnClickListener {
    /**
     * Overlay root; the inflated layout's root must be a MoveRelativeLayout, or the cast throws.
     */
    private final MoveRelativeLayout mView;
    private final WindowManager mWindowManager;
    /**
     * Shared with mView through setWindowManager, so an x set by dragging survives the
     * updateViewLayout calls in the show methods.
     */
    private WindowManager.LayoutParams mLayoutParams;
    private ImageView mTips1ImageView;
    private ImageView mTips2ImageView;
    private ImageView mTips3ImageView;
    private ImageView mTips4ImageView;
    private LinearLayout mTips1LinearLayout;
    private LinearLayout mTips2LinearLayout;
    private TextView mTips1TextView;
    private TextView mTips2TextView;
    private TextView mTips3TextView;
    private TextView mTips4TextView;
    private float mStartX;
    /**
     * Decides whether the fps label is shown when the first panel returns.
     */
    private boolean isShowFps = true;

    private final Activity mContext;
    private final TestContract.Presenter mPresenter;
    private final Animation mShowAction;
    private final Animation mHiddenAction;
    /**
     * True from the record click until the session is stopped or voided. It decides whether the
     * record button and the ZBus cancel open the save prompt, and whether foreground changes are
     * checked.
     */
    private boolean isRecord;

    /**
     * Filled before isRecord becomes true, and the save prompt is only reachable while recording,
     * so the save path always finds it set.
     */
    private CSVInfo mCsvInfo;
    /**
     * Save prompt, created on first use and reused; the teardown paths cancel it if it exists.
     */
    private AlertDialog mAlertDialog;

    public BenchAFDialog(Activity context, TestContract.Presenter presenter) {
        mPresenter = presenter;
        mContext = context;
        // Inflated with no parent because it goes straight into the window manager, not into a
        // view tree.
        mView = (MoveRelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_beanch_af, null, false);
        mTips1ImageView = mView.findViewById(R.id.dialog_bench_af_tips1_image_view);
        mTips2ImageView = mView.findViewById(R.id.dialog_bench_af_tips2_image_view);
        mTips3ImageView = mView.findViewById(R.id.dialog_bench_af_tips3_image_view);
        mTips4ImageView = mView.findViewById(R.id.dialog_bench_af_tips4_image_view);
        mTips1LinearLayout = mView.findViewById(R.id.dialog_bench_af_tips1_linear_layout);
        mTips2LinearLayout = mView.findViewById(R.id.dialog_bench_af_tips2_linear_layout);
        mTips1TextView = mView.findViewById(R.id.dialog_bench_af_tips1_text_view);
        mTips2TextView = mView.findViewById(R.id.dialog_bench_af_tips2_text_view);
        mTips3TextView = mView.findViewById(R.id.dialog_bench_af_tips3_text_view);
        mTips4TextView = mView.findViewById(R.id.dialog_bench_af_tips4_text_view);
        // The fourth image view and the second linear layout get no listener here.
        mTips1ImageView.setOnClickListener(this);
        mTips2ImageView.setOnClickListener(this);
        mTips3ImageView.setOnClickListener(this);
        mTips1LinearLayout.setOnClickListener(this);


        mLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                0, 0, PixelFormat.TRANSPARENT);

        // Not focusable, so the panel never takes key input and touches outside it reach the app
        // underneath.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        // Overlay window type chosen by API level; this replaces the type set on the line above.
        mLayoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Top-centre gravity makes x an offset from the horizontal centre, and x is what dragging
        // changes.
        mLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mLayoutParams.x = 0;
        mLayoutParams.y = 0;
        mWindowManager = mContext.getWindowManager();
        // The panel appears as soon as the object is built; there is no separate show call.
        mWindowManager.addView(mView, mLayoutParams);

        // Registers for both buses, which deliver the @Subscribe methods below.
        EventBus.getDefault().register(this);
        ZBus.getDefault().register(this);

        mShowAction = AnimationUtils.loadAnimation(mContext, R.anim.down_in);
        // Both loaded animations get 300 ms, and each is used by both panels.
        mShowAction.setDuration(300);
        mHiddenAction = AnimationUtils.loadAnimation(mContext, R.anim.down_out);
        mHiddenAction.setDuration(300);

        // Until this runs, the layout has no params and ignores drags.
        mView.setWindowManager(mWindowManager, mLayoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_bench_af_tips1_image_view:
                // A click on the record button while recording opens the save prompt instead of
                // stopping directly.
                if (isRecord) {
                    showSaveDialog();
                } else {
                    mTips4ImageView.setVisibility(View.VISIBLE);
                    mCsvInfo = new CSVInfo();
                    // The file name joins phone type, package and start date, e.g.
                    // TYPE_com.example.game_DATE.csv. The start date is read again on the line
                    // after next.
                    mCsvInfo.setFileName(PhoneUtils.getPhoneType() + "_" + mPresenter.getPackageName() + "_" + TimeUtils.formatDate() + ".csv");
                    mCsvInfo.setGameName(mPresenter.getLaunchName());
                    mCsvInfo.setPackageName(mPresenter.getPackageName());
                    mCsvInfo.setStartTime(TimeUtils.formatDate());
                    // Epoch millis kept so the save path can compute the duration.
                    mCsvInfo.setStartTimeMills(System.currentTimeMillis());
                    mCsvInfo.setTestTime(TimeUtils.getStringDate(new Date()));
                    mCsvInfo.setStartBatteryLevel(String.valueOf(DeviceUtils.getBattery()));
                    // Collection starts only after the CSVInfo is filled, and isRecord is set
                    // after that, so the record flag always has a CSVInfo behind it.
                    mPresenter.startCollection();
                    isRecord = true;
                    mTips1ImageView.setImageResource(R.mipmap.dialog_stop_record_btn);
                    mTips1TextView.setText("停止录制");
                    // Returns to the first panel so the stop button is in view.
                    showTips1LinearLayout();
                }
                break;
            // Tapping the first panel's area swaps to the second panel.
            case R.id.dialog_bench_af_tips1_linear_layout:
                showTips2LinearLayout();
                break;
            // Discard-and-exit: stops collection, drops the collected data without saving, cancels
            // any prompt, opens MainActivity and removes the overlay.
            case R.id.dialog_bench_af_tips2_image_view:
                mPresenter.stopCollection();
                isRecord = false;
                mPresenter.clearList();
                if (mAlertDialog != null) {
                    mAlertDialog.cancel();
                }
                ActivityUtils.startActivity(MainActivity.class);
                mWindowManager.removeView(mView);
                break;
            // Brings the first panel back from the second.
            case R.id.dialog_bench_af_tips3_image_view:
                showTips1LinearLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the first panel and animates the second in. It then re-lays out the window so its
     * wrap-content size follows the new content, keeping any dragged x from the shared params.
     */
    private void showTips2LinearLayout() {
        mTips1LinearLayout.startAnimation(mHiddenAction);
        mTips1LinearLayout.setVisibility(View.GONE);
        mTips2LinearLayout.startAnimation(mShowAction);
        mTips2LinearLayout.setVisibility(View.VISIBLE);
        mWindowManager.updateViewLayout(mView, mLayoutParams);
    }

    /**
     * Reverse swap that also sets the fps label. INVISIBLE keeps the label's space, so the panel
     * keeps the same width either way.
     */
    private void showTips1LinearLayout() {
        mTips1LinearLayout.startAnimation(mShowAction);
        mTips1LinearLayout.setVisibility(View.VISIBLE);
        mTips2LinearLayout.startAnimation(mHiddenAction);
        mTips2LinearLayout.setVisibility(View.GONE);
        if (isShowFps) {
            mTips3TextView.setVisibility(View.VISIBLE);
        } else {
            mTips3TextView.setVisibility(View.INVISIBLE);
        }
        mWindowManager.updateViewLayout(mView, mLayoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FPSBusBean busBean) {
        // Runs on the main thread because it writes to a TextView; an fps of 58 shows as 58fps.
        mTips3TextView.setText(busBean.getFps() + "fps");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CollectBusBean collectBusBean) {
        // Subtracts a fixed 28800000 ms (eight hours) from the collect time before formatting; the
        // saved duration uses the same offset.
        String time = TimeUtils.formatDate(collectBusBean.getCollectTime() - 28800000L);
        mTips4TextView.setText(time);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PowerChangedBean powerChangedBean) {
        // Any charging-state change voids the session: the same teardown as the discard button,
        // plus a toast.
        mPresenter.stopCollection();
        isRecord = false;
        mPresenter.clearList();
        if (mAlertDialog != null) {
            mAlertDialog.cancel();
        }
        ActivityUtils.startActivity(MainActivity.class);
        mWindowManager.removeView(mView);
        ToastUtils.showShort("检测到充电状态发生变化，数据已作废，请重新测试");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopLayerChangedBean topLayerChangedBean) {
        // Ignored while the save prompt is showing, so foreground changes during the prompt never
        // void the data; also ignored when not recording.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }else if (!isRecord) {
            return;
        }else if (!topLayerChangedBean.getCurrTopLayer().contains(mPresenter.getPackageName())) {
            mPresenter.stopCollection();
            isRecord = false;
            mPresenter.clearList();
            if (mAlertDialog != null) {
                mAlertDialog.cancel();
            }
            ActivityUtils.startActivity(MainActivity.class);
            mWindowManager.removeView(mView);
            ToastUtils.showShort("检测到待测应用状态发生变化，数据已作废，请重新测试");
        }
    }

    @com.talralia.baselibrary.bus.Subscribe("BenchAFDialog_cancel")
    public void onMessageEvent() {
        if (isRecord) {
            // The prompt is posted through runOnUiThread, so the dialog is built and shown on the
            // UI thread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSaveDialog();
                }
            });
        } else {
            // Not recording: clears the data and closes without calling stopCollection.
            mPresenter.clearList();
            ActivityUtils.startActivity(MainActivity.class);
            mWindowManager.removeView(mView);
        }
    }

    /**
     * Hides the recording indicator, builds the yes/no prompt on the first call, then shows it as
     * an overlay window.
     */
    private void showSaveDialog() {
        mTips4ImageView.setVisibility(View.INVISIBLE);
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(mContext)
                    .setMessage("是否保存？")
                    .setPositiveButton("是", new
                            DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Stops collection first, so the lists read below no longer
                                    // grow, then puts the button back in its record state.
                                    mPresenter.stopCollection();
                                    isRecord = false;
                                    mTips1ImageView.setImageResource(R.mipmap.dialog_record_btn);
                                    mTips1TextView.setText("开始录制");
                                    // Copies the fps rows and the resolution from the presenter's
                                    // CSVInfo into this session's CSVInfo.
                                    mCsvInfo.setInfoList(mPresenter.getCSVInfo().getInfoList());
                                    mCsvInfo.setResolution(mPresenter.getCSVInfo().getResolution());
                                    // The writes run in sequence: fps, then simple rows, then
                                    // general info, then the name. Each flatMap starts the next
                                    // write when the previous one emits, and the Boolean values
                                    // are never checked.
                                    CSVFactory.writeFps(mCsvInfo)
                                            .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                                                @Override
                                                public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                                                    // The simple list is read only after the fps write
                                                    // has emitted.
                                                    mCsvInfo.setSimpleList(mPresenter.getCSVInfo().getSimpleList());
                                                    return CSVFactory.writeSimple(mCsvInfo);
                                                }
                                            })
                                            .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                                                @Override
                                                public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                                                    // End time, duration and end battery are taken just
                                                    // before the general write, so they include the time
                                                    // spent on the earlier writes.
                                                    mCsvInfo.setEndTime(TimeUtils.formatDate());
                                                    // Duration is the millis elapsed since the record
                                                    // click, minus the same 28800000 ms offset.
                                                    mCsvInfo.setDuration(System.currentTimeMillis() - mCsvInfo.getStartTimeMills() - 28800000L);
                                                    mCsvInfo.setEndBatteryLevel(String.valueOf(DeviceUtils.getBattery()));
                                                    return CSVFactory.writeGeneral(mCsvInfo);
                                                }
                                            }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                                        @Override
                                        public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                                            return CSVFactory.writeName();
                                        }
                                    }).subscribe(new Observer<Boolean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Boolean aBoolean) {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A failure anywhere in the chain lands here. The
                                            // panel stays in place and the presenter's list is not
                                            // cleared, though recording has already stopped.
                                            e.printStackTrace();
                                            ToastUtils.showLong("保存失败");
                                        }

                                        @Override
                                        public void onComplete() {
                                            // On success: clear the data, close the prompt, post
                                            // the finished CSVInfo on EventBus, open MainActivity
                                            // with extra page 1, and remove the overlay.
                                            mPresenter.clearList();
                                            mAlertDialog.cancel();
                                            EventBus.getDefault().post(mCsvInfo);
                                            Intent intent = new Intent(mContext, MainActivity.class);
                                            intent.putExtra("page", 1);
                                            ActivityUtils.startActivity(intent);
                                            mWindowManager.removeView(mView);
                                        }
                                    });
                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // No: discard, the same teardown as the discard button.
                            mPresenter.stopCollection();
                            isRecord = false;
                            mPresenter.clearList();
                            if (mAlertDialog != null) {
                                mAlertDialog.cancel();
                            }
                            ActivityUtils.startActivity(MainActivity.class);
                            mWindowManager.removeView(mView);
                        }
                    }).create();
        }
        // The prompt gets an overlay window type so it can show from the floating panel; if it has
        // no window, it is not shown at all.
        if (mAlertDialog.getWindow() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            mAlertDialog.show();
        }
    }
}
