/*
 * Reps-based optional-tracking screen: it picks its own layout and then lets the inherited
 * OptionalTracking view creation do the rest.
 */
package com.ralberex.mobile.fragment.tracking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.R;

public class StrengthOptionalTracking extends OptionalTracking {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the super call so the layout choice is in place when the inherited
        // onCreateView runs.
        layoutToUse = R.layout.fragment_additional_tracking_reps_based;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
