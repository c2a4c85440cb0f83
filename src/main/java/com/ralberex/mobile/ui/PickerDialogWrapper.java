/*
 * Shows an AlertDialog with two NumberPickers, one for the whole part of a value and one for its
 * tenths digit, and passes the confirmed value to a subclass. showPicker builds the view through
 * getPickerView, which first calls processCurrentValue to split initialValue into newBfMainValue
 * and newBfDecimalValue and then applies the subclass's units label and picker ranges. While the
 * dialog is open, onValueChange keeps those two fields in step with the pickers, matching them by
 * view id. The OK button calls finalizeSelection, which reads the fields; Cancel only dismisses.
 * Subclasses supply the ranges, the labels and the final handling.
 */
package com.ralberex.mobile.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.ralberex.mobile.R;

/**
 * A class for holding and displaying a dialog with a NumberPicker for BF% or Weight
 */
public abstract class PickerDialogWrapper implements NumberPicker.OnValueChangeListener {

    protected Context context;
    protected Float initialValue;
    /**
     * Whole part of the value on screen; processCurrentValue sets it first, then onValueChange
     * updates it.
     */
    protected int newBfMainValue;
    /**
     * Tenths digit of the value on screen, 0 to 9 when split from a non-negative initial value.
     */
    protected int newBfDecimalValue;

    protected PickerDialogWrapper(Context context, Float initialValue) {
        this.context = context;
        this.initialValue = initialValue;
    }

    /**
     * processCurrentValue must run before the setValue calls below, so that both pickers open on
     * the split initial value.
     */
    private View getPickerView() {
        View pickerParent = View.inflate(context, R.layout.picker_weight_bodyfat, null);
        processCurrentValue();
        ((TextView)pickerParent.findViewById(R.id.units)).setText(unitsResourceId());

        NumberPicker bfPickerMain = (NumberPicker)pickerParent.findViewById(R.id.bf_main_value);
        bfPickerMain.setOnValueChangedListener(this);
        bfPickerMain.setMaxValue(getMaxMainValue());
        bfPickerMain.setMinValue(getMinMainValue());
        // A programmatic setValue does not call onValueChange, so the fields keep their split
        // values until the user scrolls a picker.
        bfPickerMain.setValue(newBfMainValue);

        NumberPicker bfPickerDecimal = (NumberPicker)pickerParent.findViewById(R.id.bf_decimal_value);
        bfPickerDecimal.setOnValueChangedListener(this);
        bfPickerDecimal.setMaxValue(getMaxDecimalValue());
        bfPickerDecimal.setMinValue(getMinDecimalValue());
        bfPickerDecimal.setValue(newBfDecimalValue);
        return pickerParent;
    }

    protected abstract int unitsResourceId();

    protected abstract int getMaxMainValue();

    protected abstract int getMinMainValue();

    protected abstract int getMaxDecimalValue();

    protected abstract int getMinDecimalValue();

    protected abstract int titleResourceId();

    /**
     * Rounds to tenths first and then splits. For example, 72.46 gives round(724.6) = 725, so the
     * main part is 72 and the decimal is 5. initialValue must be non-null for the unboxing to
     * work.
     */
    protected void processCurrentValue() {
        int tenths = Math.round(initialValue * 10);
        newBfMainValue = tenths / 10;
        newBfDecimalValue = tenths % 10;
    }

    /**
     * Each call builds a new view and a new dialog. OK runs finalizeSelection before it dismisses
     * the dialog.
     */
    public void showPicker() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme));
        dialogBuilder.setView(getPickerView());
        dialogBuilder.setTitle(titleResourceId())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finalizeSelection();
                        dialog.dismiss();
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        dialogBuilder.show();
    }

    protected abstract void finalizeSelection();

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        switch (numberPicker.getId()) {
            case R.id.bf_main_value:
                newBfMainValue = newVal;
                break;
            case R.id.bf_decimal_value:
                newBfDecimalValue = newVal;
                break;
        }
    }
}
