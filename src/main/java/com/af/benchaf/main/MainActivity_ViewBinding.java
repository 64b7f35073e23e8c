/*
 * Looks up fourteen views of MainActivity's layout by resource id, casts each to its widget type
 * and stores it in the matching field of the activity, then clears all fourteen fields on unbind.
 * The constructor must run after the activity's content view is set, because every lookup is
 * required and fails when an id is absent. unbind may run only once per binding: the stored target
 * is nulled first, so a second call throws.
 */
package com.af.benchaf.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.af.benchaf.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Searches from the window's decor view, so ids anywhere in the window, including the
        // content set by setContentView, are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws if the id is missing or the view is not of the
        // given class; the quoted field name goes into that error message so the failing field can
        // be identified.
        target.mainBottomBarTips1ImageView = Utils.findRequiredViewAsType(source, R.id.main_bottom_bar_tips1_image_view, "field 'mainBottomBarTips1ImageView'", ImageView.class);
        target.mainBottomBarTips1TextView = Utils.findRequiredViewAsType(source, R.id.main_bottom_bar_tips1_text_view, "field 'mainBottomBarTips1TextView'", TextView.class);
        target.mainBottomBarTips1LinearLayout = Utils.findRequiredViewAsType(source, R.id.main_bottom_bar_tips1_linear_layout, "field 'mainBottomBarTips1LinearLayout'", LinearLayout.class);
        target.mainBottomBarTips2ImageView = Utils.findRequiredViewAsType(source, R.id.main_bottom_bar_tips2_image_view, "field 'mainBottomBarTips2ImageView'", ImageView.class);
        target.mainBottomBarTips2TextView = Utils.findRequiredViewAsType(source, R.id.main_bottom_bar_tips2_text_view, "field 'mainBottomBarTips2TextView'", TextView.class);
        target.mainBottomBarTips2LinearLayout = Utils.findRequiredViewAsType(source, R.id.main_bottom_bar_tips2_linear_layout, "field 'mainBottomBarTips2LinearLayout'", LinearLayout.class);
        target.mainBottomBarTips3ImageView = Utils.findRequiredViewAsType(source, R.id.main_bottom_bar_tips3_image_view, "field 'mainBottomBarTips3ImageView'", ImageView.class);
        target.mainBottomBarTips3TextView = Utils.findRequiredViewAsType(source, R.id.main_bottom_bar_tips3_text_view, "field 'mainBottomBarTips3TextView'", TextView.class);
        target.mainBottomBarTips3LinearLayout = Utils.findRequiredViewAsType(source, R.id.main_bottom_bar_tips3_linear_layout, "field 'mainBottomBarTips3LinearLayout'", LinearLayout.class);
        target.mainBottomBarTips4ImageView = Utils.findRequiredViewAsType(source, R.id.main_bottom_bar_tips4_image_view, "field 'mainBottomBarTips4ImageView'", ImageView.class);
        target.mainBottomBarTips4TextView = Utils.findRequiredViewAsType(source, R.id.main_bottom_bar_tips4_text_view, "field 'mainBottomBarTips4TextView'", TextView.class);
        target.mainBottomBarTips4LinearLayout = Utils.findRequiredViewAsType(source, R.id.main_bottom_bar_tips4_linear_layout, "field 'mainBottomBarTips4LinearLayout'", LinearLayout.class);
        target.mainBottomBarLinearLayout = Utils.findRequiredViewAsType(source, R.id.main_bottom_bar_linear_layout, "field 'mainBottomBarLinearLayout'", LinearLayout.class);
        target.mainFragmentContentFrameLayout = Utils.findRequiredViewAsType(source, R.id.main_fragment_content_frame_layout, "field 'mainFragmentContentFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Throws IllegalStateException on a second call, because the first call already set target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding drops its reference to the activity, while the
        // fields are still nulled through the local copy.
        this.target = null;

        // Dropping the view references lets the activity let go of its views; any read of these
        // fields after unbind yields null.
        target.mainBottomBarTips1ImageView = null;
        target.mainBottomBarTips1TextView = null;
        target.mainBottomBarTips1LinearLayout = null;
        target.mainBottomBarTips2ImageView = null;
        target.mainBottomBarTips2TextView = null;
        target.mainBottomBarTips2LinearLayout = null;
        target.mainBottomBarTips3ImageView = null;
        target.mainBottomBarTips3TextView = null;
        target.mainBottomBarTips3LinearLayout = null;
        target.mainBottomBarTips4ImageView = null;
        target.mainBottomBarTips4TextView = null;
        target.mainBottomBarTips4LinearLayout = null;
        target.mainBottomBarLinearLayout = null;
        target.mainFragmentContentFrameLayout = null;
    }
}
