/*
 * Lists each library in LICENSES as a row of the activity_license screen and sets the title bar to
 * a back arrow and a title. It plays an exit animation whenever the screen closes. The rows are
 * built once, in onCreate, in array order.
 */
package com.af.benchaf.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.af.benchaf.R;
import com.talralia.baselibrary.view.BaseActivity;

/**
 * 开源许可: the open-source libraries the app ships, each with its licence.
 */
public class LicenseActivity extends BaseActivity {

    private static final String APACHE_2 = "Apache License 2.0";

    /**
     * Library name and licence, in pairs.
     */
    private static final String[][] LICENSES = {
            {"Android Support Library", APACHE_2},
            {"ButterKnife", APACHE_2},
            {"RxJava", APACHE_2},
            {"RxAndroid", APACHE_2},
            {"EventBus", APACHE_2},
            {"Gson", APACHE_2},
            {"Retrofit", APACHE_2},
            {"OkHttp", APACHE_2},
            {"Glide", "BSD License, part MIT and " + APACHE_2},
            {"MPAndroidChart", APACHE_2},
            {"Apache Commons CSV", APACHE_2},
            {"subsampling-scale-image-view", APACHE_2},
            {"pinyin4j", "BSD License"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        LinearLayout listLayout = findViewById(R.id.activity_license_list_linear_layout);
        LayoutInflater inflater = getLayoutInflater();
        // Each pair holds the library name at index 0 and the licence text at index 1.
        for (String[] license : LICENSES) {
            // Inflating against listLayout without attaching gives the row that parent's layout
            // params; addView then attaches it, so the rows appear in array order.
            View row = inflater.inflate(R.layout.item_license, listLayout, false);
            ((TextView) row.findViewById(R.id.item_license_name_text_view)).setText(license[0]);
            ((TextView) row.findViewById(R.id.item_license_license_text_view)).setText(license[1]);
            listLayout.addView(row);
        }
    }

    /**
     * 初始化titleBar
     */
    @Override
    public void initTitle() {
        mTitleLeftImageView.setImageResource(R.drawable.selector_title_left_arrows);
        // mTitleLeftImageView and mTitleTextView come from BaseActivity. The back arrow closes the
        // screen through finish, so it gets the same exit animation as any other close.
        mTitleLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleTextView.setText("开源许可");
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the enter_anim the FAQ screen plays when opening this one.
        overridePendingTransition(0, R.anim.exit_anim);
    }
}
