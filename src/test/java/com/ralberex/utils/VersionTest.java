/*
 * Checks that comparison gives -1, 0 or 1, reads each dotted part as a number, and treats a
 * missing part as zero. Also checks that suffixes and prefixes are stripped from a version name.
 */
package com.ralberex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The forced-upgrade check: the installed version name is cleaned and compared part by part with
 * the minimum version the server sends.
 */
public class VersionTest {

    @Test
    public void comparesPartsAsNumbers() {
        // As numbers 9 < 10, so 4.9.3 is older than 4.10, even though "9" sorts after "1" as text.
        assertEquals(-1, new Version("4.9.3").compareTo(new Version("4.10")));
        assertEquals(1, new Version("10.0").compareTo(new Version("9.9.9")));
    }

    @Test
    public void missingPartsCountAsZero() {
        assertEquals(0, new Version("4.1").compareTo(new Version("4.1.0")));
        assertEquals(-1, new Version("4.1").compareTo(new Version("4.1.1")));
    }

    @Test
    public void installedVersionNameIsCleanedBeforeComparing() {
        assertEquals("4.2.1", Version.sanitizeVersionString("4.2.1-debug"));
        assertEquals("4.2.1", Version.sanitizeVersionString("v4.2.1 (beta)"));
        assertEquals(-1, new Version(Version.sanitizeVersionString("4.2.1-debug")).compareTo(new Version("4.3")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsTextThatIsNoVersion() {
        // Text with no version digits is refused by the constructor instead of being compared.
        new Version("latest");
    }
}
