/*
 * Collects a username and password for logging in and linking an account, and enables the submit
 * button only when both fields look filled. On submit it passes the whole fragment to the host
 * activity, which reads the credentials and reports failures back through showErrorMessage. Text
 * watchers on both fields share the enable rule, and the forgot-password link opens a web page
 * outside the app.
 */
package com.ralberex.mobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomEditTextWithTopMessage;
import com.ralberex.mobile.controls.BBcomTextView;

public class LoginAndLinkDialogFragment extends Fragment {

    public static final String TAG = "LoginAndLinkDialogFragment";

    private BBcomEditTextWithTopMessage usernameEdit;
    private BBcomEditTextWithTopMessage passwordEdit;
    private BBcomButton loginAndLinkButton;
    private TextView forgotPasswordLink;
    private BBcomTextView errorText;

    /**
     * Set in onAttach from the host activity; stays null if the host does not implement the
     * interface.
     */
    private LoginAndLinkDialogFragmentListener listener;

    public interface LoginAndLinkDialogFragmentListener {
        public void onLoginAndLinkButtonPress(LoginAndLinkDialogFragment dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (LoginAndLinkDialogFragmentListener) activity;
        } catch (ClassCastException e) {
            Log.e("BBcom", activity.toString() + " must implement LoginDialogListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_and_link_fb_dialog, null);

        usernameEdit = rootView.findViewById(R.id.username_edit);
        passwordEdit = rootView.findViewById(R.id.password_edit);
        // Masks the typed password; the field wrapper exposes its inner EditText both for this and
        // for reading the text.
        passwordEdit.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        loginAndLinkButton = rootView.findViewById(R.id.login_and_connect);
        forgotPasswordLink = rootView.findViewById(R.id.forgot_password_link);
        errorText = rootView.findViewById(R.id.error_text);

        // Both watchers apply the same rule: at least 3 username characters and at least 1
        // password character. Each checks its own new text and reads the other field, e.g.
        // username "ab" with password "x" keeps the button off, and typing "c" turns it on.
        usernameEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence e, int start, int before, int count) { return; }
            @Override
            public void beforeTextChanged(CharSequence e, int start, int before, int after) { return; }
            @Override
            public void afterTextChanged(Editable e) {
                if (e.length() >= 3 && passwordEdit.getText().length() >= 1)
                    enableLoginButton(true);
                else
                    enableLoginButton(false);
            }
        });
        passwordEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence e, int start, int before, int count) { return; }
            @Override
            public void beforeTextChanged(CharSequence e, int start, int before, int after) { return; }
            @Override
            public void afterTextChanged(Editable e) {
                if (e.length() >= 1 && usernameEdit.getText().length() >= 3)
                    enableLoginButton(true);
                else
                    enableLoginButton(false);
            }
        });
        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_VIEW hands the fixed forgot-password address to whatever app handles web
                // links, such as a browser.
                Intent openUrlIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.fitness-portal.example/profile/forgot-password"));
                startActivity(openUrlIntent);
            }
        });
        loginAndLinkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this fragment rather than the text, so the host can call getUsername,
                    // getPassword and showErrorMessage on it.
                    listener.onLoginAndLinkButtonPress(LoginAndLinkDialogFragment.this);
                }
            });

        return rootView;
    }

    private void enableLoginButton(boolean value) {
        loginAndLinkButton.setEnabled(value);
    }

    /**
     * Returns the raw field text, untrimmed; an empty field yields an empty string.
     */
    public String getUsername() {
        return usernameEdit.getEditText().getText().toString();
    }

    public String getPassword() {
        return passwordEdit.getEditText().getText().toString();
    }

    public void showErrorMessage(String errorMessage) {
        // Sets the text before making it visible; nothing in this class hides it again.
        this.errorText.setText(errorMessage);
        this.errorText.setVisibility(View.VISIBLE);
    }
}
