/*
 * A spinner that shows a multi-choice dialog in place of a dropdown. It keeps one selected flag
 * per item and displays a single summary label. setItems must run first, since it creates the
 * items, the flags and the adapter. performClick opens the dialog with the current flags, and
 * onClick updates them as boxes are toggled. The OK button cancels the dialog, so every close goes
 * through onCancel, which rebuilds the label and passes the flags to the listener.
 */
package com.ralberex.mobile.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.ralberex.mobile.R;

public class MultiChoiceSpinner<T> extends Spinner implements
        DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {

    private ArrayAdapter<String> adapter;
    /**
     * The selected flags run parallel to these items, with the same length and index.
     */
    private T[] items;
    private boolean[] selected;
    /**
     * The adapter's only entry. Writing to labelText[0] and then calling notifyDataSetChanged
     * changes the shown text without building a new adapter.
     */
    private String[] labelText = new String[1];
    private String defaultText;
    private MultiSpinnerListener listener;

    public MultiChoiceSpinner(Context context) {
        super(context);
    }

    public MultiChoiceSpinner(Context arg0, AttributeSet arg1) {
        super(arg0, arg1);
    }

    public MultiChoiceSpinner(Context arg0, AttributeSet arg1,
                              int arg2) {
        super(arg0, arg1, arg2);
    }

    /**
     * which is the index of the toggled choice in items and selected.
     */
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            selected[which] = true;
        } else {
            selected[which] = false;
        }
    }

    /**
     * Rebuilds the label from the current flags. OK lands here through cancel, and so does any
     * other way of cancelling the dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // refresh text on spinner
        StringBuffer spinnerBuffer = new StringBuffer();
        boolean someUnselected = false;
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) {
                // The label uses the same text as the dialog choices.
                spinnerBuffer.append(listener == null ? convertItemToString(items[i])
                        : listener.convertItemToString(items[i]));
                spinnerBuffer.append(", ");
            } else {
                someUnselected = true;
            }

        }
        // With every item selected, or with no items, the default text is shown. Otherwise the
        // selected names are joined with a trailing ", ", so picking A and B gives "A, B, " and
        // picking nothing gives an empty label.
        if (someUnselected) {
            labelText[0] = spinnerBuffer.toString();
            // Labels over 20 characters keep their first 18 and add "...": "Monday, Tuesday,
            // Wednesday, " becomes "Monday, Tuesday, W...".
            if (labelText[0].length() > 20) {
                labelText[0] = labelText[0].substring(0, 18) + "...";
            }
        } else {
            labelText[0] = defaultText;
        }
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onItemsSelected(selected);
        }
    }

    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                getContext(), R.style.DialogTheme));
        // The dialog's checked boxes come from selected. Before setItems there are no choices,
        // because convertItemsToChoices returns an empty array when items is null.
        builder.setMultiChoiceItems(convertItemsToChoices(), selected, this);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling instead of only dismissing makes OK run onCancel, which
                        // refreshes the label and notifies the listener.
                        dialog.cancel();
                    }
                });
        builder.setOnCancelListener(this);
        builder.show();
        return true;
    }

    private String[] convertItemsToChoices() {
        if (items != null) {
            String[] choices = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                if (listener == null) {
                    choices[i] = convertItemToString(items[i]);
                } else {
                    choices[i] = listener.convertItemToString(items[i]);
                }
            }
            return choices;
        } else {
            return new String[0];
        }
    }

    /**
     * Used only when no listener is set; otherwise the listener's conversion names every choice
     * and label entry.
     */
    protected String convertItemToString(T object) {
        return object.toString();
    }

    /**
     * items must be non-null. Each call clears all the selections, resets the label to allText and
     * replaces the adapter.
     */
    public void setItems(T[] items, String allText,
                         MultiSpinnerListener listener) {
        this.items = items;
        this.defaultText = allText;
        this.listener = listener;

        // none selected by default
        selected = new boolean[items.length];
        for (int i = 0; i < selected.length; i++)
            selected[i] = false;

        // all text on the spinner
        labelText[0] = allText;
        adapter = new ArrayAdapter<>(getContext(),
                R.layout.spinner_filter_item, labelText);
        setAdapter(adapter);
    }

    /**
     * onItemsSelected receives the spinner's own selected array, which later dialog toggles keep
     * changing.
     */
    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
        String convertItemToString(Object o);
    }
}
