/*
 * Binds the dashboard calendar popup, exposing its BodyCalendarView, close button, header, icon,
 * progress spinner and textView1 as typed final fields. The inflate overloads create the tree and
 * call bind. bind resolves the six children in order and only then constructs the binding, so
 * every field is non-null once an instance exists.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.BodyCalendarView;

/**
 * A view binding for the dashboard_calendar_popup.xml layout.
 */
public final class DashboardCalendarPopupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BodyCalendarView bodyCalendar;

    @NonNull
    public final RelativeLayout closeButton;

    @NonNull
    public final RelativeLayout headerContainer;

    /**
     * Resolved with the platform id android.R.id.icon1 rather than an app id. findViewById
     * searches only below the given root, so the same platform id in other popups does not clash.
     */
    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ProgressBar spinner;

    @NonNull
    public final BBcomTextView textView1;

    private DashboardCalendarPopupBinding(@NonNull RelativeLayout rootView,
            @NonNull BodyCalendarView bodyCalendar,
            @NonNull RelativeLayout closeButton,
            @NonNull RelativeLayout headerContainer,
            @NonNull ImageView icon1,
            @NonNull ProgressBar spinner,
            @NonNull BBcomTextView textView1) {
        this.rootView = rootView;
        this.bodyCalendar = bodyCalendar;
        this.closeButton = closeButton;
        this.headerContainer = headerContainer;
        this.icon1 = icon1;
        this.spinner = spinner;
        this.textView1 = textView1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardCalendarPopupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DashboardCalendarPopupBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the result is the popup root. When attachToParent is
        // true it is added to parent afterwards, and parent must then be non-null.
        View view = layoutInflater.inflate(R.layout.dashboard_calendar_popup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DashboardCalendarPopupBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each findViewById so a break leaves it at the first missing view.
        // With bodyCalendar present and spinner absent, the exception cites spinner.
        missingId: {
        id = R.id.bodyCalendar;
        // The result type comes from the assignment. A bodyCalendar id attached to a view of
        // another class raises ClassCastException instead of hitting the null check.
        BodyCalendarView bodyCalendar = rootView.findViewById(id);
        if (bodyCalendar == null) break missingId;
        id = R.id.closeButton;
        RelativeLayout closeButton = rootView.findViewById(id);
        if (closeButton == null) break missingId;
        id = R.id.headerContainer;
        RelativeLayout headerContainer = rootView.findViewById(id);
        if (headerContainer == null) break missingId;
        id = android.R.id.icon1;
        ImageView icon1 = rootView.findViewById(id);
        if (icon1 == null) break missingId;
        id = R.id.spinner;
        ProgressBar spinner = rootView.findViewById(id);
        if (spinner == null) break missingId;
        id = R.id.textView1;
        BBcomTextView textView1 = rootView.findViewById(id);
        if (textView1 == null) break missingId;
        return new DashboardCalendarPopupBinding((RelativeLayout) rootView, bodyCalendar, closeButton,
                headerContainer, icon1, spinner, textView1);
    }
        throw new java.lang.NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
