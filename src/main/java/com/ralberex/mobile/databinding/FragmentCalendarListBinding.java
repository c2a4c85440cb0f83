/*
 * Wraps the fragment_calendar_list layout, a LinearLayout root holding one required RecyclerView,
 * so callers reach the list without doing their own id lookup.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class FragmentCalendarListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView bodyCalendarRecyclerView;

    private FragmentCalendarListBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView bodyCalendarRecyclerView) {
        this.rootView = rootView;
        this.bodyCalendarRecyclerView = bodyCalendarRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCalendarListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCalendarListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself. When attachToParent is true, the root is
        // added to the non-null parent afterwards through addView.
        View root = inflater.inflate(R.layout.fragment_calendar_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCalendarListBinding bind(@NonNull View rootView) {
        // With only one required view there is no labeled block. A null lookup throws at once,
        // with the resource name of body_calendar_recycler_view in the message. Otherwise the root
        // is cast to LinearLayout and paired with the list.
        int id = R.id.body_calendar_recycler_view;
        RecyclerView bodyCalendarRecyclerView = rootView.findViewById(id);
        if (bodyCalendarRecyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FragmentCalendarListBinding((LinearLayout) rootView, bodyCalendarRecyclerView);
    }
}
