/*
 * Hosts a browser-like web view with back, forward, refresh and home buttons. Page loading runs
 * only through WebViewTask, which starts once a non-null login token is known, whether it arrives
 * before or after the view is built; didRunWebTask keeps it to a single run. The task sets the
 * cookies, waits a second, then configures the view and loads the intent's "URL" extra or a
 * default store page. ForumWebViewClient keeps navigation inside the view, sends matching Play
 * links out, and toggles the refresh button, progress bar and forward button around each page
 * load.
 */
package com.ralberex.mobile.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.NetworkDetectorUtil;

/**
 * Displays a web view that can simulate a browser, loading the URL passed in the
 * activity's intent or the store page by default.
 */
public class WebviewFragment extends Fragment implements View.OnClickListener {

	private ImageButton backButton;
	private ImageButton forwardButton;
	private ImageButton refreshButton;
	private WebView mWebView;
	private ProgressBar progressIndicator;
	private String userLoginToken;
	
	private Drawable forwardImage;
	private Drawable forwardImageDisabled;

	/**
	 * Set in onPreExecute so that onCreateView and setUserLoginToken start the task at most once
	 * between them.
	 */
	private Boolean didRunWebTask = false;

	private CookieManager cookieManager;
	private CookieSyncManager cookieSyncManager;

	/**
	 * Creates the web view UI and sets up the navigation buttons.
	 */
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.webview, null);
		mWebView = new WebView(getActivity());
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onConsoleMessage(ConsoleMessage cm) {
				// Returning true marks every console message as handled, so page console output is
				// swallowed.
				return true;
			}
		});
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Sizes the web view to fill the layout except the button bar, so the bar stays visible
		// below the page.
		params.addRule(RelativeLayout.ABOVE, R.id.webBarLayout);
		mWebView.setLayoutParams(params);
		v.addView(mWebView);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		
		backButton = (ImageButton) v.findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		forwardButton = (ImageButton) v.findViewById(R.id.forwardButton);
		forwardButton.setOnClickListener(this);
		refreshButton = (ImageButton) v.findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(this);
		v.findViewById(R.id.homeButton).setOnClickListener(this);
		
		progressIndicator = (ProgressBar) v.findViewById(R.id.webProgressBar);
		forwardImage = getResources().getDrawable(R.drawable.forward);
		forwardImageDisabled = getResources().getDrawable(R.drawable.forward_disabled);
		
		
		// Covers a token set before the view existed; setUserLoginToken could not start the task
		// usefully then, but the task itself still checks for a null web view.
		if(userLoginToken != null && !didRunWebTask)
			new WebViewTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); 

		return v;
	}
	
	@Override
	public void onClick(View view) {
		// Without history, back leaves the screen; the client is detached first so no page
		// callbacks touch the buttons while the activity finishes.
		switch(view.getId()) {
			case R.id.backButton:
				if(mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					mWebView.stopLoading();
					mWebView.setWebViewClient(null);
					getActivity().finish();
				}
				break;
			case R.id.forwardButton:
				if(mWebView.canGoForward()) {
					mWebView.goForward();
				}
				break;
			case R.id.refreshButton:
				mWebView.reload();
				break;
			case R.id.homeButton:
				mWebView.stopLoading();
				mWebView.setWebViewClient(null);
				Intent intent = new Intent();
				intent.setClass(getActivity(), DashboardActivity.class);
				// CLEAR_TOP returns to an existing dashboard instance and drops the activities
				// above it, this one included.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Configures the web view so we can simulate a real browser.
	 */
	private void configureWebView() {
		if (mWebView != null) {
			WebSettings webSettings = mWebView.getSettings();
			webSettings.setBuiltInZoomControls(true);
			webSettings.setJavaScriptEnabled(true);
			mWebView.setWebViewClient(new ForumWebViewClient());
			
			// A null or empty extra both fall back to the default page.
			String urlToLoad = getActivity().getIntent().getStringExtra("URL");
			
			// With no connection nothing is loaded and only a toast is shown.
			if(NetworkDetectorUtil.isConnectionAvailable(getActivity())) {
				if(urlToLoad == null || urlToLoad.equals(""))
					mWebView.loadUrl("http://www.fitshop.example/store");
				else
					mWebView.loadUrl(urlToLoad);				
			} else {
				BBcomToast.toastItBadNewsBrah(getActivity(), R.string.network_error, Toast.LENGTH_LONG);

			}
		}
	}

	public WebView getWebView() {
		return mWebView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The client is cleared before destroy so its page callbacks stop touching views of a
		// fragment being torn down.
		mWebView.stopLoading();
		mWebView.setWebViewClient(null);
		mWebView.destroy();
		mWebView = null;
	}

	/**
	 * After a web transition sets whether the forward button should
	 * be enabled or not enabled.
	 */
	public void setWebNavigationButtons() {
		forwardButton.setEnabled(mWebView.canGoForward());
		// Back stays enabled even without history, because pressing it then finishes the activity.
		backButton.setEnabled(true);
		if (forwardButton.isEnabled())
			forwardButton.setImageDrawable(forwardImage);
		else
			forwardButton.setImageDrawable(forwardImageDisabled);
	}
	
	public void setUserLoginToken(String v1guid) {
		
		userLoginToken = v1guid;
		// Until a non-null token arrives the task never runs, so the page is never loaded.
		if(v1guid != null && !didRunWebTask)
			new WebViewTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); 
	}
	
	/**
	 * Sets up the cookies and then loads the page in the WebView.
	 */
	private class WebViewTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			didRunWebTask = true;
			// Runs on the main thread before the delay, so the cookie managers exist before
			// onPostExecute uses them.
			cookieSyncManager = CookieSyncManager.createInstance(getActivity());
			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Short delay before the page is loaded.
			SystemClock.sleep(1000);
			// The result is ignored; the background step only supplies the one-second delay.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Both cookies are set and synced before configureWebView, so the first request
			// already carries them.
			cookieManager.setCookie("www.fitshop.example", "goneNative=true");
			if(userLoginToken != null) {
				cookieManager.setCookie("www.fitshop.example", "v1guid=" + userLoginToken);
			}
			cookieSyncManager.sync();

			configureWebView();
			
		}
	}

	/**
	 * Allow for store purchases to go from the web view to the Google Play app; all other
	 * URLs are loaded in the web view.
	 */
	private class ForumWebViewClient extends WebViewClient {
		

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only links whose host is exactly the Play domain and whose URL holds the store
			// package leave the app; all others load here.
			if("play.google.com".equals(Uri.parse(url).getHost()) && url.contains("com.ralberex.store")) {
				BBcomApplication.sendToGooglePlayForStore(getActivity());
			} else {
				view.loadUrl(url);
			}
			// Returning true in both branches means the view never follows the link itself, the
			// explicit loadUrl does.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			
			refreshButton.setVisibility(View.INVISIBLE);
			progressIndicator.setVisibility(View.VISIBLE);

			setWebNavigationButtons();			
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			refreshButton.setVisibility(View.VISIBLE);
			progressIndicator.setVisibility(View.INVISIBLE);			
			// The script runs on every finished page, including back and forward navigation.
			view.loadUrl("javascript:$('#mobile-main-header').hide()");
			
			setWebNavigationButtons();
		}
	}
}
