/*
 * Binds the dashboard programs popup, exposing its header, loading views, message text, page
 * container and button row as typed final fields. The inflate overloads build the tree and hand it
 * to bind. bind looks up all eleven children and returns a binding only if none is missing.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;

/**
 * A view binding for the dashboard_programs_popup.xml layout.
 */
public final class DashboardProgramsPopupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The container LinearLayout. The three BBcomButton fields are looked up independently from
     * the root, so bind does not require them to sit inside it.
     */
    @NonNull
    public final LinearLayout buttons;

    @NonNull
    public final BBcomButton findANewProgramButton;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final RelativeLayout loadingScreen;

    @NonNull
    public final BBcomButton myPastProgramsButton;

    @NonNull
    public final BBcomButton mySavedProgramsButton;

    /**
     * Typed as plain TextView, as is textView1. Any TextView subclass with this id satisfies the
     * lookup.
     */
    @NonNull
    public final TextView noProgramsMessage;

    @NonNull
    public final LinearLayout pages;

    @NonNull
    public final ProgressBar spinner;

    @NonNull
    public final TextView textView1;

    private DashboardProgramsPopupBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout buttons,
            @NonNull BBcomButton findANewProgramButton,
            @NonNull RelativeLayout header,
            @NonNull ImageView icon1,
            @NonNull RelativeLayout loadingScreen,
            @NonNull BBcomButton myPastProgramsButton,
            @NonNull BBcomButton mySavedProgramsButton,
            @NonNull TextView noProgramsMessage,
            @NonNull LinearLayout pages,
            @NonNull ProgressBar spinner,
            @NonNull TextView textView1) {
        this.rootView = rootView;
        this.buttons = buttons;
        this.findANewProgramButton = findANewProgramButton;
        this.header = header;
        this.icon1 = icon1;
        this.loadingScreen = loadingScreen;
        this.myPastProgramsButton = myPastProgramsButton;
        this.mySavedProgramsButton = mySavedProgramsButton;
        this.noProgramsMessage = noProgramsMessage;
        this.pages = pages;
        this.spinner = spinner;
        this.textView1 = textView1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardProgramsPopupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DashboardProgramsPopupBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the popup root rather than parent.
        // Attaching is done separately and needs a non-null parent when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.dashboard_programs_popup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DashboardProgramsPopupBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id holding the first id whose lookup returned null. Since buttons is
        // checked first, a tree missing every child reports buttons.
        missingId: {
        id = R.id.buttons;
        LinearLayout buttons = rootView.findViewById(id);
        if (buttons == null) break missingId;
        id = R.id.findANewProgramButton;
        BBcomButton findANewProgramButton = rootView.findViewById(id);
        if (findANewProgramButton == null) break missingId;
        id = R.id.header;
        RelativeLayout header = rootView.findViewById(id);
        if (header == null) break missingId;
        // Uses the platform android.R.id.icon1, so this id's resource name resolves under the
        // android package in the exception message.
        id = android.R.id.icon1;
        ImageView icon1 = rootView.findViewById(id);
        if (icon1 == null) break missingId;
        id = R.id.loadingScreen;
        RelativeLayout loadingScreen = rootView.findViewById(id);
        if (loadingScreen == null) break missingId;
        id = R.id.myPastProgramsButton;
        BBcomButton myPastProgramsButton = rootView.findViewById(id);
        if (myPastProgramsButton == null) break missingId;
        id = R.id.mySavedProgramsButton;
        BBcomButton mySavedProgramsButton = rootView.findViewById(id);
        if (mySavedProgramsButton == null) break missingId;
        id = R.id.noProgramsMessage;
        TextView noProgramsMessage = rootView.findViewById(id);
        if (noProgramsMessage == null) break missingId;
        id = R.id.pages;
        LinearLayout pages = rootView.findViewById(id);
        if (pages == null) break missingId;
        id = R.id.spinner;
        ProgressBar spinner = rootView.findViewById(id);
        if (spinner == null) break missingId;
        id = R.id.textView1;
        TextView textView1 = rootView.findViewById(id);
        if (textView1 == null) break missingId;
        // All lookups succeeded, but the root cast still requires the bound view to be a
        // RelativeLayout.
        return new DashboardProgramsPopupBinding((RelativeLayout) rootView, buttons,
                findANewProgramButton, header, icon1, loadingScreen, myPastProgramsButton,
                mySavedProgramsButton, noProgramsMessage, pages, spinner, textView1);
    }
        // Reached only through a break. getResourceName converts the recorded id into its
        // package:type/entry form, so a missing pages view gives a message ending in id/pages.
        throw new java.lang.NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
