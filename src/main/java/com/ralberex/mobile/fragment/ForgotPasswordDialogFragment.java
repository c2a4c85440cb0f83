package com.ralberex.mobile.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomEditTextWithTopMessage;
import com.ralberex.utils.AccountInfoValidator;

/**
 * This is used in the login screen if a user selects the forgot password option. The user fills in their email and hits the send email button,
 * which is passed on to the hosting activity.
 */
public class ForgotPasswordDialogFragment extends Fragment {

    private BBcomEditTextWithTopMessage emailAddress;
    ForgotPasswordDialogListener forgotPasswordDialogListener;
    TextView errorText;
    Button sendButton;

    public static final String TAG = "ForgotPasswordDialogFragment";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement the listener, the error is only logged. The listener
            // stays null and send clicks go nowhere.
            forgotPasswordDialogListener = (ForgotPasswordDialogListener) activity;
        } catch (ClassCastException ce) {
            Log.e("BBcom", activity.toString() + " must implement ForgotPasswordDialogListener");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_forgot_password_dialog, null);
        errorText = (TextView) rootView.findViewById(R.id.error_text);
        emailAddress = (BBcomEditTextWithTopMessage) rootView.findViewById(R.id.email_edit);
        // sendButton is assigned further down, but these callbacks run only after onCreateView
        // returns, so it is set by then.
        emailAddress.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go action goes through the same path as tapping send. Returning
                // false leaves the default IME handling in place.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    sendButton.performClick();
                }
                return false;
            }
        });

        emailAddress.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean buttonEnabled = false;
                if (s.length() > 5) {
                    String emailStr = s.toString();
                    if (emailStr.contains("@") && emailStr.contains(".")) {
                        buttonEnabled = true;
                    }
                }

                sendButton.setEnabled(buttonEnabled);
            }
        });


        sendButton = (Button) rootView.findViewById(R.id.send_email_button);
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The keyboard is hidden only while the fragment is still attached to an activity.
                if (getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Any earlier error is hidden before validating again.
                errorText.setVisibility(View.INVISIBLE);

                if (validateEmail()) {
                    if (forgotPasswordDialogListener != null) {
                        forgotPasswordDialogListener.onDialogSendEmailClick(ForgotPasswordDialogFragment.this);
                    }

                } else {
                    errorText.setText(getString(R.string.validate_email_required));
                    errorText.setVisibility(View.VISIBLE);
                }


            }
        });

        // The button starts disabled until the text watcher sees a plausible address.
        sendButton.setEnabled(false);

        return rootView;
    }

    /**
     * @return An empty string if the text is null, otherwise the contents of the EditText.
     */
    public String getEmailAddress() {
        if (emailAddress.getEditText().getText() != null) {
            return emailAddress.getEditText().getText().toString();
        }
        return "";
    }

    boolean validateEmail() {
        return emailAddress.getEditText().getText() != null && AccountInfoValidator.isValidEmail(emailAddress.getEditText().getText().toString());

    }

    /**
     * Shows an error message contained in errorMessage and makes the error area visible.
     *
     * @param errorMessage Error to display to the user
     * @param onBadRequest Whether the send button should be disabled
     */
    public void showErrorMessage(String errorMessage, boolean onBadRequest) {
        errorText.setText(errorMessage);
        errorText.setVisibility(View.VISIBLE);
        // Once disabled here, the button is enabled again only by editing the text, which reruns
        // the watcher.
        if (onBadRequest)
            sendButton.setEnabled(false);
    }

    /**
     * This interface must be implemented by activities contain this
     * dialog fragment. The methods are called for the click events.
     */
    public interface ForgotPasswordDialogListener {
        public void onDialogSendEmailClick(ForgotPasswordDialogFragment dialog);
    }


}
