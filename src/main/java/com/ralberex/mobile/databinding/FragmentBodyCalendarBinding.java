/*
 * Collects the TabLayout, Toolbar and ViewPager of the fragment_body_calendar layout, under its
 * LinearLayout root, into one immutable object. inflate builds the view tree and delegates to
 * bind. bind checks each of the three ids and throws a NullPointerException naming the first
 * missing one, rather than returning a partly filled binding.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ralberex.mobile.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentBodyCalendarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout bodyCalendarTabLayout;

    @NonNull
    public final Toolbar bodyCalendarToolbar;

    @NonNull
    public final ViewPager bodyCalendarViewPager;

    private FragmentBodyCalendarBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout bodyCalendarTabLayout, @NonNull Toolbar bodyCalendarToolbar,
            @NonNull ViewPager bodyCalendarViewPager) {
        this.rootView = rootView;
        this.bodyCalendarTabLayout = bodyCalendarTabLayout;
        this.bodyCalendarToolbar = bodyCalendarToolbar;
        this.bodyCalendarViewPager = bodyCalendarViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBodyCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBodyCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while telling the inflater not to attach gives the root layout
        // parameters derived from the parent without adding it twice. The addView below performs
        // the single attachment and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_body_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBodyCalendarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The tab layout is checked first, so a tree lacking all three views reports
            // body_calendar_tab_layout.
            id = R.id.body_calendar_tab_layout;
            TabLayout bodyCalendarTabLayout = rootView.findViewById(id);
            if (bodyCalendarTabLayout == null) {
                break missingId;
            }

            id = R.id.body_calendar_toolbar;
            Toolbar bodyCalendarToolbar = rootView.findViewById(id);
            if (bodyCalendarToolbar == null) {
                break missingId;
            }

            id = R.id.body_calendar_view_pager;
            ViewPager bodyCalendarViewPager = rootView.findViewById(id);
            if (bodyCalendarViewPager == null) {
                break missingId;
            }

            // The three views may sit anywhere beneath the root, but the root itself must be a
            // LinearLayout for this cast to succeed.
            return new FragmentBodyCalendarBinding((LinearLayout) rootView, bodyCalendarTabLayout,
                    bodyCalendarToolbar, bodyCalendarViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
