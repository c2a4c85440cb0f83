/*
 * Checks that the request signature is the MD5 hash of the secret followed by each parameter's
 * name and value in key order, with the uploaded entry left out.
 */
package com.ralberex.utils;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;

public class APIStringUtilsTest {

    @Test
    public void signatureHashesSecretAndSortedParamsButNotTheUpload() {
        Map<String, String> params = new TreeMap<>();
        params.put("token", "t0k");
        params.put("consumer", "android2");
        params.put("uploaded", "file-bytes");
        // Keys join alphabetically, consumer before token, and "uploaded" is skipped even though
        // it sorts last.
        String expected = APIStringUtils.hashStringWithMD5("secret" + "consumerandroid2" + "tokent0k");
        assertEquals(expected, APIStringUtils.generateSignature(params, "UTF-8", "secret"));
        assertEquals("5f933566e6a228758725650790720349", APIStringUtils.hashStringWithMD5("password"));
    }
}
