/*
 * Hosts a web view fragment inside the app's navigation shell and binds to the API service so that
 * the signed-in user's token can be handed to the fragment. The token is applied once the service
 * connection arrives. Back first walks the web view's history before leaving the activity. The
 * binding is released on destroy, or when the service goes away.
 */
package com.ralberex.mobile.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.fragment.WebviewFragment;

public class WebviewActivity extends UniversalNavActivity implements ServiceConnection {

	private WebView mWebView;
	private WebviewFragment fragment;
	private BBcomApiService apiService;
	private String userLoginToken;
	private boolean isBound = false;

	/**
	 * NEW_TASK lets this intent be started from a non-activity context, and CLEAR_TOP closes any
	 * activities above an existing instance in the task.
	 */
	public static Intent createIntent(Context context, String url) {
		Intent intent = new Intent(context, WebviewActivity.class);
		intent.putExtra("URL", url);
		intent.putExtra("showLeftNav", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Binding completes asynchronously, so apiService is normally still null at the check
		// below, and the token then reaches the fragment in onServiceConnected.
		isBound = bindService(new Intent(this, BBcomApiService.class), this, Context.BIND_AUTO_CREATE);

		//SET LEFT NAV HERE:
        enableLeftNav();
        fragment = new WebviewFragment();
        mWebView = fragment.getWebView();

		if(apiService != null && fragment != null){
			fragment.setUserLoginToken(apiService.getToken());
		}

		setContentFragment(fragment);
	}

	@Override
	public void onBackPressed(){
		if(mWebView != null && mWebView.canGoBack()){
			mWebView.goBack();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// When Back would leave the page, loading is stopped and the client detached before the
		// default key handling runs.
		if(mWebView != null && keyCode == KeyEvent.KEYCODE_BACK && !mWebView.canGoBack()){
			mWebView.stopLoading();
			mWebView.setWebViewClient(null);
		}

		return super.onKeyDown(keyCode, event);
	}

	public void onServiceConnected(ComponentName className, IBinder binder) {
		apiService = ((BBcomApiService.ServiceBinder) binder).getService();
		userLoginToken = apiService.getToken();

		if(userLoginToken != null && fragment != null){
			fragment.setUserLoginToken(apiService.getToken());
		}
    }

	@Override
	protected void onDestroy(){
		super.onDestroy();

		// The flag plus the caught IllegalArgumentException keep unbinding to one attempt and
		// tolerate a connection that is already unregistered.
		if (isBound) {
			try {
				unbindService(this);
				isBound = false;
			} catch (IllegalArgumentException e) {}
		}

        disableLeftNav();
	}

    public void onServiceDisconnected(ComponentName arg0) {
        // called when the service has crashed or was killed by the system
        // but NOT when the client unbinds
        if (isBound) {
            try {
                unbindService(this);
                isBound = false;
            } catch (IllegalArgumentException e) {}
        }
    }

    @Override
    public String getActivityName() {
        return "Page_Store_Web";
    }
}
