/*
 * Shows the activity_test_bar layout on creation and sets up nothing else: no views are looked up
 * and no state is kept.
 */
package com.af.benchaf.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.af.benchaf.R;

public class TestBarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_bar);

    }
}
