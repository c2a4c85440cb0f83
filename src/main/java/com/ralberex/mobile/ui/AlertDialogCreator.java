package com.ralberex.mobile.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralberex.mobile.R;

/**
 * Builds and shows the app's simple alerts.
 */
public class AlertDialogCreator {

    /**
     * Shows the message with a single OK button that closes the alert.
     */
    public static AlertDialog showSimpleAlertWithOkButton(Context context, int messageResId) {
        return new AlertDialog.Builder(context)
                .setMessage(messageResId)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
