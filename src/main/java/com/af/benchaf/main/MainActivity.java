/*
 * Main screen: a bottom bar of four tabs switches which fragment is visible in one frame layout.
 * Each fragment is created with its presenter on first selection, and afterwards is only shown and
 * hidden. On creation the activity binds CollectionService and hands the service to the test
 * presenter once connected, since binding finishes only after onCreate returns. It also fetches
 * this model's phone attributes, or placeholders on failure, and writes them as JSON to the cache
 * directory's http_cache/PhoneInfo.json, the file HistoryPresenter reads. onCreate must bind views
 * before initView, and initView builds the lists that dealBottomBarSelect indexes.
 */
package com.af.benchaf.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.VectorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.af.benchaf.R;
import com.af.benchaf.about.AboutFragment;
import com.af.benchaf.beans.LocalDataCacheBean;
import com.af.benchaf.data.daemon.CollectionService;
import com.af.benchaf.history.HistoryFragment;
import com.af.benchaf.history.HistoryPresenter;
import com.af.benchaf.test.TestFragment;
import com.af.benchaf.test.TestPresenter;
import com.af.benchaf.utils.SystemUtils;
import com.af.libinternet.HttpManager;
import com.af.libinternet.beans.PhoneAttrBean;
import com.google.gson.Gson;
import com.talralia.baselibrary.util.util.AppUtils;
import com.talralia.baselibrary.util.util.PermissionUtils;
import com.talralia.baselibrary.view.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    @BindView(R.id.main_fragment_content_frame_layout)
    FrameLayout mainFragmentContentFrameLayout;

    //底部导航
    @BindView(R.id.main_bottom_bar_tips1_image_view)
    ImageView mainBottomBarTips1ImageView;
    @BindView(R.id.main_bottom_bar_tips1_text_view)
    TextView mainBottomBarTips1TextView;
    @BindView(R.id.main_bottom_bar_tips1_linear_layout)
    LinearLayout mainBottomBarTips1LinearLayout;
    @BindView(R.id.main_bottom_bar_tips2_image_view)
    ImageView mainBottomBarTips2ImageView;
    @BindView(R.id.main_bottom_bar_tips2_text_view)
    TextView mainBottomBarTips2TextView;
    @BindView(R.id.main_bottom_bar_tips2_linear_layout)
    LinearLayout mainBottomBarTips2LinearLayout;
    @BindView(R.id.main_bottom_bar_tips3_image_view)
    ImageView mainBottomBarTips3ImageView;
    @BindView(R.id.main_bottom_bar_tips3_text_view)
    TextView mainBottomBarTips3TextView;
    @BindView(R.id.main_bottom_bar_tips3_linear_layout)
    LinearLayout mainBottomBarTips3LinearLayout;
    @BindView(R.id.main_bottom_bar_tips4_image_view)
    ImageView mainBottomBarTips4ImageView;
    @BindView(R.id.main_bottom_bar_tips4_text_view)
    TextView mainBottomBarTips4TextView;
    @BindView(R.id.main_bottom_bar_tips4_linear_layout)
    LinearLayout mainBottomBarTips4LinearLayout;
    @BindView(R.id.main_bottom_bar_linear_layout)
    LinearLayout mainBottomBarLinearLayout;
    /**
     * Tab views in bar order, index 0 to 3, matching mTitles and the switch cases in
     * dealBottomBarSelect.
     */
    private ArrayList<TextView> mBottomBarTextView;
    private ArrayList<ImageView> mBottomBarImageView;
    /**
     * Selected tab index; any value outside 0 to 3 matches no tab, which leaves every tab grey and
     * adds no fragment.
     */
    private int mSelectPosition = 0;

    //Fragments
    private ArrayList<Fragment> mFragments;
    private FragmentManager mFragmentManager;
    private ArrayList<String> mTitles;
    /**
     * Null until onServiceConnected runs.
     */
    private CollectionService mBindService;
    private CollectionService.CollectionBinder mBinder;
    /**
     * Kept so that a service which connects after the test tab exists can still be passed to it.
     */
    private TestPresenter mTestPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs' fragments are not restored from a saved state: restored ones would have no
        // presenter and no place in mFragments, so they would never be hidden. Each is made anew.
        super.onCreate(null);
        // Read before initView, whose dealBottomBarSelect opens this tab; a missing extra opens
        // the first tab.
        mSelectPosition = getIntent().getIntExtra("page", 0);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        requestPermission();
        // Service binding starts here, but its callback arrives later on the main thread, so
        // initView below still sees mBindService as null.
        initData();
        initView();

        // Returning false leaves the touch unconsumed, so the click listener set in initView still
        // receives the tap.
        mainBottomBarTips4LinearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                Log.d("haha", "zi:onTouch");
                return false;
            }
        });

        Log.d("haha", SystemUtils.getCPUCoreInfo().toString());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void initTitle() {
        // Same text as mTitles index 0; dealBottomBarSelect replaces it whenever it shows a tab.
        mTitleTextView.setText("测试");
    }

    /**
     * Asks only when isGranted reports one of the checked names missing; a denial sends the user
     * to the app's settings screen, and a grant needs no further step.
     */
    private void requestPermission() {
        final PermissionUtils permissionUtils = PermissionUtils.permission("android.permission-group.STORAGE",
                "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.BLUETOOTH");
        if (!PermissionUtils.isGranted("android.permission-group.STORAGE", "android.permission.INTERNET",
                "android.permission.BLUETOOTH")) {
            PermissionUtils.SimpleCallback simpleCallback = new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied() {
                    PermissionUtils.launchAppDetailsSettings();
                }
            };
            permissionUtils.callback(simpleCallback);
            permissionUtils.request();
        }
    }

    private void initView() {
        mainBottomBarTips1LinearLayout.setOnClickListener(this);
        mainBottomBarTips2LinearLayout.setOnClickListener(this);
        mainBottomBarTips3LinearLayout.setOnClickListener(this);
        mainBottomBarTips4LinearLayout.setOnClickListener(this);
        mBottomBarTextView = new ArrayList<>();
        mBottomBarTextView.add(mainBottomBarTips1TextView);
        mBottomBarTextView.add(mainBottomBarTips2TextView);
        mBottomBarTextView.add(mainBottomBarTips3TextView);
        mBottomBarTextView.add(mainBottomBarTips4TextView);
        mBottomBarImageView = new ArrayList<>();
        mBottomBarImageView.add(mainBottomBarTips1ImageView);
        mBottomBarImageView.add(mainBottomBarTips2ImageView);
        mBottomBarImageView.add(mainBottomBarTips3ImageView);
        mBottomBarImageView.add(mainBottomBarTips4ImageView);

        mTitles = new ArrayList<>();
        mTitles.add("测试");
        mTitles.add("历史纪录");
        mTitles.add("天梯");
        mTitles.add("FAQ");

        mFragments = new ArrayList<>();

        mFragmentManager = getSupportFragmentManager();

        dealBottomBarSelect();

    }

    private void initData() {
        Intent intent = new Intent(this, CollectionService.class);
        // BIND_AUTO_CREATE starts the service if needed; the binder reaches MyServiceConnection.
        bindService(intent, new MyServiceConnection(), BIND_AUTO_CREATE);
        cachePhoneInfo();
    }

    /**
     * A failed request is replaced by a placeholder bean, so the cache file is written even when
     * the request fails, holding the model name and "未知" values.
     */
    private void cachePhoneInfo() {
        HttpManager.getINSTANCE().getPhoneAttr(AppUtils.getMOBILE_MODEL()).observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends PhoneAttrBean>>() {
                    @Override
                    public ObservableSource<? extends PhoneAttrBean> apply(Throwable throwable) throws Exception {
                        PhoneAttrBean phoneAttrBean = new PhoneAttrBean();
                        phoneAttrBean.setName(AppUtils.getMOBILE_MODEL());
                        PhoneAttrBean.AttrtestvalBean attrtestvalBean = new PhoneAttrBean.AttrtestvalBean();
                        attrtestvalBean.setAttrValue43("未知");
                        attrtestvalBean.setAttrValue133("未知");
                        attrtestvalBean.setAttrValue65("未知");
                        phoneAttrBean.setAttrtestval(attrtestvalBean);
                        return Observable.just(phoneAttrBean);
                    }
                })
                .flatMap(new Function<PhoneAttrBean, ObservableSource<LocalDataCacheBean>>() {
                    @Override
                    public ObservableSource<LocalDataCacheBean> apply(PhoneAttrBean phoneAttrBean) throws Exception {
                        // Same field order as HistoryPresenter's remote mapping: wifi, cpu, gpu,
                        // name.
                        String cpu = phoneAttrBean.getAttrtestval().getAttrValue43();
                        String wifi = phoneAttrBean.getAttrtestval().getAttrValue133();
                        String gpu = phoneAttrBean.getAttrtestval().getAttrValue65();
                        String name = phoneAttrBean.getName();
                        return Observable.just(new LocalDataCacheBean(wifi, cpu, gpu, name));
                    }
                })
                .flatMap(new Function<LocalDataCacheBean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(LocalDataCacheBean localDataCacheBean) throws Exception {
                        return Observable.just(new Gson().toJson(localDataCacheBean));
                    }
                }).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                // These file steps run on the main thread, after the observeOn above.
                File dir = getCacheDir();
                File f = new File(dir, "http_cache");
                if (!f.exists()) {
                    // If the directory cannot be made, the FileOutputStream below throws and the
                    // error goes to onError.
                    f.mkdir();
                }
                File file = new File(f, "PhoneInfo.json");
                // FileOutputStream truncates an existing file, so each run replaces the previous
                // cache; println adds a line separator after the JSON.
                PrintStream out = new PrintStream(new FileOutputStream(file));
                out.println(s);
                out.close();
                // Emits the absolute path, which onNext only logs.
                return Observable.just(file.getAbsolutePath());
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                Log.d(TAG, "--> phone info file path is " + s);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Walks all four tabs. The selected one is tinted blue, and its fragment is found by tag or
     * created, added and recorded, then shown; the rest turn grey. For example, starting on tab 0
     * and tapping tab 1 adds HistoryFragment with its presenter, sets the title "历史纪录", and hides
     * TestFragment in the same transaction.
     */
    private void dealBottomBarSelect() {
        for (int i = 0; i < mBottomBarTextView.size(); i++) {
            if (i == mSelectPosition) {
                mBottomBarTextView.get(i).setTextColor(getResources().getColor(R.color.af_296eff));
                // The cast requires each bar icon to be a VectorDrawable; any other drawable
                // throws ClassCastException.
                VectorDrawable drawable = (VectorDrawable) mBottomBarImageView.get(i).getDrawable();
                drawable.setTint(getResources().getColor(R.color.af_296eff));
                mBottomBarImageView.get(i).setImageDrawable(drawable);
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                // Set before add, show and hide so those operations use these animations.
                fragmentTransaction.setCustomAnimations(R.anim.tab_in_anim, R.anim.tab_out_anim);
                Fragment fragment = null;
                switch (i) {
                    case 0:
                        // Looking up by tag first means a later visit reuses the fragment instead
                        // of adding a second one.
                        fragment = mFragmentManager.findFragmentByTag("test");
                        if (fragment == null) {
                            fragment = new TestFragment();
                            Log.d(TAG, mBindService + "--");
                            // mBindService is null on the first call from onCreate;
                            // onServiceConnected supplies it later through setCollectionService.
                            mTestPresenter = new TestPresenter((TestFragment) fragment, mBindService);
                            fragmentTransaction.add(R.id.main_fragment_content_frame_layout, fragment, "test");
                            mFragments.add(fragment);
                        }
                        break;
                    case 1:
                        fragment = mFragmentManager.findFragmentByTag("history");
                        if (fragment == null) {
                            fragment = new HistoryFragment();
                            String filePath = getCacheDir().getAbsolutePath();
                            // The presenter is not stored here; its constructor calls setPresenter
                            // on the fragment, which keeps it, and starts loading. The cache dir
                            // passed in matches where cachePhoneInfo writes PhoneInfo.json.
                            new HistoryPresenter(filePath, (HistoryFragment) fragment, this);
                            fragmentTransaction.add(R.id.main_fragment_content_frame_layout, fragment, "history");
                            mFragments.add(fragment);
                        }
                        break;
                    case 2:
                        fragment = mFragmentManager.findFragmentByTag("high_ladder");
                        if (fragment == null) {
                            fragment = new HighLadderFragment();
                            fragmentTransaction.add(R.id.main_fragment_content_frame_layout, fragment, "high_ladder");
                            mFragments.add(fragment);
                        }
                        break;
                    case 3:
                        fragment = mFragmentManager.findFragmentByTag("about");
                        if (fragment == null) {
                            fragment = new AboutFragment();
                            fragmentTransaction.add(R.id.main_fragment_content_frame_layout, fragment, "about");
                            mFragments.add(fragment);
                        }
                        break;
                }
                // The title changes only when the fragment was not already visible; a newly added
                // fragment is not yet visible, so it is titled and shown.
                if (fragment != null && !fragment.isVisible()) {
                    mTitleTextView.setText(mTitles.get(i));
                    fragmentTransaction.show(fragment);
                }
                // Hides every other recorded fragment so only the selected tab's fragment stays
                // visible.
                for (int k = 0; k < mFragments.size(); k++) {
                    if (mFragments.get(k) != fragment) {
                        fragmentTransaction.hide(mFragments.get(k));
                    }
                }
                // One commit per selection; the transaction is applied asynchronously, not within
                // this call.
                fragmentTransaction.commit();
            } else {
                mBottomBarTextView.get(i).setTextColor(getResources().getColor(R.color.af_8c94a2));
                VectorDrawable drawable = (VectorDrawable) mBottomBarImageView.get(i).getDrawable();
                drawable.setTint(getResources().getColor(R.color.af_8c94a2));
                mBottomBarImageView.get(i).setImageDrawable(drawable);
            }
        }

    }

    /**
     * A tap on the already selected tab is ignored; any other tab updates mSelectPosition and
     * redraws the bar.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_bottom_bar_tips1_linear_layout:
                if (mSelectPosition != 0) {
                    mSelectPosition = 0;
                    dealBottomBarSelect();
                }
                break;
            case R.id.main_bottom_bar_tips2_linear_layout:
                if (mSelectPosition != 1) {
                    mSelectPosition = 1;
                    dealBottomBarSelect();
                }
                break;
            case R.id.main_bottom_bar_tips3_linear_layout:
                if (mSelectPosition != 2) {
                    mSelectPosition = 2;
                    dealBottomBarSelect();
                }
                break;
            case R.id.main_bottom_bar_tips4_linear_layout:
                if (mSelectPosition != 3) {
                    mSelectPosition = 3;
                    dealBottomBarSelect();
                }
                break;
        }
    }

    private class MyServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Assumes the binder is a CollectionBinder; anything else throws ClassCastException.
            mBinder = (CollectionService.CollectionBinder) iBinder;
            mBindService = mBinder.getService();
            Log.d("haha", componentName + "--onServiceConnected");
            // The presenter exists only if the test tab has been opened; if that tab is opened
            // later, case 0 passes the now-set mBindService directly.
            if (mTestPresenter != null) {
                mTestPresenter.setCollectionService(mBindService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only logs; mBinder and mBindService keep their last values.
            Log.d("haha", componentName + "--onServiceDisconnected");
        }
    }
}
