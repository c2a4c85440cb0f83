/*
 * Holds two public constants, a string key and an integer count, and has no behaviour.
 */
package com.ralberex.api.type;

public class Constants {

    public static final String FILE_UPLOAD_KEY = "uploaded";
    public static final int READ_NOW_MAX_TEXT_COUNT = 17;

}
