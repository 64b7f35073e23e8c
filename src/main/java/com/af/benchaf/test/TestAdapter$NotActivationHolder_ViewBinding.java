/*
 * Binds the five text views of a TestAdapter.NotActivationHolder to the row view, then drops them
 * on unbind. These are the step id, the step text, the optional button, the step name and the step
 * content. All five are required: if any id is missing, the constructor throws, so
 * NotActivationHolder.loadData can count on non-null fields until unbind.
 */
package com.af.benchaf.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.af.benchaf.R;

public class TestAdapter$NotActivationHolder_ViewBinding implements Unbinder {
  private TestAdapter.NotActivationHolder target;

  @UiThread
  public TestAdapter$NotActivationHolder_ViewBinding(TestAdapter.NotActivationHolder target,
      View source) {
    this.target = target;

    target.itemTestTips1ContentTips1TextView = Utils.findRequiredViewAsType(source, R.id.item_test_tips1_content_tips1_text_view, "field 'itemTestTips1ContentTips1TextView'", TextView.class);
    target.itemTestTips1ContentTips2TextView = Utils.findRequiredViewAsType(source, R.id.item_test_tips1_content_tips2_text_view, "field 'itemTestTips1ContentTips2TextView'", TextView.class);
    // The third text view is bound even when the row hides it. NotActivationHolder.loadData only
    // toggles its visibility, so the view must exist in the layout.
    target.itemTestTips1ContentTips3TextView = Utils.findRequiredViewAsType(source, R.id.item_test_tips1_content_tips3_text_view, "field 'itemTestTips1ContentTips3TextView'", TextView.class);
    target.itemTestTips1ContentTips4TextView = Utils.findRequiredViewAsType(source, R.id.item_test_tips1_content_tips4_text_view, "field 'itemTestTips1ContentTips4TextView'", TextView.class);
    target.itemTestTips1ContentTips5TextView = Utils.findRequiredViewAsType(source, R.id.item_test_tips1_content_tips5_text_view, "field 'itemTestTips1ContentTips5TextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestAdapter.NotActivationHolder target = this.target;
    // Guards against a double unbind: once target is null, the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTestTips1ContentTips1TextView = null;
    target.itemTestTips1ContentTips2TextView = null;
    target.itemTestTips1ContentTips3TextView = null;
    target.itemTestTips1ContentTips4TextView = null;
    target.itemTestTips1ContentTips5TextView = null;
  }
}
