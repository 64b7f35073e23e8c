/*
 * Help screen that lists fixed question-and-answer entries and opens the license screen from one
 * of them. The entries are built once in the constructor. onCreateView binds the list view, and
 * onViewCreated attaches an adapter with those entries and a click listener. onDestroyView
 * releases the binding, so the list view is not used again until the next onCreateView binds it.
 */
package com.af.benchaf.about;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 关于页面
 */
public class AboutFragment extends Fragment {


    @BindView(R.id.rv_faq)
    RecyclerView rvFaq;
    Unbinder unbinder;
    private FAQAdapter adapter;
    /**
     * Filled only in the constructor. When the view is recreated it gets the same entries again,
     * without duplicates.
     */
    private List<FAQBean> list = new ArrayList<>();

    /**
     * Each entry is a title with its answer. The last entry holds only a tap prompt; its action
     * comes from the listener set in onViewCreated.
     */
    public AboutFragment() {

        FAQBean bean = new FAQBean("拔掉 USB 线之后，程序回到未激活状态",
                "我们目前已知 OPPO 的手机在断开 USB 连接之后，会关闭通过“USB 调试”执行的后台程序。所以在 OPPO 手机上，快否在运行时需要保持和电脑的连接。");
        list.add(bean);


        FAQBean bean6 = new FAQBean("《堡垒之夜》提示“无法在 USB 调试模式下进行游戏”",
                "一些游戏外挂（例如触摸映射、自动压枪）等，需要“USB 调试”来运行。《堡垒之夜》（Fortnite）为了防止后台外挂，禁止在“USB 调试模式”下进行游戏。然而快否也需要通过“USB 调试”模式来在后台运行一个辅助程序，用于检测帧率，因此无法运行《堡垒之夜》。目前在 Android 端没有办法可以测试正常渠道发行的《堡垒之夜》。");
        list.add(bean6);

        FAQBean bean7 = new FAQBean("PC 助手一直提示未连接手机",
                "因为 adb 命令的限制，PC 助手必须放在纯英文路径下才可以正常运行。将 PC 助手的文件夹放在 C 盘根目录，再运行激活即可。");
        list.add(bean7);

        FAQBean bean8 = new FAQBean("开源许可", "点击查看开源许可");
        list.add(bean8);


    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_faq, container, false);
        // The Unbinder is kept so onDestroyView can release the bound view.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is made each time the view is created, but it is given the same list.
        adapter = new FAQAdapter(getActivity());
        rvFaq.setAdapter(adapter);
        rvFaq.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter.setData(list);
        adapter.setListener(new FAQAdapter.OnItemClickListener() {
            @Override
            public void onLicenseClick() {
                Intent intent = new Intent(getActivity(), LicenseActivity.class);
                startActivity(intent);

                // Only when the fragment still has an activity does it replace the default
                // transition with the enter animation for the new screen and none_anim for this
                // one.
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.enter_anim, R.anim.none_anim);
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
