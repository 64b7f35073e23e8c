/*
 * Constructing this looks up rv_faq in the source view and assigns it to the fragment's rvFaq,
 * keeping the fragment until unbind() nulls that field.
 */
package com.af.benchaf.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.af.benchaf.R;

/**
 * Binds AboutFragment's RecyclerView field and clears it again on unbind.
 */
public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // Fails with an error naming field 'rvFaq' when rv_faq is absent from source.
    target.rvFaq = Utils.findRequiredViewAsType(source, R.id.rv_faq, "field 'rvFaq'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // The held target is cleared below, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFaq = null;
  }
}
