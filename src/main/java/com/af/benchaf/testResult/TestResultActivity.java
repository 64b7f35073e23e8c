/*
 * Shows the result of one recorded test run as a card that grows from the rectangle given in the
 * intent to full screen, and shrinks back to it before the activity finishes. newIntent packs a
 * CSVPath and a TestResultAnimSendBean; onCreate unpacks them and starts the expansion, and the
 * presenter is created, with this activity as its view, only when that animation ends. getData
 * stores the TestResultBean and sets up a RecyclerView whose rows bind from that bean, fill the
 * left summary panel as a side effect, and pull FPS, CPU-core and battery/frequency series from
 * presenter observables. The head row edits the remark through the presenter and posts the updated
 * CSVPath on EventBus, and the share button saves the result panel as an image and opens it in a
 * viewer.
 */
package com.af.benchaf.testResult;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.af.benchaf.R;
import com.af.benchaf.beans.TestResultAnimSendBean;
import com.af.benchaf.data.daemon.beans.CSVPath;
import com.af.benchaf.utils.ChartUtils;
import com.af.benchaf.utils.SystemUtils;
import com.af.benchaf.views.HorizontalBarView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.talralia.baselibrary.util.util.AppUtils;
import com.talralia.baselibrary.util.util.ImageUtils;
import com.talralia.baselibrary.util.util.ToastUtils;
import com.talralia.baselibrary.view.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class TestResultActivity extends BaseActivity implements TestResultContract.View {

    /**
     * Log tag used by the height update listeners and the editor-action listener.
     */
    private static final String TAG = "TestResultActivity";

    @BindView(R.id.test_result_more_info_text_view)
    TextView testResultMoreInfoTextView;
    /**
     * The left-panel views from here down are filled from three places: initView writes device
     * model, RAM and system version; bindHeadViewHolder writes app name, logo and render
     * resolution; bindTips2ViewHolder writes battery, the FPS state icon, average FPS, deviation
     * and the left line chart.
     */
    @BindView(R.id.test_result_left_app_name_tv)
    TextView testResultLeftAppNameTv;
    @BindView(R.id.test_result_left_logo_iv)
    ImageView testResultLeftLogoIv;
    @BindView(R.id.test_result_left_state_iv)
    ImageView testResultLeftStateIv;
    @BindView(R.id.test_result_left_name_tv)
    TextView testResultLeftNameTv;
    @BindView(R.id.test_result_left_storage_tv)
    TextView testResultLeftStorageTv;
    @BindView(R.id.test_result_left_xtbb_tv)
    TextView testResultLeftXtbbTv;
    @BindView(R.id.test_result_left_xrfbl_tv)
    TextView testResultLeftXrfblTv;
    @BindView(R.id.test_result_left_dlxj_tv)
    TextView testResultLeftDlxjTv;
    @BindView(R.id.test_result_left_average_tv)
    TextView testResultLeftAverageTv;
    @BindView(R.id.test_result_left_pdfc_tv)
    TextView testResultLeftPdfcTv;
    /**
     * Left-panel FPS chart; its axes are set up in bindTips2ViewHolder and it receives the same
     * FPS series as the chart inside the list row.
     */
    @BindView(R.id.test_result_line_chart)
    MyLineChart testResultLineChart;
    @BindView(R.id.test_result_recycler_view)
    RecyclerView testResultRecyclerView;
    /**
     * Container that the share button renders to an image file, so only its contents end up in the
     * exported picture.
     */
    @BindView(R.id.test_result_picture_rl)
    RelativeLayout testResultPictureRl;

    /**
     * Stays null until the expand animation in startAnim finishes, so the remark editor and
     * bindTips2ViewHolder, which both call it, need that animation to have ended first.
     */
    private TestResultPresenter mPresenter;
    /**
     * Set by getData; every bind method dereferences it, so rows must not be bound before getData
     * runs.
     */
    private TestResultBean mBean;
    /**
     * Chooses the list shape in TestResultAdapter: true gives two rows (head and charts), false
     * gives five (head and four content rows). getData is the only place that changes it, and it
     * sets it to true.
     */
    private boolean isShowDetail;
    private TestResultAdapter mAdapter;

    /**
     * Read from the intent in onCreate and handed to the presenter; bindHeadViewHolder reads its
     * remark and resolution, and a successful remark edit writes the new remark back into it.
     */
    private CSVPath mCsvPath;

    //动画
    private ViewGroup rootView;
    /**
     * load fades in behind the card, contentView is the result layout inside rootView, and
     * beforeView is a copy of the history card that cross-fades with it; all are assigned in
     * startAnim and reused by endAnim.
     */
    private View load, contentView, beforeView;
    /**
     * True from the start of endAnim until its size animation ends; onKeyDown checks it so Back
     * does not launch a second collapse while one is running.
     */
    private boolean isAnimStart = false;
    /**
     * Carries the starting rectangle (point, width, height) of the card, the values shown on
     * beforeView, and the list position passed to updateRemark.
     */
    private TestResultAnimSendBean animBean;
    /**
     * Built on the first share click and kept, so later clicks only show it again.
     */
    private AlertDialog mAlertDialog;

    /**
     * Builds the launch intent: csvPath goes in as an extra that onCreate reads back with
     * getSerializableExtra, and animBean goes in a Bundle as a Parcelable; both keys must match
     * the ones onCreate reads.
     */
    public static Intent newIntent(Context context, CSVPath csvPath, TestResultAnimSendBean animBean) {
        Intent intent = new Intent(context, TestResultActivity.class);
        intent.putExtra("csvPath", csvPath);
        Bundle bundle = new Bundle();
        bundle.putParcelable("animBean", animBean);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both extras must be present: a null getExtras() fails on the next line, and a missing
        // animBean fails in startAnim, which reads it straight away.
        mCsvPath = (CSVPath) intent.getSerializableExtra("csvPath");
        animBean = intent.getExtras().getParcelable("animBean");
        setContentView(R.layout.activity_test_result);
        // ButterKnife fills the @BindView fields here, so no bound view may be touched before this
        // call.
        ButterKnife.bind(this);

        testResultMoreInfoTextView.setVisibility(View.GONE);

        // initView starts the expand animation, whose end in turn creates the presenter.
        initView();
    }

    @Override
    public void initTitle() {
        // The left arrow collapses the card through endAnim instead of finishing at once; the
        // right icon opens the export dialog.
        mTitleLeftImageView.setImageResource(R.drawable.selector_title_left_arrows);
        mTitleRightImageView.setImageResource(R.drawable.ic_shared_new);
        mTitleLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endAnim();
            }
        });
        mTitleRightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAlertDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TestResultActivity.this)
                            .setMessage("图片将储存在 /Pictures/KFMARK，是否导出？")
                            .setPositiveButton("导出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // This relies on mBean, which getData sets: before the result
                                    // has loaded there is nothing to export. The file name is
                                    // the test name plus the test time with every '-', space and
                                    // ':' removed, so "a-b c:d" becomes "abcd".
                                    if (mBean == null) {
                                        return;
                                    }
                                    String title = mBean.getName() + "_" + mBean.getTestTime().replaceAll("([- :])", "");
                                    // viewSaveToImage renders testResultPictureRl into an image
                                    // named after title and returns the path used by the steps
                                    // below.
                                    final String filePath = ImageUtils.viewSaveToImage(testResultPictureRl, title);
                                    // The media-scanner broadcast registers the new file so
                                    // gallery apps can list it.
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                                    // The viewer is started 500 ms later through a Handler on the
                                    // current thread, not directly inside this click handler.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            File file = new File(filePath);
                                            Intent intent = new Intent();
                                            // getUriForFile throws IllegalArgumentException if no
                                            // provider is declared with this authority or the file
                                            // lies outside its configured paths; the content Uri
                                            // plus the read-grant flag below let the receiving app
                                            // open the file.
                                            Uri uri = FileProvider.getUriForFile(TestResultActivity.this, "com.af.benchaf.fileprovider", file);
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.setDataAndType(uri, "image/*");// 需要指定inten的data和type属性
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 设置这个标志，让接收这个intent的活动获得读取这个文件URI的权限
                                            startActivity(intent);
                                        }
                                    }, 500);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Cancelling keeps the dialog object, so the next share click
                                    // reuses it.
                                    mAlertDialog.cancel();
                                }
                            });
                    mAlertDialog = builder.create();
                }
                mAlertDialog.show();
            }
        });
        mTitleTextView.setText("测试结果");
    }

    /**
     * startAnim runs first; the three texts that follow are device facts that do not depend on the
     * test data.
     */
    private void initView() {
        startAnim();
        testResultLeftNameTv.setText(AppUtils.getMOBILE_MODEL());
        testResultLeftStorageTv.setText(SystemUtils.getRamInfo(this) + "GB");
        testResultLeftXtbbTv.setText("Android" + AppUtils.getSystemVersion());
    }

    /**
     * 方法描述：展开测试结果详情动画
     */
    private void startAnim() {

        // The card's on-screen origin and size from animBean are the start rectangle of the
        // expansion; the screen size is its end.
        Point point = animBean.getPoint();
        final int width = animBean.getWidth();
        final int height = animBean.getHeight();
        int screenWidth = SystemUtils.getScreenWidth(this);
        int screenHeight = SystemUtils.getScreenHeight(this);

        rootView = findViewById(R.id.rl_root);
        load = findViewById(R.id.v_load);
        // load starts transparent but visible so the 300 ms fade below takes its alpha from 0 to
        // 1.
        load.setAlpha(0);
        load.setVisibility(View.VISIBLE);

        ObjectAnimator objectAnimatorLoad = ObjectAnimator.ofFloat(load, "alpha", 0f, 1f).setDuration(300);
        objectAnimatorLoad.start();
        // Raising translationZ from 0 to 30 over 200 ms lifts rootView in drawing order and shadow
        // while it grows.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rootView, "translationZ", 0f, 30f).setDuration(200);
        objectAnimator.start();


        // beforeView is given the card's exact size so it matches the card that was tapped.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, height);

        beforeView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_history_content,
                rootView, false);
        beforeView.setLayoutParams(layoutParams);
        TextView nameTv = beforeView.findViewById(R.id.item_history_content_name_text_view);
        TextView tips1Tv = beforeView.findViewById(R.id.item_history_content_tips1_text_view);
        TextView tips2Tv = beforeView.findViewById(R.id.item_history_content_tips2_text_view);
        TextView tips3Tv = beforeView.findViewById(R.id.item_history_content_tips3_text_view);
        TextView tips4Tv = beforeView.findViewById(R.id.item_history_content_tips4_text_view);
        ImageView iv = beforeView.findViewById(R.id.iv_icon);

        nameTv.setText(animBean.getAppName());
        tips1Tv.setText("平均FPS：" + animBean.getAverageFPS());
        // Tips 2 and 3 are fixed texts; only the name, average FPS, battery and icon come from
        // animBean.
        tips2Tv.setText("CPU核心数：" + "没有核心关闭");
        tips3Tv.setText("CPU频率：" + "检测到降频");
        tips4Tv.setText("电池消耗：" + animBean.getBattery());
        // The app icon is loaded by the package name carried in animBean.
        iv.setImageBitmap(SystemUtils.getBitmap(this, animBean.getPackageName()));

        rootView.addView(beforeView);

        // beforeView fades from 1 to 0 in 300 ms; it plays before contentView's fade-in in the
        // sequence below.
        ObjectAnimator beforeViewAnimator = ObjectAnimator.ofFloat(beforeView, "alpha", 1f, 0f).setDuration(300);
        beforeViewAnimator.setInterpolator(new FastOutLinearInInterpolator());


        contentView = rootView.findViewById(R.id.ll_root);
        // The cast requires rootView's parent to hand out MarginLayoutParams. This one object is
        // mutated by all four update listeners, so each write keeps the latest values written by
        // the others.
        final ViewGroup.MarginLayoutParams rootViewLayoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();

        // rootView is first snapped to the card's rectangle so the expansion starts exactly over
        // the tapped card.
        rootViewLayoutParams.width = width;
        rootViewLayoutParams.height = height;
        rootViewLayoutParams.leftMargin = point.x;
        rootViewLayoutParams.topMargin = point.y;

        rootView.setLayoutParams(rootViewLayoutParams);
        // contentView stays hidden until beforeView has faded out; the whole cross-fade lasts 300
        // + 200 = 500 ms.
        contentView.setAlpha(0);

        ObjectAnimator contentViewAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f).setDuration(200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(beforeViewAnimator, contentViewAnimator);
        animatorSet.setInterpolator(new FastOutLinearInInterpolator());
        animatorSet.start();


        // ObjectAnimator.ofFloat with plain floats is the inherited ValueAnimator factory, so it
        // animates a number, not a property, and the listener applies it as the width. With a 400
        // px card on a 1080 px screen, an animated value of 740.6 becomes width 740 by int
        // truncation.
        ValueAnimator widthAnimator = ObjectAnimator.ofFloat(width, screenWidth);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                // setLayoutParams on every frame requests a relayout, which is how each size step
                // reaches the screen.
                rootViewLayoutParams.width = (int) value;
                rootView.setLayoutParams(rootViewLayoutParams);
            }
        });

        ValueAnimator heightAnimator = ObjectAnimator.ofFloat(height, screenHeight);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                Log.d(TAG, "--> height = " + height);
                rootViewLayoutParams.height = (int) value;
                rootView.setLayoutParams(rootViewLayoutParams);
            }
        });

        //动画 控制rootView的位置移动
        ValueAnimator leftAnimator = ObjectAnimator.ofFloat(point.x, 0);
        // The margins run from the card's position down to 0 while the size grows, so the card
        // both moves to the top-left corner and fills the screen.
        leftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                rootViewLayoutParams.leftMargin = (int) value;
                rootView.setLayoutParams(rootViewLayoutParams);
            }
        });
        ValueAnimator topAnimator = ObjectAnimator.ofFloat(point.y, 0);
        topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                rootViewLayoutParams.topMargin = (int) value;
                rootView.setLayoutParams(rootViewLayoutParams);
            }
        });
        // setDuration(300) on the set overrides each child's own duration, so all four values
        // reach their end on the same frame.
        AnimatorSet sizeAnimatorSet = new AnimatorSet();
        sizeAnimatorSet.playTogether(widthAnimator, heightAnimator, leftAnimator, topAnimator);
        sizeAnimatorSet.setDuration(300);
        sizeAnimatorSet.setInterpolator(new FastOutLinearInInterpolator());
        sizeAnimatorSet.start();

        // The listener is added after start(); onAnimationEnd still reaches it because the set
        // ends on a later frame.
        sizeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The presenter is created only here, after the card has fully expanded, with this
                // activity passed in as the contract view.
                mPresenter = new TestResultPresenter(TestResultActivity.this, mCsvPath);
            }
        });

    }

    /**
     * 方法描述：折叠测试结果详情动画
     */
    private void endAnim() {

        // Set before anything else so a Back press during the collapse goes to the superclass in
        // onKeyDown.
        isAnimStart = true;

        // Reads the same card rectangle as startAnim and runs the expansion in reverse; rootView,
        // load, contentView and beforeView must already have been assigned by startAnim.
        Point point = animBean.getPoint();
        final int width = animBean.getWidth();
        final int height = animBean.getHeight();
        int screenWidth = SystemUtils.getScreenWidth(this);
        int screenHeight = SystemUtils.getScreenHeight(this);

        // load fades out in 250 ms, faster than its 300 ms fade-in.
        ObjectAnimator objectAnimatorLoad = ObjectAnimator.ofFloat(load, "alpha", 1f, 0f).setDuration(250);
        objectAnimatorLoad.start();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rootView, "translationZ", 30f, 0f).setDuration(200);
        objectAnimator.start();

        ObjectAnimator beforeViewAnimator = ObjectAnimator.ofFloat(beforeView, "alpha", 0f, 1f).setDuration(200);
        beforeViewAnimator.setInterpolator(new FastOutLinearInInterpolator());


        // This is the params object left by startAnim's listeners; once the expansion has finished
        // it holds the screen size and zero margins, which is where the shrink starts.
        final ViewGroup.MarginLayoutParams rootViewLayoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();

        contentView.setAlpha(0);

        ObjectAnimator contentViewAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f).setDuration(300);

        // Content fades out first (300 ms), then beforeView fades back in (200 ms), so the card
        // face reappears as the rectangle shrinks.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(contentViewAnimator, beforeViewAnimator);
        animatorSet.start();


        // Same update pattern as startAnim with start and end swapped: screen size back to the
        // card's width and height, and margins from 0 back to the card's point.
        ValueAnimator widthAnimator = ObjectAnimator.ofFloat(screenWidth, width);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                rootViewLayoutParams.width = (int) value;
                rootView.setLayoutParams(rootViewLayoutParams);
            }
        });

        ValueAnimator heightAnimator = ObjectAnimator.ofFloat(screenHeight, height);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                Log.d(TAG, "--> height = " + height);
                rootViewLayoutParams.height = (int) value;
                rootView.setLayoutParams(rootViewLayoutParams);
            }
        });

        //动画 控制rootView的位置移动
        ValueAnimator leftAnimator = ObjectAnimator.ofFloat(0, point.x);
        leftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                rootViewLayoutParams.leftMargin = (int) value;
                rootView.setLayoutParams(rootViewLayoutParams);
            }
        });
        ValueAnimator topAnimator = ObjectAnimator.ofFloat(0, point.y);
        topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                rootViewLayoutParams.topMargin = (int) value;
                rootView.setLayoutParams(rootViewLayoutParams);
            }
        });
        AnimatorSet sizeAnimatorSet = new AnimatorSet();
        sizeAnimatorSet.playTogether(widthAnimator, heightAnimator, leftAnimator, topAnimator);
        // 250 ms for the whole shrink; unlike the expansion, no interpolator is set on this set.
        sizeAnimatorSet.setDuration(250);
        sizeAnimatorSet.start();

        sizeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clears the flag and closes the activity only once the card is back at its
                // origin.
                isAnimStart = false;
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back starts the collapse instead of closing at once, and returning true marks the key
        // consumed; while a collapse is running the key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isAnimStart) {
            endAnim();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the loaded result. A new adapter is created on each call, and isShowDetail is set
     * to true before the change notification, so the list shows the head row plus the chart row.
     */
    @Override
    public void getData(TestResultBean bean) {
        this.mBean = bean;

        testResultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TestResultAdapter();
        testResultRecyclerView.setAdapter(mAdapter);
        isShowDetail = true;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Maps positions to three row types: 0 is the head, and every other position is type 2 when
     * isShowDetail is true or type 1 when it is false.
     */
    private class TestResultAdapter extends RecyclerView.Adapter<TestResultViewHolder> {

        @NonNull
        @Override
        public TestResultViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

            // viewType 0 inflates the head layout, 1 the plain content row, and any other value
            // the chart row.
            View itemView = null;
            if (viewType == 0) {
                itemView = LayoutInflater.from(TestResultActivity.this).inflate(R.layout.item_test_result_head, viewGroup, false);
            } else if (viewType == 1) {
                itemView = LayoutInflater.from(TestResultActivity.this).inflate(R.layout.item_test_result_tips1_content, viewGroup, false);
            } else {
                itemView = LayoutInflater.from(TestResultActivity.this).inflate(R.layout.item_test_result_tips2_content, viewGroup, false);
            }
            return new TestResultViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull TestResultViewHolder testResultAdapterViewHolder, int position) {
            // Each type calls a different bind method on the same holder class.
            int itemViewType = getItemViewType(position);

            if (itemViewType == 0) {
                testResultAdapterViewHolder.bindHeadViewHolder();
            } else if (itemViewType == 1) {
                testResultAdapterViewHolder.bindTips1ViewHolder();
            } else {
                testResultAdapterViewHolder.bindTips2ViewHolder();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With isShowDetail true, getItemCount is 2, so position 0 gives 0 (head) and position
            // 1 gives 2 (charts); with false, positions 1 to 4 give 1.
            if (position == 0) {
                return 0;
            } else {
                if (isShowDetail) {
                    return 2;
                } else {
                    return 1;
                }
            }

        }

        @Override
        public int getItemCount() {
            // Two rows in detail mode; otherwise five, which requires at least four entries in
            // mBean's content list.
            if (isShowDetail) {
                return 2;
            } else {
                return 5;
            }
        }
    }

    /**
     * One holder class serves all three layouts. findViewById returns null for an id the inflated
     * layout lacks, so only the fields of the matching layout are set, and each bind method
     * touches only its own layout's fields plus activity-level views.
     */
    private class TestResultViewHolder extends RecyclerView.ViewHolder {

        //头部
        private final ImageView mHeadLogoImageView;
        private final TextView mHeadTips1TextView;
        private final TextView mHeadTips2TextView;
        private final TextView mHeadTips3TextView;
        private final TextView mHeadTips4TextView;
        private final TextView mHeadTips5TextView;
        private final TextView mHeadTips6TextView;
        private final EditText mHeadTips5EditText;
        private final ImageView mHeadTips5ImageView;

        //详情
        private final ImageView mTips1ContentLogoImageView;
        private final TextView mTips1ContentTitleTextView;
        private final TextView mTips1ContentTextView;
        private final HorizontalBarView horizontalBarView;
        private final LinearLayout llCpuCoreTime;

        //详情里的折线图
        private final TextView mTips2FpsTitleTextView;
        private final TextView mTips2FpsStabilityTextView;
        private final TextView mTips2BatteryTextView;
        private final LineChart mTips2LineChart;

        //CPU折线图切换
        private final TextView mTips2CpuCoreNumTextView;
        private final TextView mTips2CpuFrequencyTextView;
        private final LineChart mTips2BatteryLineChart;
        private final LineChart mTips2CpuFrequencyLineChart;
        private final ImageView mTips2CpuStatusImageView;
        private final LinearLayout mTips2CpuShowLinearLayout;
        private final View mTips2CpuShowMiddleCoreView;
        private final TextView mTips2CpuShowMiddleCoreTextView;


        /**
         * Looks up every id from all three layouts; ids missing from this itemView leave their
         * fields null.
         */
        private TestResultViewHolder(View itemView) {
            super(itemView);
            mHeadLogoImageView = itemView.findViewById(R.id.item_test_result_head_image_view);
            mHeadTips1TextView = itemView.findViewById(R.id.item_test_result_head_tips1_text_view);
            mHeadTips2TextView = itemView.findViewById(R.id.item_test_result_head_tips2_text_view);
            mHeadTips3TextView = itemView.findViewById(R.id.item_test_result_head_tips3_text_view);
            mHeadTips4TextView = itemView.findViewById(R.id.item_test_result_head_tips4_text_view);
            mHeadTips5TextView = itemView.findViewById(R.id.item_test_result_head_tips5_text_view);
            mHeadTips6TextView = itemView.findViewById(R.id.item_test_result_head_tips6_text_view);
            mHeadTips5EditText = itemView.findViewById(R.id.item_test_result_head_tips5_edit_text);
            mHeadTips5ImageView = itemView.findViewById(R.id.item_test_result_head_tips5_image_view);

            mTips1ContentLogoImageView = itemView.findViewById(R.id.item_test_result_tips1_logo_image_view);
            mTips1ContentTitleTextView = itemView.findViewById(R.id.item_test_result_tips1_content_title_text_view);
            mTips1ContentTextView = itemView.findViewById(R.id.item_test_result_tips1_content_text_view);

            mTips2FpsTitleTextView = itemView.findViewById(R.id.item_test_result_tips2_content_fps_title_text_view);
            mTips2FpsStabilityTextView = itemView.findViewById(R.id.item_test_result_tips2_content_fps_stability_text_view);
            mTips2BatteryTextView = itemView.findViewById(R.id.item_test_result_tips2_content_battery_text_view);
            mTips2LineChart = itemView.findViewById(R.id.item_test_result_tips2_content_line_chart);
            mTips2CpuCoreNumTextView = itemView.findViewById(R.id.item_test_result_tips2_content_cpu_core_num_text_view);
            mTips2CpuFrequencyTextView = itemView.findViewById(R.id.item_test_result_tips2_content_cpu_frequency_text_view);
            mTips2BatteryLineChart = itemView.findViewById(R.id.item_test_result_tips2_content_battery_line_chart);
            mTips2CpuFrequencyLineChart = itemView.findViewById(R.id.item_test_result_tips2_content_cpu_frequency_line_chart);
            mTips2CpuStatusImageView = itemView.findViewById(R.id.item_test_result_tips2_content_cpu_status_image_view);
            mTips2CpuShowLinearLayout = itemView.findViewById(R.id.item_test_result_tips2_content_cpu_show_linear_layout);
            mTips2CpuShowMiddleCoreView = itemView.findViewById(R.id.item_test_result_tips2_content_cpu_show_middle_core_image_view);
            horizontalBarView = itemView.findViewById(R.id.hb_cpu_core_info);
            llCpuCoreTime = itemView.findViewById(R.id.ll_cpu_core_time);
            mTips2CpuShowMiddleCoreTextView = itemView.findViewById(R.id.item_test_result_tips2_content_cpu_show_middle_core_text_view);

        }

        /**
         * Fills the head row and, at the same time, the left panel's logo, app name and render
         * resolution.
         */
        public void bindHeadViewHolder() {
            mHeadLogoImageView.setImageDrawable(mBean.getIcon());
            testResultLeftLogoIv.setImageDrawable(mBean.getIcon());
            mHeadTips1TextView.setText(mBean.getName());
            testResultLeftAppNameTv.setText(mBean.getName());
            mHeadTips2TextView.setText("版本：" + mBean.getVersion());
            mHeadTips3TextView.setText("测试时间：" + mBean.getTestTime());
            mHeadTips4TextView.setText("时长：" + mBean.getTestTotalTime());
            // A remark equal to the "no remark" marker is shown as the tap-to-edit placeholder
            // instead.
            String remark = mCsvPath.getRemark();
            if (TextUtils.equals("无", remark)) {
                remark = "点击可修改备注";
            }
            mHeadTips5TextView.setText(remark);
            mHeadTips6TextView.setText("分辨率：" + mCsvPath.getResolution());
            testResultLeftXrfblTv.setText("渲染分辨率:   " + mCsvPath.getResolution());
            // Both the remark text and its icon open the same editor; each call builds a separate
            // listener object.
            mHeadTips5TextView.setOnClickListener(createRemarkClickListener());
            mHeadTips5ImageView.setOnClickListener(createRemarkClickListener());
        }

        /**
         * The returned listener swaps the remark text for an edit box and saves the entry through
         * the presenter when the user confirms.
         */
        @NonNull
        private View.OnClickListener createRemarkClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHeadTips5EditText.setVisibility(View.VISIBLE);
                    // The current remark becomes the hint, except for the placeholder, which gives
                    // an empty hint; the edit box text itself is not prefilled.
                    String hintText = "";
                    if (TextUtils.equals("点击可修改备注", mHeadTips5TextView.getText().toString())) {
                        hintText = "";
                    } else {
                        hintText = mHeadTips5TextView.getText().toString();
                    }
                    mHeadTips5EditText.setHint(hintText);
                    mHeadTips5EditText.setFocusable(true);
                    mHeadTips5EditText.setFocusableInTouchMode(true);
                    // Focus is requested before showSoftInput because the keyboard attaches to the
                    // focused view.
                    mHeadTips5EditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager)
                            mHeadTips5EditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mHeadTips5EditText, 0);

                    // Each click installs a new editor listener that replaces the previous one, so
                    // only one save handler is active on the edit box.
                    mHeadTips5EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                            Log.d(TAG, "--> onEditorAction:actionId = " + actionId);
                            // Confirms on a hardware Enter key-down or the IME Done action; any
                            // other action returns false and is left to the system.
                            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                    && event.getAction() == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE) {
                                //修改备注
                                mPresenter.updateRemark(animBean.getPosition(),
                                        mHeadTips5EditText.getText().toString().replace("备注：", ""))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<String>() {
                                            // updateRemark receives animBean's list position and
                                            // the typed text with its label prefix stripped;
                                            // observeOn moves these callbacks to the main thread
                                            // so they may touch views.
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            // On success the returned string becomes the remark in
                                            // mCsvPath, which is then posted on EventBus for other
                                            // subscribers, and the head row switches back from the
                                            // edit box to the text and icon.
                                            @Override
                                            public void onNext(String back) {
                                                //修改成功
                                                mCsvPath.setRemark(back);
                                                EventBus.getDefault().post(mCsvPath);
                                                mHeadTips5TextView.setText(back);
                                                mHeadTips5TextView.setVisibility(View.VISIBLE);
                                                mHeadTips5ImageView.setVisibility(View.VISIBLE);
                                                mHeadTips5EditText.setVisibility(View.GONE);
                                            }

                                            // On failure the edit box stays visible, the old
                                            // remark stays in mCsvPath, and the soft keyboard is
                                            // toggled.
                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                                ToastUtils.showShort("备注修改失败！");
                                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                            }

                                            @Override
                                            public void onComplete() {
                                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                            }
                                        });
                                // Returning true consumes the confirm action so the IME does not
                                // process it further.
                                return true;
                            }
                            return false;
                        }
                    });


                    // The text and icon are hidden last; they come back only in onNext of the
                    // save.
                    mHeadTips5ImageView.setVisibility(View.GONE);
                    mHeadTips5TextView.setVisibility(View.GONE);

                }
            };
        }

        /**
         * Content row n maps to content entry n - 1, because position 0 is the head; position 1
         * reads index 0.
         */
        public void bindTips1ViewHolder() {
            TestResultBean.ContentListBean tips1Bean = mBean.getContentList().get(getAdapterPosition() - 1);
            mTips1ContentLogoImageView.setImageResource(tips1Bean.getLogoImageId());
            mTips1ContentTitleTextView.setText(tips1Bean.getTitle());
            mTips1ContentTextView.setText(tips1Bean.getContent());
        }

        /**
         * Fills the chart row and, alongside it, the left panel's battery, state icon, average
         * FPS, deviation and line chart; it also starts three presenter subscriptions and wires
         * the two CPU tab toggles.
         */
        public void bindTips2ViewHolder() {
            mTips2FpsTitleTextView.setText(mBean.getAverageFps());
            mTips2FpsStabilityTextView.setText(mBean.getStability());
            mTips2BatteryTextView.setText(mBean.getBattery());

            testResultLeftDlxjTv.setText(mBean.getBattery());

            // The average FPS string is cut after its first six characters and the remainder must
            // be a plain integer, otherwise parseInt throws NumberFormatException. If the
            // remainder is 52, tempAverageFps is 52.
            int tempAverageFps = Integer.parseInt(mBean.getAverageFps().substring(6));

            // Picks one of ten state icons by upper bound: up to 7, 14, 20, 30, 40, 45, 49, 53,
            // 58, then anything above 58. Example: 52 fails the test against 49 and passes the one
            // against 53, giving icon_8.
            if (tempAverageFps <= 7) {
                testResultLeftStateIv.setImageResource(R.mipmap.icon_1);
            } else if (tempAverageFps <= 14) {
                testResultLeftStateIv.setImageResource(R.mipmap.icon_2);
            } else if (tempAverageFps <= 20) {
                testResultLeftStateIv.setImageResource(R.mipmap.icon_3);
            } else if (tempAverageFps <= 30) {
                testResultLeftStateIv.setImageResource(R.mipmap.icon_4);
            } else if (tempAverageFps <= 40) {
                testResultLeftStateIv.setImageResource(R.mipmap.icon_5);
            } else if (tempAverageFps <= 45) {
                testResultLeftStateIv.setImageResource(R.mipmap.icon_6);
            } else if (tempAverageFps <= 49) {
                testResultLeftStateIv.setImageResource(R.mipmap.icon_7);
            } else if (tempAverageFps <= 53) {
                testResultLeftStateIv.setImageResource(R.mipmap.icon_8);
            } else if (tempAverageFps <= 58) {
                testResultLeftStateIv.setImageResource(R.mipmap.icon_9);
            } else {
                testResultLeftStateIv.setImageResource(R.mipmap.icon_10);
            }
            testResultLeftAverageTv.setText("平均" + tempAverageFps + "fps");

            String stability = mBean.getStability();
            // Drops the first four characters and the last one of the stability string; for
            // "abcd3.2x" this keeps "3.2".
            String deviation = stability.substring(4, stability.length() - 1);
            testResultLeftPdfcTv.setText("波动方差      " + deviation + "fps");


            //初始化 图标
            ChartUtils.initChart(mTips2LineChart);
            ChartUtils.initChart(testResultLineChart);
            // The left chart's FPS axis is fixed to 0–60 with three labels, grey text and grid,
            // and no axis line.
            YAxis fpsLeftAxis = testResultLineChart.getAxis(YAxis.AxisDependency.LEFT);
            fpsLeftAxis.setAxisMaximum(60f);
            fpsLeftAxis.setAxisMinimum(0f);
            fpsLeftAxis.setDrawZeroLine(true);
            fpsLeftAxis.setLabelCount(3);
            fpsLeftAxis.setXOffset(20f);
            fpsLeftAxis.setDrawAxisLine(false);

            fpsLeftAxis.setTextColor(Color.parseColor("#c1c1c1"));
            fpsLeftAxis.setGridColor(Color.parseColor("#c1c1c1"));

            // The x axis gets exactly three labels, since the force flag is true.
            XAxis xAxis = testResultLineChart.getXAxis();
            xAxis.setCenterAxisLabels(false);
            xAxis.setLabelCount(3, true);
            xAxis.setTextColor(Color.parseColor("#c1c1c1"));
            xAxis.setTextColor(Color.parseColor("#c1c1c1"));

            //准备数据
            mPresenter.getFpsData().subscribe(new Observer<TestResultCSVDataBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                // The FPS series is drawn only when it has entries; the same timestamps and
                // entries go to the row chart, which also gets a marker, and to the left-panel
                // chart, which gets none.
                @Override
                public void onNext(TestResultCSVDataBean testResultCSVDataBean) {
                    if (testResultCSVDataBean.getEntries() != null && testResultCSVDataBean.getEntries().size() > 0) {

                        ChartUtils.notifyDataSetChangedWithShade(mTips2LineChart,
                                testResultCSVDataBean.getTimeStamps(),
                                testResultCSVDataBean.getEntries());
                        // This marker gets the timestamps and no second list, unlike the CPU
                        // frequency marker below.
                        MyMarkerView mv = new MyMarkerView(TestResultActivity.this, R.layout.custom_marker_view, testResultCSVDataBean.getTimeStamps(), null);
                        mv.setChartView(mTips2LineChart); // For bounds control
                        mTips2LineChart.setMarker(mv); // Set the marker to the chart

                        ChartUtils.notifyDataSetChangedWithShade(testResultLineChart,
                                testResultCSVDataBean.getTimeStamps(),
                                testResultCSVDataBean.getEntries());
                    }

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });

            mPresenter.getHorizontalBarData().subscribe(new Observer<HorizontalBarBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HorizontalBarBean horizontalBarBean) {
                    // The i-th timestamp goes into the i-th child, so the bean must carry at least
                    // as many timestamps as llCpuCoreTime has children, and each child must be a
                    // TextView.
                    int childCount = llCpuCoreTime.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        ((TextView) llCpuCoreTime.getChildAt(i)).setText(horizontalBarBean.getTimeStamps().get(i));
                    }
                    // The bar view receives the whole bean after the labels are written.
                    horizontalBarView.setData(horizontalBarBean);

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });

            // One battery emission drives two charts: flatMap sets up the battery chart from it
            // and passes the same bean on, and the subscriber then draws the CPU frequency chart
            // from that bean's frequency list.
            mPresenter.getBatteryData().flatMap(new Function<TestResultCSVDataBean, ObservableSource<TestResultCSVDataBean>>() {
                @Override
                public ObservableSource<TestResultCSVDataBean> apply(TestResultCSVDataBean testResultCSVDataBean) throws Exception {
                    if (testResultCSVDataBean.getEntries() != null && testResultCSVDataBean.getEntries().size() > 0) {
                        //初始化电量和cpu频率的折线图
                        ChartUtils.initChart(mTips2BatteryLineChart);

                        // Only the maximum, 100, is set on the battery axis here.
                        YAxis axis = mTips2BatteryLineChart.getAxis(YAxis.AxisDependency.LEFT);
                        axis.setAxisMaximum(100f);
                        ChartUtils.notifyDataSetChanged(mTips2BatteryLineChart,
                                testResultCSVDataBean.getTimeStamps(),
                                testResultCSVDataBean.getEntries());
                        MyMarkerView mv = new MyMarkerView(TestResultActivity.this, R.layout.custom_marker_view, testResultCSVDataBean.getTimeStamps(), null);
                        mv.setChartView(mTips2BatteryLineChart); // For bounds control
                        mTips2BatteryLineChart.setMarker(mv); // Set the marker to the chart

                    }
                    // Observable.just re-emits the same bean whether or not the battery chart was
                    // drawn.
                    return Observable.just(testResultCSVDataBean);
                }
            }).subscribe(new Observer<TestResultCSVDataBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(TestResultCSVDataBean testResultCSVDataBean) {
                    // Guarded on timestamps rather than entries, so the frequency chart can appear
                    // even when the battery entries were empty.
                    if (testResultCSVDataBean.getTimeStamps() != null && testResultCSVDataBean.getTimeStamps().size() > 0) {
                        ChartUtils.initChart(mTips2CpuFrequencyLineChart);
                        ChartUtils.notifyDataSetChanged(mTips2CpuFrequencyLineChart,
                                testResultCSVDataBean.getTimeStamps(),
                                testResultCSVDataBean.getFrequencyList());
                        // This marker receives the frequency list as its second argument.
                        MyMarkerView mv = new MyMarkerView(TestResultActivity.this, R.layout.custom_marker_view, testResultCSVDataBean.getTimeStamps(), testResultCSVDataBean.getFrequencyList());
                        mv.setChartView(mTips2CpuFrequencyLineChart); // For bounds control
                        mTips2CpuFrequencyLineChart.setMarker(mv); // Set the marker to the chart
                    }
                }

                // Errors from the battery or frequency step are only logged; the charts stay as
                // they were.
                @Override
                public void onError(Throwable e) {
                    Log.d("haha", e.toString());

                }

                @Override
                public void onComplete() {

                }
            });
            //设置cpu频率折线图和cpu核心数条形图的切换

            mTips2CpuCoreNumTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The core-count tab hides the frequency chart and its legend row and shows
                    // the per-core bar view with its time labels.
                    mTips2CpuFrequencyLineChart.setVisibility(View.GONE);

                    mTips2CpuFrequencyTextView.setTextColor(getResources().getColor(R.color.af_8c94a2));
                    mTips2CpuCoreNumTextView.setTextColor(getResources().getColor(R.color.af_296eff));
                    mTips2CpuStatusImageView.setImageResource(R.drawable.test_result_cpu_num_logo);
                    mTips2CpuShowLinearLayout.setVisibility(View.GONE);
                    int width = SystemUtils.getScreenWidth(getApplicationContext());
                    // The label row is sized to nine tenths of the screen width, dividing first:
                    // 1080 px gives 108 * 9 = 972, and 1079 gives 107 * 9 = 963.
                    llCpuCoreTime.getLayoutParams().width = width / 10 * 9;
                    llCpuCoreTime.setVisibility(View.VISIBLE);
                    horizontalBarView.setVisibility(View.VISIBLE);

                }
            });

            // The middle-core legend is shown only when getCPUCoreInfo reports more than two
            // entries; the same check runs at bind time and again on each frequency-tab click.
            if (SystemUtils.getCPUCoreInfo().size() > 2) {
                mTips2CpuShowMiddleCoreView.setVisibility(View.VISIBLE);
                mTips2CpuShowMiddleCoreTextView.setVisibility(View.VISIBLE);
            } else {
                mTips2CpuShowMiddleCoreView.setVisibility(View.GONE);
                mTips2CpuShowMiddleCoreTextView.setVisibility(View.GONE);
            }
            mTips2CpuFrequencyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The frequency tab reverses the core-count tab: chart and legend row visible,
                    // bar view and labels hidden, tab colours and status icon swapped.
                    mTips2CpuFrequencyLineChart.setVisibility(View.VISIBLE);

                    mTips2CpuFrequencyTextView.setTextColor(getResources().getColor(R.color.af_296eff));
                    mTips2CpuCoreNumTextView.setTextColor(getResources().getColor(R.color.af_8c94a2));
                    mTips2CpuStatusImageView.setImageResource(R.drawable.test_result_cpu_hz_logo);
                    mTips2CpuShowLinearLayout.setVisibility(View.VISIBLE);
                    llCpuCoreTime.setVisibility(View.GONE);
                    horizontalBarView.setVisibility(View.GONE);
                    if (SystemUtils.getCPUCoreInfo().size() > 2) {
                        mTips2CpuShowMiddleCoreView.setVisibility(View.VISIBLE);
                        mTips2CpuShowMiddleCoreTextView.setVisibility(View.VISIBLE);
                    } else {
                        mTips2CpuShowMiddleCoreView.setVisibility(View.GONE);
                        mTips2CpuShowMiddleCoreTextView.setVisibility(View.GONE);
                    }

                }
            });
        }
    }
}
