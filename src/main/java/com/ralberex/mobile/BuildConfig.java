package com.ralberex.mobile;

/**
 * Build constants of the app (what the Android build tools would generate), plus the one setting
 * that points every API host the code names at the replacement server on this machine.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";

    /**
     * Base URL (scheme, host, port, no trailing slash) of the API server every request goes to.
     * Set with -Dralberex.api.url=...; not final, so tests can point it at their own server.
     */
    public static String API_BASE_URL = System.getProperty("ralberex.api.url", "http://127.0.0.1:8080");

    private BuildConfig() {
    }

    /**
     * Maps any host the code names (null, https://api.ralberex.com, https://workout-api..., the
     * example hosts) to API_BASE_URL. A URL that already starts with API_BASE_URL is kept; any other
     * absolute URL keeps its path and query and loses its scheme and host.
     */
    public static String apiUrl(String hostOrUrl) {
        String base = API_BASE_URL.endsWith("/") ? API_BASE_URL.substring(0, API_BASE_URL.length() - 1) : API_BASE_URL;
        if (hostOrUrl == null || hostOrUrl.isEmpty()) {
            return base;
        }
        if (hostOrUrl.startsWith(base)) {
            return hostOrUrl;
        }
        int scheme = hostOrUrl.indexOf("://");
        if (scheme < 0) {
            return base + (hostOrUrl.startsWith("/") ? "" : "/") + hostOrUrl;
        }
        int pathStart = hostOrUrl.indexOf('/', scheme + 3);
        return pathStart < 0 ? base : base + hostOrUrl.substring(pathStart);
    }
}
