/*
 * Fills the one text-view field of a TestAdapter.AddAppHolder from the item view passed in, and
 * clears it again on unbind. The lookup runs once in the constructor and throws if the view is
 * missing. unbind works only once: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.af.benchaf.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.af.benchaf.R;

public class TestAdapter$AddAppHolder_ViewBinding implements Unbinder {
  private TestAdapter.AddAppHolder target;

  @UiThread
  public TestAdapter$AddAppHolder_ViewBinding(TestAdapter.AddAppHolder target, View source) {
    this.target = target;

    target.fragmentTestAddBtnTextView = Utils.findRequiredViewAsType(source, R.id.fragment_test_add_btn_text_view, "field 'fragmentTestAddBtnTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestAdapter.AddAppHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentTestAddBtnTextView = null;
  }
}
