/*
 * Weight version of the picker dialog. It takes a value in pounds and shows it in kilograms or
 * pounds depending on isMetric. processCurrentValue converts the value to metric before splitting
 * it when needed, and the range getters choose limits for each unit. finalizeSelection converts a
 * metric choice back to imperial, so the listener always receives pounds.
 */
package com.ralberex.mobile.ui;

import android.content.Context;

import com.ralberex.mobile.R;
import com.ralberex.mobile.fragment.WeightPickerFragment;
import com.ralberex.utils.measurement.MetricConverter;

/**
 * Wraps the weight picker dialog as a class to contain the name of all the logic
 */
public class WeightPickerDialogWrapper extends PickerDialogWrapper {

    private WeightPickerFragment.WeightPickerListener weightPickerListener;
    private boolean isMetric = false;

    /**
     * Ranges for the main picker in each unit; the decimal picker is always 0 to 9.
     */
    private static final int MIN_WEIGHT_IMPERIAL = 50;
    private static final int MAX_WEIGHT_IMPERIAL = 999;
    private static final int MIN_WEIGHT_METRIC = 22;
    private static final int MAX_WEIGHT_METRIC = 453;

    private static final int MIN_DECIMAL_WEIGHT = 0;
    private static final int MAX_DECIMAL_WEIGHT = 9;

    public WeightPickerDialogWrapper(Context context, Float initialValue, boolean metric, WeightPickerFragment.WeightPickerListener listener) {
        super(context, initialValue);
        this.weightPickerListener = listener;
        this.isMetric = metric;
    }

    /**
     * Both branches round to tenths and then split. For example, 165.34 gives round(1653.4) =
     * 1653, so the main part is 165 and the decimal is 3. The metric branch converts the value
     * first and then does the same steps.
     */
    protected void processCurrentValue() {
        if(!isMetric) {
            int tenths = Math.round(initialValue * 10);
            newBfMainValue = tenths / 10;
            newBfDecimalValue = tenths % 10;
        } else {
            Double convertedValue = MetricConverter.imperialToMetric_Weight(initialValue);
            int tenths = Math.round(convertedValue.floatValue() * 10);
            newBfMainValue = tenths / 10;
            newBfDecimalValue = tenths % 10;
        }
    }

    @Override
    protected int unitsResourceId() {
        return isMetric ? R.string.kg : R.string.lbs;
    }

    @Override
    protected int getMaxMainValue() {
        return isMetric ? MAX_WEIGHT_METRIC : MAX_WEIGHT_IMPERIAL;
    }

    @Override
    protected int getMinMainValue() {
        return isMetric ? MIN_WEIGHT_METRIC : MIN_WEIGHT_IMPERIAL;
    }

    @Override
    protected int getMaxDecimalValue() {
        return MAX_DECIMAL_WEIGHT;
    }

    @Override
    protected int getMinDecimalValue() {
        return MIN_DECIMAL_WEIGHT;
    }

    @Override
    protected int titleResourceId() {
        return R.string.weight_picker_title;
    }

    @Override
    protected void finalizeSelection() {
        if(!isMetric) {
            // Joins the two parts back together, so 165 and 3 give 165.3. A metric choice is
            // converted to imperial before the same handler is called.
            weightPickerListener.handleWeightImperialValue(newBfMainValue + (double) newBfDecimalValue / 10, "");
        } else {
            weightPickerListener.handleWeightImperialValue(MetricConverter.metricToImperial_Weight(newBfMainValue + (double) newBfDecimalValue / 10), "");
        }
    }
}
