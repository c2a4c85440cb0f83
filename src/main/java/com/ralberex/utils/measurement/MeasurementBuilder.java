package com.ralberex.utils.measurement;

import java.util.Locale;

/**
 * Splits measurements into the parts the pickers show (feet and inches, whole units and tenths)
 * and joins them back, and formats them for display.
 */
public class MeasurementBuilder {

    public static final int INCHES_PER_FOOT = 12;

    /**
     * @return the whole feet in the inches, e.g. 70 gives 5
     */
    public static int calculateFeetFromInches(int inches) {
        return inches / INCHES_PER_FOOT;
    }

    /**
     * @return the inches left over after the whole feet, e.g. 70 gives 10
     */
    public static int calculateRemainingInches(int inches) {
        return inches % INCHES_PER_FOOT;
    }

    /**
     * @return the height in whole inches, e.g. 5 ft 10 in gives 70
     */
    public static int calculateTotalInches(int feet, int inches) {
        return feet * INCHES_PER_FOOT + inches;
    }

    /**
     * The picker form of {@link #calculateTotalInches(int, int)}; a null part counts as 0.
     */
    public static Float calculateTotalInches(Integer feet, Integer inches) {
        return (float) calculateTotalInches(feet == null ? 0 : feet.intValue(), inches == null ? 0 : inches.intValue());
    }

    /**
     * @return the centimetres from a whole part and a tenths part, e.g. 177 and 8 give 177.8
     */
    public static Float calculateTotalCentimeters(Integer centimeters, Integer tenths) {
        return combineValuesToCreateFloat(centimeters == null ? 0 : centimeters, tenths == null ? 0 : tenths);
    }

    /**
     * @return the value from a whole part and a tenths digit, e.g. 185 and 5 give 185.5
     */
    public static Float combineValuesToCreateFloat(int wholeValue, int tenthsValue) {
        return wholeValue + tenthsValue / 10f;
    }

    /**
     * @return the whole part without rounding, e.g. 185.96 gives 185; null gives 0
     */
    public static Integer returnWholeNumberUnrounded(Float value) {
        return value == null ? 0 : (int) (Math.floor(value * 10 + 0.001) / 10);
    }

    /**
     * @return the tenths digit without rounding, e.g. 185.96 gives 9; null gives 0
     */
    public static Integer returnTenthsDecimalValue(Float value) {
        return value == null ? 0 : (int) (Math.floor(value * 10 + 0.001) % 10);
    }

    /**
     * @return the value with one decimal, e.g. 4.25 gives "4.3"; null gives ""
     */
    public static String getStringWithOneDigitFromDouble(Double value) {
        return value == null ? "" : String.format(Locale.getDefault(), "%.1f", value);
    }

    /**
     * Formats a height stored in inches: 70 gives 5' 10" for imperial users and 177.8 cm for
     * metric users. Fractions of an inch are dropped in the imperial form. Null gives "".
     */
    public static String getHeightStringFromImperialInches(Double inches, boolean isMetric) {
        if (inches == null) {
            return "";
        }
        if (isMetric) {
            return String.format(Locale.getDefault(), "%.1f cm", MetricConverter.imperialToMetric_Length(inches));
        }
        int wholeInches = inches.intValue();
        return calculateFeetFromInches(wholeInches) + "' " + calculateRemainingInches(wholeInches) + "\"";
    }
}
