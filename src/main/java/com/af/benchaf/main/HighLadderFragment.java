/*
 * Shows a static screen: it inflates one layout and returns it, with no state, data or listeners.
 */
package com.af.benchaf.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.af.benchaf.R;

/**
 * 天梯
 */
public class HighLadderFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_high_ladder, container, false);
        return view;
    }

}
