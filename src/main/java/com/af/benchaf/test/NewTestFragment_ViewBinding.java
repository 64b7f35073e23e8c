/*
 * Binds the fragment's RecyclerView field from its inflated view, as ButterKnife.bind does in
 * onCreateView, and clears it again on unbind. The target is held until the first unbind, and a
 * second unbind throws.
 */
package com.af.benchaf.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.af.benchaf.R;

public class NewTestFragment_ViewBinding implements Unbinder {
  private NewTestFragment target;

  @UiThread
  public NewTestFragment_ViewBinding(NewTestFragment target, View source) {
    this.target = target;

    // Throws if the id is absent from the view or the view is not a RecyclerView.
    target.fragmentTestRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_test_recycler_view, "field 'fragmentTestRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentTestRecyclerView = null;
  }
}
