/*
 * Maps booleans to 1 and 0 and back; only 1 reads as true.
 */
package com.ralberex.utils;

public class BooleanIntegerConverter {

    public static int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    public static boolean intToBool(int value) {
        return value == 1;
    }
}
