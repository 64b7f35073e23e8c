/*
 * Shows a dialog that lists apps. The list is fetched from AppUtils on an io thread, delivered on
 * the main thread, and stored in a shared field that a private RecyclerView adapter binds from.
 * Tapping a row hands that app to the presenter and closes the dialog, unless the presenter
 * already holds it. setPresenter must be called before any row is tapped, because the click
 * handler reads the presenter directly.
 */
package com.af.benchaf.test;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.af.benchaf.R;
import com.talralia.baselibrary.dialog.BaseDialog;
import com.talralia.baselibrary.dialog.IDialogCallBack;
import com.talralia.baselibrary.util.util.AppUtils;
import com.talralia.baselibrary.util.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Desc         : 应用列表弹框
 */
public class ApplicationListDialog extends BaseDialog {

    /**
     * Kept for the adapter, which inflates rows with it after onCreateView has returned.
     */
    private Context mContext;
    private TestPresenter mPresenter;
    /**
     * Null until the load emits; the adapter is attached only after this is set, so getItemCount
     * never reads it unset.
     */
    private List<AppUtils.AppInfo> mAppsInfo;
    private ProgressBar progressBar;

    @Override
    protected void onCreateView(Context context, Dialog dialog, View rootView) {
        this.mContext = context;
        final RecyclerView recyclerView = rootView.findViewById(R.id.dialog_application_list_recycler_view);
        progressBar = rootView.findViewById(R.id.progress);
        // The fetch runs on the io scheduler and results are observed on the main thread, so the
        // progress bar and RecyclerView below are touched only from the UI thread.
        Observable.create(new ObservableOnSubscribe<List<AppUtils.AppInfo>>(){
            @Override
            public void subscribe(ObservableEmitter<List<AppUtils.AppInfo>> e) throws Exception {
                e.onNext(AppUtils.getAppsInfo());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AppUtils.AppInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shown as soon as the subscription starts, before the fetch has emitted
                        // anything.
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<AppUtils.AppInfo> appsInfo) {
                        // Stored before the adapter is created, because the adapter and its
                        // holders read this field for the item count and each row's data.
                        mAppsInfo = appsInfo;
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(new MyAdapter());
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showShort("数据加载失败，请重试");
                        progressBar.setVisibility(View.GONE);
                        // After a failure the dialog closes once the toast is shown, rather than
                        // staying open with an empty list.
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public BaseDialog create(Context context) {
        return super.create(context, R.layout.dialog_application_list);
    }

    @Override
    public BaseDialog setListener(IDialogCallBack callBack) {
        return null;
    }

    /**
     * Returns this so the call can be chained with create and other builder calls.
     */
    public BaseDialog setPresenter(TestPresenter presenter) {
        this.mPresenter = presenter;
        return this;
    }


    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder>{

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the row's root layout attributes are not resolved
            // against the RecyclerView; the RecyclerView attaches the view itself.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_application_list, null, false);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.bindViewHolder();
        }

        @Override
        public int getItemCount() {
            return mAppsInfo.size();
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{

        private final TextView mTextView;
        private final ImageView mImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.item_application_list_text_view);
            mImageView = itemView.findViewById(R.id.item_application_list_image_view);
        }

        public void bindViewHolder(){
            // The item is read by the holder's current adapter position rather than by the
            // position argument passed to onBindViewHolder.
            final AppUtils.AppInfo appInfo = mAppsInfo.get(getAdapterPosition());
            mTextView.setText(appInfo.getName());
            mImageView.setImageDrawable(appInfo.getIcon());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Duplicates are found with contains on the presenter's list, so the AppInfo
                    // equality decides. A new app is added and the dialog closes. An app already
                    // held only shows a toast and leaves the dialog open.
                    if(!mPresenter.getAppsInfo().contains(appInfo)){
                        mPresenter.addAppList(appInfo);
                        cancel();
                    }else {
                        ToastUtils.showLong("已拥有该应用");
                    }
                }
            });
        }
    }
}
