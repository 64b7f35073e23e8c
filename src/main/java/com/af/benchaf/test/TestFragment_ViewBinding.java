/*
 * Binds TestFragment's RecyclerView field from the inflated view and clears it again. The
 * constructor looks the view up by id as a required RecyclerView; unbind nulls the field and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.af.benchaf.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.af.benchaf.R;

public class TestFragment_ViewBinding implements Unbinder {
  private TestFragment target;

  @UiThread
  public TestFragment_ViewBinding(TestFragment target, View source) {
    this.target = target;

    target.fragmentTestRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_test_recycler_view, "field 'fragmentTestRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentTestRecyclerView = null;
  }
}
