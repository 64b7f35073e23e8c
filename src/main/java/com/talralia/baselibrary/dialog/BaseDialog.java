package com.talralia.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A Dialog built from a layout. Subclasses pick the layout in create(Context) by calling
 * create(Context, int) and fill the views in onCreateView.
 */
public abstract class BaseDialog {

    protected Dialog mDialog;

    public abstract BaseDialog create(Context context);

    public abstract BaseDialog setListener(IDialogCallBack callBack);

    /**
     * Called once the layout is inflated and set as the dialog's content.
     */
    protected abstract void onCreateView(Context context, Dialog dialog, View rootView);

    public BaseDialog create(Context context, int layoutId) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(context).inflate(layoutId, null, false);
        mDialog.setContentView(rootView);
        onCreateView(context, mDialog, rootView);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void cancel() {
        mDialog.cancel();
    }
}
