/*
 * Time-based variant of OptionalTracking: it sets layoutToUse to the time-based tracking layout,
 * then hands view creation to the parent.
 */
package com.ralberex.mobile.fragment.tracking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.R;

public class CardioOptionalTracking extends OptionalTracking {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutToUse = R.layout.fragment_additional_tracking_time_based;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
