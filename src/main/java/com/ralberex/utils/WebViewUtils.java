/*
 * Configures a WebView so that links to the page's own host and path load inside it, other web
 * links open in an external app, and scripts and DOM storage are on.
 */
package com.ralberex.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewUtils {

    public static void setupWebView(WebView webView, final Uri uri) {
        final Context context = webView.getContext();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                boolean result = false;
                if (urlStr != null) {

                    Uri parsedUri = Uri.parse(urlStr);
                    // Returning false lets the WebView load the URL itself; true means the link
                    // was handed to UrlUtils.handleUrl. Non-web schemes also fall through with
                    // false.
                    if (UrlUtils.isTheSamePath(uri, parsedUri)) {
                        result = false;
                    } else if (UrlUtils.isHttpOrHttpsUrl(parsedUri)) {
                        UrlUtils.handleUrl(context, parsedUri);
                        result = true;
                    }
                }
                return result;
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
}
