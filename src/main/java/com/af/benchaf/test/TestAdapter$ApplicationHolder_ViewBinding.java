/*
 * Wires the five view fields of a TestAdapter.ApplicationHolder to views found in the row view:
 * the logo, the title, the version text, and the run and delete layouts. unbind sets them to null
 * again. The constructor must run on the item view before ApplicationHolder.loadData reads these
 * fields, and unbind can be called only once.
 */
package com.af.benchaf.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.af.benchaf.R;

public class TestAdapter$ApplicationHolder_ViewBinding implements Unbinder {
  private TestAdapter.ApplicationHolder target;

  @UiThread
  public TestAdapter$ApplicationHolder_ViewBinding(TestAdapter.ApplicationHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // field name is used in that error message.
    target.itemTestTips2LogoImageView = Utils.findRequiredViewAsType(source, R.id.item_test_tips2_logo_image_view, "field 'itemTestTips2LogoImageView'", ImageView.class);
    target.itemTestTips2TitleTextView = Utils.findRequiredViewAsType(source, R.id.item_test_tips2_title_text_view, "field 'itemTestTips2TitleTextView'", TextView.class);
    target.itemTestTips2VersionTextView = Utils.findRequiredViewAsType(source, R.id.item_test_tips2_version_text_view, "field 'itemTestTips2VersionTextView'", TextView.class);
    target.itemTestTips2RunLinearLayout = Utils.findRequiredViewAsType(source, R.id.item_test_tips2_run_linear_layout, "field 'itemTestTips2RunLinearLayout'", LinearLayout.class);
    target.itemTestTips2DeleteLinearLayout = Utils.findRequiredViewAsType(source, R.id.item_test_tips2_delete_linear_layout, "field 'itemTestTips2DeleteLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestAdapter.ApplicationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, a repeated unbind hits the null check and
    // throws instead of passing silently.
    this.target = null;

    target.itemTestTips2LogoImageView = null;
    target.itemTestTips2TitleTextView = null;
    target.itemTestTips2VersionTextView = null;
    target.itemTestTips2RunLinearLayout = null;
    target.itemTestTips2DeleteLinearLayout = null;
  }
}
