/*
 * Wraps the fragment_report_content layout so callers reach its twelve required child views
 * through typed public fields instead of repeated lookups. Both inflate overloads inflate the
 * layout and pass the new root to bind. Callers that already hold an inflated view call bind
 * directly. bind looks up every child by ID and either returns a binding or throws if one is
 * absent. The binding holds view references only, each set once in the private constructor.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.BBcomRadioButton;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * Implementing ViewBinding lets code written against that interface reach the root through getRoot
 * without knowing this type.
 */
public final class FragmentReportContentBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy; kept private and exposed only through getRoot, while the
     * child views are public.
     */
    private final RelativeLayout rootView;
    public final RelativeLayout bottomLayout;
    public final BBcomTextView detailsLabel;
    public final BBcomRadioButton radioInappropriate;
    public final BBcomRadioButton radioOffensive;
    public final BBcomRadioButton radioSpam;
    public final BBcomRadioButton radioSuspicious;
    public final RadioGroup reasonsRadioGroup;
    public final BBcomEditText reportReason;
    public final View secondDivider;
    public final BBcomTextView socialSubtitle;
    public final BBcomButton submitButton;
    public final View topDivider;

    /**
     * Private so that every instance comes from bind, which has already rejected a null for each
     * of these arguments.
     */
    private FragmentReportContentBinding(RelativeLayout rootView,
            RelativeLayout bottomLayout, BBcomTextView detailsLabel,
            BBcomRadioButton radioInappropriate, BBcomRadioButton radioOffensive,
            BBcomRadioButton radioSpam, BBcomRadioButton radioSuspicious,
            RadioGroup reasonsRadioGroup, BBcomEditText reportReason,
            View secondDivider, BBcomTextView socialSubtitle,
            BBcomButton submitButton, View topDivider) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.detailsLabel = detailsLabel;
        this.radioInappropriate = radioInappropriate;
        this.radioOffensive = radioOffensive;
        this.radioSpam = radioSpam;
        this.radioSuspicious = radioSuspicious;
        this.reasonsRadioGroup = reasonsRadioGroup;
        this.reportReason = reportReason;
        this.secondDivider = secondDivider;
        this.socialSubtitle = socialSubtitle;
        this.submitButton = submitButton;
        this.topDivider = topDivider;
    }

    /**
     * Overrides with the narrower RelativeLayout return type, which Java allows, so callers need
     * no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root gets no layout parameters from a container
     * and is left unattached.
     */
    public static FragmentReportContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because the parent is dereferenced to add the
     * view.
     */
    public static FragmentReportContentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attach false the inflater returns the new root itself, and a given parent still
        // supplies its layout parameters. Adding happens on the next lines, so bind always
        // receives that root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_report_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout, or the cast in the constructor call throws
     * ClassCastException; a found view whose type differs from its field fails at its own cast the
     * same way.
     */
    public static FragmentReportContentBinding bind(View rootView) {
        // Each lookup records its ID so a missing view can be named in the exception.
        int id;
        // Any failed lookup breaks out of this labeled block and skips the return, so the code
        // after the block runs only on failure, with id still holding the ID that failed.
        missingId: {
            id = R.id.bottom_layout;
            RelativeLayout bottomLayout = (RelativeLayout) rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.details_label;
            BBcomTextView detailsLabel = (BBcomTextView) rootView.findViewById(id);
            if (detailsLabel == null) {
                break missingId;
            }

            id = R.id.radio_inappropriate;
            // The four radio buttons are searched from the root like every other view, not through
            // reasonsRadioGroup, since findViewById searches all descendants.
            BBcomRadioButton radioInappropriate = (BBcomRadioButton) rootView.findViewById(id);
            if (radioInappropriate == null) {
                break missingId;
            }

            id = R.id.radio_offensive;
            BBcomRadioButton radioOffensive = (BBcomRadioButton) rootView.findViewById(id);
            if (radioOffensive == null) {
                break missingId;
            }

            id = R.id.radio_spam;
            BBcomRadioButton radioSpam = (BBcomRadioButton) rootView.findViewById(id);
            if (radioSpam == null) {
                break missingId;
            }

            id = R.id.radio_suspicious;
            BBcomRadioButton radioSuspicious = (BBcomRadioButton) rootView.findViewById(id);
            if (radioSuspicious == null) {
                break missingId;
            }

            id = R.id.reasons_radio_group;
            RadioGroup reasonsRadioGroup = (RadioGroup) rootView.findViewById(id);
            if (reasonsRadioGroup == null) {
                break missingId;
            }

            id = R.id.report_reason;
            BBcomEditText reportReason = (BBcomEditText) rootView.findViewById(id);
            if (reportReason == null) {
                break missingId;
            }

            id = R.id.second_divider;
            // No cast, so any view type carrying this ID is accepted; this lookup can fail only by
            // absence.
            View secondDivider = rootView.findViewById(id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.social_subtitle;
            BBcomTextView socialSubtitle = (BBcomTextView) rootView.findViewById(id);
            if (socialSubtitle == null) {
                break missingId;
            }

            id = R.id.submit_button;
            BBcomButton submitButton = (BBcomButton) rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.top_divider;
            View topDivider = rootView.findViewById(id);
            if (topDivider == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned non-null views.
            return new FragmentReportContentBinding((RelativeLayout) rootView, bottomLayout,
                    detailsLabel, radioInappropriate, radioOffensive, radioSpam, radioSuspicious,
                    reasonsRadioGroup, reportReason, secondDivider, socialSubtitle, submitButton,
                    topDivider);
        }
        // Lookups run in field order, so only the first missing view is reported. If details_label
        // is absent, id still holds R.id.details_label, and the message ends with a name of the
        // form package:id/details_label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
