/*
 * Shows a login dialog that cannot be cancelled and hands the entered login and password to the
 * attached activity through LoginAlertDialogFragmentListener. The positive button is given no
 * listener when the dialog is built, and a click handler is attached in onShow instead. That
 * handler dismisses the dialog itself only after both fields pass the check. If the activity does
 * not implement the listener, Cancel still closes the dialog but Login does nothing.
 */
package com.ralberex.mobile.fragment.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ralberex.mobile.R;
import com.ralberex.mobile.ui.BBcomToast;

public class LoginAlertDialogFragment extends DialogFragment {

	/**
	 * Host contract: doLogin receives a login and password that are both non-empty, and
	 * cancelLogin runs when Cancel is pressed.
	 */
	public interface LoginAlertDialogFragmentListener {
		public void doLogin(String login, String password);
		public void cancelLogin();
	}

	LoginAlertDialogFragmentListener fragmentListener;

	public static LoginAlertDialogFragment newInstance() {
		LoginAlertDialogFragment dlg = new LoginAlertDialogFragment();
		// Back press and outside touches do not close the dialog, so only the two buttons end it.
		dlg.setCancelable(false);
		return dlg;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface leaves fragmentListener null after the
			// stack trace is printed.
			this.fragmentListener = (LoginAlertDialogFragmentListener) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final View view = View.inflate(getActivity(), R.layout.dialog_login,null);
		final EditText loginInput = (EditText) view.findViewById(R.id.login_input);
		final EditText passwordInput = (EditText) view.findViewById(R.id.password_input);

        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.DialogTheme))
                .setTitle(R.string.login)
                .setView(view)
                .setPositiveButton(R.string.login, null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (fragmentListener != null) {
                            fragmentListener.cancelLogin();
                        }
                    }
                })
                .create();

        // The positive button gets its own listener so the dialog stays open when fields are empty
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialog) {
                // getButton returns the button only once the dialog has been shown, which is why
                // the listener is attached here.
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (fragmentListener != null) {
							String login = loginInput.getText().toString();
							String password = passwordInput.getText().toString();
                            // For example, login "a" with an empty password shows a toast instead
                            // of calling doLogin.
                            if (!TextUtils.isEmpty(login) && !TextUtils.isEmpty(password)) {
                                fragmentListener.doLogin(login, password);
                                dialog.dismiss();
                            } else {
                                BBcomToast.toastItLikeAPeanut(getActivity(), R.string.empty_fields, Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });

            }
        });

        return alertDialog;
	}
}
