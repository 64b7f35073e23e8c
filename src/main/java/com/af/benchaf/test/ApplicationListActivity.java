/*
 * Lets the user pick one installed app and returns it as the activity result. onCreate loads
 * installed apps on an IO thread, moves those whose package is in a fixed list to the front and
 * passes the list to the main thread, where each app becomes a labelled SortModel, sorted with
 * PinyinComparator and shown in a RecyclerView with section titles. mSortModels backs the adapter,
 * the side-bar lookup, the search box and the click handler, so all of them index rows alike. A
 * click is refused with a toast when the caller's "appInfoList" extra already holds an app of the
 * same name.
 */
package com.af.benchaf.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.af.benchaf.R;
import com.af.benchaf.utils.PinyinUtils;
import com.af.benchaf.views.PinyinComparator;
import com.af.benchaf.views.SortModel;
import com.af.benchaf.views.TitleItemDecoration;
import com.talralia.baselibrary.util.util.AppUtils;
import com.talralia.baselibrary.util.util.ToastUtils;
import com.talralia.baselibrary.view.BaseActivity;
import com.talralia.baselibrary.view.WaveSideBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择应用Activity
 */
public class ApplicationListActivity extends BaseActivity {
    private final static String TAG = "ApplicationListActivity";

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.application_list_rv)
    RecyclerView applicationListRv;
    @BindView(R.id.application_list_ws)
    WaveSideBar applicationListWs;
    @BindView(R.id.application_list_search_et)
    EditText applicationListSearchEt;

    /**
     * Created together with the adapter in onNext; the side-bar and search listeners scroll
     * through it.
     */
    private LinearLayoutManager mManager;

    private MyAdapter mAdapter;

    /**
     * Rows in display order, set once in onNext and read by every row lookup; null until loading
     * finishes.
     */
    private List<SortModel> mSortModels;

    // topN 的App到顶部的数量
    private int topAppCounts;

    // top 列表
    private ArrayList<String> mTopAppList;

    // 已经拥有的应用
    private ArrayList<AppUtils.AppInfo> mAlreadyHaveAppsInfo;
    // 全部应用
    private List<AppUtils.AppInfo> mAppsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_list);
        // Must follow setContentView, because binding looks the ids up among the window's views.
        ButterKnife.bind(this);

        // Callers must supply the "appInfoList" extra, because every row click iterates it.
        mAlreadyHaveAppsInfo = getIntent().getParcelableArrayListExtra("appInfoList");
        // Filled inside subscribe on the IO thread, before anything reads it.
        mTopAppList = new ArrayList<>();

        Observable.create(new ObservableOnSubscribe<List<AppUtils.AppInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AppUtils.AppInfo>> emitter) throws Exception {

                // Packages moved ahead of all other apps; their order here does not set their
                // final order, which comes from the sorted app list as traced below.
                mTopAppList.add("com.tencent.tmgp.sgame");
                mTopAppList.add("com.tencent.tmgp.pubgmhd");
                mTopAppList.add("com.sofunny.Chicken");
                mTopAppList.add("com.jingmo.knight");
                mTopAppList.add("com.lywl.xbxxz");
                mTopAppList.add("com.tencent.tmgp.pubgm");
                mTopAppList.add("com.ztgame.yyzy");
                mTopAppList.add("com.miHoYo.bh3.uc");
                mTopAppList.add("com.bilibili.fgo.uc");
                mTopAppList.add("com.supercell.clashroyale.uc");
                mTopAppList.add("com.netease.frxy");
                mTopAppList.add("com.bilibili.azurlane");
                mTopAppList.add("com.blizzard.wtcg.hearthstone");
                mTopAppList.add("com.kairogame.android.Magazine");
                mTopAppList.add("com.tencent.tmgp.pandadastudio.ninja3");
                mTopAppList.add("com.netease.mrzh");
                mTopAppList.add("com.netease.x19");
                mTopAppList.add("com.netease.onmyoji");
                mTopAppList.add("com.tencent.tmgp.speedmobile");
                mTopAppList.add("com.digitalsky.girlsfrontline.cn.uc");
                mTopAppList.add("com.superevilmegacorp.game");
                mTopAppList.add("com.netease.moba");
                mTopAppList.add("com.yiqiwxs.wxs.aligames");
                mTopAppList.add("com.tencent.tmgp.cig.themonsterchef");
                mTopAppList.add("com.netease.wyclx");
                mTopAppList.add("com.itwonder.mota50g");
                mTopAppList.add("com.tencent.tmgp.cf");
                mTopAppList.add("com.avalon.caveonline.cn.leiting");
                mTopAppList.add("com.yile.jmlzj.uc");
                mTopAppList.add("com.tencent.KiHan");
                mTopAppList.add("com.netease.dwrg");
                mTopAppList.add("com.loong.warship.zl");
                mTopAppList.add("com.netease.qrzd");
                mTopAppList.add("com.maple.madherogo");
                mTopAppList.add("com.kunpo.exception");
                mTopAppList.add("com.tencent.tmgp.bit");
                mTopAppList.add("com.prpr.musedash");
                mTopAppList.add("com.hanjiasongshu.jianghux2.aligames");
                mTopAppList.add("com.xhtt.app.fzjh");
                mTopAppList.add("com.taojin.dungeon2.aligames");
                mTopAppList.add("com.hyh.mech.aligames");
                mTopAppList.add("com.tencent.tmgp.hdczjh2");
                mTopAppList.add("com.netease.hzmbqs");
                mTopAppList.add("com.tencent.tmgp.setagames.survivordangerzone");
                mTopAppList.add("com.tf.wq2");
                mTopAppList.add("com.gameduchy.jdzdDevelop");
                mTopAppList.add("com.netease.AVALON");
                mTopAppList.add("com.heitao.yhdzz.mm");
                mTopAppList.add("air.net.pixvi.myrzx");
                mTopAppList.add("com.tencent.tmgp.yhxt");

                // Runs on the IO thread through subscribeOn, keeping the package query off the
                // main thread.
                List<AppUtils.AppInfo> list = AppUtils.getAppsInfo();

                // 排序
                Collections.sort(list, new Comparator<AppUtils.AppInfo>() {
                    @Override
                    public int compare(AppUtils.AppInfo o1, AppUtils.AppInfo o2) {
                        // Orders by first character only; Collections.sort is stable, so apps with
                        // the same first character keep the order getAppsInfo returned.
                        return Character.compare(o1.getFirstChar(), o2.getFirstChar());
                    }
                });
                // Builds the final order: a matching app is inserted at index 0 and counted, and
                // any other app is appended, so top apps end up first in reverse of their sorted
                // order. Example: sorted [A, B, C, D] with B and D listed gives [B, A] after B,
                // then [B, A, C], then [D, B, A, C] with topAppCounts 2.
                List<AppUtils.AppInfo> appInfoList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    for (String packageName : mTopAppList) {
                        if (list.get(i).getPackageName().equals(packageName)) {
                            // topAppCounts tells filledData how many leading entries belong to the
                            // top group; it grows once per matching list entry.
                            topAppCounts++;
                            appInfoList.add(0, list.get(i));
                        }
                    }

                    // Skips apps already inserted at the front so none appears twice; contains
                    // scans the whole list on each app.
                    if (!appInfoList.contains(list.get(i))) {
                        appInfoList.add(list.get(i));
                    }

                }
                // Delivered to onNext on the main thread because of observeOn.
                emitter.onNext(appInfoList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AppUtils.AppInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shows the spinner while loading; onNext and onError hide it.
                        progress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<AppUtils.AppInfo> value) {
                        // Assigning mAppsInfo also marks loading as done for the search box, which
                        // checks it for null; mManager and mSortModels are set in this same
                        // main-thread callback, so the search listener never sees them unset once
                        // mAppsInfo is non-null.
                        mAppsInfo = value;
                        mManager = new LinearLayoutManager(ApplicationListActivity.this);
                        applicationListRv.setLayoutManager(mManager);
                        mAdapter = new MyAdapter();
                        applicationListRv.setAdapter(mAdapter);
                        progress.setVisibility(View.GONE);

                        // filledData must see mAppsInfo in its front-loaded order, because it
                        // labels the first topAppCounts entries as the top group by index; that is
                        // why it runs before the PinyinComparator sort.
                        mSortModels = filledData(mAppsInfo);
                        // 根据a-z进行排序
                        Collections.sort(mSortModels, new PinyinComparator());
                        // The decoration receives the sorted list, matching the adapter's row
                        // order.
                        TitleItemDecoration decoration = new TitleItemDecoration(ApplicationListActivity.this, mSortModels);
                        applicationListRv.addItemDecoration(decoration);

                        applicationListWs.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
                            @Override
                            public void onLetterChange(String letter) {

                                // '#' jumps to the first row; any other letter goes to the first
                                // row whose label starts with it, and a letter with no rows leaves
                                // the list where it is.
                                if (letter.equals("#")) {
                                    mManager.scrollToPositionWithOffset(0, 0);
                                } else {
                                    // 该字母首次出现的位置
                                    int position = mAdapter.getPositionForSection(letter.charAt(0));
                                    if (position != -1) {
                                        mManager.scrollToPositionWithOffset(position, 0);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showShort("数据加载失败，请重试");
                        progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        progress.setVisibility(View.GONE);
                    }
                });

        // 搜索框监听
        applicationListSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();

                // 数据尚未加载完成
                if (mAppsInfo == null) {
                    return;
                }

                // For every row index, scrolls to that row when its name or package contains the
                // text; each match overrides the previous scroll, so the last matching row wins.
                // Example: text matching rows 3 and 7 leaves the list at row 7. The bound
                // mAppsInfo.size() equals mSortModels.size() because filledData makes one model
                // per app.
                for (int i = 0; i < mAppsInfo.size(); i++) {
                    if (TextUtils.isEmpty(content)) {
                        // Empty text returns to the first row with a 30 pixel offset; this repeats
                        // once per app with the same effect.
                        mManager.scrollToPositionWithOffset(0, 30);
                    } else {
                        // Matching is case-sensitive and checks both the display name and the
                        // package name. Rows follow mSortModels, whose order differs from mAppsInfo.
                        AppUtils.AppInfo appInfo = mSortModels.get(i).getAppInfo();
                        if (appInfo.getName().contains(content) || appInfo.getPackageName().contains(content)) {
                            mManager.scrollToPositionWithOffset(i, 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化titleBar
     */
    @Override
    public void initTitle() {
        // mTitleLeftImageView and mTitleTextView come from BaseActivity; the back arrow closes the
        // picker without setting a result, so the caller receives RESULT_CANCELED.
        mTitleLeftImageView.setImageResource(R.drawable.selector_title_left_arrows);
        mTitleLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleTextView.setText("选择应用");
    }

    // 按首字母填充排序数据
    private List<SortModel> filledData(List<AppUtils.AppInfo> appInfoList) {
        // Maps each app to one SortModel in the same order. The first topAppCounts entries get the
        // top-group label whatever their name; the rest get the uppercase first pinyin letter when
        // it is A to Z, otherwise "*". Example with topAppCounts 2: indexes 0 and 1 get the top
        // label, an app at index 2 whose pinyin is "weixin" gets "W", and one whose pinyin starts
        // with a digit gets "*".
        List<SortModel> sortModels = new ArrayList<>();
        for (int i = 0; i < appInfoList.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setAppInfo(appInfoList.get(i));
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(appInfoList.get(i).getName());
            // Requires a non-empty pinyin string; an empty one makes substring throw
            // StringIndexOutOfBoundsException.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (i < topAppCounts) {
                sortModel.setLetter("Top50游戏");
            } else {
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setLetter(sortString.toUpperCase());
                } else {
                    sortModel.setLetter("*");
                }
            }
            Log.d(TAG, "--> sortModel = " + sortModel.toString());
            sortModels.add(sortModel);
        }
        return sortModels;
    }

    /**
     * finish
     */
    @Override
    public void finish() {
        super.finish();
        // Plays R.anim.exit_anim on the way out with no enter animation; row clicks and the back
        // arrow both call finish, so they share this transition.
        overridePendingTransition(0, R.anim.exit_anim);
    }


    /**
     * ViewHolder
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;
        private final ImageView mImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.item_application_list_text_view);
            mImageView = itemView.findViewById(R.id.item_application_list_image_view);
        }

        public void bindViewHolder() {

            // Reads the row through getAdapterPosition, so it must run while the holder is bound,
            // as it is from onBindViewHolder; the app is captured for the click listener below.
            final AppUtils.AppInfo appInfo = mSortModels.get(getAdapterPosition()).getAppInfo();

            mTextView.setText(appInfo.getName());
            mImageView.setImageDrawable(appInfo.getIcon());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // 判断选中应用在已有应用的列表中
                    for (AppUtils.AppInfo item : mAlreadyHaveAppsInfo) {
                        // Matches by display name, not package name, so two different apps sharing
                        // a name count as the same.
                        if (item.getName().equals(appInfo.getName())) {
                            ToastUtils.showLong("已拥有该应用");
                            return;
                        }
                    }

                    // Returns the chosen app under the "appInfo" key with RESULT_OK; finish then
                    // plays the custom exit animation.
                    Intent intent = new Intent();
                    intent.putExtra("appInfo", appInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    /**
     * Adapter
     */
    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false so the RecyclerView attaches the row itself.
            return new MyViewHolder(LayoutInflater.from(ApplicationListActivity.this).inflate(R.layout.item_application_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The holder reads its data by its own adapter position, so position is not passed on.
            holder.bindViewHolder();
        }

        @Override
        public int getItemCount() {
            // The count follows mSortModels, which stays fixed after onNext; search only scrolls
            // and never filters.
            return mSortModels.size();
        }

        /**
         * 根据分类首字母获取其首次出现的位置，没有则返回-1
         */
        public int getPositionForSection(int section) {
            // Linear scan returning the first row whose uppercased label starts with the given
            // character. Example: labels ["*", "A", "A", "B"] with section 'A' return 1, and
            // section 'Z' returns -1. The top-group label starts with 'T', so section 'T' can also
            // match it.
            for (int i = 0; i < getItemCount(); i++) {
                String sortStr = mSortModels.get(i).getLetter();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }
    }


}
