/*
 * String helpers for API calls: MD5 and SHA-256 hex digests, request signatures built by
 * concatenating request parts and hashing them with MD5, URL encoding, and detection of surrogate
 * characters. The two new-API signature builders share one layout, while the map-based one
 * prefixes a signing secret through hashUrl. The hash helpers return null when the digest
 * algorithm is unavailable, and each signature method passes that null on.
 */
package com.ralberex.utils;

import com.ralberex.mobile.data.BBcomNewApiRequest;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class APIStringUtils {

    /**
     * Charset name meant for the encoding argument of encode.
     */
    public static final String ENCODING_UTF8 = "UTF-8";

    // Hash the given URL with the given API Key.
    public static String hashUrl(String urlString, String keyString) {
        // The key comes first: for key "k" and URL "/a", the digest is taken over "k/a".
        return hashStringWithMD5(keyString + urlString);
    }

    /**
     * Returns the MD5 digest as 32 lowercase hex characters, or null if the platform has no MD5
     * provider.
     */
    public static String hashStringWithMD5(String stringToHash) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        // getBytes() uses the platform default charset, so non-ASCII input is hashed as that
        // charset's bytes.
        byte[] input = stringToHash.getBytes();
        messageDigest.update(input, 0, input.length);
        // The %032X format pads the unsigned BigInteger to 32 hex digits, keeping leading zeros
        // that a plain conversion would drop; the result is then lowercased.
        return String.format("%1$032X", new BigInteger(1, messageDigest.digest())).toLowerCase(Locale.getDefault());
    }

    /**
     * Returns the SHA-256 digest as 64 lowercase hex characters, or null if the platform has no
     * SHA-256 provider.
     */
    public static String hashStringWithSHA256(String stingToHash) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        messageDigest.update(stingToHash.getBytes());
        byte[] byteData = messageDigest.digest();
        // Convert the digest bytes to a lowercase hex string
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            // Adding 0x100 forces three hex digits so that substring(1) keeps a leading zero: byte
            // 0x0A becomes 266, written "10a", then cut to "0a".
            sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }

    /**
     * Concatenates each parameter key followed by its value when the value is non-null, in the
     * map's iteration order, then hashes the secret prepended to that string. For {a:"1", b:null}
     * the string is "a1b" and the result is the MD5 of the secret followed by "a1b". Because order
     * comes from the map passed in, a sorted or insertion-ordered map gives a repeatable
     * signature.
     */
    public static String generateSignature(Map<String, String> parameterList, String urlEncoding, String signingSecret) {
        StringBuilder signatureString = new StringBuilder();

        Iterator<Map.Entry<String, String>> parameters = parameterList.entrySet().iterator();
        Map.Entry<String, String> nextParameter;
        while(parameters.hasNext()) {
            nextParameter=parameters.next();
            // Any key equal to "uploaded", ignoring case, is left out of the signature entirely.
            if(nextParameter.getKey().equalsIgnoreCase("uploaded")) continue;
            signatureString.append(nextParameter.getKey());
            if(nextParameter.getValue() != null) {
                signatureString.append(nextParameter.getValue());
                signatureString.append("");
            }
        }
        return hashUrl(signatureString.toString(), signingSecret);
    }

    /**
     * Builds the string timestamp, API key, consumer id, token and path, then each parameter value
     * without its key in keySet order, then the JSON body if present, then timestamp, API key and
     * consumer id again, and returns its MD5 hex. StringBuilder appends an absent header value as
     * the text "null".
     */
    public static String generateNewApiRequestSignature(BBcomNewApiRequest bbcomNewApiRequest, String apiKey, String consumerId) {
        StringBuilder signatureBuilder = new StringBuilder();
        signatureBuilder.append(bbcomNewApiRequest.getHeaders().get("BB-Timestamp"));
        signatureBuilder.append(apiKey);
        signatureBuilder.append(consumerId);
        signatureBuilder.append(bbcomNewApiRequest.getHeaders().get("BB-Token"));
        signatureBuilder.append(bbcomNewApiRequest.getPath());
        // A null or empty parameter map adds nothing to the string.
        if (bbcomNewApiRequest.getParams() != null && bbcomNewApiRequest.getParams().size() != 0) {
            for (String paramKey : bbcomNewApiRequest.getParams().keySet()) {
                signatureBuilder.append(bbcomNewApiRequest.getParams().get(paramKey));
            }
        }
        if (bbcomNewApiRequest.getJsonBody() != null) {
            signatureBuilder.append(bbcomNewApiRequest.getJsonBody());
        }
        signatureBuilder.append(bbcomNewApiRequest.getHeaders().get("BB-Timestamp"));
        signatureBuilder.append(apiKey);
        signatureBuilder.append(consumerId);

        return hashStringWithMD5(signatureBuilder.toString());
    }

    /**
     * Same layout as the overload above, built from explicit values, with URL params appended in
     * list order.
     */
    public static String generateNewApiRequestSignature(String timestamp, String apiKey, String consumerId,
                                                        String verificationToken, List<String> urlParams,
                                                        String jsonBody, String requestPath) {
        StringBuilder signatureBuilder = new StringBuilder();
        signatureBuilder.append(timestamp);
        signatureBuilder.append(apiKey);
        signatureBuilder.append(consumerId);
        signatureBuilder.append(verificationToken);
        signatureBuilder.append(requestPath);
        if (urlParams != null && !urlParams.isEmpty()) {
            for (String urlParam : urlParams) {
                signatureBuilder.append(urlParam);
            }
        }
        if (jsonBody != null) {
            signatureBuilder.append(jsonBody);
        }
        signatureBuilder.append(timestamp);
        signatureBuilder.append(apiKey);
        signatureBuilder.append(consumerId);

        return hashStringWithMD5(signatureBuilder.toString());
    }

    /**
     * URL-encodes with the named charset and returns null for null input or an unsupported
     * charset, printing the stack trace in the latter case.
     */
    public static String encode(String strEncode, String encoding) {
        String strEncoded = null;
        if (strEncode != null) {
            try {
                strEncoded = URLEncoder.encode(strEncode, encoding);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return strEncoded;
    }

    /**
     * Returns true if any char is a UTF-16 surrogate, which is how characters outside the Basic
     * Multilingual Plane, including most emoji, appear in a CharSequence; null gives false.
     */
    public static boolean doesStringHaveUnEncodedEmojis(CharSequence sequence) {
        if(sequence == null){
            return false;
        }
        for (int i = 0; i < sequence.length(); i++) {
            if (Character.getType(sequence.charAt(i)) == Character.SURROGATE) {
                return true;
            }
        }
        return false;
    }
}
