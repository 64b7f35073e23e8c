/*
 * Shows a dialog for editing a test's remark: the current text comes in through the fragment
 * arguments and is placed in an input field, and on confirm the edited text goes to the registered
 * listener.
 */
package com.af.benchaf.testResult;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.af.benchaf.R;

public class UpdateRemarkFragment extends DialogFragment {

    private static final String KEY_CURR_REMARK = "KEY_CURR_REMARK";

    private String currRemark;

    private EditText etRemark;

    private OnItemClickListener listener;

    /**
     * The remark travels in the arguments bundle, which the framework restores when the fragment
     * is recreated.
     */
    public static UpdateRemarkFragment newInstance(String remark) {
        Bundle args = new Bundle();
        args.putString(KEY_CURR_REMARK, remark);
        UpdateRemarkFragment fragment = new UpdateRemarkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only when the fragment was created through newInstance.
        currRemark = getArguments().getString(KEY_CURR_REMARK);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The parent is null because AlertDialog supplies the container through setView.
        View view = li.inflate(R.layout.fragment_update_remark, null);

        etRemark = view.findViewById(R.id.et_new_remark);
        // The current remark is the starting text, to be edited rather than retyped.
        etRemark.setText(currRemark);

        return new AlertDialog.Builder(getActivity())
                .setTitle("修改备注")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, confirming only closes the dialog and the edited
                        // text is dropped.
                        if (listener != null) {
                            listener.onConfirmClick(etRemark.getText().toString());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * The listener is held only in this field and not in the arguments, so it must be set again
     * after the fragment is recreated.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onConfirmClick(String remark);
    }
}
