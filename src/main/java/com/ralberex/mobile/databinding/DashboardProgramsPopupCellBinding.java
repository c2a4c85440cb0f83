/*
 * Binds the program cell layout, whose only tracked child is an included header. bind finds the
 * include's root view and wraps it with IncludeSelectProgramDetailsHeaderBinding.bind. The cell
 * therefore exposes that nested binding rather than the bare view.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

/**
 * A view binding for the dashboard_programs_popup_cell.xml layout.
 */
public final class DashboardProgramsPopupCellBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding object built from the include's root view, not a view itself.
     */
    @NonNull
    public final IncludeSelectProgramDetailsHeaderBinding headerInclude;

    private DashboardProgramsPopupCellBinding(@NonNull LinearLayout rootView,
            @NonNull IncludeSelectProgramDetailsHeaderBinding headerInclude) {
        this.rootView = rootView;
        this.headerInclude = headerInclude;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardProgramsPopupCellBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DashboardProgramsPopupCellBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the cell root. Attaching is done
        // separately and then needs a non-null parent.
        View view = layoutInflater.inflate(R.layout.dashboard_programs_popup_cell, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DashboardProgramsPopupCellBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = R.id.headerInclude;
        // Fetched as plain View and passed on to the nested bind. A null here breaks out, so the
        // exception names headerInclude.
        View headerInclude = rootView.findViewById(id);
        if (headerInclude == null) break missingId;
        return new DashboardProgramsPopupCellBinding((LinearLayout) rootView,
                IncludeSelectProgramDetailsHeaderBinding.bind(headerInclude));
    }
        throw new java.lang.NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
