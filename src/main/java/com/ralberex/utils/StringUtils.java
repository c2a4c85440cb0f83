package com.ralberex.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Static string and URL helpers. Methods that do not check for null throw NullPointerException
 * when given one.
 */
public class StringUtils {

    public static final int INDEX_NOT_FOUND = -1;

    private static final double INCH_FOOT_RATIO = 12;

    /**
     * Encodes the string as US-ASCII (non US-ASCII characters become '?') and decodes the result as UTF-8.
     * Returns {@code null} for {@code null} input.
     */
    public static String sanitizeString(String string) {
        String result = null;
        if (string != null) {
            byte[] bytes = null;
            try {
                bytes = string.getBytes("US-ASCII");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // ASCII bytes are always valid UTF-8, so decoding keeps every character the first step
            // produced.
            if (bytes != null) {
                try {
                    result = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Reads the first character of the decimal text, e.g. 472 gives 4. A negative input begins
     * with '-' and throws NumberFormatException.
     */
    public static int getFirstDigitOfInt(int integer) {
        return Integer.valueOf(String.valueOf(String.valueOf(integer).charAt(0)));
    }

    /**
     * Needs at least two characters, e.g. 472 gives 7. A single digit throws
     * StringIndexOutOfBoundsException, and -5 throws NumberFormatException.
     */
    public static int getSecondDigitOfInt(int integer) {
        return Integer.valueOf(String.valueOf(String.valueOf(integer).charAt(1)));
    }

    /**
     * The value must not be null, because the comparisons unbox it. Both bounds are strict, so
     * 1000 gives "1000" and 1500 gives "1k". 1250000 gives "1.25M" in the default locale.
     */
    public static String convertToAbbreviatedFloatRoundedDown(Float value) {
        String ret = null;
        if (value > 1000000f) {
            value /= 1000000f;
            ret = String.format(Locale.getDefault(), "%.2fM", value);
        } else if (value > 1000f) {
            Integer numInt = (int) Math.floor(value / 1000f);
            ret = String.format(Locale.getDefault(), "%,dk", numInt);
        } else {
            // intValue drops the fraction, so 999.9 gives "999".
            Integer numInt = value.intValue();
            ret = numInt.toString();
        }

        return ret;
    }

    /**
     * Validates a string to be of a valid email format
     */
    public static boolean isValidEmail(String str) {
        boolean ret = false;

        if (str != null) {
            ret = Patterns.EMAIL_ADDRESS.matcher(str).matches();
        }
        return ret;
    }

    /**
     * Validates a string to be of a valid url format
     */
    public static boolean isValidUrl(String str) {
        boolean ret = false;

        if (str != null) {
            ret = Patterns.WEB_URL.matcher(str).matches();
        }
        return ret;
    }

    /**
     * Matches the text anywhere in the string, including the path or query, not only the host.
     */
    public static boolean isBBcomUrl(String url){
        return url.contains("ralberex.com");
    }

    public static boolean isUrlSearch(String url) {
        return url.contains("ralberex.com/search");
    }

    /**
     * Checks whether the url is related to bodybuilding e-commerce
     */
    public static boolean isUrlStore(String url) {
        return url.contains("ralberex.com/store");
    }

    /**
     * <p>
     * Replaces all occurrences of a String within another String.
     * </p>
     *
     * <p>
     * A {@code null} reference passed to this method is a no-op.
     * </p>
     *
     * <pre>
     * StringUtils.replace(null, *, *)        = null
     * StringUtils.replace("", *, *)          = ""
     * StringUtils.replace("any", null, *)    = "any"
     * StringUtils.replace("any", *, null)    = "any"
     * StringUtils.replace("any", "", *)      = "any"
     * StringUtils.replace("aba", "a", null)  = "aba"
     * StringUtils.replace("aba", "a", "")    = "b"
     * StringUtils.replace("aba", "a", "z")   = "zbz"
     * </pre>
     *
     * @see #replace(String text, String searchString, String replacement, int max)
     * @param text
     *            text to search and replace in, may be null
     * @param searchString
     *            the String to search for, may be null
     * @param replacement
     *            the String to replace it with, may be null
     * @return the text with any replacements processed, {@code null} if null String input
     */
    public static String replace(final String text, final String searchString, final String replacement) {
        return replace(text, searchString, replacement, -1);
    }

    /**
     * <p>
     * Replaces a String with another String inside a larger String, for the first {@code max} values of the search
     * String.
     * </p>
     *
     * <p>
     * A {@code null} reference passed to this method is a no-op.
     * </p>
     *
     * <pre>
     * StringUtils.replace(null, *, *, *)         = null
     * StringUtils.replace("", *, *, *)           = ""
     * StringUtils.replace("any", null, *, *)     = "any"
     * StringUtils.replace("any", *, null, *)     = "any"
     * StringUtils.replace("any", "", *, *)       = "any"
     * StringUtils.replace("aba", "a", null, *)   = "aba"
     * StringUtils.replace("aba", "a", "", *)     = "b"
     * StringUtils.replace("aba", "a", "z", *)    = "zbz"
     * StringUtils.replace("abaa", "a", "z", 0)   = "abaa"
     * StringUtils.replace("abaa", "a", "z", 1)   = "zbaa"
     * StringUtils.replace("abaa", "a", "z", 2)   = "zbza"
     * StringUtils.replace("abaa", "a", "z", -1)  = "zbzz"
     * </pre>
     *
     * @param text
     *            text to search and replace in, may be null
     * @param searchString
     *            the String to search for, may be null
     * @param replacement
     *            the String to replace it with, may be null
     * @param max
     *            maximum number of values to replace, or {@code -1} if no maximum
     * @return the text with any replacements processed, {@code null} if null String input
     */
    public static String replace(final String text, final String searchString,
            final String replacement, int max) {
        // Checks for null and empty first, so the indexOf calls below never see null or an empty
        // pattern.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(searchString) || replacement == null
                || max == 0) {
            return text;
        }
        int start = 0;
        int end = text.indexOf(searchString, start);
        if (end == INDEX_NOT_FOUND) {
            return text;
        }
        final int replLength = searchString.length();
        // Sizes the buffer up front. Only growth counts, estimated for up to max matches, or 16
        // when unlimited, capped at 64. For "a" to "xyz" with max -1 that is 2 * 16 = 32 extra
        // chars. This is only a capacity hint.
        int increase = replacement.length() - replLength;
        increase = (increase < 0 ? 0 : increase);
        increase *= (max < 0 ? 16 : max > 64 ? 64 : max);
        final StringBuilder buf = new StringBuilder(text.length() + increase);
        while (end != INDEX_NOT_FOUND) {
            buf.append(text.substring(start, end)).append(replacement);
            // Scanning resumes after the whole match, so matches never overlap. Replacing "aa" in
            // "aaa" gives one replacement.
            start = end + replLength;
            // With max -1 this count never reaches 0, so every match is replaced.
            if (--max == 0) {
                break;
            }
            end = text.indexOf(searchString, start);
        }
        buf.append(text.substring(start));
        return buf.toString();
    }
}
