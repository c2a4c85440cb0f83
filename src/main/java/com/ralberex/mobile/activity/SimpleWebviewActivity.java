/*
 * Shows a given URL in a WebView under a given title. createIntent stores the URL as the intent
 * data and puts the title extra, a showLeftNav flag, and CLEAR_TOP and NEW_TASK flags on the
 * intent. NEW_TASK lets a non-activity Context start it. onCreate adds the client query parameter
 * to the URL, configures the WebView, and loads the URL with the marketing string appended.
 */
package com.ralberex.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.databinding.ActivitySimplewebviewBinding;
import com.ralberex.utils.UrlUtils;
import com.ralberex.utils.WebViewUtils;

public class SimpleWebviewActivity extends BaseAppCompatActivity {

    private static final String TITLE_EXTRA = "title_extra";
    private Uri mUri;

    public static Intent createIntent(Context context, String title, String url) {
        final Intent webviewIntent = new Intent(context, SimpleWebviewActivity.class);
        webviewIntent.setData(Uri.parse(url));
        webviewIntent.putExtra(TITLE_EXTRA, title);
        webviewIntent.putExtra("showLeftNav", true);
        // setFlags replaces all existing flags, so it must come before addFlags or NEW_TASK would
        // be lost.
        webviewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        webviewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return webviewIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySimplewebviewBinding binding = ActivitySimplewebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        showToolbarCloseButton();
        setTitle(getIntent().getStringExtra(TITLE_EXTRA));
        mUri = UrlUtils.appendBbclientQueryParameter(getIntent().getData());
        WebViewUtils.setupWebView(binding.webView, mUri);
        // The first character of the marketing string is dropped and the rest is joined after '&'
        // as further query text on the URL.
        String marketingString = BBcomApplication.getMarketingString(null, null).substring(1);
        binding.webView.loadUrl(mUri + "&" + marketingString);
    }
}
