/*
 * Feeds a RecyclerView from a list of TestBean items, picking one of four row layouts per item
 * from the bean's type code, and forwards row clicks to an optional OnItemClickListener. Data
 * enters through setList, which replaces the contents and redraws everything. getItemViewType
 * reports each bean's type, onCreateViewHolder turns that code into a holder, and onBindViewHolder
 * hands the bean to the holder's loadData. Holders are inner classes, so their click handlers
 * reach the adapter's single listener field. Call setListener before rows bind, because a row only
 * gets handlers when it is bound while a listener is present.
 */
package com.af.benchaf.test;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.af.benchaf.R;
import com.af.benchaf.test.beans.AddAppBtnTestBean;
import com.af.benchaf.test.beans.ApplicationTestBean;
import com.af.benchaf.test.beans.HeadTestBean;
import com.af.benchaf.test.beans.NotActivationTestBean;
import com.af.benchaf.test.beans.TestBean;

import java.util.ArrayList;
import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.TestHolder> {

    private Context context;
    /**
     * The adapter owns this list. setList copies elements into it, so later changes to the
     * caller's list are not seen until setList is called again.
     */
    private List<TestBean> list = new ArrayList<>();

    public TestAdapter(Context context) {
        this.context = context;
    }

    /**
     * An empty list gives zero rows. notifyDataSetChanged rebinds every visible row rather than
     * reporting individual changes.
     */
    public void setList(List<TestBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TestHolder holder = null;
        // view types are the values returned by TestBean.getType()
        switch (viewType) {
            // Each case inflates with attachToRoot false: the parent only supplies layout params,
            // and RecyclerView attaches the view itself. Example: a bean whose getType returns 259
            // becomes an ApplicationHolder over item_test_tips2_content.
            case 257:
                holder = new HeadTestHolder(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_test_head, parent, false));
                break;
            case 258:
                holder = new NotActivationHolder(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_test_tips1_content, parent, false));
                break;
            case 259:
                holder = new ApplicationHolder(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_test_tips2_content, parent, false));
                break;
            case 260:
                holder = new AddAppHolder(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_test_add_app, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TestHolder holder, int position) {
        // TestHolder is used raw here, so the bean reaches the typed loadData through a cast. A
        // bean whose type code selects another holder's layout fails with ClassCastException at
        // this call.
        holder.loadData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value becomes the viewType passed to onCreateViewHolder, so it has to be one of 257
        // to 260.
        return list.get(position).getType();
    }

    /**
     * Non-static, so subclasses can read the enclosing adapter's listener field from their click
     * handlers.
     */
    protected abstract class TestHolder<T extends TestBean> extends RecyclerView.ViewHolder {

        public TestHolder(View itemView) {
            super(itemView);
        }

        public abstract void loadData(T bean);

    }

    class HeadTestHolder extends TestHolder<HeadTestBean> {
        @BindView(R.id.item_test_head_image_view)
        ImageView itemTestHeadImageView;
        @BindView(R.id.item_test_head_tips1_text_view)
        TextView itemTestHeadTips1TextView;
        @BindView(R.id.item_test_head_tips2_text_view)
        TextView itemTestHeadTips2TextView;

        public HeadTestHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching _ViewBinding class and fills the three @BindView
            // fields. A missing view id throws here, before any loadData.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void loadData(HeadTestBean bean) {
            itemTestHeadImageView.setImageResource(bean.getIconId());
            itemTestHeadTips1TextView.setText(bean.getTitle());
            itemTestHeadTips2TextView.setText(bean.getContent());
        }

    }

    class AddAppHolder extends TestHolder<AddAppBtnTestBean> {

        @BindView(R.id.fragment_test_add_btn_text_view)
        TextView fragmentTestAddBtnTextView;

        public AddAppHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void loadData(AddAppBtnTestBean bean) {
            // The handler reads listener through the enclosing adapter at click time. If no
            // listener is set at bind time, this row gets no handler.
            if (listener != null) {
                fragmentTestAddBtnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.addApplication();
                    }
                });
            }
        }
    }

    class NotActivationHolder extends TestHolder<NotActivationTestBean> {
        @BindView(R.id.item_test_tips1_content_tips1_text_view)
        TextView itemTestTips1ContentTips1TextView;
        @BindView(R.id.item_test_tips1_content_tips2_text_view)
        TextView itemTestTips1ContentTips2TextView;
        @BindView(R.id.item_test_tips1_content_tips3_text_view)
        TextView itemTestTips1ContentTips3TextView;
        @BindView(R.id.item_test_tips1_content_tips4_text_view)
        TextView itemTestTips1ContentTips4TextView;
        @BindView(R.id.item_test_tips1_content_tips5_text_view)
        TextView itemTestTips1ContentTips5TextView;

        public NotActivationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void loadData(final NotActivationTestBean testBean) {
            itemTestTips1ContentTips1TextView.setText(testBean.getStepId());
            itemTestTips1ContentTips1TextView.setBackgroundResource(testBean.getStepIcon());
            itemTestTips1ContentTips2TextView.setText(testBean.getStep());
            // Visibility and button text both follow isShowButton. A recycled row that showed a
            // button is hidden again when the new bean has none.
            itemTestTips1ContentTips3TextView.setVisibility(testBean.isShowButton() ? View.VISIBLE : View.GONE);
            if (testBean.isShowButton()) {
                itemTestTips1ContentTips3TextView.setText(testBean.getButtonText());
            }
            itemTestTips1ContentTips4TextView.setText(testBean.getStepName());
            itemTestTips1ContentTips5TextView.setText(testBean.getStepContent());
            // The callback is chosen by comparing the button label with two fixed strings. The
            // first calls onCopyClick with a constant URL, the second calls openSettings, and any
            // other label does nothing.
            if (listener != null && testBean.isShowButton()) {
                itemTestTips1ContentTips3TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.equals("拷贝连接", testBean.getButtonText())) {
                            listener.onCopyClick("https://download.example");
                        }
                        if (TextUtils.equals("打开设置", testBean.getButtonText())) {
                            listener.openSettings();
                        }
                    }
                });
            }
        }
    }

    class ApplicationHolder extends TestHolder<ApplicationTestBean> {
        @BindView(R.id.item_test_tips2_logo_image_view)
        ImageView itemTestTips2LogoImageView;
        @BindView(R.id.item_test_tips2_title_text_view)
        TextView itemTestTips2TitleTextView;
        @BindView(R.id.item_test_tips2_version_text_view)
        TextView itemTestTips2VersionTextView;
        @BindView(R.id.item_test_tips2_run_linear_layout)
        LinearLayout itemTestTips2RunLinearLayout;
        @BindView(R.id.item_test_tips2_delete_linear_layout)
        LinearLayout itemTestTips2DeleteLinearLayout;

        public ApplicationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void loadData(final ApplicationTestBean testBean) {
            itemTestTips2LogoImageView.setImageDrawable(testBean.getAppIcon());
            itemTestTips2TitleTextView.setText(testBean.getAppName());
            // Because this is string concatenation, a null version shows as the label followed by
            // null.
            itemTestTips2VersionTextView.setText("版本：" + testBean.getAppVersion());
            // Both handlers capture this row's bean, so delete and run act on the bean bound to
            // this holder most recently while a listener was set.
            if (listener != null) {
                itemTestTips2DeleteLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onDeleteClick(testBean);
                    }
                });

                itemTestTips2RunLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.openApplication(testBean);
                    }
                });
            }
        }

    }

    /**
     * Set through setListener and shared by every holder. Setting it does not rebind rows, so rows
     * bound earlier without a listener have no handlers until they are rebound.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each method matches one control in one row type: the add button, the copy or settings
     * button, and the delete and run areas.
     */
    public interface OnItemClickListener {

        void addApplication();

        void onCopyClick(String url);

        void openSettings();

        void onDeleteClick(ApplicationTestBean testBean);

        void openApplication(ApplicationTestBean testBean);

    }
}
