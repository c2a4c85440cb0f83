/*
 * Wraps a BBcomAlertDialog holding three gender radio buttons; the dialog is built once in the
 * private constructor, reached through createDialog. Callers preset the choice with setGender,
 * register a result listener and call show. Save maps the checked radio button to a Gender and
 * passes it on.
 */
package com.ralberex.mobile.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;

import com.ralberex.mobile.R;
import com.ralberex.mobile.databinding.FragmentEditGenderDialogBinding;

public class EditGenderDialogFragment {
    public enum Gender {
        MALE,
        FEMALE,
        UNSPECIFIED
    }

    private final BBcomAlertDialog mBBcomAlertDialog;
    private final FragmentEditGenderDialogBinding binding;

    private EditGenderDialogFragment (final Context context) {
        binding = FragmentEditGenderDialogBinding.inflate(LayoutInflater.from(context), null, false);

        mBBcomAlertDialog = new BBcomAlertDialog.Builder(context)
                .setTitle(R.string.edit_gender_dialog_title)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.edit_numeric_dialog_save, (dialog, which) -> {
                    // The listener field is read when Save is pressed, so it can be set at any
                    // time before then; with none set, Save reports nothing.
                    if (mDialogResultListener != null) {
                        // Stays null when no button is checked, for example after setGender(null),
                        // so listeners must accept null.
                        Gender gender = null;
                        switch (binding.ganderRadioView.getCheckedRadioButtonId()) {
                            case R.id.gender_male_radio:
                                gender = Gender.MALE;
                                break;
                            case R.id.gender_female_radio:
                                gender = Gender.FEMALE;
                                break;
                            case R.id.gender_unspecified_radio:
                                gender = Gender.UNSPECIFIED;
                                break;
                        }
                        mDialogResultListener.onDialogResult(gender);
                    }
                })
                .setNegativeButton(R.string.edit_numeric_dialog_cancel, null)
                .create();
    }

    public static EditGenderDialogFragment createDialog(final Context context) {
        return new EditGenderDialogFragment(context);
    }

    private DialogResultListener mDialogResultListener;
    public interface DialogResultListener {
        void onDialogResult(Gender value);
    }

    public void setDialogResultListener(DialogResultListener listener){
        mDialogResultListener = listener;
    }

    public void setOnCancelClickListener(DialogInterface.OnCancelListener listener){
        mBBcomAlertDialog.setOnCancelListener(listener);
    }

    public void setGender(Gender gender) {
        // null clears every radio button, and Save then reports null back.
        if (gender == null) {
            binding.ganderRadioView.clearCheck();
            return;
        }
        switch (gender) {
            case MALE:
                binding.ganderRadioView.check(R.id.gender_male_radio);
                break;
            case FEMALE:
                binding.ganderRadioView.check(R.id.gender_female_radio);
                break;
            case UNSPECIFIED:
                binding.ganderRadioView.check(R.id.gender_unspecified_radio);
                break;
            default:
                // Not reached for the three current values; a Gender constant added without a case
                // here throws.
                throw new IllegalStateException("Unsupported gender: " + gender);
        }
    }

    public void show(FragmentManager fragmentManager, String tag){
        mBBcomAlertDialog.show(fragmentManager, tag);
    }
}
