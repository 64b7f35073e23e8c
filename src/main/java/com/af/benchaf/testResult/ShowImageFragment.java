/*
 * A full-screen dialog that shows one image file, zoomable through SubsamplingScaleImageView.
 * newInstance puts the path in the fragment's argument Bundle, which is kept when the fragment is
 * recreated. onCreate reads the path back before onCreateDialog loads it into the view.
 */
package com.af.benchaf.testResult;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.af.benchaf.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ShowImageFragment extends DialogFragment {

    private static final String KEY_PATH = "KEY_PATH";

    private String filePath;

    public static ShowImageFragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        ShowImageFragment fragment = new ShowImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only set when the fragment was made with newInstance; any other
        // construction leaves it null here.
        filePath = getArguments().getString(KEY_PATH);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.fragment_show_image, null);
        SubsamplingScaleImageView imageView = view.findViewById(R.id.iv_result);
        // The stored path string is handed to ImageSource.uri as it is.
        imageView.setImage(ImageSource.uri(this.filePath));

        // The fullscreen no-title theme makes the dialog fill the screen with only the image
        // layout.
        return new AlertDialog.Builder(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                .setView(view).create();
    }
}
