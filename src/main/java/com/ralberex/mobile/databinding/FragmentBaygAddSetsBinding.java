/*
 * Binds the fragment_bayg_add_sets layout, whose root is a LinearLayout, to typed references: two
 * BBcomButton views, a RelativeLayout header and a WheelView from the kankan wheel library. Both
 * inflate overloads inflate the layout and hand the root to bind. bind resolves the four ids in
 * order and builds an instance only when all are present; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;

import kankan.wheel.widget.WheelView;

public final class FragmentBaygAddSetsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BBcomButton addSetsAddButton;

    @NonNull
    public final BBcomButton addSetsCancelButton;

    @NonNull
    public final RelativeLayout addSetsHeader;

    @NonNull
    public final WheelView primaryValueWheel;

    /**
     * Only bind calls this constructor. The two BBcomButton parameters share a type, so swapping
     * them would still compile; bind passes them as add button first, then cancel button.
     */
    private FragmentBaygAddSetsBinding(@NonNull LinearLayout rootView,
            @NonNull BBcomButton addSetsAddButton, @NonNull BBcomButton addSetsCancelButton,
            @NonNull RelativeLayout addSetsHeader, @NonNull WheelView primaryValueWheel) {
        this.rootView = rootView;
        this.addSetsAddButton = addSetsAddButton;
        this.addSetsCancelButton = addSetsCancelButton;
        this.addSetsHeader = addSetsHeader;
        this.primaryValueWheel = primaryValueWheel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBaygAddSetsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBaygAddSetsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. Attachment, when requested, happens
        // through addView, so a true attachToParent with a null parent fails at that call.
        View root = inflater.inflate(R.layout.fragment_bayg_add_sets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBaygAddSetsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order add button, cancel button, header, wheel. If both buttons were
        // absent, only add_sets_add_button would be reported, because the block exits at the first
        // null.
        missingId: {
            id = R.id.add_sets_add_button;
            BBcomButton addSetsAddButton = rootView.findViewById(id);
            if (addSetsAddButton == null) {
                break missingId;
            }

            id = R.id.add_sets_cancel_button;
            BBcomButton addSetsCancelButton = rootView.findViewById(id);
            if (addSetsCancelButton == null) {
                break missingId;
            }

            id = R.id.add_sets_header;
            RelativeLayout addSetsHeader = rootView.findViewById(id);
            if (addSetsHeader == null) {
                break missingId;
            }

            id = R.id.primary_value_wheel;
            WheelView primaryValueWheel = rootView.findViewById(id);
            if (primaryValueWheel == null) {
                break missingId;
            }

            // The cast assumes that whatever view is passed in is itself a LinearLayout; the
            // children being present does not guarantee this.
            return new FragmentBaygAddSetsBinding((LinearLayout) rootView, addSetsAddButton,
                    addSetsCancelButton, addSetsHeader, primaryValueWheel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
