/*
 * Drives a three-wheel height picker: one wheel chooses imperial or metric, and two numeric wheels
 * hold feet and inches, or whole centimetres and tenths. Values get defaults when loaded, then
 * become wheel positions by subtracting each wheel's minimum. On save they are read back from
 * those positions, combined into heightValue, clamped to the chosen unit's range, and the listener
 * is told. Switching the unit wheel converts the held values into the other system, after which
 * updateSpinners swaps the adapters and repositions the wheels. The overridden methods are hooks
 * of MultiTierPickerFragment, from which the value, index and wheel fields are inherited.
 */
package com.ralberex.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.utils.measurement.MeasurementBuilder;
import com.ralberex.utils.measurement.MetricConverter;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * This class is used to choose the height of the user in imperial or metric measurements.
 */
public class HeightPickerFragment extends MultiTierPickerFragment {

    /**
     * Wheel ranges per unit: feet 3 to 10 with inches 0 to 11, and centimetres 100 to 305 with
     * tenths 0 to 9, the unset statics being 0. A value's wheel position is its distance from the
     * wheel minimum.
     */
    private static int imperialSecondaryMinValue;
    private static int metricSecondaryMinValue;
    private static int imperialPrimaryMinValue = 3;
    private static int metricPrimaryMinValue = 100;

    private static int imperialSecondaryMaxValue = 11;
    private static int metricSecondaryMaxValue = 9;
    private static int imperialPrimaryMaxValue = 10;
    private static int metricPrimaryMaxValue = 305;

    /**
     * Limits for the combined height, in inches for imperial and centimetres for metric, applied
     * after a save and, for metric, when converting.
     */
    private static float imperialMinValue = 36;
    private static float metricMinValue = 100;

    private static float imperialMaxValue = 120;
    private static float metricMaxValue = 305;

    /**
     * Defaults used when no value was loaded: 5 ft 5 in, or 165 cm with a tenths digit of 0.
     */
    private static int imperialPrimaryDefaultValue = 5;
    private static int imperialSecondaryDefaultValue = 5;

    private static int metricPrimaryDefaultValue = 165;
    private static int metricSecondaryDefaultValue;

    /**
     * Wheel positions of the unit choices; they must match the order of the labels in unitAdapter,
     * with Imperial at 0 and Metric at 1.
     */
    private static int unitImperialIndex;
    private static int unitMetricIndex = 1;

    private ArrayWheelAdapter<String> unitAdapter;
    private NumericWheelAdapter imperialPrimary;
    private NumericWheelAdapter imperialSecondary;
    private NumericWheelAdapter metricPrimary;
    private NumericWheelAdapter metricSecondary;

    private float heightValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void createAdapters() {
        // Each adapter is built only once per fragment instance, so later calls reuse it with the
        // text size it was created with.
        if (unitAdapter == null) {
            unitAdapter = new ArrayWheelAdapter<String>(getActivity(), new String[]{"Imperial", "Metric"});
            unitAdapter.setTextSize(textSize);
        }
        
        if (imperialPrimary == null) {

        	imperialPrimary = new NumericWheelAdapter(getActivity(), imperialPrimaryMinValue, imperialPrimaryMaxValue, "%d ft.");
            imperialPrimary.setTextSize(textSize);

        }
        if (imperialSecondary == null) {

            imperialSecondary = new NumericWheelAdapter(getActivity(), imperialSecondaryMinValue, imperialSecondaryMaxValue, "%d in.");
            imperialSecondary.setTextSize(textSize);
        }

        if (metricPrimary == null) {

            metricPrimary = new NumericWheelAdapter(getActivity(), metricPrimaryMinValue, metricPrimaryMaxValue, "%d cm");
            metricPrimary.setTextSize(textSize);
        }

        if (metricSecondary == null) {

            metricSecondary = new NumericWheelAdapter(getActivity(), metricSecondaryMinValue, metricSecondaryMaxValue, ".%d cm");
            metricSecondary.setTextSize(textSize);
        }
    }

    @Override
    protected void loadValues() {

        // A known unit keeps any loaded values and fills in defaults for both wheels only when
        // primaryValue is null. A missing or unrecognised unit falls back to imperial and
        // overwrites both values with 5 ft 5 in.
        if (unitValue != null && unitValue.equals("imperial")) {
            if (primaryValue == null) {
                primaryValue = imperialPrimaryDefaultValue;
                secondaryValue = imperialSecondaryDefaultValue;
            }
        } else if (unitValue != null && unitValue.equals("metric")) {

            if (primaryValue == null) {
                primaryValue = metricPrimaryDefaultValue;
                secondaryValue = metricSecondaryDefaultValue;
            }
        } else {
            unitValue = "imperial";

            primaryValue = imperialPrimaryDefaultValue;
            secondaryValue = imperialSecondaryDefaultValue;

        }

    }

    public float getHeightValue() {
        return heightValue;
    }

    @Override
    protected void calculateIndecies() {
        // Any other unitValue leaves the indices as they were.
        if (unitValue != null && unitValue.equals("imperial")) {
            setImperialIndecies();
        } else if (unitValue != null && unitValue.equals("metric")) {
            setMetricIndecies();
        }
    }

    private void setImperialIndecies() {
        unitIndex = unitImperialIndex;
        // Position is value minus wheel minimum, so the default 5 ft 5 in gives primaryIndex 2 and
        // secondaryIndex 5.
        primaryIndex = primaryValue - imperialPrimaryMinValue;
        secondaryIndex = secondaryValue - imperialSecondaryMinValue;
    }

    private void setMetricIndecies() {
        unitIndex = unitMetricIndex;
        // For 165 cm with a tenths digit of 0 this gives primaryIndex 65 and secondaryIndex 0.
        primaryIndex = primaryValue - metricPrimaryMinValue;
        secondaryIndex = secondaryValue - metricSecondaryMinValue;
    }


    @Override
    protected void clearValues() {
        // Only notifies the listener; the held values stay as they are.
        listener.clearValue(this);
    }

    @Override
    protected void saveValues() {

        // The order matters: wheel positions are read first, then turned into values and a height,
        // and only then is the listener told, so it sees the new heightValue.
        collectCurrentIndecies();
        calculateValues();
        listener.donePicking(this);
    }

    @Override
    protected void calculateValues() {
        // Any unit index other than the imperial one is treated as metric. Values are looked up
        // from each adapter at the stored index, the reverse of the index calculation.
        if (unitIndex == unitImperialIndex) {
            primaryValue = imperialPrimary.getValueAtIndex(primaryIndex);
            secondaryValue = imperialSecondary.getValueAtIndex(secondaryIndex);
            unitValue = "imperial";
            heightValue = MeasurementBuilder.calculateTotalInches(primaryValue, secondaryValue);
            // A combination whose total lies outside 36 to 120 inches is reported as the nearer
            // limit rather than the raw total.
            keepHeightWithinImperialRange();
        } else {
            primaryValue = metricPrimary.getValueAtIndex(primaryIndex);
            secondaryValue = metricSecondary.getValueAtIndex(secondaryIndex);
            unitValue = "metric";
            heightValue = MeasurementBuilder.calculateTotalCentimeters(primaryValue, secondaryValue);
            keepHeightWithinMetricRange();
        }
    }

    /**
     * Collect the current settings for unit, primary and secondary indecies.
     */
    protected void collectCurrentIndecies() {
        unitIndex = unit.getCurrentItem();
        primaryIndex = primary.getCurrentItem();
        secondaryIndex = secondary.getCurrentItem();
    }

    /**
     * Ensures that the current height is within the imperial range.
     */
    private void keepHeightWithinImperialRange() {
        if (heightValue < imperialMinValue)
            heightValue = imperialMinValue;
        if (heightValue > imperialMaxValue)
            heightValue = imperialMaxValue;
    }

    /**
     * Ensures that the current height is within the metric range.
     */
    private void keepHeightWithinMetricRange() {
        if (heightValue < metricMinValue)
            heightValue = metricMinValue;
        if (heightValue > metricMaxValue)
            heightValue = metricMaxValue;
    }

    @Override
    protected void unitValueChanged(int newUnitValue) {
        // The argument is the new unit wheel position; a position matching neither choice converts
        // nothing.
        if (newUnitValue == unitImperialIndex) {
            convertPreviousHeightToImperial();
        } else if (newUnitValue == unitMetricIndex) {
            convertPreviousHeightToMetric();
        }
    }

    /**
     * Convert the previous height to imperial from metric
     */
    private void convertPreviousHeightToImperial() {
        // Reads the held values as centimetres and tenths, converts the total to inches, and
        // splits the whole-inch part into feet and remaining inches; intValue drops any fraction
        // of an inch.
        Float centimeters = MeasurementBuilder.calculateTotalCentimeters(primaryValue, secondaryValue);
        Float inches = (float) MetricConverter.metricToImperial_Length(centimeters.doubleValue());
        primaryValue = MeasurementBuilder.calculateFeetFromInches(inches.intValue());
        secondaryValue = MeasurementBuilder.calculateRemainingInches(inches.intValue());
        unitValue = "imperial";
    }

    /**
     * Convert the previous height to metric from imperial
     */
    private void convertPreviousHeightToMetric() {
        // Reads the held values as feet and inches, converts them to centimetres, clamps the
        // result into 100 to 305 and splits it into whole centimetres and the tenths digit.
        Float inches = MeasurementBuilder.calculateTotalInches(primaryValue, secondaryValue);
        Float centimeters = (float) MetricConverter.imperialToMetric_Length(inches.doubleValue());
        centimeters = Math.min(Math.max(centimeters, metricMinValue), metricMaxValue);
        primaryValue = MeasurementBuilder.returnWholeNumberUnrounded(centimeters);
        secondaryValue = MeasurementBuilder.returnTenthsDecimalValue(centimeters);
        unitValue = "metric";
    }

    @Override
    protected void updateSpinners(WheelView primary, WheelView secondary) {
        // Adapters are attached before setCurrentItem so each position applies to the new unit's
        // wheels. Indices are recomputed from the held values because those values may have just
        // been converted. A unitIndex matching neither choice leaves the adapters unchanged but
        // still sets the stored positions.
        unit.setViewAdapter(unitAdapter);
        if (unitIndex == unitImperialIndex) {
            setImperialIndecies();
            primary.setViewAdapter(imperialPrimary);
            secondary.setViewAdapter(imperialSecondary);
        } else if (unitIndex == unitMetricIndex) {
            setMetricIndecies();
            primary.setViewAdapter(metricPrimary);
            secondary.setViewAdapter(metricSecondary);
        }

        //The items are set to their current values, based on the index.
        primary.setCurrentItem(primaryIndex);
        secondary.setCurrentItem(secondaryIndex);
        unit.setCurrentItem(unitIndex);
    }
}
