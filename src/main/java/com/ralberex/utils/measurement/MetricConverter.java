package com.ralberex.utils.measurement;

/**
 * Converts between the imperial units the app stores (pounds, inches) and the metric units a
 * metric user sees (kilograms, centimetres). The "Rounded" variants round to one decimal place.
 */
public class MetricConverter {

    /**
     * Kilograms in one pound, by definition.
     */
    public static final double KILOGRAMS_PER_POUND = 0.45359237;

    /**
     * Centimetres in one inch, by definition.
     */
    public static final double CENTIMETERS_PER_INCH = 2.54;

    /**
     * @return the pounds in kilograms, e.g. 100 lbs gives 45.359237 kg
     */
    public static double imperialToMetric_Weight(double pounds) {
        return pounds * KILOGRAMS_PER_POUND;
    }

    /**
     * @return the pounds in kilograms rounded to one decimal, e.g. 100 lbs gives 45.4 kg
     */
    public static double imperialToMetric_WeightRounded(double pounds) {
        return roundToTenths(imperialToMetric_Weight(pounds));
    }

    /**
     * @return the kilograms in pounds, e.g. 45.359237 kg gives 100 lbs
     */
    public static double metricToImperial_Weight(double kilograms) {
        return kilograms / KILOGRAMS_PER_POUND;
    }

    /**
     * @return the inches in centimetres, e.g. 70 in gives 177.8 cm
     */
    public static double imperialToMetric_Length(double inches) {
        return inches * CENTIMETERS_PER_INCH;
    }

    /**
     * @return the centimetres in inches, e.g. 177.8 cm gives 70 in
     */
    public static double metricToImperial_Length(double centimeters) {
        return centimeters / CENTIMETERS_PER_INCH;
    }

    /**
     * @return the centimetres in inches rounded to one decimal, e.g. 180 cm gives 70.9 in
     */
    public static double metricToImperial_LengthRounded(double centimeters) {
        return roundToTenths(metricToImperial_Length(centimeters));
    }

    private static double roundToTenths(double value) {
        return Math.round(value * 10d) / 10d;
    }
}
