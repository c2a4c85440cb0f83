/*
 * Lets the user choose a time range from 0:00 up to 4:59 with four NumberPickers, holding the
 * hours and minutes of each end, in a dialog. Tapping the value text or the row background opens
 * the dialog, and the pickers write the four fields live through onValueChange. OK clears focus,
 * orders the two ends by total minutes, redraws the label and hands an IntegerFilterItem in
 * seconds to handleFilterValue. Cancel restores the values saved when the dialog opened. The
 * starting range is 0:00 to 4:00.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.search.filter.item.IntegerFilterItem;

public abstract class DurationSearchFilter extends BaseSearchFilterView implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    /**
     * Assigned by cacheFilterControls during the superclass constructor; because it has no
     * initializer, the assignment survives.
     */
    private TextView filterValue;
    private int lowHour;
    private int lowMinute;
    /**
     * Default upper end of 4:00; this initializer runs after the superclass constructor, so it is
     * in place before any dialog opens, while the other three fields start at 0.
     */
    private int highHour = 4;
    private int highMinute;

    @Override
    protected void cacheFilterControls() {
        filterValue = (TextView) findViewById(R.id.filterValue);
        // The first text comes from a string resource rather than createValueLabel, so changing
        // the default fields does not change this text.
        filterValue.setText(R.string.zero_to_four);
        filterValue.setOnClickListener(this);
        // Only the value text and the background open the dialog; the label is not wired here.
        findViewById(android.R.id.background).setOnClickListener(this);
    }

    @Override
    public void onClick(View clicked) {
        showDurationPicker();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.search_filter_common;
    }

    /**
     * The view id decides which of the four fields changes, and the values arrive already clamped
     * to the picker limits.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (picker.getId()) {
            case R.id.lowHour:
                lowHour = newVal;
                break;
            case R.id.lowMin:
                lowMinute = newVal;
                break;
            case R.id.hiHour:
                highHour = newVal;
                break;
            case R.id.hiMin:
                highMinute = newVal;
                break;
        }
    }

    private void showDurationPicker() {
        View picker = View.inflate(getContext(), R.layout.time_range_picker, null);
        // Snapshot for Cancel, needed because onValueChange edits the fields while the dialog is
        // open.
        final int savedLowHour = lowHour;
        final int savedLowMinute = lowMinute;
        final int savedHighHour = highHour;
        final int savedHighMinute = highMinute;

        final NumberPicker loHour = (NumberPicker) picker.findViewById(R.id.lowHour);
        loHour.setOnValueChangedListener(this);
        // Hours run from 0 to 4 and minutes from 0 to 59, so each end stays between 0:00 and 4:59.
        loHour.setMaxValue(4);
        loHour.setMinValue(0);
        loHour.setValue(lowHour);

        final NumberPicker loMin = (NumberPicker) picker.findViewById(R.id.lowMin);
        loMin.setOnValueChangedListener(this);
        loMin.setMaxValue(59);
        loMin.setMinValue(0);
        loMin.setValue(lowMinute);

        final NumberPicker hiHour = (NumberPicker) picker.findViewById(R.id.hiHour);
        hiHour.setOnValueChangedListener(this);
        hiHour.setMaxValue(4);
        hiHour.setMinValue(0);
        hiHour.setValue(highHour);

        final NumberPicker hiMin = (NumberPicker) picker.findViewById(R.id.hiMin);
        hiMin.setOnValueChangedListener(this);
        hiMin.setMaxValue(59);
        hiMin.setMinValue(0);
        hiMin.setValue(highMinute);

        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.DialogTheme));
        alert.setView(picker);
        alert.setTitle(getLabelResource())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Clearing focus commits any number typed into a picker before the two
                            // ends are compared.
                            loHour.clearFocus();
                            loMin.clearFocus();
                            hiHour.clearFocus();
                            hiMin.clearFocus();
                            // Example: low 3:10 is 190 minutes and high 1:45 is 105 minutes, so
                            // the ends swap to 1:45 and 3:10; equal ends stay as they are.
                            if (lowHour * 60 + lowMinute > highHour * 60 + highMinute) {
                                int hour = lowHour;
                                int minute = lowMinute;
                                lowHour = highHour;
                                lowMinute = highMinute;
                                highHour = hour;
                                highMinute = minute;
                            }
                            createValueLabel();
                            createFilterItem();
                            dialog.dismiss();
                        }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Undoes the live edits, so the label and the last filter item keep
                            // their earlier values.
                            lowHour = savedLowHour;
                            lowMinute = savedLowMinute;
                            highHour = savedHighHour;
                            highMinute = savedHighMinute;
                            dialog.dismiss();
                        }
                }
                ); 
        alert.show();
    }

    /**
     * Converts both ends to seconds; for example, 1:30 to 4:00 gives min 5400 and max 14400.
     */
    private void createFilterItem() {
        IntegerFilterItem filterItem = new IntegerFilterItem();
        // A start of exactly 0:00 is sent as -60 rather than 0, so 0:00 to 0:45 becomes min -60
        // and max 2700.
        if (lowHour == 0 && lowMinute == 0) {
            filterItem.setMinValue(-60);
        } else {
            filterItem.setMinValue((lowHour * 3600) + (lowMinute * 60));
        }
        filterItem.setMaxValue((highHour * 3600) + (highMinute * 60));
        handleFilterValue(filterItem);
    }

    /**
     * Pads minutes below 10 with a zero but leaves hours unpadded, so a range of 0 h 5 min to 4 h
     * prints as "0:05 to 4:00".
     */
    private void createValueLabel() {
        filterValue.setText(String.format("%s:%s to %s:%s",
                lowHour,
                lowMinute < 10 ? "0" + lowMinute : lowMinute,
                highHour,
                highMinute < 10 ? "0" + highMinute : highMinute));
    }

    public DurationSearchFilter(Context context) {
        super(context);
    }

    @Override
    protected int getLabelResource() {
        return R.string.filter_totaltime;
    }
}
