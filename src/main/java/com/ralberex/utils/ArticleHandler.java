/*
 * Opens article links in a Chrome Custom Tab, or in an in-app web view activity when binding to
 * Chrome's tab service failed or was never tried. prepare binds the service once through the
 * application context. The connection callback then warms up the browser and creates a session,
 * which is used to prefetch URLs. bindingSuccessful is state shared by the class: it picks the
 * launch path and prevents a second bind, and unbind clears it together with the session.
 */
package com.ralberex.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.SimpleWebviewActivity;
import com.ralberex.mobile.data.entity.programs.Article;

public class ArticleHandler {
	
    private static final String CHROME_PACKAGE_NAME = "com.android.chrome";
    
    /**
     * Set only when the service connects, which happens asynchronously after prepare; null until
     * then and after unbind, and while null, prefetching is skipped.
     */
    private CustomTabsSession session;
    
    /**
     * True only when bindCustomTabsService reported a successful bind; it chooses between custom
     * tab and web view, so any launch before prepare uses the web view.
     */
    private boolean bindingSuccessful;
    
    /**
     * The context that made the binding; unbindService has to be called on the same context that
     * bound.
     */
    private Context boundContext;
    
    private CustomTabsServiceConnection connection;
    
    public void prepare(Context context) {
    
        // Skips a second bind while one is active, so repeated prepare calls do not open extra
        // connections.
        if (bindingSuccessful) {
            return;
        }
    
        connection = new CustomTabsServiceConnection() {
        
            @Override
            public void onServiceDisconnected(ComponentName name) {
            
                // no-op
            }
        
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
            
                if (client == null) {
                    return;
                }
            
                // Warms up the browser process, then opens the session that mayLaunchUrl
                // prefetches through.
                client.warmup(0);
                session = client.newSession(new CustomTabsCallback());
            }
        };
    
        // Binding on the application context ties the binding to the app rather than to the
        // caller, such as an activity that may finish first.
        boundContext = context.getApplicationContext();
        bindingSuccessful = CustomTabsClient.bindCustomTabsService(boundContext, CHROME_PACKAGE_NAME, connection);
    }
    
    // Releases the binding made by prepare; a later prepare binds again.
    public void unbind() {
    
        if (bindingSuccessful) {
            boundContext.unbindService(connection);
            bindingSuccessful = false;
            session = null;
        }
    }
    
    public void mayLaunchArticle(Article article) {
    
        if (article == null) {
            return;
        }
    
        mayLaunchUrl(article.getUrl());
    }
    
    private void mayLaunchUrl(String url) {
    
        // Prefetch hints need a connected session; before the connection callback runs, this call
        // does nothing.
        if (session == null) {
            return;
        }
    
        session.mayLaunchUrl(Uri.parse(url), null, null);
    }
    
    public void openArticle(Context context, Article article) {
    
        if (article == null) {
            return;
        }
    
        launchUrl(context, article.getTitle(), article.getUrl());
    }
    
    public void launchUrl(Context context, String title, String url) {
    
        // Availability only means the bind succeeded, not that the session exists, so a custom tab
        // can open before the service has connected.
        if (chromeCustomTabsAvailable()) {
            launchUrlInChromeCustomTab(context, url);
        } else {
            launchUrlInWebView(context, title, url);
        }
    }
    
    private void launchUrlInChromeCustomTab(Context context, String url) {
    
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(true);
        builder.setToolbarColor(context.getResources().getColor(R.color.bbcom_dark_grey2));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }
    
    private void launchUrlInWebView(Context context, String title, String url) {
    
        Intent launchIntent = SimpleWebviewActivity.createIntent(context, title, url);
        context.startActivity(launchIntent);
    
        // overridePendingTransition exists only on Activity, so any other context starts the web
        // view with the default animation.
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
    
    private boolean chromeCustomTabsAvailable() {
    
        return bindingSuccessful;
    }
}
