package com.ralberex.utils.measurement;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The unit conversions and splits behind the weight, height and body-fat screens, which store
 * pounds and inches and show kilograms and centimetres to metric users.
 */
public class MeasurementTest {

    @Test
    public void convertsWeightBothWays() {
        assertEquals(45.359237, MetricConverter.imperialToMetric_Weight(100), 1e-9);
        assertEquals(100, MetricConverter.metricToImperial_Weight(45.359237), 1e-9);
        assertEquals(45.4, MetricConverter.imperialToMetric_WeightRounded(100), 1e-9);
    }

    @Test
    public void convertsLengthBothWays() {
        assertEquals(177.8, MetricConverter.imperialToMetric_Length(70), 1e-9);
        assertEquals(70, MetricConverter.metricToImperial_Length(177.8), 1e-9);
        assertEquals(70.9, MetricConverter.metricToImperial_LengthRounded(180), 1e-9);
    }

    @Test
    public void splitsAndJoinsFeetAndInches() {
        assertEquals(5, MeasurementBuilder.calculateFeetFromInches(70));
        assertEquals(10, MeasurementBuilder.calculateRemainingInches(70));
        assertEquals(70, MeasurementBuilder.calculateTotalInches(5, 10));
        assertEquals(70f, MeasurementBuilder.calculateTotalInches(Integer.valueOf(5), Integer.valueOf(10)), 0f);
        assertEquals("5' 10\"", MeasurementBuilder.getHeightStringFromImperialInches(70.6, false));
    }

    @Test
    public void splitsAndJoinsWholeAndTenths() {
        assertEquals(177.8f, MeasurementBuilder.calculateTotalCentimeters(177, 8), 1e-4f);
        // 22.6 is not exact in binary; the tenths digit must still come back as 6.
        assertEquals(Integer.valueOf(22), MeasurementBuilder.returnWholeNumberUnrounded(22.6f));
        assertEquals(Integer.valueOf(6), MeasurementBuilder.returnTenthsDecimalValue(22.6f));
        // No rounding up into the next whole number.
        assertEquals(Integer.valueOf(185), MeasurementBuilder.returnWholeNumberUnrounded(185.96f));
        assertEquals(Integer.valueOf(9), MeasurementBuilder.returnTenthsDecimalValue(185.96f));
    }
}
