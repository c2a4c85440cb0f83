/*
 * A weight picker with a unit wheel and two number wheels: a whole-number wheel and a tenths
 * wheel, in pounds or kilograms. loadValues fills gender-based defaults when no value is held, and
 * calculateIndecies and updateSpinners turn the stored values into wheel positions by subtracting
 * each wheel's minimum. saveValues reads the wheel positions back into values, combines them into
 * a clamped weightValue and then notifies the listener. unitValueChanged converts the current
 * whole/tenths pair to the other unit through MetricConverter, so the shown weight follows the
 * unit. All of these methods share the superclass fields unitValue, primaryValue, secondaryValue
 * and the three index fields.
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

public class OldWeightPickerFragment extends MultiTierPickerFragment {

    /**
     * Float bounds used only to clamp the combined weightValue; imperial spans 50 to 999.9.
     */
    private static float imperialMinValue = 50f;
    private static float imperialMaxValue = 999.9f;
    /**
     * Metric bounds cover about the same span as the imperial ones, expressed in kilograms (50 lb
     * is about 22.7 kg).
     */
    private static float metricMinValue = 22.6f;
    private static float metricMaxValue = 453.5f;
    /**
     * Ranges of the whole-number and tenths wheels; a wheel index is the value minus its minimum,
     * so 175 lb sits at index 125.
     */
    private static int imperialPrimaryMinValue = 50;
    private static int imperialPrimaryMaxValue = 999;
    private static int imperialSecondaryMinValue = 0;
    private static int imperialSecondaryMaxValue = 9;

    /**
     * Defaults that loadValues uses only when primaryValue is null, chosen by gender.
     */
    private static int imperialPrimaryDefaultValueMale = 175;
    private static int imperialSecondaryDefaultValueMale = 0;
    private static int imperialPrimaryDefaultValueFemale = 150;
    private static int imperialSecondaryDefaultValueFemale = 0;
    private static int metricPrimaryDefaultValueMale = 80;
    private static int metricSecondaryDefaultValueMale = 0;
    private static int metricPrimaryDefaultValueFemale = 65;
    private static int metricSecondaryDefaultValueFemale = 0;
    private static int metricPrimaryMinValue = 22;
    private static int metricPrimaryMaxValue = 453;
    private static int metricSecondaryMinValue = 0;
    private static int metricSecondaryMaxValue = 9;
    /**
     * Positions in the unit wheel's label array; unitIndex is compared against these to choose
     * adapters and conversions.
     */
    private static int unitImperialIndex = 0;
    private static int unitMetricIndex = 1;
    private ArrayWheelAdapter<String> unitAdapter;
    private NumericWheelAdapter imperialPrimary;
    private NumericWheelAdapter imperialSecondary;
    private NumericWheelAdapter metricPrimary;
    private NumericWheelAdapter metricSecondary;
    /**
     * Set only by calculateValues, so it stays 0 until the first save.
     */
    private float weightValue;
    private String gender;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void createAdapters() {
        // The label order must match unitImperialIndex 0 and unitMetricIndex 1.
        unitAdapter = new ArrayWheelAdapter<String>(getActivity(), new String[]{"Lbs.", "kg"});
        unitAdapter.setTextSize(textSize);
        unit.setViewAdapter(unitAdapter);
        imperialPrimary = new NumericWheelAdapter(getActivity(), imperialPrimaryMinValue, imperialPrimaryMaxValue);
        imperialPrimary.setTextSize(textSize);
        // The ".%d" format shows digit 5 as ".5", so this wheel reads as the tenths part.
        imperialSecondary = new NumericWheelAdapter(getActivity(), imperialSecondaryMinValue, imperialSecondaryMaxValue, ".%d");
        imperialSecondary.setTextSize(textSize);
        metricPrimary = new NumericWheelAdapter(getActivity(), metricPrimaryMinValue, metricPrimaryMaxValue);
        metricPrimary.setTextSize(textSize);
        metricSecondary = new NumericWheelAdapter(getActivity(), metricSecondaryMinValue, metricSecondaryMaxValue, ".%d");
        metricSecondary.setTextSize(textSize);
    }

    @Override
    protected void loadValues() {
        // A null gender is treated as male for every default below.
        if (gender == null) {
            gender = "male";
        }
        if (unitValue != null && unitValue.equals("imperial")) {
            // An existing primaryValue is kept as it is; defaults apply only to a fresh picker.
            if (primaryValue == null) {
                if (gender.equals("male")) {
                    primaryValue = imperialPrimaryDefaultValueMale;
                    secondaryValue = imperialSecondaryDefaultValueMale;
                } else {
                    primaryValue = imperialPrimaryDefaultValueFemale;
                    secondaryValue = imperialSecondaryDefaultValueFemale;
                }
            }
        } else if (unitValue != null && unitValue.equals("metric")) {
            if (primaryValue == null) {
                if (gender.equals("male")) {
                    primaryValue = metricPrimaryDefaultValueMale;
                    secondaryValue = metricSecondaryDefaultValueMale;
                } else {
                    primaryValue = metricPrimaryDefaultValueFemale;
                    secondaryValue = metricSecondaryDefaultValueFemale;
                }
            }
        } else { //if unit is not initialized, assume it is imperial
            unitValue = "imperial";
            primaryValue = imperialPrimaryDefaultValueMale;
            secondaryValue = imperialSecondaryDefaultValueMale;
        }
    }

    public float getWeightValue() {
        return weightValue;
    }

    @Override
    protected void calculateIndecies() {
        // For any other unit string, neither branch runs and the indices keep their previous
        // values.
        if (unitValue != null && unitValue.equals("imperial")) {
            setImperialIndecies();
        } else if (unitValue != null && unitValue.equals("metric")) {
            setMetricIndecies();
        }
    }

    /**
     * Sets the imperial indecies for the weight picker.
     */
    private void setImperialIndecies() {
        unitIndex = unitImperialIndex;
        // primaryValue must be non-null, which loadValues ensures; for example, 150 lb gives index
        // 100.
        primaryIndex = primaryValue.intValue() - imperialPrimaryMinValue;
        secondaryIndex = secondaryValue.intValue() - imperialSecondaryMinValue;
    }

    /**
     * Sets the metric indecies for the weight picker.
     */
    private void setMetricIndecies() {
        unitIndex = unitMetricIndex;
        // For example, 80 kg gives index 58.
        primaryIndex = primaryValue.intValue() - metricPrimaryMinValue;
        secondaryIndex = secondaryValue.intValue() - metricSecondaryMinValue;
    }

    public void setGender(String userGender) {
        gender = userGender;
    }

    @Override
    protected void clearValues() {
        listener.clearValue(this);
    }

    @Override
    protected void saveValues() {
        // The order matters: read positions, turn them into values and weightValue, then notify,
        // so the listener can read the new weight through getWeightValue.
        collectCurrentIndecies();
        calculateValues();
        listener.donePicking(this);
    }

    protected void collectCurrentIndecies() {
        unitIndex = unit.getCurrentItem();
        primaryIndex = primary.getCurrentItem();
        secondaryIndex = secondary.getCurrentItem();
    }

    @Override
    protected void calculateValues() {
        // Any unit index other than 0 is treated as metric.
        if (unitIndex == unitImperialIndex) {
            primaryValue = imperialPrimary.getValueAtIndex(primaryIndex);
            secondaryValue = imperialSecondary.getValueAtIndex(secondaryIndex);
            unitValue = "imperial";
            weightValue = MeasurementBuilder.combineValuesToCreateFloat(primaryValue, secondaryValue);
            // The clamp changes only weightValue, not primaryValue or secondaryValue. The metric
            // wheels can pair 453 with .9, which is above the 453.5 maximum.
            keepValueWithinImperialRange();
        } else {
            primaryValue = metricPrimary.getValueAtIndex(primaryIndex);
            secondaryValue = metricSecondary.getValueAtIndex(secondaryIndex);
            unitValue = "metric";
            weightValue = MeasurementBuilder.combineValuesToCreateFloat(primaryValue, secondaryValue);
            keepValueWithinMetricRange();
        }
    }

    private void keepValueWithinImperialRange() {
        if (weightValue < imperialMinValue) {
            weightValue = imperialMinValue;
        }
        if (weightValue > imperialMaxValue) {
            weightValue = imperialMaxValue;
        }
    }

    private void keepValueWithinMetricRange() {
        if (weightValue < metricMinValue) {
            weightValue = metricMinValue;
        }
        if (weightValue > metricMaxValue) {
            weightValue = metricMaxValue;
        }
    }

    @Override
    protected void unitValueChanged(int newUnitValue) {
        if (newUnitValue == unitImperialIndex) {
            convertPreviousWeightToImperial();
        } else if (newUnitValue == unitMetricIndex) {
            convertPreviousWeightToMetric();
        }
    }

    private void convertPreviousWeightToImperial() {
        // Joins the current pair, converts it, then splits the result into a whole part and a
        // tenths digit.
        Float prevWeight = MeasurementBuilder.combineValuesToCreateFloat(primaryValue.intValue(), secondaryValue.intValue());
        Float newWeight = (float) (MetricConverter.metricToImperial_Weight(Float.valueOf(prevWeight).doubleValue()));
        primaryValue = MeasurementBuilder.returnWholeNumberUnrounded(newWeight);
        secondaryValue = MeasurementBuilder.returnTenthsDecimalValue(newWeight);
        // Keeps the converted pair inside the imperial wheel range. Below 50 becomes 50.0 and
        // above 999 becomes 999.9, so the index computed later stays within the adapter.
        if (primaryValue.intValue() < imperialPrimaryMinValue) {
            primaryValue = imperialPrimaryMinValue;
            secondaryValue = imperialSecondaryMinValue;
        } else if (primaryValue.intValue() > imperialPrimaryMaxValue) {
            primaryValue = imperialPrimaryMaxValue;
            secondaryValue = imperialSecondaryMaxValue;
        }
        unitValue = "imperial";
    }

    private void convertPreviousWeightToMetric() {
        Float prevWeight = MeasurementBuilder.combineValuesToCreateFloat(primaryValue.intValue(), secondaryValue.intValue());
        Float newWeight = (float) MetricConverter.imperialToMetric_Weight(Float.valueOf(prevWeight).doubleValue());
        primaryValue = MeasurementBuilder.returnWholeNumberUnrounded(newWeight);
        secondaryValue = MeasurementBuilder.returnTenthsDecimalValue(newWeight);
        unitValue = "metric";
    }

    @Override
    protected void updateSpinners(WheelView primary, WheelView secondary) {
        // The adapters are set before setCurrentItem because wheel positions refer to the adapter
        // in place. The indices are recomputed from the values first, so a converted weight lands
        // on the right items.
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
        primary.setCurrentItem(primaryIndex);
        secondary.setCurrentItem(secondaryIndex);
        unit.setCurrentItem(unitIndex);
    }
}
