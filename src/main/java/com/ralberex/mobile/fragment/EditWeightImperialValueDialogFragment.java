/*
 * Wraps a BBcomAlertDialog with two pickers for a feet-and-inches length: feet from 1 to 8 and
 * inches from 0 to 11. createDialog builds the dialog and sets the picker ranges. Callers can
 * preset both values and register a listener before show, and Save reports the two picker values
 * as separate ints.
 */
package com.ralberex.mobile.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.ralberex.mobile.R;
import com.ralberex.mobile.databinding.FragmentEditWeightImperialValueDialogBinding;

public class EditWeightImperialValueDialogFragment {
    private final BBcomAlertDialog mBBcomAlertDialog;
    private final FragmentEditWeightImperialValueDialogBinding binding;

    private EditWeightImperialValueDialogFragment(final Context context) {
        binding = FragmentEditWeightImperialValueDialogBinding.inflate(LayoutInflater.from(context), null, false);

        mBBcomAlertDialog = new BBcomAlertDialog.Builder(context)
                .setTitle(R.string.edit_height_dialog_title)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.edit_numeric_dialog_save, (dialog, which) -> {
                    // The pickers are read at click time; for example, 5 and 11 are sent as feet 5
                    // and inches 11, with no conversion to a single unit.
                    if (mSaveClickListener != null) {

                        int feet = binding.feetPicker.getValue();
                        int inches = binding.inchPicker.getValue();

                        mSaveClickListener.onDialogResult(feet, inches);
                    }
                })
                .setNegativeButton(R.string.edit_numeric_dialog_cancel, null)
                .create();

        initView();
    }
    public static EditWeightImperialValueDialogFragment createDialog(final Context context) {
        return new EditWeightImperialValueDialogFragment(context);
    }

    private void initView () {

        binding.feetPicker.setMinValue(1);
        binding.feetPicker.setMaxValue(8);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change by scrolling rather than by typing.
        binding.feetPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);


        binding.inchPicker.setMinValue(0);
        // 0 to 11, because 12 inches make a foot and the next value belongs in the feet picker.
        binding.inchPicker.setMaxValue(11);
        binding.inchPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    private DialogResultListener mSaveClickListener;
    public interface DialogResultListener {
        void onDialogResult(int feet, int inches);
    }
    public void setDialogResultListener(DialogResultListener saveClickListener){
        mSaveClickListener = saveClickListener;
    }

    public void setOnCancelClickListener(DialogInterface.OnCancelListener listener){
        mBBcomAlertDialog.setOnCancelListener(listener);
    }

    /**
     * Call after createDialog, whose initView has already set the 1 to 8 range for this picker.
     */
    public void setFeetValue (int value) {
        binding.feetPicker.setValue(value);
    }

    public void setInchValue (int value) {
        binding.inchPicker.setValue(value);
    }

    public void show(final FragmentManager fragmentManager, final String tag){
        mBBcomAlertDialog.show(fragmentManager, tag);
    }
}
