/*
 * Binds the forgot-password dialog's layout, exposing its email field, error text and send button.
 * Callers go through inflate, which creates the tree and passes its root to bind, or call bind
 * directly on a tree inflated elsewhere; either way bind checks all three views before
 * constructing the instance.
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
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomEditTextWithTopMessage;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentForgotPasswordDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BBcomEditTextWithTopMessage emailEdit;

    /**
     * errorText is bound like the others; no showing, hiding or text changes happen in this class.
     */
    @NonNull
    public final BBcomTextView errorText;

    @NonNull
    public final BBcomButton sendEmailButton;

    private FragmentForgotPasswordDialogBinding(@NonNull LinearLayout rootView,
            @NonNull BBcomEditTextWithTopMessage emailEdit, @NonNull BBcomTextView errorText,
            @NonNull BBcomButton sendEmailButton) {
        this.rootView = rootView;
        this.emailEdit = emailEdit;
        this.errorText = errorText;
        this.sendEmailButton = sendEmailButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentForgotPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentForgotPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps inflate returning the layout root, so bind sees the LinearLayout
        // rather than the parent.
        View root = inflater.inflate(R.layout.fragment_forgot_password_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentForgotPasswordDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run email_edit, error_text, send_email_button; when several are absent, the
        // first in this order is the one reported.
        missingId: {
            id = R.id.email_edit;
            BBcomEditTextWithTopMessage emailEdit = rootView.findViewById(id);
            if (emailEdit == null) {
                break missingId;
            }

            id = R.id.error_text;
            BBcomTextView errorText = rootView.findViewById(id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.send_email_button;
            BBcomButton sendEmailButton = rootView.findViewById(id);
            if (sendEmailButton == null) {
                break missingId;
            }

            // The three views are non-null here; the cast requires the layout root to be a
            // LinearLayout.
            return new FragmentForgotPasswordDialogBinding((LinearLayout) rootView, emailEdit,
                    errorText, sendEmailButton);
        }
        // getResourceName renders the failing ID in package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
