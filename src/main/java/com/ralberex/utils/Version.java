package com.ralberex.utils;

/**
 * A dotted version number such as "4.10.2", compared part by part as numbers. Missing parts count
 * as 0, so "4.1" equals "4.1.0".
 */
public class Version implements Comparable<Version> {

    private final String version;

    /**
     * @param version digits separated by dots
     * @throws IllegalArgumentException when the text is null or not a dotted number
     */
    public Version(String version) {
        if (version == null) {
            throw new IllegalArgumentException("Version can not be null");
        }
        if (!version.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format: " + version);
        }
        this.version = version;
    }

    /**
     * Keeps the leading dotted number of an installed version name and drops any suffix, e.g.
     * "4.2.1-debug" or "4.2.1 (beta)" becomes "4.2.1".
     */
    public static String sanitizeVersionString(String version) {
        if (version == null) {
            return null;
        }
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("[0-9]+(\\.[0-9]+)*").matcher(version);
        return matcher.find() ? matcher.group() : version;
    }

    /**
     * @return -1, 0 or 1 as this version is lower than, equal to or higher than the other
     */
    @Override
    public int compareTo(Version that) {
        if (that == null) {
            return 1;
        }
        String[] thisParts = this.version.split("\\.");
        String[] thatParts = that.version.split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            long thisPart = i < thisParts.length ? Long.parseLong(thisParts[i]) : 0;
            long thatPart = i < thatParts.length ? Long.parseLong(thatParts[i]) : 0;
            if (thisPart < thatPart) {
                return -1;
            }
            if (thisPart > thatPart) {
                return 1;
            }
        }
        return 0;
    }
}
