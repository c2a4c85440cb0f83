/*
 * Binds the bbcom_edit_text_with_top_message layout, a FrameLayout holding an edit field and two
 * message text views. inflate builds the view tree, and bind resolves edit_text, error_message and
 * hint_message in that order. The constructor runs only when all three are found, so every public
 * field is non-null. A missing view ends the lookup with a NullPointerException carrying that
 * view's resource name.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * View binding for com.ralberex.mobile.R.layout.bbcom_edit_text_with_top_message.
 */
public final class BbcomEditTextWithTopMessageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final BBcomEditText editText;

    @NonNull
    public final BBcomTextView errorMessage;

    @NonNull
    public final BBcomTextView hintMessage;

    private BbcomEditTextWithTopMessageBinding(
            @NonNull FrameLayout rootView,
            @NonNull BBcomEditText editText,
            @NonNull BBcomTextView errorMessage,
            @NonNull BBcomTextView hintMessage
    ) {
        this.rootView = rootView;
        this.editText = editText;
        this.errorMessage = errorMessage;
        this.hintMessage = hintMessage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BbcomEditTextWithTopMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BbcomEditTextWithTopMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is given to the inflater only for layout params, and attaching happens in the
        // next step. A null parent is therefore fine unless attachToParent is true.
        View root = inflater.inflate(R.layout.bbcom_edit_text_with_top_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BbcomEditTextWithTopMessageBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so the throw below can name the first view that was not
        // found.
        int id;
        missingId: {
            id = R.id.edit_text;
            BBcomEditText editText = (BBcomEditText) rootView.findViewById(id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.error_message;
            BBcomTextView errorMessage = (BBcomTextView) rootView.findViewById(id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.hint_message;
            BBcomTextView hintMessage = (BBcomTextView) rootView.findViewById(id);
            if (hintMessage == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws a ClassCastException even though
            // every child lookup succeeded.
            return new BbcomEditTextWithTopMessageBinding((FrameLayout) rootView, editText,
                    errorMessage, hintMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
