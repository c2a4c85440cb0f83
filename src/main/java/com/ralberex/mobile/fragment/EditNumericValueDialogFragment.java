/*
 * Wraps a BBcomAlertDialog with one text field and a unit label for entering a decimal number.
 * createDialog builds the dialog and styles the field. Callers set the title, unit, start value
 * and result listener, then call show, which also raises the keyboard. Save and the keyboard's
 * Done action both end in returnValue, which parses the text and passes the float to the listener.
 */
package com.ralberex.mobile.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.databinding.FragmentEditNumericValueDialogBinding;
import com.ralberex.utils.FontUtils;
import com.ralberex.utils.KeyboardHelper;

import java.text.DecimalFormat;

public class EditNumericValueDialogFragment {

    /**
     * Start values are shown with exactly one decimal; for example, 72 shows as 72.0 and 72.46 as
     * 72.5.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.0");

    private final BBcomAlertDialog mBBcomAlertDialog;
    private final FragmentEditNumericValueDialogBinding binding;

    private EditNumericValueDialogFragment(final Context context) {
        binding = FragmentEditNumericValueDialogBinding.inflate(LayoutInflater.from(context), null, false);

        mBBcomAlertDialog = new BBcomAlertDialog.Builder(context)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.edit_numeric_dialog_save, (dialog, which) -> {
                    KeyboardHelper.hidKeyboard(context, binding.valueView);
                    returnValue(context);
                })
                .setNegativeButton(R.string.edit_numeric_dialog_cancel, null)
                .create();
        // Runs after the dialog is created, because the Done handler set up here dismisses it.
        initView(context);
    }

    public static EditNumericValueDialogFragment createDialog(final Context context) {
        return new EditNumericValueDialogFragment(context);
    }

    private void initView(final Context context) {

        Typeface robotoRegularTf = FontUtils.chooseFont(context, BBcomTextView.BBcomTypeFaces.REGULAR);
        binding.valueView.setTypeface(robotoRegularTf);
        binding.textInputLayout.setTypeface(robotoRegularTf);

        binding.valueView.setOnEditorActionListener((v, actionId, event) -> {
            // Done sends the value and dismisses the dialog explicitly, because no dialog button
            // was pressed. Returning true consumes the action.
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                returnValue(context);
                mBBcomAlertDialog.dismiss();
                return true;
            }
            return false;
        });
    }

    private void returnValue (final Context context) {
        KeyboardHelper.hidKeyboard(context, binding.valueView);
        // Empty or unparsable text yields 0; for example, "abc" reports 0.0. The listener is
        // called without a null check, so it must be set before the user confirms.
        float value = 0.f;
        try{
            value = Float.parseFloat(binding.valueView.getText().toString());
        } catch (NumberFormatException ignored){}

        mDialogResultListener.onDialogResult(value);
    }

    public void setCustomTitle(@StringRes  int stringResId) {
        mBBcomAlertDialog.setTitle(stringResId);
    }

    private DialogResultListener mDialogResultListener;
    public interface DialogResultListener {
        void onDialogResult(float value);
    }
    public void setOnDialogResultListener(DialogResultListener dialogResultListener){
        mDialogResultListener = dialogResultListener;
    }

    public void setOnCancelClickListener(DialogInterface.OnCancelListener listener){
        mBBcomAlertDialog.setOnCancelListener(listener);
    }

    public void show(final AppCompatActivity activity, final String tag ){
        mBBcomAlertDialog.show(activity.getSupportFragmentManager(), tag);
        // Posted so the keyboard is requested only after the field is in the shown dialog.
        binding.valueView.post(() -> KeyboardHelper.showKeyboardImplicit(activity, binding.valueView));
    }

    public void setInitValue(float initValue) {
        binding.valueView.setText(DECIMAL_FORMAT.format(initValue));
    }

    /**
     * Shows the given string as the unit after the field, leaving the value text untouched.
     */
    public void setUnit(@StringRes int stringResId) {
        binding.unitView.setText(stringResId);
    }
}
