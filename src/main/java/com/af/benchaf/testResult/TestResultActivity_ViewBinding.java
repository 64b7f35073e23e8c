/*
 * Binds the result screen's views to the activity's fields and releases them again. Each
 * constructor looks up every required view by id in the source view, checks its type and assigns
 * it to the matching field. unbind clears the target and every one of those fields, and may run
 * only once per binding.
 */
package com.af.benchaf.testResult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.af.benchaf.R;

public class TestResultActivity_ViewBinding implements Unbinder {
  private TestResultActivity target;

  @UiThread
  public TestResultActivity_ViewBinding(TestResultActivity target) {
    // The window's decor view is the source, so the lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestResultActivity_ViewBinding(TestResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the given field text when the
    // id is missing from the layout. A view of a different type also makes it fail rather than
    // leaving the field null.
    target.testResultMoreInfoTextView = Utils.findRequiredViewAsType(source, R.id.test_result_more_info_text_view, "field 'testResultMoreInfoTextView'", TextView.class);
    target.testResultRecyclerView = Utils.findRequiredViewAsType(source, R.id.test_result_recycler_view, "field 'testResultRecyclerView'", RecyclerView.class);
    target.testResultLeftStateIv = Utils.findRequiredViewAsType(source, R.id.test_result_left_state_iv, "field 'testResultLeftStateIv'", ImageView.class);
    target.testResultLeftAverageTv = Utils.findRequiredViewAsType(source, R.id.test_result_left_average_tv, "field 'testResultLeftAverageTv'", TextView.class);
    target.testResultLeftPdfcTv = Utils.findRequiredViewAsType(source, R.id.test_result_left_pdfc_tv, "field 'testResultLeftPdfcTv'", TextView.class);
    target.testResultLeftNameTv = Utils.findRequiredViewAsType(source, R.id.test_result_left_name_tv, "field 'testResultLeftNameTv'", TextView.class);
    target.testResultLeftStorageTv = Utils.findRequiredViewAsType(source, R.id.test_result_left_storage_tv, "field 'testResultLeftStorageTv'", TextView.class);
    target.testResultLeftXtbbTv = Utils.findRequiredViewAsType(source, R.id.test_result_left_xtbb_tv, "field 'testResultLeftXtbbTv'", TextView.class);
    target.testResultLeftDlxjTv = Utils.findRequiredViewAsType(source, R.id.test_result_left_dlxj_tv, "field 'testResultLeftDlxjTv'", TextView.class);
    target.testResultLeftLogoIv = Utils.findRequiredViewAsType(source, R.id.test_result_left_logo_iv, "field 'testResultLeftLogoIv'", ImageView.class);
    target.testResultLeftAppNameTv = Utils.findRequiredViewAsType(source, R.id.test_result_left_app_name_tv, "field 'testResultLeftAppNameTv'", TextView.class);
    target.testResultLeftXrfblTv = Utils.findRequiredViewAsType(source, R.id.test_result_left_xrfbl_tv, "field 'testResultLeftXrfblTv'", TextView.class);
    // The chart is looked up as MyLineChart, so the layout must declare that class for this id.
    target.testResultLineChart = Utils.findRequiredViewAsType(source, R.id.test_result_line_chart, "field 'testResultLineChart'", MyLineChart.class);
    target.testResultPictureRl = Utils.findRequiredViewAsType(source, R.id.test_result_picture_rl, "field 'testResultPictureRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestResultActivity target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail fast, before the fields are touched.
    this.target = null;

    // Clearing each field lets the views be released even while the activity object is still
    // referenced.
    target.testResultMoreInfoTextView = null;
    target.testResultRecyclerView = null;
    target.testResultLeftStateIv = null;
    target.testResultLeftAverageTv = null;
    target.testResultLeftPdfcTv = null;
    target.testResultLeftNameTv = null;
    target.testResultLeftStorageTv = null;
    target.testResultLeftXtbbTv = null;
    target.testResultLeftDlxjTv = null;
    target.testResultLeftLogoIv = null;
    target.testResultLeftAppNameTv = null;
    target.testResultLeftXrfblTv = null;
    target.testResultLineChart = null;
    target.testResultPictureRl = null;
  }
}
