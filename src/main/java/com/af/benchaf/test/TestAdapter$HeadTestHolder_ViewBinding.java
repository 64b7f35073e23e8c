/*
 * Connects the image view and the two text views of a TestAdapter.HeadTestHolder to the views with
 * matching ids in the item view passed in, and releases them on unbind. The constructor runs once
 * per holder. After unbind, HeadTestHolder.loadData would find null fields.
 */
package com.af.benchaf.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.af.benchaf.R;

public class TestAdapter$HeadTestHolder_ViewBinding implements Unbinder {
  private TestAdapter.HeadTestHolder target;

  @UiThread
  public TestAdapter$HeadTestHolder_ViewBinding(TestAdapter.HeadTestHolder target, View source) {
    this.target = target;

    target.itemTestHeadImageView = Utils.findRequiredViewAsType(source, R.id.item_test_head_image_view, "field 'itemTestHeadImageView'", ImageView.class);
    target.itemTestHeadTips1TextView = Utils.findRequiredViewAsType(source, R.id.item_test_head_tips1_text_view, "field 'itemTestHeadTips1TextView'", TextView.class);
    target.itemTestHeadTips2TextView = Utils.findRequiredViewAsType(source, R.id.item_test_head_tips2_text_view, "field 'itemTestHeadTips2TextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestAdapter.HeadTestHolder target = this.target;
    // Only the first unbind succeeds. The local copy lets the fields still be cleared after the
    // target reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTestHeadImageView = null;
    target.itemTestHeadTips1TextView = null;
    target.itemTestHeadTips2TextView = null;
  }
}
