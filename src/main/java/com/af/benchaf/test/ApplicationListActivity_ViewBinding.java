/*
 * Binds ApplicationListActivity's progress bar, app list, side bar and search box from the layout
 * by id into the activity's fields, and clears them on unbind. The one-argument constructor
 * searches the window's decor view, so it must run after setContentView; every lookup is required
 * and throws when an id is missing or has another view type.
 */
package com.af.benchaf.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.af.benchaf.R;
import com.talralia.baselibrary.view.WaveSideBar;

public class ApplicationListActivity_ViewBinding implements Unbinder {
    private ApplicationListActivity target;

    @UiThread
    public ApplicationListActivity_ViewBinding(ApplicationListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplicationListActivity_ViewBinding(ApplicationListActivity target, View source) {
        this.target = target;

        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.applicationListRv = Utils.findRequiredViewAsType(source, R.id.application_list_rv, "field 'applicationListRv'", RecyclerView.class);
        target.applicationListWs = Utils.findRequiredViewAsType(source, R.id.application_list_ws, "field 'applicationListWs'", WaveSideBar.class);
        target.applicationListSearchEt = Utils.findRequiredViewAsType(source, R.id.application_list_search_et, "field 'applicationListSearchEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplicationListActivity target = this.target;
        // Unbinding works once only; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity code must not touch these views, as the fields read null.
        target.progress = null;
        target.applicationListRv = null;
        target.applicationListWs = null;
        target.applicationListSearchEt = null;
    }
}
