/*
 * Shows the licence page in a WebView, with a progress view hidden once loading finishes. It logs
 * an analytics event on start and supplies the terms-of-use string as its header.
 */
package com.ralberex.mobile.fragment.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.reporting.ReportingHelper;

public class LegalDisclaimerFragment extends BBcomContentFragment {

	/**
	 * Set only when the host is a UniversalNavActivity, otherwise left null.
	 */
	UniversalNavActivity activity;
	private View rootView;
	private View progress;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			this.activity = (UniversalNavActivity) activity;
		} catch (ClassCastException e) {
		}
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_legal_discalimer, null);
		progress = rootView.findViewById(R.id.load_progress);
		WebView webView = (WebView) rootView.findViewById(R.id.disclaimer_view);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Fires for each finished page, so the indicator stays hidden after the first
				// load.
				progress.setVisibility(View.GONE);
			}

		});
		
		webView.loadUrl(getString(R.string.licence_url));
		return rootView;
	}


    @Override
    public void onStart() {
        super.onStart();
		ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.LEGAL_DISCLAIMER_VIEW);
    }

	@Override
	public int getHeaderString() {
		return R.string.terms_of_use;
	}
}
