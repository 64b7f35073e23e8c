/*
 * Butter Knife binding: the constructor finds fragment_history_recycler_view in the inflated view
 * and stores it in the fragment's field. unbind clears that field and drops the target. It is made
 * once per inflated view and can be unbound only once.
 */
package com.af.benchaf.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.af.benchaf.R;

/**
 * Binds HistoryFragment's RecyclerView field and clears it again on unbind.
 */
public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // Throws if source lacks the id or if the view is not a RecyclerView; the quoted name only
    // labels that error.
    target.fragmentHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_history_recycler_view, "field 'fragmentHistoryRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHistoryRecyclerView = null;
  }
}
