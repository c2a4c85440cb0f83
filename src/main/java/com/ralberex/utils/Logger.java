/*
 * Keeps a replaceable static tag; d accepts a message and does nothing.
 */
package com.ralberex.utils;

public class Logger {

    public static String TAG = "logger";

    public static void setTag(String mTag) {
        TAG = mTag;
    }

    public static void d(String msg) {}
}
