/*
 * Binds the fragment_change_password layout: a FrameLayout root containing three EditText fields
 * (current_password_edit, new_password_edit and confirm_new_password_edit), a
 * PasswordValidationTextView and a BBcomButton. Callers get an instance through inflate or bind.
 * bind checks all five ids before building the object, so every public field is non-null and
 * belongs to the same view tree.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.PasswordValidationTextView;

public final class FragmentChangePasswordBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EditText confirmNewPasswordEdit;

    @NonNull
    public final EditText currentPasswordEdit;

    @NonNull
    public final EditText newPasswordEdit;

    @NonNull
    public final PasswordValidationTextView passwordValidation;

    @NonNull
    public final BBcomButton saveButton;

    /**
     * The parameters follow the alphabetical order of the field names, not their order in the
     * layout, so confirmNewPasswordEdit comes before currentPasswordEdit. Three of the parameters
     * share the EditText type, so a swapped argument in bind would compile silently and bind a
     * field to the wrong box.
     */
    private FragmentChangePasswordBinding(@NonNull FrameLayout rootView,
            @NonNull EditText confirmNewPasswordEdit, @NonNull EditText currentPasswordEdit,
            @NonNull EditText newPasswordEdit, @NonNull PasswordValidationTextView passwordValidation,
            @NonNull BBcomButton saveButton) {
        this.rootView = rootView;
        this.confirmNewPasswordEdit = confirmNewPasswordEdit;
        this.currentPasswordEdit = currentPasswordEdit;
        this.newPasswordEdit = newPasswordEdit;
        this.passwordValidation = passwordValidation;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the root by itself. When attachToParent is true, parent must be
        // non-null for the addView call below.
        View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The confirm field is looked up first, then the current field, the new field, the
            // validation view and the save button. The first null stops the search and leaves its
            // id in id for the error message.
            id = R.id.confirm_new_password_edit;
            EditText confirmNewPasswordEdit = rootView.findViewById(id);
            if (confirmNewPasswordEdit == null) {
                break missingId;
            }

            id = R.id.current_password_edit;
            EditText currentPasswordEdit = rootView.findViewById(id);
            if (currentPasswordEdit == null) {
                break missingId;
            }

            id = R.id.new_password_edit;
            EditText newPasswordEdit = rootView.findViewById(id);
            if (newPasswordEdit == null) {
                break missingId;
            }

            id = R.id.password_validation;
            PasswordValidationTextView passwordValidation = rootView.findViewById(id);
            if (passwordValidation == null) {
                break missingId;
            }

            id = R.id.save_button;
            BBcomButton saveButton = rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            // The positional arguments must line up with the constructor's alphabetical parameter
            // order, and the root cast requires a FrameLayout.
            return new FragmentChangePasswordBinding((FrameLayout) rootView,
                    confirmNewPasswordEdit, currentPasswordEdit, newPasswordEdit,
                    passwordValidation, saveButton);
        }
        // getResourceName turns the numeric id into its package:id/entry name. For example, if
        // only the button is missing, the message ends in package:id/save_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
