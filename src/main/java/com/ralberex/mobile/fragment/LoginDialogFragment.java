package com.ralberex.mobile.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralberex.mobile.databinding.DialogfragmentLoginBinding;
import com.ralberex.utils.KeyboardHelper;

import java.util.Objects;

/**
 * Holds the username and password fields used for logging in
 */
public class LoginDialogFragment extends Fragment {

    /**
     * The interface that the host activity should implement in order to support dialog
     * interaction.
     */
    private LoginDialogListener loginDialogListener;

    /**
     * The fragment-scoped binding for the layout that contains the views for this fragment.
     */
    private DialogfragmentLoginBinding binding;

    private static final String TAG = "LoginDialogFragment";
    /**
     * These lengths are cached only when a field loses focus. Each watcher compares its own live
     * length with the other field's cached length. For example, type "abc" in the username and
     * move to the password: the cached username length is 3, so typing "x" enables the button.
     */
    int usernameTextLength;
    int passwordTextLength;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the interface leaves loginDialogListener null, and the
        // click handlers below would then fail on it.
        if (context instanceof LoginDialogListener) {
            loginDialogListener = (LoginDialogListener) context;
        } else {
            Log.e(TAG, context.toString() + " must implement LoginDialogListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DialogfragmentLoginBinding.inflate(inflater, container, false);

        binding.txtLoginUsername.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                EditText editText = (EditText) view;
                if (editText.getText() != null) {
                    usernameTextLength = editText.getText().length();
                }
            }
        });

        binding.txtLoginUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                enableLoginButton(editable.length() >= 3 && passwordTextLength >= 1);
            }
        });

        // The keyboard's Go action runs the same path as tapping the login button. Returning false
        // lets default editor-action handling continue.
        binding.txtLoginPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO && binding.loginButton.isEnabled()) {
                binding.loginButton.performClick();
            }
            return false;
        });

        binding.txtLoginPassword.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                EditText editText = (EditText) view;
                if (editText.getText() != null) {
                    passwordTextLength = editText.getText().length();
                }
            }
        });

        // The transformation method is set after the input type, because setInputType can replace
        // it. This keeps the masking applied last.
        binding.txtLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.txtLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.txtLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                enableLoginButton(s.length() >= 1 && usernameTextLength >= 3);
            }
        });
        // Sets the initial state from the cached lengths. On a fresh fragment both are 0, so the
        // button starts disabled.
        enableLoginButton(usernameTextLength >= 3 && passwordTextLength >= 1);

        binding.loginButton.setOnClickListener(this::onLoginButtonClick);

        binding.fbLoginButton.setOnClickListener(this::onfbLoginButtonClick);

        binding.forgotPasswordLink.setOnClickListener(view -> onForgotPasswordLinkClick());

        return binding.getRoot();
    }

    /**
     * Launches the browser to the app's forgot password URL, resolving to either an installed browser to handle the
     * Intent or a toast that indicates there's no installed app to handle the Intent
     */
    private void onForgotPasswordLinkClick() {
        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.fitness-portal.example/profile/forgot-password")
        );
        openUrlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (openUrlIntent.resolveActivity(this.requireActivity().getPackageManager()) != null) {
            startActivity(openUrlIntent);
        } else {
            Toast.makeText(this.requireActivity(), "Couldn't locate app to handle this action", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Notifies the listener that a Facebook login was requested
     */
    private void onfbLoginButtonClick(View view) {
        loginDialogListener.onFacebookLoginClick(this);
    }

    /**
     * Disables the login button, closes the keyboard, hides the error message and notifies the listener
     */
    private void onLoginButtonClick(View view) {

        // Disabled at once so further taps can't notify the listener again. Only the text watchers
        // or a call to enableLoginButton turn it back on.
        enableLoginButton(false);

        if (getActivity() != null) {
            KeyboardHelper.hidKeyboard(getActivity(), view);
        }

        // Hide the error message
        binding.errorText.setVisibility(View.INVISIBLE);

        loginDialogListener.onDialogLoginClick(this);

    }

    /**
     * Returns the username entered in the field
     *
     * @return String username - the text entered in {@link #binding} txtLoginUsername field
     */
    public String getUsername() {
        // The username is trimmed, but the password keeps its surrounding spaces.
        return Objects.requireNonNull(binding.txtLoginUsername.getText()).toString().trim();
    }

    /**
     * Returns the password entered in the field
     *
     * @return String password - the text entered in {@link #binding} txtLoginPassword field
     */
    public String getPassword() {
        return Objects.requireNonNull(binding.txtLoginPassword.getText()).toString();
    }

    /**
     * Enables or disables the login button, if the view is still bound
     *
     * @param value boolean true - enables the login button, false - disables it
     */
    public void enableLoginButton(boolean value) {
        // binding is null after onDestroyView, so late calls from the host are ignored rather than
        // dereferenced.
        if (binding != null)
            binding.loginButton.setEnabled(value);
    }

    /**
     * Provides user feedback when a login fails
     *
     * @param errorMessage String - the error message to be shown
     */
    public void showErrorMessage(String errorMessage) {
        // Unlike enableLoginButton this has no binding check, so it must only be called while the
        // view exists.
        this.binding.errorText.setText(errorMessage);
        this.binding.errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Blanks the username and password fields when the fragment is paused
     */
    @Override
    public void onPause() {
        // Clearing the fields fires both text watchers with empty text, which disables the login
        // button. The typed credentials are not kept across a pause.
        binding.txtLoginPassword.setText("");
        binding.txtLoginUsername.setText("");
        usernameTextLength = 0;
        passwordTextLength = 0;
        super.onPause();
    }

    /**
     * Nulls out the fragment-scoped view binding when the dialog fragment's view is destroyed
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so the view is torn down first. getUsername, getPassword and
        // showErrorMessage must not be called after this.
        binding = null;
    }

    /**
     * The activity that creates an instance of this dialog fragment should implement this interface in order to receive
     * event callbacks. Each method passes the LoginDialogFragment in case the host needs to query it.
     */
    public interface LoginDialogListener {
        /**
         * Called when the login button is pressed
         *
         * @param dialog LoginDialogFragment used to determine which dialog fragment was pressed
         */
        void onDialogLoginClick(LoginDialogFragment dialog);

        /**
         * Used to log in to an associated FB account
         *
         * @param dialog LoginDialogFragment used to determine which dialog fragment was pressed
         */
        public void onFacebookLoginClick(LoginDialogFragment dialog);
    }
}
