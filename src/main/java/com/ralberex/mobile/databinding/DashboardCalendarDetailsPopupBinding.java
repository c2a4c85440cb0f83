/*
 * Binds the calendar details popup, giving typed access to its header, date label, back and close
 * controls, icon and the workoutDayListView list. inflate builds the tree and passes it to bind.
 * bind checks each of the eight children in turn and constructs the binding only when all are
 * present.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * A view binding for the dashboard_calendar_details_popup.xml layout.
 */
public final class DashboardCalendarDetailsPopupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BBcomTextView bBcomTextView1;

    @NonNull
    public final LinearLayout backButton;

    /**
     * Resolved from R.id.closeButton. closeButton1 below comes from the separate
     * R.id.close_button, so the two fields are distinct views with different ids and types: a
     * RelativeLayout and an ImageView.
     */
    @NonNull
    public final RelativeLayout closeButton;

    @NonNull
    public final ImageView closeButton1;

    @NonNull
    public final BBcomTextView dateLabel;

    @NonNull
    public final RelativeLayout headerContainer;

    /**
     * Looked up with the platform id android.R.id.icon1, not an app resource. The layout must
     * declare it with the android namespace prefix for bind to succeed.
     */
    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ListView workoutDayListView;

    private DashboardCalendarDetailsPopupBinding(@NonNull RelativeLayout rootView,
            @NonNull BBcomTextView bBcomTextView1,
            @NonNull LinearLayout backButton,
            @NonNull RelativeLayout closeButton,
            @NonNull ImageView closeButton1,
            @NonNull BBcomTextView dateLabel,
            @NonNull RelativeLayout headerContainer,
            @NonNull ImageView icon1,
            @NonNull ListView workoutDayListView) {
        this.rootView = rootView;
        this.bBcomTextView1 = bBcomTextView1;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.closeButton1 = closeButton1;
        this.dateLabel = dateLabel;
        this.headerContainer = headerContainer;
        this.icon1 = icon1;
        this.workoutDayListView = workoutDayListView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardCalendarDetailsPopupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DashboardCalendarDetailsPopupBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the popup root, which bind needs.
        // Attaching happens separately and requires a non-null parent when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.dashboard_calendar_details_popup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DashboardCalendarDetailsPopupBinding bind(@NonNull View rootView) {
        int id;
        // id is updated ahead of every lookup so a break leaves it at the first absent view. For a
        // tree lacking both dateLabel and workoutDayListView, the message names dateLabel because
        // it is checked first.
        missingId: {
        id = R.id.bBcomTextView1;
        BBcomTextView bBcomTextView1 = rootView.findViewById(id);
        if (bBcomTextView1 == null) break missingId;
        id = R.id.backButton;
        LinearLayout backButton = rootView.findViewById(id);
        if (backButton == null) break missingId;
        id = R.id.closeButton;
        RelativeLayout closeButton = rootView.findViewById(id);
        if (closeButton == null) break missingId;
        id = R.id.close_button;
        ImageView closeButton1 = rootView.findViewById(id);
        if (closeButton1 == null) break missingId;
        id = R.id.dateLabel;
        BBcomTextView dateLabel = rootView.findViewById(id);
        if (dateLabel == null) break missingId;
        id = R.id.headerContainer;
        RelativeLayout headerContainer = rootView.findViewById(id);
        if (headerContainer == null) break missingId;
        id = android.R.id.icon1;
        ImageView icon1 = rootView.findViewById(id);
        if (icon1 == null) break missingId;
        id = R.id.workoutDayListView;
        ListView workoutDayListView = rootView.findViewById(id);
        if (workoutDayListView == null) break missingId;
        // The cast requires the root passed in to be a RelativeLayout; otherwise it throws
        // ClassCastException even when every child was found.
        return new DashboardCalendarDetailsPopupBinding((RelativeLayout) rootView, bBcomTextView1,
                backButton, closeButton, closeButton1, dateLabel, headerContainer, icon1,
                workoutDayListView);
    }
        // getResourceName resolves the int id to its full name. For icon1 that name is in the
        // android package rather than the app's.
        throw new java.lang.NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
